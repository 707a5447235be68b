/*
 * Lets a user replace a bound phone number or email. The intent's "isChangePhoneNumber" flag picks
 * the mode and defaults to true, and "strNumber" supplies the old value to show. Tapping the
 * get-code view validates the new value and posts a GetCodeRequest; when that succeeds, a 60-step
 * countdown locks the view until it ends. Tapping confirm validates both fields and posts a
 * BindRequest carrying the code and the stored uid. Both requests report through this activity's
 * ApiCallback methods, which tell them apart by the values 1 and 2 given to setRequestType; a
 * successful bind writes the new value into MineFragment.studentMessageInfo and then finishes.
 */
package com.dradenor.app.ui.mine.personmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.loginregister.BindRequest;
import com.dradenor.app.api.http.request.loginregister.GetCodeRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.CountDownHelper;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import com.velnetor.normallib.base.utils.StringUtil;

/**
 * 普通用户的 - 更换手机号和邮箱界面
 */

public class PersonMessageChangeActivity extends BaseActivity implements CountDownHelper.CountDownListener, ApiCallback {

    /**
     * Set once in onCreate from the intent and read by every validation, request and message
     * choice that differs between phone and email.
     */
    public boolean isChangePhoneNumber;

    //视图控件
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.et_check_code)
    public EditText etCheckCode;
    @BindView(R.id.confirm)
    public StateTextView confirm;
    @BindView(R.id.getCode_tv)
    public TextView getCodeTv;
    @BindView(R.id.tv_number_old)
    public TextView tvNumberOld;
    @BindView(R.id.tv_old)
    public TextView tvOld;
    @BindView(R.id.tv_new)
    public TextView tvNew;
    @BindView(R.id.et_new_number)
    public EditText etNewNumber;

    //请求对象
    public GetCodeRequest getCodeRequest;
    public BindRequest bindRequest;

    /**
     * Created on the first successful code request and reused afterwards, so later code requests
     * restart the same helper; it is stopped in onDestroy.
     */
    public CountDownHelper countDownUtils;

    //共用对象
    public LoadingDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_mesage_change);
        Intent intent = getIntent();
        String numberStr = intent.getStringExtra("strNumber");
        // A missing extra falls back to true, so the screen opens in phone mode unless the caller
        // passes false.
        isChangePhoneNumber = intent.getBooleanExtra("isChangePhoneNumber", true);
        initTitle(isChangePhoneNumber);
        initDialog();
        initView(isChangePhoneNumber, numberStr);
    }

    /**
     * Reuses one GetCodeRequest. Type "1" asks for a phone code and "2" for an email code, and
     * request type 1 lets onStart and onSuccess recognise this call. The value sent is the trimmed
     * new value, which onClick has already validated.
     */
    private void getCode() {
        if (null == getCodeRequest) {
            getCodeRequest = new GetCodeRequest();
        }
        getCodeRequest.setType(isChangePhoneNumber ? "1" : "2");
        getCodeRequest.setValue(etNewNumber.getText().toString().trim());
        getCodeRequest.setRequestType(1);
        getCodeRequest.setOnResponseListener(this);
        getCodeRequest.executePost();
    }

    private void initDialog() {
        dialog = new LoadingDialog(this);
    }

    private void initTitle(boolean isChangePhoneNumber) {
        if (isChangePhoneNumber) {
            navigationView.setTitle("更换手机号码");
        } else {
            navigationView.setTitle("更换邮箱");
        }
    }

    /**
     * Shows the old value and hands both inputs to the confirm view. Only the labels, hints and
     * keyboard type differ between modes; for example, email mode uses TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_EMAIL_ADDRESS instead of TYPE_CLASS_PHONE.
     */
    private void initView(boolean isChangerPhoneNumber, String oldNumberString) {
        tvNumberOld.setText(oldNumberString);
        confirm.setUpWithEditText(etNewNumber, etCheckCode);
        confirm.setBaseBg(ContextCompat.getDrawable(this, R.drawable.shape_blue_gray_corner));
        if (isChangerPhoneNumber) {
            tvOld.setText("原手机号");
            tvNew.setText("新手机号");
            etNewNumber.setHint("请输入换绑手机号");
            etNewNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            etCheckCode.setHint("请输入手机短信验证码");
        } else {
            tvOld.setText("原邮箱号");
            tvNew.setText("新邮箱");
            etNewNumber.setHint("请输入新邮箱");
            etNewNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etCheckCode.setHint("请输入验证码");
        }
    }

    /**
     * 验证所有数据
     */
    private boolean checkAllMessage() {
        // The checks run in order and stop at the first failure, and each failure shows its own
        // toast: the new value first, then a blank code. For example, an empty new phone yields
        // only the empty-number toast and never reaches the code check.
        if (isChangePhoneNumber) {
            if (!checkPhoneNumber()) {
                return false;
            }
        } else if (!checkEmail()) {
            return false;
        }
        if (TextUtils.isEmpty(etCheckCode.getText().toString().trim())) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 验证邮箱
     */
    private boolean checkEmail() {
        // Email mode checks only that the input is not blank; no format check is made here.
        if (TextUtils.isEmpty(etNewNumber.getText().toString().trim())) {
            ToastUtils.show("新邮箱不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证手机号码
     */
    private boolean checkPhoneNumber() {
        // Blank input gets its own message. Only non-blank input goes on to the StringUtil.isMobile format
        // check.
        if (!TextUtils.isEmpty(etNewNumber.getText().toString().trim())) {
            if (StringUtil.isMobile(etNewNumber.getText().toString().trim())) {
                return true;
            } else {
                ToastUtils.show("请输入正确的号码");
                return false;
            }
        } else {
            ToastUtils.show("号码不能为空，请重新输入");
            return false;
        }
    }

    /**
     * 发送 更换手机号，或者修改邮箱号的请求！
     */
    private void sendPost() {
        // Request type 2 marks this as the bind call for the callbacks. The type string follows
        // the same rule as getCode, "1" for phone and "2" for email, and the uid comes from
        // LoadStore.
        if (null == bindRequest) {
            bindRequest = new BindRequest();
        }
        bindRequest.setRequestType(2);
        bindRequest.setValue(etNewNumber.getText().toString().trim());
        bindRequest.setType(isChangePhoneNumber ? "1" : "2");
        bindRequest.setCode(getViewStr(etCheckCode));
        bindRequest.setUid(LoadStore.getInstances().getUid());
        bindRequest.setOnResponseListener(this);
        bindRequest.executePost();
    }

    @OnClick({R.id.getCode_tv, R.id.confirm})
    public void onClick(View v) {
        // The get-code branch checks only the new value, because no code exists yet; confirm runs
        // the full check again, since the new value may have been edited after the code was sent.
        switch (v.getId()) {
            case R.id.getCode_tv:
                if (isChangePhoneNumber) {//验证手机号码
                    if (checkPhoneNumber()) {
                        getCode();
                    }
                } else {//验证邮箱
                    if (checkEmail()) {
                        getCode();
                    }
                }
                break;
            case R.id.confirm://再次验证手机号码
                KeyboardHelper.hideKeyboard(this, v);
                if (checkAllMessage()) {
                    sendPost();
                }
                break;
        }
    }

    /**
     * Runs only after the code request succeeds. The label is set to "60 's" at once, matching the
     * 60 given to CountDownHelper, and the view stays unclickable until countDownUpdate reports
     * the end, so no second code can be requested in the meantime.
     */
    private void startCountDown() {
        ToastUtils.show(isChangePhoneNumber ? "验证码已发送至手机" : "验证码已发送至邮箱");
        getCodeTv.setClickable(false);
        getCodeTv.setText("60 's");
        getCodeTv.setTextColor(getResColor(R.color.font_gray_b3));
        if (null == countDownUtils) {
            countDownUtils = new CountDownHelper(60, 1, 1);
            countDownUtils.setCountDownListener(PersonMessageChangeActivity.this);
        }
        countDownUtils.start();
    }

    /**
     * 计时器回调
     */
    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // View changes go through runOnUiThread so they happen on the main thread whatever thread
        // the helper calls from. On the end signal the helper is stopped and the view gets back
        // its clickability, text and colour; otherwise it shows the remaining number, so 42
        // becomes "42's".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    countDownUtils.stop();
                    getCodeTv.setClickable(true);
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setTextColor(getResColor(R.color.color_title_bg));
                } else {
                    getCodeTv.setText(String.format("%s's", number));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not keep calling back into this activity's views after
        // destruction.
        if (null != countDownUtils) {
            countDownUtils.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(ApiResponse response) {
        // One dialog serves both requests and only its message changes by request type; any other
        // value shows the dialog with whatever message it last had.
        switch (response.getLength()) {
            case 1://获取验证码的回调
                dialog.setLoadingMessage("加载中...");
                break;
            case 2:
                dialog.setLoadingMessage("修改中...");
                break;
        }
        dialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The dialog is dismissed only if it is showing, then the server message is shown. The
        // countdown is not started, so the get-code view stays clickable.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Case 1 starts the countdown. Case 2 writes the new value into the shared
        // MineFragment.studentMessageInfo, which PersonMessageFragement reads again in onResume,
        // and then finishes. The value is read from etNewNumber at response time.
        switch (response.getLength()) {
            case 1:
                dialog.dismiss();
                startCountDown();
                break;
            case 2:
                dialog.dismiss();
                if (isChangePhoneNumber) {//修改手机号码后更新
                    MineFragment.studentMessageInfo.setPhone(getViewStr(etNewNumber));
                } else {//修改邮箱后更新
                    MineFragment.studentMessageInfo.setEmail(getViewStr(etNewNumber));
                }
                ToastUtils.show("修改成功");
                finish();
                break;
        }
    }

}
