/*
 * Password change screen: onCreate wires the views and makes this activity both the click listener
 * and the request's callback. onClick checks that the two new entries match, then posts the user
 * id with the old and new passwords. onStart, onSuccess and onFailure show and dismiss a loading
 * dialog; success shows a toast and closes the screen, and failure shows the response message and
 * keeps the input.
 */
package com.dradenor.app.ui.mine.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.mine.ChangePasswordRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

/**
 * 修改密码：原密码和两次新密码，两次一致才提交，成功后关闭
 */
public class ChangePasswordActivity extends BaseActivity implements ApiCallback, View.OnClickListener {
    public NavigationView navigationView;
    public EditText etOldPassword;
    public EditText etNewPassword;
    public EditText etRePassword;
    public StateTextView confirm;
    public LoadingDialog dialog;
    /**
     * One request object is reused for every submit, and each click overwrites its three fields
     * before posting.
     */
    public ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etRePassword = (EditText) findViewById(R.id.et_re_password);
        confirm = (StateTextView) findViewById(R.id.confirm);
        navigationView.setTitle("修改密码");
        confirm.setOnClickListener(this);
        // 三项都填写后才能提交
        confirm.setUpWithEditText(etOldPassword, etNewPassword, etRePassword);
        confirm.setBaseBg(ContextCompat.getDrawable(this, R.drawable.shape_blue_gray_corner));
        dialog = new LoadingDialog(this);
        // The dialog is built before the callback is registered, so onStart never finds it null.
        changePasswordRequest.setOnResponseListener(this);
    }

    @Override
    public void onClick(View view) {
        KeyboardHelper.hideKeyboard(this, view);
        // On a mismatch the method returns before anything is set on the request, so no post is
        // made.
        if (!getViewStr(etNewPassword).equals(getViewStr(etRePassword))) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        // The user id comes from the stored login state, not from anything entered on this screen.
        changePasswordRequest.setId(LoadStore.getInstances().getUid());
        changePasswordRequest.setOldPassword(getViewStr(etOldPassword));
        changePasswordRequest.setNewPassword(getViewStr(etNewPassword));
        changePasswordRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        dialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show("密码修改成功");
        finish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        // The fields keep their text after a failure, so the user can correct them and send again.
        ToastUtils.show(response.getMessage());
    }
}
