/*
 * Card-binding step reached when the card submission returned isAuthentication "0". It shows the
 * chosen card, collects name, ID number and the phone number held by the bank, sends a
 * verification code, and then binds the card with that code. The path is next button, field
 * validation, then sendCode, which builds VerificationCodeDialog once and requests a code. A
 * successful code response is stored in sendCodeResult and shows the dialog. The dialog's submit
 * calls bindCardWithCode, which needs that stored mobileToken and the cardInfo extra. On success
 * it returns RESULT_OK so AddCardActivity closes too, and it may open password setup.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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

public class AddCardFirsstActivity extends BaseActivity {

    /**
     * Null until the first successful code request; the dialog whose submit triggers binding is
     * only shown after such a success.
     */
    public SendCodeResModel sendCodeResult;
    public TextView bankNameView;
    public FloatingLabelTextView usernameView;
    public FloatingLabelTextView identityNoView;
    public FloatingLabelTextView phoneView;
    public TextView protocolView;
    public Button nextButton;
    /**
     * Card details read from AddCardActivity's "resultObj" extra; both network calls take bankNo
     * and bankCardNo from it.
     */
    public SubmitCardResModel cardInfo = null;

    /**
     * Built on the first sendCode and reused afterwards, so later sends only refresh the phone
     * number it displays.
     */
    public VerificationCodeDialog verificationDialog = null;


    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_add_card_first;
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        protocolView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_protocol) {
            // Opens the agreement page in the in-app browser, with isProtocol marking it as an
            // agreement view.
            Intent intent = new Intent(this, EnBrowserActivity.class);
            intent.putExtra("isProtocol", true);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", AgreementUrls.PROTOCOL_URL);
            startActivity(intent);

        } else if (id == R.id.btn_next) {
            // Fields are checked in order: name non-empty, ID via isIDCard, then phone via
            // isMobile. The first failure shows its own tip and stops, so no code is requested.
            String name = usernameView.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showToast(this, getString(R.string.name_tip));
                return;
            }

            String identityNo = identityNoView.getText().toString().trim();
            if (!StringUtil.isIDCard(identityNo)) {
                ToastUtil.showToast(this, getString(R.string.idcard_tip));
                return;
            }

            String phone = phoneView.getText().toString();
            if (!StringUtil.isMobile(phone)) {
                ToastUtil.showToast(this, getString(R.string.phone_tip));
                return;
            }

            sendCode();

        } else if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        bankNameView = (TextView) findViewById(R.id.tv_bankname);
        usernameView = (FloatingLabelTextView) findViewById(R.id.ftv_username);
        identityNoView = (FloatingLabelTextView) findViewById(R.id.ftv_identityno);
        phoneView = (FloatingLabelTextView) findViewById(R.id.ftv_phone);
        protocolView = (TextView) findViewById(R.id.tv_protocol);
        nextButton = (Button) findViewById(R.id.btn_next);


        // Characters 10 up to 20 (end exclusive) are exactly the bracketed agreement title at the
        // end of the 20-character text, so rewording the text means moving these offsets.
        SpannableString spanStr = new SpannableString("点击下一步视为您同意《示例钱包用户协议》");
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jrmf_rp_red)),
                10, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(spanStr);


        cardInfo = (SubmitCardResModel) getIntent().getSerializableExtra("resultObj");
        // The label shows the bank name with the last four digits of bankCardNo; for example,
        // "6222000011112222" gives the bank name followed by "（2222）". Name and ID are prefilled
        // from the server data.
        if (cardInfo != null) {
            bankNameView.setText(cardInfo.bankName + "（" +
                    cardInfo.bankCardNo.substring(cardInfo.bankCardNo.length() - 4, cardInfo.bankCardNo.length()) + "）");
            usernameView.setText(cardInfo.realName);
            identityNoView.setText(cardInfo.identityNo);

            usernameView.focus(true);
            identityNoView.focus(true);
            phoneView.focus(true);
        }


        // The phone field uses the phone keypad and gets focus, because it is the one field not
        // prefilled.
        phoneView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        KeyboardUtil.popInputMethod(phoneView.getEditText());
    }


    private void sendCode() {
        // The first call creates the dialog with the current phone number, wires its resend button
        // back to this method, and wires its submit to bindCardWithCode. Later calls only push a
        // non-blank, possibly edited phone number into it through refreshPhoneNum.
        if (null == verificationDialog) {
            verificationDialog = new VerificationCodeDialog(AddCardFirsstActivity.this, phoneView.getText().toString());
            verificationDialog.setOnClickListener(new VerificationCodeDialog.OnClickListener() {
                @Override
                public void sendCode(TextView mTvSend) {
                    AddCardFirsstActivity.this.sendCode();
                }

                @Override
                public void subCode(String code) {
                    bindCardWithCode(code);
                }
            });
        } else {
            if (StringUtil.isNotEmpty(phoneView.getText().toString().trim())) {
                verificationDialog.refreshPhoneNum(phoneView.getText().toString());
            }
        }


        final String phone = phoneView.getText().toString();
        // With an empty phone number a tip is shown and no request goes out, although the dialog
        // has already been created or refreshed above.
        if (phone == null || phone.isEmpty() || phone.length() == 0) {
            ToastUtil.showToast(this, "请输入银行预留手机号");
            return;
        }

        DialogDisplay.getInstance().dialogLoading(context, "加载中...", this);
        // Name and ID are sent trimmed and the phone is sent as typed, while bank number and card
        // number come from cardInfo.
        RpHttpManager.sendBindCardCode(context, userid, thirdToken,
                usernameView.getText().toString().trim(), identityNoView.getText().toString().trim(),
                cardInfo.bankNo, cardInfo.bankCardNo, phoneView.getText().toString(),
                new OkHttpModelCallBack<SendCodeResModel>() {

                    @Override
                    public void onSuccess(SendCodeResModel result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // Stored only on success; bindCardWithCode takes mobileToken from the
                        // latest successful response.
                        if (result.isSuccess()) {
                            sendCodeResult = result;
                            ToastUtil.showToast(AddCardFirsstActivity.this, "验证码发送成功");
                            // The dialog is told about every successful send and is shown only
                            // when it is not already visible, so a resend tapped inside the dialog
                            // keeps it open.
                            verificationDialog.sendCodeSuc();
                            if (!verificationDialog.isShowing()) {
                                verificationDialog.show();
                            }
                        } else {
                            ToastUtil.showToast(AddCardFirsstActivity.this, result.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }


    private void bindCardWithCode(String code) {
        // The code must be exactly six characters. An empty code gets one tip and any other length
        // gets another; for example, "12345" fails with the second tip.
        if (code == null || code.length() == 0) {
            ToastUtil.showToast(context, "请输入验证码");
            return;
        }
        if (code.length() != 0 && code.length() != 6) {
            ToastUtil.showToast(context, "请输入正确验证码");
            return;
        }

        // Hides the keyboard before the loading dialog appears over the verification dialog.
        KeyboardUtil.hideKeyboard(this);
        DialogDisplay.getInstance().dialogLoading(context, "加载中...", this);
        // Name and ID come from the fields, as in sendBindCardCode.
        RpHttpManager.bindCard(context, userid, thirdToken,
                sendCodeResult.mobileToken, usernameView.getText().toString().trim(),
                identityNoView.getText().toString().trim(),
                cardInfo.bankNo, cardInfo.bankCardNo, phoneView.getText().toString(), code,
                new OkHttpModelCallBack<BindCardResModel>() {

                    @Override
                    public void onSuccess(BindCardResModel result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);

                        if (result.isSuccess()) {
                            // The dialog is dismissed only when it is showing, and only on
                            // success; on failure it stays open so another code can be entered.
                            if (verificationDialog.isShowing()) {
                                verificationDialog.dismiss();
                            }

                            ToastUtil.showToast(AddCardFirsstActivity.this, "银行卡绑定成功");

                            // RESULT_OK is set before finishing so that AddCardActivity's
                            // onActivityResult for request 261 closes that screen as well.
                            setResult(Activity.RESULT_OK);

                            // Any isHasPwd value other than 1 opens SettingPswdActivity with
                            // arguments 0 and 1 before this screen finishes.
                            if (result.isHasPwd != 1) {
                                SettingPswdActivity.start(AddCardFirsstActivity.this, 0, 1);
                            }
                            finish();
                        } else {
                            // The server's message is shown and nothing else changes, so the user
                            // can retry from the same dialog.
                            ToastUtil.showToast(AddCardFirsstActivity.this, result.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A transport failure leaves the dialog and the fields as they are and
                        // shows the generic network error.
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }
}
