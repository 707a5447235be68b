/*
 * First step of adding a bank card: the user types a card number, which is checked locally with
 * StringUtil.checkBankCard and then sent to the server with WalletHttpManager.queryBankCardInfo.
 * On a successful reply, the card and owner details the server returns are passed to
 * AddCardSecondActivity. The support link opens BankCardListActivity, and the keyboard pops up on
 * the card field as soon as data is set up.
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
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.rp.ui.BankCardListActivity;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.AddCardResult;

/**
 * 添加银行卡：第一步
 */
public class AddCardFirstActivity extends BaseActivity {
    public ClearEditText cardNumEdit;
    public Button nextButton;
    public TextView supportView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddCardFirstActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_add_card_first;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cardNumEdit = (ClearEditText) findViewById(R.id.cet_bankCardNum);
        nextButton = (Button) findViewById(R.id.btn_next);
        supportView = (TextView) findViewById(R.id.tv_support);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("添加银行卡");
        // Focuses the card field and raises the keyboard so the user can type right away.
        KeyboardUtil.popInputMethod(cardNumEdit);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
        supportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.btn_next) {//下一步
            submitCardNum();
        } else if (id == R.id.tv_support) {//支持的银行卡列表
            // Opens the supported bank list with no extras; this screen stays underneath it.
            startActivity(new Intent(this, BankCardListActivity.class));
        }
    }

    /**
     * 校验银行卡号
     */
    private void submitCardNum() {
        // Trimming drops only leading and trailing spaces, so spaces inside the number still reach
        // checkBankCard.
        String cardNum = cardNumEdit.getText().toString().trim();
        // A bad number is rejected locally, with no dialog and no network call.
        if (!StringUtil.checkBankCard(cardNum)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_card_num_error));
            return;
        }

        //校验银行卡
        DialogDisplay.getInstance().dialogLoading(context, "", this);
        // The dialog opened just above is closed first in both callbacks, so it never stays up
        // after a reply.
        WalletHttpManager.queryBankCardInfo(context, userId, thirdToken, cardNum, new OkHttpModelCallBack<AddCardResult>() {
            @Override
            public void onFail(String msg) {
                // The failure message is ignored, and a fixed network error text is shown.
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }

            @Override
            public void onSuccess(AddCardResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // A null body is treated exactly like a network failure.
                if (result == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                } else {
                    if (result.isSuccess()) {
                        // Passes the server's bankCardNo, not the typed number, with the other
                        // returned fields. This activity is not finished, so pressing back from
                        // step two returns here.
                        AddCardSecondActivity.start(AddCardFirstActivity.this, result.realName, result.bankName, result.identityNo, result.bankCardNo,result.isAuthentication,result.bankNo);
                    } else {
                        // The server's rejection message is shown, and the user stays on this step
                        // to edit the number.
                        ToastUtil.showToast(context, result.respmsg);
                    }
                }
            }
        });
    }
}
