/*
 * Collects a new payment password in a single field and opens the soft keyboard on it once the
 * listeners are set. Back closes the screen, and the submit button runs checkPassword, which trims
 * the input and shows an error toast when the result is empty or not exactly six characters long.
 */
package com.velnetor.normallib.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.TitleBar;

/**
 * @description 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    public ClearEditText pwdEditText;
    public Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_update_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        pwdEditText = (ClearEditText) findViewById(R.id.cet_pwd);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("修改支付密码");

    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        submitButton.setOnClickListener(this);

        KeyboardUtil.popInputMethod(pwdEditText);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            checkPassword();
        }

    }


    /**
     * Either a five-character entry or six characters that become shorter after trimming spaces
     * triggers the toast and the return.
     */
    private void checkPassword() {
        String passWord = pwdEditText.getText().toString().trim();
        if (StringUtil.isEmpty(passWord) || passWord.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_set_pwd_error));
            return;
        }
    }
}
