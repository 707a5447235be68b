/*
 * Collects a real name and an ID card number, checks them locally, and sends them to
 * RpHttpManager.verifyIdentity before opening AddCardActivity. initView binds the views and raises
 * the keyboard on the name field, and initListener needs those bound views to wire the Next button
 * and the action bar's back icon. Both the back icon and the system back key open a confirmation
 * dialog instead of leaving; the activity is that dialog's listener, so onLeft keeps the user here
 * and onRight closes the page. A loading dialog covers the request and is closed on both the
 * failure and success paths.
 */
package com.velnetor.normallib.rp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.fragment.InputPwdErrorDialogFragment;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.BaseModel;
import com.velnetor.normallib.rp.widget.ActionBarView;

/**
 * Description ：实名认证
 */
public class CertificationActivity extends BaseActivity implements InputPwdErrorDialogFragment.InputPwdErrorListener {
    public FloatingLabelTextView ftvRealName;
    public FloatingLabelTextView ftvIdentityNo;
    public Button btnNext;
    /**
     * Holds the confirmation dialog last built by showAbandonDialog; onLeft and onRight dismiss it
     * through this field.
     */
    public InputPwdErrorDialogFragment abandonDialog;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_certification;
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is checked before the keyboard is hidden, so a rejected entry leaves the
                // keyboard open for correction.
                if(validateInput()){
                    KeyboardUtil.hideKeyboard(CertificationActivity.this);
                    submitCertification();
                }
            }
        });
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        ftvRealName = (FloatingLabelTextView) findViewById(R.id.ftv_realname);
        ftvIdentityNo = (FloatingLabelTextView) findViewById(R.id.ftv_identityno);
        btnNext = (Button) findViewById(R.id.btn_next);
        KeyboardUtil.popInputMethod(ftvRealName.getEditText());
    }

    @Override
    public void onLeft() {
        abandonDialog.dismiss();
    }

    @Override
    public void onRight() {
        abandonDialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior, so the page closes only through onRight after the
        // user confirms.
        showAbandonDialog();
    }

    @Override
    public void onClick(int viewId) {
        if(viewId == R.id.iv_back){
            showAbandonDialog();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with one toast; the name only has
     * to be non-blank after trimming, while the ID number must pass StringUtil.isIDCard.
     */
    private boolean validateInput(){
        if(StringUtil.isEmpty(ftvRealName.getText().toString().trim())){
            ToastUtil.showToast(this, "请输入正确姓名");
            return false;
        }
        if (!StringUtil.isIDCard(ftvIdentityNo.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确身份证号");
            return false;
        }
        return true;
    }

    private void showAbandonDialog() {
        abandonDialog = DialogDisplay.getInstance().dialogLeftAndRight(context, "您确定放弃实名认证吗？"
                , "不放弃", "放弃", this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        abandonDialog.setCancelable(false);
        abandonDialog.show(getSupportFragmentManager(), "tips");
    }

    private void submitCertification() {
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.verifyIdentity(context, userid, thirdToken, ftvRealName.getText().toString().trim(), ftvIdentityNo.getText().toString().trim(), new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(BaseModel model) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // A delivered response can still report a rejected check; then the server's
                // respmsg is shown and the user stays to edit.
                if (model.isSuccess()) {
                    startActivity(new Intent(CertificationActivity.this, AddCardActivity.class)
                            .putExtra("realname", ftvRealName.getText().toString()));
                    finish();
                }else {
                    ToastUtil.showToast(CertificationActivity.this, model.respmsg);
                }
            }
        });
    }

}
