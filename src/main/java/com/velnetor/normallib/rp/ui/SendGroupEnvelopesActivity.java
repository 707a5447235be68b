/*
 * Lets the user send a group lucky-money packet by entering a packet count and a total amount.
 * Every edit of either field reruns validate(), which shows any error and enables the submit
 * button only when the share per packet is within bounds. initData disables submit and asks the
 * server for the per-packet cap, the maximum count and a default message. Submitting posts the
 * envelope and, on success, opens PayTypeActivity with the returned model. finishWithResult later
 * hands the envelope id and message back to the caller as envelope type 1.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.listener.SimpleTextWatcher;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.InitRpInfo;
import com.velnetor.normallib.rp.http.model.RedEnvelopeModel;

/**
 * 发群红包（拼手气）：红包个数与总金额，每个红包至少 0.01 元、至多单个上限；结果与单个红包一样返回给宿主
 */
public class SendGroupEnvelopesActivity extends BaseActivity {

    public EditText numberEdit;
    public EditText amountEdit;
    public EditText messageEdit;
    public TextView amountText;
    public TextView popMessageView;
    public Button submitButton;
    public String targetId;
    /**
     * Filled when the user submits, from the typed message or else the hint. finishWithResult
     * returns this value, so it stays empty if no send was made.
     */
    public String envelopeMessage = "";
    /**
     * Default cap on the packet count; initData replaces it only with a positive server value.
     */
    public int maxCount = 100;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_send_group_peak;
    }

    @Override
    public void initView() {
        numberEdit = (EditText) findViewById(R.id.et_number);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        messageEdit = (EditText) findViewById(R.id.et_message);
        amountText = (TextView) findViewById(R.id.tv_amount);
        popMessageView = (TextView) findViewById(R.id.pop_message);
        submitButton = (Button) findViewById(R.id.btn_putin);
        KeyboardUtil.popInputMethod(numberEdit);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // One watcher is shared by the count and amount fields, so a change to either revalidates
        // both. The message field is not watched.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        };
        numberEdit.addTextChangedListener(watcher);
        amountEdit.addTextChangedListener(watcher);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            targetId = bundle.getString("TargetId");
        }
        // Submit stays disabled until validate() accepts the input; the info request never enables
        // it.
        setClickable(submitButton, false);
        RpHttpManager.initRpInfo(context, userid, thirdToken, username, usericon, new OkHttpModelCallBack<InitRpInfo>() {
            @Override
            public void onSuccess(InitRpInfo info) {
                // Only positive limits replace the defaults, so a zero or missing value keeps the
                // inherited maxLimitMoney and the default count of 100.
                if (info != null && info.isSuccess()) {
                    if (info.singleMaxLimitMoney > 0) {
                        maxLimitMoney = info.singleMaxLimitMoney;
                    }
                    if (info.maxCount > 0) {
                        maxCount = info.maxCount;
                    }
                    // The server summary becomes the hint, which sendEnvelope uses as the message
                    // when the field is left blank.
                    messageEdit.setHint(info.summary);
                }
            }

            // On failure the defaults stay in place and nothing is shown to the user.
            @Override
            public void onFail(String result) {
            }
        });
    }

    /**
     * @return 错误提示，金额与个数都合格时为 null
     */
    private String check(int number, double amount) {
        // The count is checked first, so a count of 0 never reaches the divisions below. Example:
        // 10 packets for 0.05 gives 0.005 each, which is rejected as below 0.01.
        if (number <= 0 || number > maxCount) {
            return "红包个数为1至" + maxCount + "个";
        }
        if (amount / number < 0.01) {
            return "单个红包金额不可低于0.01元";
        }
        if (amount / number > maxLimitMoney) {
            return "单个红包金额不可超过" + StringUtil.formatMoney(maxLimitMoney) + "元";
        }
        return null;
    }

    /**
     * An empty or unparsable field yields null: the error is hidden, the amount label shows 0 and
     * submit is disabled. The count goes through intValue, so "2.9" counts as 2 packets, and 1.00
     * over that count gives 0.50 each.
     */
    private void validate() {
        Double amount = StringUtil.string2double(amountEdit.getText().toString());
        Double number = StringUtil.string2double(numberEdit.getText().toString());
        amountText.setText(StringUtil.formatMoney(amount == null ? 0 : amount));
        String error = amount == null || number == null ? null : check(number.intValue(), amount);
        popMessageView.setText(error);
        popMessageView.setVisibility(error == null ? View.INVISIBLE : View.VISIBLE);
        setClickable(submitButton, amount != null && number != null && error == null);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.btn_putin && !NoDoubleClickUtils.isDoubleClick()) {
            sendEnvelope();
        }
    }

    private void sendEnvelope() {
        KeyboardUtil.hideKeyboard(this);
        String message = messageEdit.getText().toString().trim();
        // A blank or whitespace-only message falls back to the hint, which holds the server
        // summary once initData succeeds.
        envelopeMessage = message.length() > 0 ? message : String.valueOf(messageEdit.getHint());
        // The amount sent is the formatted label text from validate(), not the raw text in the
        // amount field.
        final String amount = amountText.getText().toString();
        final String number = numberEdit.getText().toString().trim();
        // The loading dialog is closed in both callbacks below.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        // The same partner_name preference is read again in finishWithResult, so the name sent
        // here and the name returned to the caller match.
        RpHttpManager.sendGroupEnvelope(context, userid, thirdToken, amount, number, 1, envelopeMessage, targetId,
                SPManager.getInstance().getString(this, "partner_name", ""), new OkHttpModelCallBack<RedEnvelopeModel>() {
                    @Override
                    public void onSuccess(RedEnvelopeModel model) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (model != null && model.isSuccess()) {
                            Intent intent = new Intent(SendGroupEnvelopesActivity.this, PayTypeActivity.class);
                            intent.putExtra("temp", model);
                            intent.putExtra("envelopestype", 1);
                            intent.putExtra("amount", amount);
                            intent.putExtra("number", number);
                            // The server sends the flag as a string; only "1" becomes true.
                            intent.putExtra("isVailPwd", "1".equals(model.isVailPwd));
                            startActivity(intent);
                        } else {
                            // A null model is treated as a network error; otherwise the server's
                            // respmsg is shown.
                            ToastUtil.showToast(context, model == null ? getString(R.string.network_error) : model.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }

    /**
     * Returns RESULT_OK with the given id, the message captured at send time and the partner_name
     * preference, then closes the screen.
     */
    public void finishWithResult(String envelopeId) {
        Intent intent = new Intent();
        intent.putExtra("envelopesID", envelopeId);
        intent.putExtra("envelopeMessage", envelopeMessage);
        intent.putExtra("envelopeName", SPManager.getInstance().getString(this, "partner_name", ""));
        intent.putExtra("envelopeType", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
