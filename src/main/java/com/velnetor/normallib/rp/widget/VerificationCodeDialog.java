/*
 * SMS code dialog that shows the masked phone number, passes taps on the resend text and the
 * submit button to a listener, and runs a 60-second resend countdown. The caller sends the code
 * itself when sendCode fires and calls sendCodeSuc once sending succeeds. Submit passes the
 * trimmed code to subCode. Detaching the window cancels a running countdown and restores the
 * resend label.
 */
package com.velnetor.normallib.rp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnetor.normallib.R;

/**
 * 绑卡短信验证码对话框：显示脱敏手机号，可重新发送（60 秒倒计时），提交验证码
 */
public class VerificationCodeDialog extends Dialog {

    public interface OnClickListener {
        void sendCode(TextView tvSend);

        void subCode(String code);
    }

    private final TextView tipsView;
    private final TextView sendView;
    private final EditText codeEdit;
    private OnClickListener listener;
    private CountDownTimer timer;

    public VerificationCodeDialog(Activity activity, String phone) {
        super(activity);
        setContentView(R.layout.jrmf_rp_dialog_verify_code);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        sendView = (TextView) findViewById(R.id.tv_send_code);
        codeEdit = (EditText) findViewById(R.id.et_vcode);
        refreshPhoneNum(phone);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The resend view is passed along so the caller can change or disable it while
                    // the request runs.
                    listener.sendCode(sendView);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.subCode(codeEdit.getText().toString().trim());
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void refreshPhoneNum(String phone) {
        // Only an 11-character number is masked: the first 3 and last 4 characters are kept and
        // characters 4 to 7 become ****. Any other length is shown as given.
        String shown = phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        tipsView.setText("验证码已发送至 " + shown);
    }

    /**
     * 发送成功后开始 60 秒重发倒计时
     */
    public void sendCodeSuc() {
        // A countdown still running from an earlier send is cancelled, so two timers never write
        // to the label.
        if (timer != null) {
            timer.cancel();
        }
        // Resending is blocked until onFinish makes the view clickable again.
        sendView.setClickable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown by integer division, for example 45000 ms left shows as
                // 45.
                sendView.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendView.setText(R.string.re_send_code);
                sendView.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The label and clickability are reset only when a countdown was started, so the next
            // opening starts in the ready state.
            sendView.setText(R.string.re_send_code);
            sendView.setClickable(true);
        }
        super.onDetachedFromWindow();
    }
}
