/*
 * Collects the phone number reserved with the bank for a card chosen in the previous step,
 * requests an SMS verification code for it, then binds the card with the code the user types.
 * initView reads a SubmitCardResModel from the "resultObj" intent extra and fills the read-only
 * labels. The next button checks the phone and calls sendVerificationCode, which keeps the
 * successful response and shows a VerificationCodeDialog. That dialog's resend and submit
 * callbacks lead back into sendVerificationCode and bindBankCard, so a bind can only use a
 * mobileToken from an earlier successful send. After a successful bind the activity reports
 * RESULT_OK, may open password setup, and finishes.
 */
package com.velnetor.normallib.rp.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.rp.config.AgreementUrls;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.BindCardResModel;
import com.velnetor.normallib.rp.http.model.SendCodeResModel;
import com.velnetor.normallib.rp.http.model.SubmitCardResModel;
import com.velnetor.normallib.rp.widget.ActionBarView;
import com.velnetor.normallib.rp.widget.VerificationCodeDialog;

public class AddCardSecondActivity extends BaseActivity {
    public TextView realNameView;
    public TextView identityNoView;
    public TextView cardNameView;
    public FloatingLabelTextView phoneInput;
    public TextView protocolView;
    public Button nextButton;
    /**
     * Created lazily on the first send and reused afterwards, so a resend from inside the dialog
     * keeps the same instance and only refreshes its phone number.
     */
    public VerificationCodeDialog codeDialog = null;
    /**
     * Card details from the previous step, read once in initView; both requests send its real
     * name, identity number, bank number and card number.
     */
    public SubmitCardResModel cardResult = null;
    /**
     * Stays null until a code request succeeds; each later successful send overwrites it, so
     * bindBankCard uses the newest mobileToken.
     */
    public SendCodeResModel sendCodeResult;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_add_card_second;
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        protocolView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        realNameView = (TextView) findViewById(R.id.tv_username);
        identityNoView = (TextView) findViewById(R.id.tv_identityno);
        cardNameView = (TextView) findViewById(R.id.tv_cardname);
        phoneInput = (FloatingLabelTextView) findViewById(R.id.ftv_phone);
        protocolView = (TextView) findViewById(R.id.tv_protocol);
        nextButton = (Button) findViewById(R.id.btn_next_step2);

        // The span from index 10 up to 20 covers the bracketed agreement title: the prefix before
        // it is ten characters, and the closing bracket is character 20, the end of the text.
        SpannableString spannableString = new SpannableString("点击下一步视为您同意《示例平台用户协议》");
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.jrmf_rp_red)),
                10,
                20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(spannableString);
        cardResult = (SubmitCardResModel) getIntent().getSerializableExtra("resultObj");
        if (null != cardResult) {
            realNameView.setText(cardResult.realName);
            identityNoView.setText(StringUtil.replace(cardResult.identityNo));
            // Shows the bank name and the card's last four characters, e.g. a 16-digit card number
            // gives substring(12, 16).
            cardNameView.setText(cardResult.bankName + "("
                    + cardResult.bankCardNo.substring(cardResult.bankCardNo.length() - 4, cardResult.bankCardNo.length()) + ")");
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        KeyboardUtil.popInputMethod(phoneInput.getEditText());
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.tv_protocol) {
            // 查看用户协议
            Intent intent = new Intent(this, EnBrowserActivity.class);
            intent.putExtra("isProtocol", true);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", AgreementUrls.PROTOCOL_URL);
            startActivity(intent);

        } else if (viewId == R.id.btn_next_step2) {
            // The number must pass StringUtil.isMobile before any code request; otherwise only a
            // toast appears and no dialog is created or refreshed.
            if (!StringUtil.isMobile(phoneInput.getText().toString())) {
                ToastUtil.showToast(this, getString(R.string.phone_tip));
                return;
            }
            sendVerificationCode();
        } else if (viewId == R.id.iv_back) {
            finish();
        }

    }

    /**
     * Shared by the next button and the dialog's resend callback. On the first call it builds the
     * dialog and wires resend back to this method and submit to bindBankCard; on later calls it
     * only updates the dialog's phone number.
     */
    private void sendVerificationCode() {
        if (null == codeDialog) {
            codeDialog = new VerificationCodeDialog(this, phoneInput.getText().toString());
            codeDialog.setOnClickListener(new VerificationCodeDialog.OnClickListener() {
                @Override
                public void sendCode(TextView tvGet) {
                    sendVerificationCode();
                }

                @Override
                public void subCode(String code) {
                    bindBankCard(code);
                }
            });

        } else {
            // Blank or whitespace-only input leaves the phone number already held by the dialog
            // unchanged.
            if (StringUtil.isNotEmpty(phoneInput.getText().toString().trim())) {
                codeDialog.refreshPhoneNum(phoneInput.getText().toString());
            }
        }

        // This check runs after the dialog is created or refreshed, so an empty number stops only
        // the network request, not the dialog setup.
        if (StringUtil.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showToast(this, "请输入银行预留手机号");
            return;
        }

        // The loading dialog opened here is closed in both onFail and onSuccess, whatever the
        // response says.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.sendBindCardCode(context, userid, thirdToken, cardResult.realName, cardResult.identityNo, cardResult.bankNo,
                cardResult.bankCardNo, phoneInput.getText().toString(), new OkHttpModelCallBack<SendCodeResModel>() {
                    @Override
                    public void onFail(String msg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));

                    }

                    @Override
                    public void onSuccess(SendCodeResModel sendCodeResModel) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // Stored only when the response reports success. bindBankCard reads
                        // mobileToken from the last successful response.
                        if (sendCodeResModel.isSuccess()) {
                            sendCodeResult = sendCodeResModel;
                            ToastUtil.showToast(AddCardSecondActivity.this, "验证码发送成功");
                            // sendCodeSuc runs on every successful send, while show is skipped
                            // when a resend arrives with the dialog already visible.
                            codeDialog.sendCodeSuc();
                            if (!codeDialog.isShowing()) {
                                codeDialog.show();
                            }
                        } else {
                            ToastUtil.showToast(AddCardSecondActivity.this, sendCodeResModel.respmsg);
                        }

                    }
                });
    }

    private void bindBankCard(String code) {
        // A code is accepted only if it is non-null and exactly six characters long; for example
        // "" gets the first toast and "12345" the second, and neither sends a request.
        if (null == code || code.length() == 0) {
            ToastUtil.showToast(context, "请输入验证码");
            return;
        }

        if (code.length() != 0 && code.length() != 6) {
            ToastUtil.showToast(context, "请输入正确验证码");
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        // Reads mobileToken from the last successful send response, so this request needs an
        // earlier successful call to sendVerificationCode.
        RpHttpManager.bindCard(context, userid, thirdToken, sendCodeResult.mobileToken,
                cardResult.realName, cardResult.identityNo, cardResult.bankNo,
                cardResult.bankCardNo, phoneInput.getText().toString(), code,
                new OkHttpModelCallBack<BindCardResModel>() {

                    @Override
                    public void onSuccess(BindCardResModel bindCardResModel) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (bindCardResModel.isSuccess()) {
                            if (codeDialog.isShowing()) {
                                codeDialog.dismiss();
                            }
                            ToastUtil.showToast(AddCardSecondActivity.this, "银行卡绑定成功");
                            // The result is set before finish so that the calling activity
                            // receives RESULT_OK.
                            setResult(RESULT_OK);
                            // Any isHasPwd value other than 1, including 0, opens
                            // SettingPswdActivity before this activity finishes.
                            if (bindCardResModel.isHasPwd != 1) {
                                SettingPswdActivity.start(AddCardSecondActivity.this, 0, 1);
                            }
                            AddCardSecondActivity.this.finish();
                        } else {
                            ToastUtil.showToast(AddCardSecondActivity.this, bindCardResModel.respmsg);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the code dialog stays open, so the user can submit again or
                        // request a new code.
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }

                });

    }
}
