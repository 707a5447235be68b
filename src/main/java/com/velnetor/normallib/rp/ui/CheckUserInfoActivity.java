/*
 * Runs the first step of a forgotten-password flow by checking a name and ID card number with the
 * server before moving on to the reset. Two text watchers keep the Next button enabled only while
 * both fields hold non-blank text. submitUserInfo then applies the stricter checks, posts the pair
 * to RpHttpManager.verifyIdentity, and on success passes the returned valiToken to
 * ResetPwdActivity and closes this page. A loading dialog covers the request and is closed on both
 * outcomes, and a double-click guard keeps one tap from sending twice.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.Button;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.listener.SimpleTextWatcher;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.ValidateTokenModel;
import com.velnetor.normallib.rp.widget.ActionBarView;
import com.velnetor.normallib.base.view.ClearEditText;

/**
 * Description ：忘记密码第一步--校验用户信息(姓名和身份证号码)
 */
public class CheckUserInfoActivity extends BaseActivity {

    public ClearEditText etUserName;
    public ClearEditText etIdentity;
    public Button btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_check_userinfo;
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        etUserName = (ClearEditText) findViewById(R.id.et_username);
        etIdentity = (ClearEditText) findViewById(R.id.et_identity);
        btnNext = (Button) findViewById(R.id.btn_next);
        KeyboardUtil.popInputMethod(etUserName);
        // Starts disabled because both fields are empty when the page opens.
        setNextStatus(false);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Each watcher reads both fields, not just its own, so editing either one re-evaluates the
        // same condition; for example, clearing the name after both were filled disables Next
        // again.
        etUserName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String userName = etUserName.getText().toString().trim();
                String idCard = etIdentity.getText().toString().trim();
                if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(idCard)){
                    setNextStatus(true);
                }else {
                    setNextStatus(false);
                }
            }
        });

        etIdentity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String userName = etUserName.getText().toString().trim();
                String idCard = etIdentity.getText().toString().trim();
                if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(idCard)){
                    setNextStatus(true);
                }else {
                    setNextStatus(false);
                }
            }
        });
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.btn_next) {
            // 提交
            if (!NoDoubleClickUtils.isDoubleClick()){
                submitUserInfo();
            }
        } else if(viewId == R.id.iv_back){
            finish();
        }
    }

    /**
     * The button is enabled for any non-blank ID text, so the ID format is enforced only here: an
     * ID that fails StringUtil.isIDCard still enables Next, but stops at the idcard_tip toast and
     * no request is sent.
     */
    private void submitUserInfo() {
        String userName = etUserName.getText().toString().trim();
        if (StringUtil.isEmpty(userName)) {
            ToastUtil.showToast(context, getString(R.string.name_tip));
            return;
        }
        String idCard = etIdentity.getText().toString().trim();
        if (!StringUtil.isIDCard(idCard)) {
            ToastUtil.showToast(context, getString(R.string.idcard_tip));
            return;
        }
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.verifyIdentity(context, userid, thirdToken, userName, idCard, new OkHttpModelCallBack<ValidateTokenModel>() {
            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ValidateTokenModel model) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // A delivered response can still reject the pair; then respmsg is shown and the
                // user stays to correct the fields.
                if (model.isSuccess()) {
                    // 跳转到重置密码页面
                    ResetPwdActivity.launch(context, model.valiToken);
                    finish();
                }else{
                    ToastUtil.showToast(context, model.respmsg);

                }
            }
        });
    }

    /**
     * 跳转到该页面
     * @param activity
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, CheckUserInfoActivity.class));
    }

    /**
     * 设置按钮样式
     * @param clickAble
     */
    private void setNextStatus(boolean clickAble){
        // Clickability, background and text color change together, so the button's look matches
        // whether it can be clicked.
        if (clickAble){
            setClickable(btnNext, true);
            btnNext.setBackgroundResource(R.drawable.jrmf_rp_selector_common_btn);
            btnNext.setTextColor(getResources().getColor(R.color.jrmf_b_white));
        }else {
            setClickable(btnNext, false);
            btnNext.setBackgroundResource(R.drawable.jrmf_rp_bg_gray_round);
            btnNext.setTextColor(getResources().getColor(R.color.jrmf_rp_black));
        }
    }

}
