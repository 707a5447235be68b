/*
 * Lists the user's bound bank cards and opens the add-card flow. The list is fetched in onResume
 * rather than initData, so it loads when the page first appears and again each time the user comes
 * back, for example after a card is bound. Each successful fetch rebuilds the container with one
 * text row per card. When the list is empty or missing, the tips view is shown instead.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.AccountListResult;
import com.velnetor.normallib.wallet.http.model.BankCardInfo;

/**
 * 我的银行卡：列出已绑定的卡，可添加新卡
 */
public class BankSettingActivity extends BaseActivity {

    public LinearLayout cardContainer;
    public TextView tipsView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_bank_setting;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cardContainer = (LinearLayout) findViewById(R.id.ll_paytype_container);
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.ll_add_card).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("我的银行卡");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page sends a new getAccountList request
        // behind a loading dialog that can be cancelled.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), this);
        WalletHttpManager.getAccountList(context, userId, thirdToken, new OkHttpModelCallBack<AccountListResult>() {
            @Override
            public void onSuccess(AccountListResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // On failure, the rows from the previous load stay as they are.
                if (result == null || !result.isSuccess()) {
                    ToastUtil.showToast(context, result == null ? getString(R.string.jrmf_w_net_error_l) : result.respmsg);
                    return;
                }
                // Clearing first stops repeated resumes from stacking duplicate rows.
                cardContainer.removeAllViews();
                // A null list and an empty list are handled the same way.
                boolean empty = result.accountList == null || result.accountList.isEmpty();
                tipsView.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!empty) {
                    for (BankCardInfo card : result.accountList) {
                        TextView row = new TextView(context);
                        // The row text comes from a format resource filled with bankName and
                        // bankCardNoDesc.
                        row.setText(String.format(getString(R.string.jrmf_w_cardname_card_des), card.bankName, card.bankCardNoDesc));
                        // 14 dp converted to pixels for this screen and applied to all four sides.
                        int padding = ScreenUtil.dp2px(context, 14);
                        row.setPadding(padding, padding, padding, padding);
                        cardContainer.addView(row);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_add_card) {
            // A newly bound card appears when this page resumes after the add-card pages close.
            AddCardFirstActivity.start(this);
        }
    }
}
