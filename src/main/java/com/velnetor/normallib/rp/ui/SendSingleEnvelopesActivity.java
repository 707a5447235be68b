/*
 * A screen for sending one red envelope. The user types an amount and an optional message, and
 * every edit re-checks the amount against maxLimitMoney while a label mirrors the value rounded to
 * two decimals. initData starts loadInitInfo, which can raise the limit, replace the message hint
 * with the server summary and store a partner name in SPManager. Submitting posts the label amount
 * and the message through RpHttpManager.sendSingleEnvelope, and a successful reply opens
 * PayTypeActivity through openPayType. finishWithResult later hands the envelope id, the message,
 * the stored partner name and type 2 back to the caller.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.listener.SimpleTextWatcher;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.InitRpInfo;
import com.velnetor.normallib.rp.http.model.RedEnvelopeModel;
import com.velnetor.normallib.rp.widget.ActionBarView;

import java.math.BigDecimal;

public class SendSingleEnvelopesActivity extends BaseActivity {
    public LinearLayout amountLayout;
    public EditText amountEdit;
    public EditText messageEdit;
    public TextView amountText;
    public Button submitButton;
    public TextView popMessageView;

    public String targetId;
    /**
     * Taken from the server model in openPayType.
     */
    public String envelopeId = "";
    public String summary = "恭喜发财，大吉大利！";
    /**
     * Set in openPayType and returned by finishWithResult.
     */
    public String envelopeMessage = "";
    /**
     * Sent with sendSingleEnvelope; loadInitInfo sets it only when SPManager held no partner name
     * yet, so otherwise it stays null here.
     */
    public String partnerName;
    /**
     * Overwritten by loadInitInfo with the server's maxCount.
     */
    public int maxCount = 100;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_send_single_peak;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // targetId is restored here only when the activity is being recreated from saved state.
        if (savedInstanceState != null) {
            targetId = savedInstanceState.getString("TargetId");
        }

        // This call is asynchronous, so maxLimitMoney keeps its inherited value until the reply
        // arrives.
        loadInitInfo();

        // mutate() gives this view its own drawable, so the alpha change does not spread to other
        // views sharing that background.
        popMessageView.getBackground().mutate().setAlpha(80);

        // The screen starts at "0.00" with submit disabled, the same state validateAmount sets for
        // an empty field.
        amountText.setText("0.00");
        setClickable(submitButton, false);

        saveUserId();

    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        submitButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                validateAmount();
            }

        });
        // The filter runs before text reaches the field, so validateAmount only ever sees input
        // that passed InputMoney.
        amountEdit.setFilters(new InputFilter[]{new InputMoney()});
    }

    // 金额输入过滤：限制输入位置和小数位数
    private class InputMoney implements InputFilter {

        /**
         * Returning null accepts the typed text and returning "" drops it. A "." typed at the very
         * start rewrites the field as "0." plus the existing text and puts the cursor after "0.".
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                amountEdit.setText("0" + source + dest);
                amountEdit.setSelection(2);
            }

            // 输入位置达到8位后不再接受输入
            int po = dstart;
            // Any insertion at index 8 or later is refused, but text can still be inserted before
            // index 8.
            if (po >= 8) {
                return "";
            }
            String str = dest.toString();
            int posDot = str.indexOf(".");
            if (posDot == -1) {// 判断是否已经有小数点了
                return null;
            } else {// 有小数点了
                // The field already has a dot. For example, with "12.34" (length 5, dot at 2, so
                // 5-2=3>2), typing at index 5 or 3 (5-5=0, 5-3=2, both <3) is refused, while
                // typing at index 1 (5-1=4) is allowed. With "12.3" (4-2=2) anything is accepted.
                if (dest.length() - str.indexOf(".") > 2
                        && dest.length() - dstart < 3) {// 对小数点后的字符位数进行控制
                    return "";
                }
            }
            return null;
        }

    }

    @Override
    public void initView() {
        actionBarView = findViewById(R.id.actionbar);
        popMessageView = findViewById(R.id.pop_message);
        popMessageView.setVisibility(View.INVISIBLE);
        amountLayout = findViewById(R.id.ll_amount_layout);
        amountEdit = findViewById(R.id.et_amount);
        messageEdit = findViewById(R.id.et_message);
        amountText = findViewById(R.id.tv_amount);
        submitButton = findViewById(R.id.btn_putin);

        KeyboardUtil.popInputMethod(amountEdit);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.btn_putin) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                sendEnvelope();
            }

        } else if (viewId == R.id.iv_back) {
            KeyboardUtil.hideKeyboard(this);
            finish();
        }

    }

    /**
     * The message falls back to the hint, which is the server summary or the default. The amount
     * sent is amountText, the value validateAmount rounded to two decimals, not the raw field
     * text.
     */
    private void sendEnvelope() {
        KeyboardUtil.hideKeyboard(this);
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        String submitMessage = messageEdit.getText().toString().trim();

        if (!StringUtil.isNotEmpty(submitMessage)) {
            submitMessage = messageEdit.getHint().toString().trim();
        }

        RpHttpManager.sendSingleEnvelope(context, userid, thirdToken, amountText
                        .getText().toString(), submitMessage, targetId,
                partnerName, new OkHttpModelCallBack<RedEnvelopeModel>() {
                    @Override
                    public void onFail(String result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(RedEnvelopeModel model) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // The dialog is closed first, so a finishing activity still loses its
                        // loading indicator before the early return.
                        if (isFinishing()) return;
                        if (model.isSuccess()) {
                            // Both branches open the pay screen with type 2 and count "1" and pass
                            // the raw amount field text. The only difference is the flag saying
                            // whether isVailPwd was "1".
                            if ("1".equals(model.isVailPwd)) {
                                openPayType(model, getMessageEdit().getText()
                                                .toString().trim(),
                                        getAmountEdit().getText().toString()
                                                .trim(), 2, "1",true);
                            } else {
                                // 打开支付方式选择界面
                                openPayType(model, getMessageEdit().getText()
                                                .toString().trim(),
                                        getAmountEdit().getText().toString()
                                                .trim(), 2, "1",false);
                            }

                        } else {
                            // When the server rejects the request, its respmsg is shown and the
                            // user stays on this screen.
                            ToastUtil.showToast(context, model.respmsg);
                        }
                    }
                });
    }

    /**
     * INVISIBLE keeps the label's space in the layout, so hiding the error does not shift other
     * views.
     */
    private void hideError() {
        popMessageView.setText("");
        popMessageView.setVisibility(View.INVISIBLE);
    }

    private void showError(String str) {
        popMessageView.setText(str);
        popMessageView.setVisibility(View.VISIBLE);
    }

    public EditText getMessageEdit() {
        return messageEdit;
    }

    public EditText getAmountEdit() {
        return amountEdit;
    }

    /**
     * Called after every edit. The order of checks is: empty field, leading ".", zero, below 0.01,
     * above maxLimitMoney, and only the last case enables submit. The label is updated in every
     * non-empty case, even when the amount is invalid.
     */
    private void validateAmount() {
        String amountStr = amountEdit.getText().toString();
        if (!StringUtil.isEmpty(amountStr)) {
            if (!amountStr.startsWith(".")) {
                BigDecimal amount = new BigDecimal(amountStr);
                float amountRepair = amount.floatValue();
                //如果红包金额为0
                if (amountRepair == 0) {
                    //隐藏错误提示
                    hideError();
                    //恢复输入框背景，按钮不可点击
                    amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
                    setClickable(submitButton, false);
                } else if (amountRepair < 0.01f) {
                    showError("单个红包金额不可低于0.01元");
                    amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
                    setClickable(submitButton, false);
                } else if (amountRepair > maxLimitMoney) {
                    showError("单个红包金额不可超过" + StringUtil.formatMoney(maxLimitMoney) + "元");
                    amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
                    setClickable(submitButton, false);
                } else {
                    hideError();
                    amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
                    setClickable(submitButton, true);
                }
                //用新的金额替换原来的金额
                if (amountRepair > 0) {
                    // Half-up rounding to two places, so "5" shows "5.00" and "0.1" shows "0.10".
                    amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                    amountText.setText(amount.toString());
                } else {
                    amountText.setText("0.00");
                }
            } else {
                //显示错误
                showError("请输入正确金额");
                amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
                setClickable(submitButton, false);
            }
        } else {
            //隐藏错误提示（初始没有错误）
            hideError();
            setClickable(submitButton, false);
            amountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
            amountText.setText("0.00");
        }

    }


    /**
     * A null reply or a failure is ignored, so the default limit, hint and partner name stay in
     * place.
     */
    private void loadInitInfo() {
        RpHttpManager.initRpInfo(context, userid, thirdToken, username, usericon,
                new OkHttpModelCallBack<InitRpInfo>() {
                    @Override
                    public void onSuccess(InitRpInfo initRpInfo) {
                        if (initRpInfo == null) {
                            return;
                        }
                        if (initRpInfo.isSuccess()) {
                            // Only a positive server limit replaces maxLimitMoney, so zero or a
                            // negative value keeps the inherited limit.
                            if (initRpInfo.singleMaxLimitMoney > 0) {
                                maxLimitMoney = initRpInfo.singleMaxLimitMoney;
                            }
                            setMaxCount(initRpInfo.maxCount);
                            setSummary(initRpInfo.summary);
                            getMessageEdit().setHint(getSummary());

                            // The partner name is stored once, when none is saved yet and the
                            // server sends one. finishWithResult reads it back from SPManager.
                            if (StringUtil.isEmpty(SPManager.getInstance().getString(context, "partner_name", "")) &&
                                    StringUtil.isNotEmptyAndNull(initRpInfo.envelopeName)) {
                                SPManager.getInstance().putString(context, "partner_name", initRpInfo.envelopeName);
                                setPartnerName(initRpInfo.envelopeName);
                            }
                        }
                    }

                    @Override
                    public void onFail(String result) {
                    }
                });
    }

    /**
     * Records the envelope id and message for finishWithResult, then starts PayTypeActivity
     * without waiting for a result. A null or empty message becomes the _bribery_message resource
     * string.
     */
    public void openPayType(RedEnvelopeModel model, String message,
                            String amnount, int envelopestype, String number,boolean isVailPwd) {
        envelopeId = model.envelopeId;
        this.envelopeMessage = message;

        if (message == null || message.length() == 0) {
            this.envelopeMessage = getResources().getString(R.string._bribery_message);
        }

        Intent intent = new Intent(this, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("temp", model);
        intent.putExtras(bundle);
        intent.putExtra("envelopestype", envelopestype);
        intent.putExtra("amount", amnount);
        intent.putExtra("number", number);
        intent.putExtra("isVailPwd",isVailPwd);
        startActivity(intent);
    }

    /**
     * Sets RESULT_OK with the given receive id, the message kept by openPayType, the SPManager
     * partner name ("" if none) and type 2, then closes the screen.
     */
    public void finishWithResult(String envelopesReceiveID) {
        Intent intent = new Intent();

        intent.putExtra("envelopesID", envelopesReceiveID);

        intent.putExtra("envelopeMessage", this.envelopeMessage);

        intent.putExtra("envelopeName",  SPManager.getInstance().getString(this, "partner_name", ""));

        intent.putExtra("envelopeType", 2);

        this.setResult(Activity.RESULT_OK, intent);

        this.finish();

    }

    private void setSummary(String summary) {
        this.summary = summary;
    }

    private String getSummary() {
        return this.summary;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private void setPartnerName(String envelopeName) {
        this.partnerName = envelopeName;
    }
}
