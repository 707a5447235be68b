/*
 * Runs the second step of adding a bank card and ends by binding it. start packs the card lookup
 * values as extras, and initData shows the card and fills and locks the identity fields for
 * authenticated users. sendCode checks the input, asks for an SMS code and stores the returned
 * mobileToken; bindCard sends that token with the code. bindCard refuses to run until a send has
 * succeeded. After a successful bind it refreshes an open RechargeActivity and closes
 * AddCardFirstActivity and this page.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.CountUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.http.model.MobileTokenResult;

/**
 * 添加银行卡第二步：（未实名时填写姓名和身份证）银行预留手机号、短信验证码，然后绑卡
 */
public class AddCardSecondActivity extends BaseActivity {

    public ClearEditText nameInput;
    public ClearEditText idCardInput;
    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public TextView sendCodeView;
    public Button confirmButton;
    /**
     * Set from the extras in initData and sent again by sendCode; only its last four characters
     * are shown.
     */
    public String bankCardNo;
    /**
     * Null until a code is sent successfully; each later successful send replaces it, so bindCard
     * uses the newest token.
     */
    public String mobileToken;

    /**
     * bankCardNo must be non-null and at least four characters long, because initData cuts its
     * last four characters for the title row.
     */
    public static void start(Activity activity, String realName, String bankName, String identityNo, String bankCardNo,
                             int isAuthentication, String bankNo) {
        Intent intent = new Intent(activity, AddCardSecondActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("bankName", bankName);
        intent.putExtra("identityNo", identityNo);
        intent.putExtra("bankCardNo", bankCardNo);
        intent.putExtra("isAuthentication", isAuthentication);
        intent.putExtra("bankNo", bankNo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_add_card_second;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        nameInput = (ClearEditText) findViewById(R.id.cet_name);
        idCardInput = (ClearEditText) findViewById(R.id.cet_idCardNum);
        phoneInput = (ClearEditText) findViewById(R.id.cet_bind_phone);
        codeInput = (ClearEditText) findViewById(R.id.cet_bind_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("添加银行卡");
        // Example: bank name X and card 1234567890 are shown as X(7890).
        bankCardNo = bundle.getString("bankCardNo");
        ((TextView) findViewById(R.id.tv_cardname)).setText(bundle.getString("bankName") + "("
                + bankCardNo.substring(bankCardNo.length() - 4) + ")");
        // 已实名的用户只能绑定本人的卡，姓名和身份证不可修改
        if (bundle.getInt("isAuthentication") == 1) {
            // These prefilled values are still read back and checked by sendCode, so they must
            // pass isIDCard before a code can be requested.
            nameInput.setText(bundle.getString("realName"));
            idCardInput.setText(bundle.getString("identityNo"));
            nameInput.setEnabled(false);
            idCardInput.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send_code) {
            // The double-click guard stops one tap from sending two SMS requests or two bind
            // requests.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                sendCode();
            }
        } else if (id == R.id.btn_confirm) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                bindCard();
            }
        }
    }

    /**
     * Checks run in order: name, then identity number, then mobile. The first failure shows a
     * toast and returns without a request, so only the first problem is reported.
     */
    private void sendCode() {
        String name = nameInput.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_name_error));
            return;
        }
        String idCard = idCardInput.getText().toString().trim();
        if (!StringUtil.isIDCard(idCard)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_id_card_error));
            return;
        }
        String mobile = phoneInput.getText().toString().trim();
        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_phone_num_error));
            return;
        }
        // Passing this as the dialog callback means that if the user cancels the loading dialog,
        // the request is cancelled through BaseActivity.onDialogCancel.
        DialogDisplay.getInstance().dialogLoading(context, "", this);
        WalletHttpManager.sendAddCardCode(context, userId, thirdToken, name, idCard, bankCardNo, mobile,
                new OkHttpModelCallBack<MobileTokenResult>() {
                    @Override
                    public void onSuccess(MobileTokenResult result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // A null result is treated as a network error; a result that is not a
                        // success shows the server's respmsg.
                        if (result != null && result.isSuccess()) {
                            mobileToken = result.mobileToken;
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_send_code_suc));
                            // The send view is handed to CountUtil with 60000 ms and 1000 ms, one
                            // minute in one-second steps.
                            new CountUtil(60000L, 1000L, sendCodeView, 0).start();
                        } else {
                            ToastUtil.showToast(context, result == null ? getString(R.string.jrmf_w_net_error_l) : result.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });
    }

    /**
     * Needs the mobileToken from a successful sendCode and a six-character code. Length is checked
     * after trimming, so " 123456 " passes and "12345" does not.
     */
    private void bindCard() {
        if (StringUtil.isEmpty(mobileToken)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_req_code));
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_input_code_error));
            return;
        }
        DialogDisplay.getInstance().dialogLoading(context, "", this);
        // Only the token and the code are sent; the card and identity data already went with
        // sendAddCardCode.
        WalletHttpManager.bindBankCard(context, userId, thirdToken, mobileToken, code, new OkHttpModelCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (result != null && result.isSuccess()) {
                    ToastUtil.showToast(context, "银行卡绑定成功");
                    // findActivity looks through the pages that BaseActivity registers in
                    // onCreate. If a RechargeActivity is still open, its card list is reloaded.
                    RechargeActivity recharge = CusActivityManager.getInstance().findActivity(RechargeActivity.class);
                    if (recharge != null) {
                        recharge.reloadBankCards();
                    }
                    // Finishing the first step along with this page leaves neither add-card step
                    // open.
                    AddCardFirstActivity first = CusActivityManager.getInstance().findActivity(AddCardFirstActivity.class);
                    if (first != null) {
                        first.finish();
                    }
                    finish();
                } else {
                    ToastUtil.showToast(context, result == null ? getString(R.string.jrmf_w_net_error_l) : result.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }
        });
    }
}
