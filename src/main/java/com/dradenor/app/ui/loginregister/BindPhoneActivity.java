/*
 * Lets a user bind a phone number or skip, then moves on to the email binding screen. The get-code
 * button sends the number with type "1" through codeRequest, and confirm sends the number, code
 * and type "1" through bindRequest. Both requests report to this activity: onStart shows the
 * loading dialog, onFailure hides it and toasts the response message, and onSuccess hides it and
 * branches on the response's number. In that branch, 1 starts a 60-step countdown on the code
 * button and 2 moves on. Those numbers match the request types set on codeRequest and bindRequest
 * in onCreate.
 */
package com.dradenor.app.ui.loginregister;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.loginregister.BindRequest;
import com.dradenor.app.api.http.request.loginregister.GetCodeRequest;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.CountDownHelper;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

public class BindPhoneActivity extends BaseActivity implements CountDownHelper.CountDownListener, View.OnClickListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.account_tv)
    public EditText accountTv;
    @BindView(R.id.getCode_tv)
    public TextView getCodeTv;
    @BindView(R.id.code_tv)
    public EditText codeTv;
    @BindView(R.id.confirm)
    public StateTextView confirm;


    public BindRequest bindRequest;
    public GetCodeRequest codeRequest;

    public LoadingDialog dialog;
    /**
     * Built on the first successful code request and reused for later ones.
     */
    public CountDownHelper countDownUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        navigationView.hideBackButton();
        navigationView.setTitle("绑定手机");
        navigationView.setRightButton("跳过", this);

        confirm.setUpWithEditText(accountTv,codeTv);
        confirm.setBaseBg(ContextCompat.getDrawable(this, R.drawable.shape_blue_gray_corner));

        dialog = new LoadingDialog(this);
        bindRequest = new BindRequest();
        bindRequest.setOnResponseListener(this);
        bindRequest.setRequestType(2);

        codeRequest = new GetCodeRequest();
        codeRequest.setOnResponseListener(this);
        codeRequest.setRequestType(1);
    }

    @OnClick({R.id.getCode_tv, R.id.confirm, R.id.right_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode_tv:
                codeRequest.setType("1");
                codeRequest.setValue(getViewStr(accountTv));
                codeRequest.executePost();
                break;
            case R.id.confirm:
                KeyboardHelper.hideKeyboard(this, v);
                // An empty code stops here with a toast and no request; the number itself is not
                // checked.
                if (TextUtils.isEmpty(getViewStr(codeTv))) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                bindRequest.setValue(getViewStr(accountTv));
                bindRequest.setCode(getViewStr(codeTv));
                bindRequest.setType("1");
                bindRequest.executePost();
                break;
            case R.id.right_btn:
                jumpToNext();
                break;
            default:
                break;
        }
    }


    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // Posted to the UI thread so the view updates run there, whatever thread the helper calls
        // from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    // When the count ends, the helper is stopped and the button regains its label,
                    // color and clickability.
                    countDownUtils.stop();
                    getCodeTv.setClickable(true);
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setTextColor(getResColor(R.color.color_title_bg));
                } else {
                    // For example, a count of 12 is shown as "12's".
                    getCodeTv.setText(String.format("%s's", number));
                }
            }
        });
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        // Any other number only hides the dialog.
        switch (response.getLength()) {
            case 1:
                startCountDown();
                break;
            case 2:
                jumpToNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onStart(ApiResponse response) {
        dialog.show();
    }


    private void startCountDown() {
        ToastUtils.show("验证码已发送至手机");
        // Disabled so no second code request can be sent while counting down.
        getCodeTv.setClickable(false);
        getCodeTv.setText(60 + " 's");
        getCodeTv.setTextColor(getResColor(R.color.font_gray_b3));
        // Creating the helper once means the listener is registered once.
        if (null == countDownUtils) {
            countDownUtils = new CountDownHelper(60, 1, 1);
            countDownUtils.setCountDownListener(this);
        }
        countDownUtils.start();
    }

    private void jumpToNext() {
        // Skipping or binding the phone leads to the email screen, and finish drops this one from
        // the back stack.
        UISkipUtils.startBindEmailActivity(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops any running countdown before the activity is torn down.
        if (null != countDownUtils) {
            countDownUtils.stop();
        }
        super.onDestroy();
    }
}
