/*
 * Screen where the user enters a bank card number to start binding it. initView shows a tip built
 * from the "realname" extra and opens the keyboard. Tapping next validates the number, and
 * submitCardNo posts it. Depending on the returned isAuthentication, it opens
 * AddCardFirsstActivity (request 261) or AddCardSecondActivity (request 260), passing the result
 * as "resultObj". A RESULT_OK from either one also closes this screen, so the whole flow ends
 * together.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.SubmitCardResModel;

public class AddCardActivity extends BaseActivity {

    public TextView tipsView;
    public FloatingLabelTextView cardNoView;
    public Button nextButton;
    public TextView supportBanksView;


    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_add_card;
    }

    @Override
    public void initListener() {
        supportBanksView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        actionBarView.getIvBack().setOnClickListener(this);
    }

    @Override
    public void initView() {
        tipsView = (TextView) findViewById(R.id.tv_tips);
        cardNoView = (FloatingLabelTextView) findViewById(R.id.ftv_cardno);
        supportBanksView = (TextView) findViewById(R.id.tv_support_banks);
        nextButton = (Button) findViewById(R.id.btn_next_step1);

        String name = getIntent().getStringExtra("realname");
        // When a non-empty name was passed, it replaces the XXX placeholder in the tip; otherwise
        // the template text is shown unchanged.
        if (name != null && name.length() > 0) {
            tipsView.setText("请用XXX名下银行储蓄卡".replace("XXX", name));
        } else {
            tipsView.setText("请用XXX名下银行储蓄卡");
        }
        // The card field accepts digits only, and the keyboard pops up at once so the user can
        // type straight away.
        cardNoView.setInputType(InputType.TYPE_CLASS_NUMBER);
        KeyboardUtil.popInputMethod(cardNoView.getEditText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 260 and 261 are the request codes used in submitCardNo. AddCardFirsstActivity sets
        // RESULT_OK after a successful bind, so this screen closes with it; any other result
        // leaves the user here to try again.
        if ((requestCode == 260 || requestCode == 261) && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_support_banks) {
            //查看已支持银行的列表
            startActivity(new Intent(this, BankCardListActivity.class));

        } else if (id == R.id.btn_next_step1) {
            final String cardNo = cardNoView.getText().toString();
            // An empty number and a number that fails checkBankCard each show their own tip and
            // stop before any network request is made.
            if (StringUtil.isEmpty(cardNo)) {
                ToastUtil.showToast(this, getString(R.string.card_num_empty));
                return;
            }

            if (!StringUtil.checkBankCard(cardNo)) {
                ToastUtil.showToast(this, getString(R.string.card_num_error));
                return;
            }

            submitCardNo();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void submitCardNo() {
        final String cardNo = cardNoView.getText().toString();
        // Reads the field again instead of reusing the value checked in onClick, so the same text
        // that was validated is what gets sent only if nothing changed in between.
        if (cardNo == null || cardNo.isEmpty() || cardNo.length() == 0) {
            ToastUtil.showToast(this, "请输入正确银行卡号");
            return;
        }

        // The loading dialog is closed in both onSuccess and onFail, so every finished request
        // dismisses it.
        DialogDisplay.getInstance().dialogLoading(this, "加载中...", this);
        RpHttpManager.submitCardNo(context, userid, thirdToken, cardNo, new OkHttpModelCallBack<SubmitCardResModel>() {
            @Override
            public void onSuccess(SubmitCardResModel result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (result.isSuccess()) {
                    // isAuthentication is compared as a string. Exactly "0" routes to
                    // AddCardFirsstActivity, which collects name, ID and phone. Null or any other
                    // value routes to AddCardSecondActivity; for example, "1" opens the second
                    // screen with request 260.
                    if (result.isAuthentication != null && result.isAuthentication.equals("0")) {
                        // The whole result travels as the Serializable extra "resultObj", which
                        // the next screen reads back in its initView.
                        startActivityForResult(new Intent(AddCardActivity.this, AddCardFirsstActivity.class).putExtra("resultObj", result), 261);
                    } else {
                        startActivityForResult(new Intent(AddCardActivity.this, AddCardSecondActivity.class).putExtra("resultObj", result), 260);
                    }
                } else {
                    // A server-side failure shows the server's respmsg, while a transport failure
                    // in onFail shows the generic network error instead.
                    ToastUtil.showToast(AddCardActivity.this, result.respmsg);
                }
            }

            @Override
            public void onFail(String msg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }

}
