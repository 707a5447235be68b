/*
 * Lets a user recover the wallet payment password by proving identity in one of two ways, picked
 * by the "isBind" extra: the identity panel submits a name and ID card number, and the bind panel
 * submits name, ID card and phone to get an SMS code and then checks that code. On a successful
 * server reply, both ways open SetPayPwdActivity with the returned valiToken. The bind way has two
 * steps and keeps state: requestSmsCode stores mobileToken, and verifyBindCode refuses to run
 * until it is set. initView must run before initListener and initData, since both use the views it
 * looks up.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.CountUtil;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.MobileTokenResult;
import com.velnetor.normallib.wallet.http.model.ValiTokenResult;

/**
 * 找回支付密码
 */

public class GetPwdActivity extends BaseActivity {

    /**
     * Holds two panels. Child 0 is the bind form (phone and SMS code) and child 1 is the name and
     * ID card form, as selected in initData.
     */
    public ViewAnimator viewAnimator;

    public ClearEditText nameInput;

    public ClearEditText idCardInput;

    public ClearEditText bindIdCardInput;

    public ClearEditText bindNameInput;

    public ClearEditText bindPhoneInput;

    public ClearEditText bindCodeInput;

    public TextView sendCodeView;

    public Button confirmButton;

    /**
     * Server token from a successful SMS send. It is null until then and is replaced on each later
     * successful send, so the check always uses the token of the latest code.
     */
    public String mobileToken;

    /**
     * Set from the "isBind" extra; it decides which form confirm validates and submits.
     */
    public boolean bindMode = false;


    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        viewAnimator = (ViewAnimator) findViewById(R.id.viewAnim);
        nameInput = (ClearEditText) findViewById(R.id.cet_name);
        idCardInput = (ClearEditText) findViewById(R.id.cet_idCardNum);
        bindNameInput = (ClearEditText) findViewById(R.id.cet_bind_name);
        bindIdCardInput = (ClearEditText) findViewById(R.id.cet_bind_idCardNum);
        bindPhoneInput = (ClearEditText) findViewById(R.id.cet_bind_phone);
        bindCodeInput = (ClearEditText) findViewById(R.id.cet_bind_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        KeyboardUtil.popInputMethod(bindNameInput);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back arrow carries the id iv_back and is reached through
        // titleBar's getIvBack rather than looked up here.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_confirm) {

            // Ignores a tap that NoDoubleClickUtils reports as a repeat, so one quick double press
            // does not fire two confirm requests.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            confirm();
        } else if (id == R.id.tv_send_code) {

            // The same guard keeps a fast second tap from sending a second SMS request while the
            // first is still running.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            requestSmsCode();
        }
    }

    /**
     * 启动找回密码页面
     *
     * @param activity 当前页面
     * @param isBind   是否显示绑定手机号验证的页面
     */
    public static void launch(Activity activity, boolean isBind) {
        // The flag travels as an extra under "isBind", and initData reads it back under the same
        // key, so the two must stay in step.
        Intent intent = new Intent(activity, GetPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", isBind);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle(getString(R.string.jrmf_w_get_pwd_title));

        // Without a bundle, no panel is selected here and bindMode keeps its false default, so
        // confirm takes the identity path.
        if (bundle != null) {
            bindMode = bundle.getBoolean("isBind");

            if (bindMode) {

                viewAnimator.setDisplayedChild(0);
                KeyboardUtil.popInputMethod(bindNameInput);
            } else {

                viewAnimator.setDisplayedChild(1);
                KeyboardUtil.popInputMethod(nameInput);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_get_pwd;
    }

    /**
     * 确认按钮
     */
    private void confirm() {
        // The two paths read different inputs: bind mode uses the bind* fields, and the other mode
        // uses nameInput and idCardInput.
        if (bindMode) {// 验证短信验证码
            verifyBindCode();
        } else {// 提交身份信息
            submitNameAndIdCard();
        }
    }

    /**
     * 身份证验证
     */
    private void submitNameAndIdCard() {
        // Inputs are trimmed, so a name made only of spaces counts as empty and is rejected. Each
        // failed check shows a toast and returns before any request is made.
        String name = nameInput.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_name_error));
            return;
        }

        String idCardNum = idCardInput.getText().toString().trim();

        if (!StringUtil.isIDCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_id_card_error));
            return;
        }

        // The loading dialog is closed in both callbacks, and a null result is handled the same
        // way as a network failure.
        DialogDisplay.getInstance().dialogLoading(context, "", this);
        WalletHttpManager.checkIdentity(context, userId, thirdToken, name, idCardNum, new OkHttpModelCallBack<ValiTokenResult>() {

            @Override
            public void onFail(String errMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }

            @Override
            public void onSuccess(ValiTokenResult valiTokenResult) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (valiTokenResult == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    return;
                }
                if (valiTokenResult.isSuccess()) {
                    // On success the server's valiToken is passed to SetPayPwdActivity together
                    // with the value 6; otherwise the server's respmsg is shown as a toast.
                    SetPayPwdActivity.startWithValiToken(GetPwdActivity.this, 6, valiTokenResult.valiToken);
                } else {
                    ToastUtil.showToast(context, valiTokenResult.respmsg);
                }

            }
        });
    }


    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        // Name, ID card and phone are all checked locally before the SMS request, in that order. A
        // bad phone number stops the request even when the other two pass.
        String name = bindNameInput.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_name_error));
            return;
        }

        String idCardNum = bindIdCardInput.getText().toString().trim();

        if (!StringUtil.isIDCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_id_card_error));
            return;
        }

        String mobile = bindPhoneInput.getText().toString().trim();

        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_phone_num_error));
            return;
        }

        DialogDisplay.getInstance().dialogLoading(context, "", this);
        WalletHttpManager.sendBindSmsCode(context, userId, thirdToken, name, idCardNum, mobile, new OkHttpModelCallBack<MobileTokenResult>() {

            @Override
            public void onFail(String errMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }

            @Override
            public void onSuccess(MobileTokenResult mobileTokenResult) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (mobileTokenResult == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    return;
                }

                if (mobileTokenResult.isSuccess()) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_send_code_suc));
                    // The countdown on sendCodeView is started only after a successful send, with
                    // 60000 and 1000 ms (60 seconds in one-second steps). A failed send leaves the
                    // view untouched.
                    new CountUtil(60000L, 1000L, sendCodeView, 0).start();

                    // Saved for verifyBindCode, which sends this token together with the entered
                    // code.
                    mobileToken = mobileTokenResult.mobileToken;
                } else {
                    ToastUtil.showToast(context, mobileTokenResult.respmsg);
                }
            }
        });
    }

    /**
     * 验证短信验证码
     */
    private void verifyBindCode() {
        // The same three fields are validated again here, but the request below carries only
        // mobileToken and the code.
        String name = bindNameInput.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_name_error));
            return;
        }

        String idCardNum = bindIdCardInput.getText().toString().trim();

        if (!StringUtil.isIDCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_id_card_error));
            return;
        }

        String mobile = bindPhoneInput.getText().toString().trim();

        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_phone_num_error));
            return;
        }

        // Blocks a check before any successful send: while mobileToken is still null, the user is
        // told to request a code first.
        if (StringUtil.isEmpty(mobileToken)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_req_code));
            return;
        }

        String code = bindCodeInput.getText().toString().trim();

        // The code must be exactly six characters long: "12345" and "1234567" are rejected, and
        // "123456" is sent.
        if (StringUtil.isEmpty(code) || code.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_input_code_error));
            return;
        }

        // On success this ends the same way as the identity path, opening SetPayPwdActivity with
        // the value 6 and the returned valiToken.
        WalletHttpManager.checkSmsCode(context, userId, thirdToken, mobileToken, code, new OkHttpModelCallBack<ValiTokenResult>() {

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }

            @Override
            public void onSuccess(ValiTokenResult valiTokenResult) {
                if (valiTokenResult == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    return;
                }
                if (valiTokenResult.isSuccess()) {
                    SetPayPwdActivity.startWithValiToken(GetPwdActivity.this, 6, valiTokenResult.valiToken);
                } else {
                    ToastUtil.showToast(context, valiTokenResult.respmsg);
                }
            }
        });
    }
}
