/*
 * Runs the first identity step of a password reset: the user enters name, ID number and phone,
 * requests an SMS code, then submits the code. sendCode posts the three fields through
 * RpHttpManager.sendVerifyCode and, on success, stores the returned mobileToken, sets the sendCode
 * flag and starts a 90-second countdown that blocks resending. next sends that mobileToken with
 * the typed code to checkVerifyCode, and a successful check hands the returned valiToken to
 * ResetPwdActivity and closes this page. Calls must come in that order, since next refuses to run
 * until a send has succeeded. A text watcher keeps the Next button's look and clickability in step
 * with the inputs.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.listener.SimpleTextWatcher;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.SendCodeResModel;
import com.velnetor.normallib.rp.http.model.ValidateTokenModel;
import com.velnetor.normallib.base.view.ClearEditText;

/**
 * 验证身份第一步
 */
public class CheckAuthActivity extends BaseActivity {
    public ClearEditText etUserName;// 姓名
    public ClearEditText etIdentity;// 身份证号
    public ClearEditText etPhone;// 手机号
    public ClearEditText etVcode;// 验证码
    public TextView tvSendCode;// 发送验证码
    public Button btnNext;// 下一步
    /**
     * Becomes true after the first successful code send and is not cleared afterwards; next checks
     * it before calling the server.
     */
    public boolean sendCode = false;
    /**
     * The running resend countdown, kept so onDestroy can cancel it.
     */
    public MyCount myCount;
    /**
     * Token from the send-code response, passed to checkVerifyCode together with the typed code.
     */
    public String mobileToken;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_check_auth;
    }

    @Override
    public void initView() {
        etUserName = (ClearEditText) findViewById(R.id.et_username);
        etIdentity = (ClearEditText) findViewById(R.id.et_identity);
        etPhone = (ClearEditText) findViewById(R.id.et_userphone);
        etVcode = (ClearEditText) findViewById(R.id.et_vcode);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        // Next starts disabled until the watcher on the code field enables it.
        setNextStatus(false);
        KeyboardUtil.popInputMethod(etUserName);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etVcode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Enables Next only when the code has exactly 6 characters and the other three
                // fields pass validateInput; typing the sixth digit with valid fields enables it,
                // and deleting one digit disables it again. Because validateInput shows a toast on
                // failure, a full code with a bad field also shows that field's message.
                if (s != null && s.length() == 6 && validateInput()) {
                    setNextStatus(true);
                } else {
                    setNextStatus(false);
                }
            }
        });
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.tv_send_code) {
            sendCode();
        } else if (viewId == R.id.btn_next) {
            next();
        }else if(viewId == R.id.iv_back){
            finish();
        }
    }

    /**
     * Checks name, ID number and phone in that order and returns at the first failure with its own
     * toast; the name only has to be non-blank, while the ID and phone must pass StringUtil's
     * checks.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtil.showToast(this, "姓名不能为空");
            return false;
        }
        if (!StringUtil.isIDCard(etIdentity.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的身份证号");
            return false;
        }
        if (!StringUtil.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (!validateInput()) return;
        KeyboardUtil.hideKeyboard(this);
        String userName = etUserName.getText().toString().trim();
        String identity = etIdentity.getText().toString().trim();
        // The phone is trimmed at the call below, so the value sent is the same trimmed value that
        // was validated.
        String phone = etPhone.getText().toString();
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.sendVerifyCode(context, userid, thirdToken, userName, identity, phone.trim(), new OkHttpModelCallBack<SendCodeResModel>() {
            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(SendCodeResModel model) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (model.isSuccess()) {
                    sendCode = true;
                    mobileToken = model.mobileToken;
                    // 90000 ms in total with a 1000 ms step gives about ninety one-second ticks
                    // before the send link works again.
                    myCount = new MyCount(90000, 1000);
                    myCount.start();
                    ToastUtil.showToast(CheckAuthActivity.this, "验证码发送成功");
                } else {
                    ToastUtil.showToast(CheckAuthActivity.this, model.respmsg);
                }
            }
        });
    }

    /**
     * Countdown bound to tvSendCode: each tick shows the remaining whole seconds and keeps the
     * text unclickable, and finishing restores it as a resend link.
     */
    public class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvSendCode.setText("重新发送");
            tvSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45800 ms left shows as 45秒.
            tvSendCode.setText(millisUntilFinished / 1000 + "秒");
            tvSendCode.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tvSendCode after the activity is destroyed; the
        // null check covers a page where no code was ever sent.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 跳转到该页面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CheckAuthActivity.class));
    }

    /**
     * 设置下一步是否可点击状态
     *
     * @param clickAble
     */
    private void setNextStatus(boolean clickAble) {
        // Both branches set clickability, background and text color together, keeping the button's
        // look in step with whether it is clickable.
        if (clickAble) {
            setClickable(btnNext, true);
            btnNext.setBackgroundResource(R.drawable.jrmf_rp_selector_common_btn);
            btnNext.setTextColor(getResources().getColor(R.color.jrmf_b_white));
        } else {
            setClickable(btnNext, false);
            btnNext.setBackgroundResource(R.drawable.jrmf_rp_bg_gray_round);
            btnNext.setTextColor(getResources().getColor(R.color.jrmf_rp_black));
        }
    }

    private void next() {
        if (!validateInput()) return;
        String vcode = etVcode.getText().toString();
        // The empty-code check comes before the sent check, so with both missing the user is asked
        // for the code first.
        if (StringUtil.isEmpty(vcode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        if (!sendCode) {
            ToastUtil.showToast(this, "请先获取验证码");
            return;
        }
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.checkVerifyCode(context, userid, thirdToken, mobileToken, vcode, new OkHttpModelCallBack<ValidateTokenModel>() {
            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ValidateTokenModel model) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (model.isSuccess()) {
                    // 跳转到下一步页面
                    ResetPwdActivity.launch(context, model.valiToken);
                    finish();
                }else {
                    ToastUtil.showToast(context,  model.respmsg);

                }
            }
        });
    }

}
