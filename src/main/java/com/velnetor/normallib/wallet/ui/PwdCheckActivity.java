/*
 * Asks the user for the six-digit pay password and checks it with the server before moving on. The
 * password is sent either when the grid is full or when the next button is pressed; both paths
 * call submitPassword. After a successful check, the origin code passed to start picks the next
 * screen: setting a new pay password with the returned token, or identity authentication. A
 * rejected password clears the grid so it can be typed again.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.ValiTokenResult;

/**
 * 验证密码
 */
public class PwdCheckActivity extends BaseActivity {

    public Button nextButton;
    public GridPasswordView passwordView;
    /**
     * Read from "fromKey"; stays 0 when initData gets a null bundle, and 0 leads to no next
     * screen.
     */
    public int fromType;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_pwd_check;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("密码校验");
        if (savedInstanceState != null) {
            fromType = savedInstanceState.getInt("fromKey");
        }
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Submits as soon as the grid is filled, with no need to press the next button.
                submitPassword();
            }
        });
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        nextButton = (Button) findViewById(R.id.btn_next);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_pswd);
        // Raises the soft keyboard on the grid's edit text so typing can start at once.
        KeyboardUtil.popInputMethod(passwordView.getEditText());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_next) {
            submitPassword();
        }
    }

    public static void start(Activity context, int fromType) {
        Intent intent2 = new Intent(context, PwdCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromType);
        intent2.putExtras(bundle);
        context.startActivity(intent2);
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        String psw = passwordView.getPassWord();
        // Only a non-empty password of exactly six characters is sent; four digits, for example,
        // show the password error toast and make no request.
        if (!StringUtil.isEmpty(psw) && psw.length() == 6) {
            DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), this);
            // The check uses the inherited userId and thirdToken.
            WalletHttpManager.checkPayPassword(context, userId, thirdToken, psw, new OkHttpModelCallBack<ValiTokenResult>() {
                @Override
                public void onFail(String msg) {
                    DialogDisplay.getInstance().dialogCloseLoading(context);
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                }

                @Override
                public void onSuccess(ValiTokenResult result) {
                    DialogDisplay.getInstance().dialogCloseLoading(context);
                    if (result == null) {
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                        return;
                    }
                    if (result.isSuccess()) {

                        // With fromType 2, SetPayPwdActivity opens with 3 and the returned
                        // valiToken; with 1, identity authentication opens with 3; any other value
                        // opens nothing.
                        if (fromType == 2) {
                            SetPayPwdActivity.start(PwdCheckActivity.this, 3, result.valiToken);
                        } else if (fromType == 1) {
                            IdentityAuthenActivity.launch(context, 3);
                        }
                        // The screen closes after any successful check, whichever branch ran.
                        finish();
                    } else {
                        ToastUtil.showToast(PwdCheckActivity.this.context, result.respmsg);
                        // After a rejection the grid is cleared for a new try, while a network
                        // failure keeps the entered digits.
                        passwordView.clearPassword();
                    }
                }
            });
        } else {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_pwd_error));
        }
    }
}
