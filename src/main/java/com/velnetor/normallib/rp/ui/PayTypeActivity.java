/*
 * Runs the payment step for an envelope. It reads the envelope, amount and multiplier from the
 * launching Intent, picks a default payment method, and lets the user switch methods in a popup.
 * applyPayType decides whether the pay button or the digit grid is shown. Pressing pay or filling
 * the grid goes through pay, showVerifyCode or showAddCardOrPwd to submitPayment. The payType
 * field is shared by the click handler, the countdown timer and the server callbacks, so it must
 * always hold the method last applied. On success the open send screens are finished with the
 * envelope id, or the flow moves on to Alipay, a web page, or the card or identity screens.
 */
package com.velnetor.normallib.rp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.fragment.InputPwdErrorDialogFragment;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.ImageLoadUtil;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.LogUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.rp.alipay.AlipayResult;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.OpenRpModel;
import com.velnetor.normallib.rp.http.model.RedEnvelopeModel;
import com.velnetor.normallib.rp.http.model.SendCodeResModel;
import com.velnetor.normallib.rp.widget.BasePayTypeCheckPopWindow;
import com.velnetor.normallib.rp.widget.LimitDialog;

import java.lang.ref.WeakReference;

public class PayTypeActivity extends BaseActivity implements InputPwdErrorDialogFragment.InputPwdErrorListener {
    public TextView nameView;
    public ImageView exitIcon;
    public TextView amountView;
    public View rootView;
    public LinearLayout payTypeLayout;
    public ImageView payTypeIcon;
    public TextView payTypeName;
    public Button payButton;
    public GridPasswordView passwordView;
    /**
     * Envelope passed in under the "temp" extra; it supplies the balance, bound cards, supported
     * methods and account flags that every branch below reads.
     */
    public RedEnvelopeModel envelope;
    public TextView tipsView;
    public TextView forgetPwdView;
    /**
     * Countdown that runs after a verification code is sent; it is cancelled in onDestroy so it
     * cannot keep touching views afterwards.
     */
    public MyCount countDown;
    // 0 balance, 1 bound bank card, 2 Alipay, 3 WeChat, 4 new bank card
    public int payType;
    /**
     * Id returned by a successful verification-code request. It is sent back with the next code
     * request and with the payment, and stays null until a code succeeds.
     */
    public String tradeId = null;
    public TextView titleView;
    public int envelopesType;
    public double amount;
    public BasePayTypeCheckPopWindow checkPopWindow;
    public double balance;
    public float rate;
    /**
     * Index into envelope.myBankcards of the card chosen for payType 1; showVerifyCode reads it to
     * find the phone number.
     */
    public int selectedBankIndex = 0;
    public boolean hasBankcards;
    /**
     * Set to false by the first applyPayType call for type 4. After that, type 4 always goes
     * straight to showAddCardOrPwd instead of only drawing the add-card row.
     */
    public boolean firstTime = true;
    /**
     * Taken from the "isVailPwd" extra. It decides whether balance payment asks for the password
     * grid or first shows the AUTH dialog.
     */
    public boolean needVerifyPwd;
    public InputPwdErrorDialogFragment dialogFragment;
    /**
     * Records which dialog is open so that onLeft and onRight know which flow to follow.
     */
    public DialogType dialogType;
    /**
     * Built when the activity is constructed, so it delivers messages on that thread's looper, the
     * UI thread. alipayPay's worker thread posts its result here.
     */
    public Handler handler = new MyHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_pay_type;
    }

    @Override
    public void initView() {
        rootView = findViewById(android.R.id.content);
        exitIcon = (ImageView) findViewById(R.id.iv_exit);
        nameView = (TextView) findViewById(R.id.tv_redenvelope_name);
        amountView = (TextView) findViewById(R.id.tv_redenvelope_amount);
        payTypeLayout = (LinearLayout) findViewById(R.id.layout_paytype);
        payTypeIcon = (ImageView) findViewById(R.id.iv_paytype_icon);
        payTypeName = (TextView) findViewById(R.id.tv_paytype_name);
        payButton = (Button) findViewById(R.id.btn_pay);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_pswd);
        tipsView = (TextView) findViewById(R.id.tv_pswd_tips);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pswd);
        titleView = (TextView) findViewById(R.id.tv_pay_title);
    }

    @Override
    public void initListener() {
        exitIcon.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Completing every cell of the grid submits at once. The same grid holds either the
        // balance password or the SMS code, depending on payType.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
            }

            @Override
            public void onInputFinish(String s) {
                pay();
                KeyboardUtil.hideKeyboard(PayTypeActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // Read fresh on every call because onNewIntent calls this again after replacing the
        // Intent. The bundle parameter is ignored and getIntent() is used instead.
        needVerifyPwd = getIntent().getBooleanExtra("isVailPwd", false);
        envelope = (RedEnvelopeModel) getIntent().getSerializableExtra("temp");
        nameView.setText(SPManager.getInstance().getString(this, "partner_name",""));
        balance = StringUtil.formatMoneyDouble(envelope.balance);
        envelopesType = getIntent().getIntExtra("envelopestype", -1);
        // Multiplier applied to the amount only when envelopesType is 0. For example, amount 2 and
        // number 3 give a displayed total of 6.
        rate = StringUtil.formatMoneyFloat(getIntent().getStringExtra("number"));
        amount = StringUtil.formatMoneyDouble(getIntent().getStringExtra("amount"));

        if (envelope.myBankcards != null && envelope.myBankcards.size() > 0) {
            hasBankcards = true;
        }

        if (envelopesType == 2) {
            amountView.setText(StringUtil.formatMoney(amount));
        } else if (envelopesType == 1) {
            amountView.setText(StringUtil.formatMoney(amount));
        } else if (envelopesType == 0) {
            amountView.setText(StringUtil.formatMoney(amount * rate));
        }
        // This must come after amountView is set, because computePayType parses the displayed text
        // rather than the amount field.
        applyPayType(computePayType(), 0, false);
    }

    @Override
    public void onClick(int v) {
        if (v == R.id.iv_exit) {
            KeyboardUtil.hideKeyboard(context);
            finish();
        } else if (v == R.id.layout_paytype) {
            // Double taps are dropped so the popup or the payment request is not started twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                showPopWindow();
            }

        } else if (v == R.id.btn_pay) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Bound cards first need an SMS code, and a new card first needs the identity and
                // password checks. Every other method pays directly.
                if (payType == 1) {
                    showVerifyCode();
                } else if (payType == 4) {
                    showAddCardOrPwd();
                } else {
                    pay();
                }
            }
        } else if (v == R.id.tv_forget_pswd) {
            // One link serves two roles. For balance or new-card payment it starts the
            // password-reset flow; for a bound card it resends the SMS code, and the countdown
            // keeps it unclickable for 60 seconds.
            if (payType == 4
                    || payType == 0) {
                if (hasBankcards) {
                    CheckAuthActivity.start(context);
                } else {
                    CheckUserInfoActivity.start(PayTypeActivity.this);
                }
            } else if (payType == 1) {
                sendVerifyCode();
            }
        }
    }

    private void showPopWindow() {
        KeyboardUtil.hideKeyboard(this);
        initPopWindow();
        checkPopWindow.setOnClickListener(new BasePayTypeCheckPopWindow.OnClickListener() {
            @Override
            public void onClick(int type, int position) {
                // payType is set before applyPayType because applyPayType's type 4 branch may call
                // showAddCardOrPwd, and later submissions read the field.
                payType = type;
                applyPayType(type, position, true);
            }

            @Override
            public void onDismisss() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // The main content is hidden while the popup is showing, and onDismisss restores it.
        // applyPayType also makes it visible again after a choice.
        rootView.setVisibility(View.INVISIBLE);
        checkPopWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.CENTER, 0, 0);
    }

    private void initPopWindow() {
        // canBgPay is true only if the balance covers the payable total. With amount 2, rate 3 and
        // balance 5 the total is 6, so it stays false. An envelopesType outside 0 to 2 also leaves
        // it false.
        boolean canBgPay = false;
        if (envelopesType == 2) {
            canBgPay = (balance >= amount);
        } else if (envelopesType == 1) {
            canBgPay = (balance >= amount);
        } else if (envelopesType == 0) {
            canBgPay = (balance >= (amount * rate));
        }
        // The popup is built once, and later calls reuse it with the canBgPay value from the first
        // build.
        if (checkPopWindow == null) {
            checkPopWindow = new BasePayTypeCheckPopWindow(this, envelope, envelope.balance, canBgPay);
        }
    }

    private void applyPayType(int type, int position, boolean isClickPop) {
        passwordView.setPasswordVisibility(false);
        rootView.setVisibility(View.VISIBLE);
        String payTypeNameStr = "";
        Drawable logoDrawable = null;
        // The tag carries the bound card number into sendVerifyCode and submitPayment. It is
        // cleared here so that non-card methods send null.
        payButton.setTag(null);
        if (type == 4) {
            // On the initial automatic pick the screen only shows the add-card row. An explicit
            // popup choice, or any later call, starts the authentication and password flow at
            // once.
            if (firstTime && !isClickPop) {
                setPwdInputVisible(false);
                logoDrawable = getResources().getDrawable(R.drawable.jrmf_rp_ic_card);
                payTypeNameStr = getString(R.string.add_card_pay);
                payTypeIcon.setImageDrawable(logoDrawable);
                payTypeName.setText(payTypeNameStr);
            } else {
                showAddCardOrPwd();
            }
            firstTime = false;
            return;
        } else if (type == 1) {
            // Grid digits are shown in clear for an SMS code. The grid stays hidden until pay is
            // pressed and showVerifyCode opens it.
            passwordView.setPasswordVisibility(true);
            titleView.setText(getString(R.string.please_pay));
            setPwdInputVisible(false);
            selectedBankIndex = position;
            // position must be a valid index into myBankcards. The initial call passes 0, which is
            // safe only when hasBankcards made computePayType return 1.
            payButton.setTag(envelope.myBankcards.get(selectedBankIndex).bankCardNo);
            payTypeNameStr = envelope.myBankcards.get(selectedBankIndex).bankName + "(" + envelope.myBankcards.get(selectedBankIndex).bankCardNoDesc + ")";
            payTypeName.setText(payTypeNameStr);
            ImageLoadUtil.getInstance().loadImage(payTypeIcon, envelope.myBankcards.get(selectedBankIndex).logo_url);
            return;
        } else {
            // Types 1 and 4 have already returned, so only balance payment with needVerifyPwd
            // shows the grid here. Types 2 and 3 always use the button.
            if (needVerifyPwd && !(type == 2 || type == 3)) {
                setPwdInputVisible(true);
            } else {
                setPwdInputVisible(false);
            }
        }

        if (type == 0) {
            logoDrawable = getResources().getDrawable(R.drawable.jrmf_rp_ic_charge);
            // Balance row text, which includes the current balance.
            payTypeNameStr = "零钱（余额 ¥  " + StringUtil.formatMoney(balance) + "）";

            tipsView.setText(getString(R.string.input_pwd));
            forgetPwdView.setClickable(true);
            forgetPwdView.setText(getString(R.string.forget_pwd));
            if (needVerifyPwd) {
                titleView.setText(getString(R.string.input_pwd));
            } else {
                titleView.setText(getString(R.string.please_pay));
            }
        } else if (type == 3) {
            logoDrawable = getResources().getDrawable(R.drawable.jrmf_rp_ic_wx);
            payTypeNameStr = "微信支付";
            titleView.setText(getString(R.string.please_pay));
        } else if (type == 2) {
            logoDrawable = getResources().getDrawable(R.drawable.jrmf_rp_ic_alipay);
            payTypeNameStr = "支付宝支付";
            titleView.setText(getString(R.string.please_pay));
        }
        payTypeIcon.setImageDrawable(logoDrawable);
        payTypeName.setText(payTypeNameStr);
    }

    private class MyHandler extends Handler {
        public WeakReference<Context> reference = null;

        public MyHandler(Context context) {
            reference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, the value alipayPay sends with the raw result string.
            if (msg.what == 1) {
                // Weak reference, so a pending result does not keep the activity alive. A null
                // activity makes each branch skip its UI work.
                PayTypeActivity activity = (PayTypeActivity) reference.get();
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (activity != null) {
                        SendGroupEnvelopesActivity group = CusActivityManager.getInstance().findActivity(SendGroupEnvelopesActivity.class);
                        if (group != null) {
                            group.finishWithResult(envelope.envelopeId);
                        }
                        SendSingleEnvelopesActivity send = CusActivityManager.getInstance().findActivity(SendSingleEnvelopesActivity.class);
                        if (send != null) {
                            send.finishWithResult(envelope.envelopeId);
                        }
                        finish();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    if (activity != null) {
                        ToastUtil.showToast(activity, activity.getString(R.string.pay_waiting));
                    }
                } else {
                    Log.i("alipay", resultStatus);
                    if (activity != null) {
                        ToastUtil.showToast(activity, activity.getString(R.string.pay_failure));
                    }
                }
            }
        }
    }

    private void showVerifyCode() {
        setPwdInputVisible(true);
        String mobileStr = envelope.myBankcards.get(selectedBankIndex).mobileNo;
        // Masks the middle of the phone number, keeping characters 0-2 and 7-10. The number must
        // have at least 11 characters or substring throws.
        mobileStr = mobileStr.substring(0, 3) + "****" + mobileStr.substring(7, 11);
        tipsView.setText(getString(R.string.input_verify_code).replace("{phonenum}", mobileStr));
        forgetPwdView.setText(getString(R.string.send_code));
        // The code is requested as soon as the entry screen opens. The link text is replaced by
        // the countdown once the request succeeds.
        sendVerifyCode();
        titleView.setText(getString(R.string.input_verify_code_title));
    }

    private void showAddCardOrPwd() {
        // Checked in this order: isAuthentication, then isComplete with hasPwd, and otherwise
        // certification. Every branch except the hasPwd one leaves this screen.
        if (envelope.isAuthentication == 1) {
            startActivity(new Intent(PayTypeActivity.this, AddCardActivity.class).putExtra("realname", envelope.realName));
            finish();
        } else if (envelope.isComplete == 1) {
            if (envelope.hasPwd == 1) {   //跳转输入密码
                // The user already has a password, so the grid is shown. Filling it calls pay(),
                // which for payType 4 goes straight to submitPayment.
                setPwdInputVisible(true);
                Drawable logoDrawable = getResources().getDrawable(R.drawable.jrmf_rp_ic_card);
                String payTypeNameStr = getString(R.string.add_card_pay);
                tipsView.setText(getString(R.string.input_pwd));
                forgetPwdView.setClickable(true);
                forgetPwdView.setText(getString(R.string.forget_pwd));
                titleView.setText(getString(R.string.input_pwd));
                payTypeIcon.setImageDrawable(logoDrawable);
                payTypeName.setText(payTypeNameStr);
            } else {
                startActivity(new Intent(PayTypeActivity.this, AddCardActivity.class).putExtra("realname", envelope.realName));
                finish();
            }
        } else {                     //跳转认证
            startActivity(new Intent(PayTypeActivity.this, CertificationActivity.class));
            finish();
        }
    }

    private int computePayType() {
        double payAmount = StringUtil.formatMoneyDouble(amountView.getText().toString().trim());
        // Chooses the first payable method in order: balance, bound card, Alipay, the
        // isSupportWeChatPay method, then new card. For example, a total of 6 with balance 5 and
        // no cards gives 2 when isSupportAliPay is "1".
        payType = 0;
        if (payAmount <= balance) {  //零钱
            payType = 0;
        } else {
            if (hasBankcards) {
                payType = 1;
            } else {
                if ("1".equals(envelope.isSupportAliPay)) {
                    payType = 2;  //支付宝支付
                } else if ("1".equals(envelope.isSupportWeChatPay)) {
                    payType = 3;      //微信支付
                } else {
                    payType = 4;//新卡支付
                }
            }
        }
        return payType;
    }

    private void sendVerifyCode() {
        KeyboardUtil.hideKeyboard(this);
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading));
        // Sends the tagged card number and the current tradeId, which is null on the first
        // request. The returned trade_id is stored for the payment and for resends.
        RpHttpManager.requestVerifyCode(context,false,userid, thirdToken, envelope.envelopeId,
                (String) payButton.getTag(), tradeId, new OkHttpModelCallBack<SendCodeResModel>() {
                    @Override
                    public void onSuccess(SendCodeResModel result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (result.isSuccess()) {
                            tradeId = result.trade_id;
                            Toast.makeText(PayTypeActivity.this, getString(R.string.verify_code_suss), Toast.LENGTH_LONG).show();
                            // 60 seconds with one-second ticks. MyCount updates the link only
                            // while payType is still 1.
                            countDown = new MyCount(60000, 1000);
                            countDown.start();
                            KeyboardUtil.popInputMethod(passwordView.getEditText());
                        } else {
                            ToastUtil.showToast(context, result.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }

    private void pay() {
        if (payType == 0) {
            // When bSetPwd is "1" the user is sent to set a password and this screen closes.
            // Otherwise needVerifyPwd decides between paying with the entered password and showing
            // the AUTH dialog.
            if ("1".equals(envelope.bSetPwd)) {
                SettingPswdActivity.start(PayTypeActivity.this, 0, 1);
                finish();
            } else {
                if (needVerifyPwd) {
                    LogUtil.e("tag","有支付密码");
                    submitPayment();
                } else {
                    showDialog(false, "", DialogType.AUTH);
                }
            }
        } else {
            submitPayment();
        }
    }

    private void submitPayment() {
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading),this);
        // The password view content is sent whatever the method: the balance password, the SMS
        // code for a bound card, or whatever the grid holds otherwise.
        RpHttpManager.payEnvelope(context,userid, thirdToken, payType,
                envelope.envelopeId, (String)payButton.getTag(),passwordView.getPassWord(), tradeId,
                new OkHttpModelCallBack<OpenRpModel>() {
                    @Override
                    public void onSuccess(OpenRpModel result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // The grid is cleared on every server reply so that a retry starts from an
                        // empty entry.
                        passwordView.clearPassword();
                        if (result.isSuccess()) {
                            // The success branch depends on payType as it is when the reply
                            // arrives, not when the request was sent.
                            if (payType == 4) {
                                if ("1".equals(result.hasCompInfo)) {
                                    startActivity(new Intent(PayTypeActivity.this, AddCardActivity.class).putExtra("realname", result.realName));
                                } else {
                                    startActivity(new Intent(PayTypeActivity.this, CertificationActivity.class));
                                }
                                finish();
                            } else if (payType == 2) {
                                alipayPay(result.paramStr);
                            } else if (payType == 3) {
                                WebViewActivity.start(context, result.payUrl);
                            } else {
                                SendGroupEnvelopesActivity group = CusActivityManager.getInstance().findActivity(SendGroupEnvelopesActivity.class);
                                if (group != null) {
                                    group.finishWithResult(envelope.envelopeId);
                                }
                                SendSingleEnvelopesActivity send = CusActivityManager.getInstance().findActivity(SendSingleEnvelopesActivity.class);
                                if (send != null) {
                                    send.finishWithResult(envelope.envelopeId);
                                }
                                finish();
                            }
                        } else {
                            // R0012 and TP010 both open the PWD_ERROR dialog and differ only in
                            // the left button label. R0015 shows the limit dialog with the
                            // returned limitMoney.
                            if (result.respstat != null && result.respstat.equals("R0012")) {
                                showDialog(false, result.respmsg, DialogType.PWD_ERROR);
                            } else if (result.respstat != null && result.respstat.equals("TP010")) {
                                showDialog(true, result.respmsg, DialogType.PWD_ERROR);
                            } else if ("ER011".equals(result.respstat)) {
                                // nothing is shown for this status
                            } else if (result.respstat != null && result.respstat.equals("R0015")) {
                                new LimitDialog(context, result.limitMoney).show();
                            } else {
                                ToastUtil.showToast(context, result.respmsg);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }

    /**
     * Swaps the pay button for the digit grid, or back, and opens or hides the keyboard to match,
     * so exactly one of the two is usable.
     */
    private void setPwdInputVisible(boolean pwdVisible) {
        if (pwdVisible) {
            payButton.setVisibility(View.GONE);
            passwordView.setFocusable(true);
            passwordView.setEnabled(true);
            passwordView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            forgetPwdView.setVisibility(View.VISIBLE);
            KeyboardUtil.popInputMethod(passwordView.getEditText());
        } else {
            payButton.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.GONE);
            passwordView.setFocusable(false);
            passwordView.setEnabled(false);
            tipsView.setVisibility(View.GONE);
            forgetPwdView.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }


    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Ticks are ignored once the user switches away from bound-card payment, so the
            // reset-password link text is not overwritten.
            if (payType == 1) {
                forgetPwdView.setText(getString(R.string.re_send_code));
                forgetPwdView.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (payType == 1) {
                forgetPwdView.setText((millisUntilFinished / 1000) + "秒后重试");
                forgetPwdView.setClickable(false);
            }
        }
    }

    @Override
    public void onLeft() {
        // The left button only closes the dialog. After a password error the keyboard is reopened
        // so the user can enter it again.
        dialogFragment.dismiss();
        if (dialogType == DialogType.PWD_ERROR) {
            KeyboardUtil.popInputMethod(passwordView.getEditText());
        }
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRight() {
        // After a password error the right button starts the reset flow, chosen by whether bound
        // cards exist. For AUTH it opens password setup with the envelope's isComplete and
        // isAuthentication flags. Both paths close this screen.
        if (dialogType == DialogType.PWD_ERROR) {
            if (hasBankcards) {
                context.startActivity(new Intent(context, CheckAuthActivity.class));
            } else {
                CheckUserInfoActivity.start(context);
            }
        } else {
            SettingPswdActivity.start(context, envelope.isComplete,envelope.isAuthentication);
        }
        dialogFragment.dismiss();
        finish();
    }

    private void showDialog(boolean fromResetError, String str, DialogType type) {
        dialogType = type;
        rootView.setVisibility(View.INVISIBLE);
        if (dialogType == DialogType.PWD_ERROR) {
            // fromResetError only changes the left button label. Cancelling is disabled so the
            // user must choose one of the two buttons.
            dialogFragment = DialogDisplay.getInstance().dialogLeftAndRight(context, str, fromResetError ? "确定" : "重试", "重置密码", this);
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), "pwd_error");
        } else {
            // The AUTH dialog cannot be dismissed by touching outside it, but its cancelable flag
            // is left at the default.
            dialogFragment = DialogDisplay.getInstance().setCanceledOnTouchOutside(false).dialogLeftAndRight(this,
                    getString(R.string.jrmf_rp_identity_table), getString(R.string.jrmf_rp_identity_left),
                    getString(R.string.jrmf_rp_identity_right), this);
            dialogFragment.show(getSupportFragmentManager(), "auth");
        }

    }

    enum DialogType {
        PWD_ERROR, AUTH
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. The result string comes back through handler
     * as what == 1, and the UI is updated there.
     */
    public void alipayPay(final String str) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                PayTask alipay = new PayTask(PayTypeActivity.this);
                String result = alipay.pay(str, true);
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Closes any open send screens without a result, then this one.
     */
    public void finishSendActivities() {
        SendGroupEnvelopesActivity groupActivity = CusActivityManager.getInstance().findActivity(SendGroupEnvelopesActivity.class);
        if (groupActivity != null) {
            groupActivity.finish();
        }
        SendSingleEnvelopesActivity singleActivity = CusActivityManager.getInstance().findActivity(SendSingleEnvelopesActivity.class);
        if (singleActivity != null) {
            singleActivity.finish();
        }
        finish();
    }

    /**
     * Finishes the open send screens with the envelope id as their result, then closes this one.
     * The successful balance, card and Alipay branches do the same inline.
     */
    public void notifyEnvelopeSent() {
        SendGroupEnvelopesActivity group = CusActivityManager.getInstance().findActivity(SendGroupEnvelopesActivity.class);
        if (group != null) {
            group.finishWithResult(envelope.envelopeId);
        }
        SendSingleEnvelopesActivity send = CusActivityManager.getInstance().findActivity(SendSingleEnvelopesActivity.class);
        if (send != null) {
            send.finishWithResult(envelope.envelopeId);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        // setIntent must run before initData, because initData reads getIntent() rather than the
        // passed extras.
        setIntent(intent);
        initData(intent.getExtras());
    }

}
