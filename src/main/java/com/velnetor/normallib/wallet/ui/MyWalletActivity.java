/*
 * Shows the user's wallet: balance, bank card count, frozen funds and an optional red-packet
 * entry, with rows that open the recharge, withdraw, account, bank, history, security and
 * red-packet screens. initView binds the views, initListener routes their clicks to onClick, and
 * initData sets the title, reads the user name and icon and opens a loading dialog. Each onStart
 * calls loadWalletInfo, which requests the wallet data. The response callback closes the dialog,
 * fills the views and saves some flags to preferences. The quick-redeem flag from the last
 * successful response is kept for the withdraw click.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.LogUtil;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.WalletInfoResult;

public class MyWalletActivity extends BaseActivity{

    public LinearLayout rechargeLayout;
    public LinearLayout depositLayout;
    public RelativeLayout accountInfoLayout;
    public RelativeLayout bankLayout;
    public RelativeLayout tradeDetailLayout;
    public RelativeLayout secureSettingLayout;
    public RelativeLayout rpLayout;
    public TextView balanceView;
    public TextView cardNumView;
    /**
     * userName and userIcon default to "" and go with every wallet request; they change only when
     * initData gets a non-null bundle.
     */
    public String userName = "";
    public String userIcon = "";
    /**
     * Stays 0 until the first successful wallet response sets it, so a withdraw click before then
     * passes 0.
     */
    public int supportQuickRedeem = 0;
    public TitleBar titleBar;
    public LinearLayout freezeLayout;
    public TextView freezeView;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_my_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // titleBar is assigned in initView, so this call needs initView to have run first.
        titleBar.setTitle(getString(R.string.jrmf_w_my_wallet_title));
        // 获取用户名
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            userIcon = savedInstanceState.getString("userIcon");
        }
        // Only a callback in requestWalletInfo closes this dialog, on failure and on success
        // alike.
        DialogDisplay.getInstance().dialogLoading(context, "加载中...", this);
    }

    @Override
    public void initListener() {
        // Every listener is this activity, so all clicks reach onClick, which branches on the view
        // id; this needs the views bound in initView.
        titleBar.getIvBack().setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        accountInfoLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        tradeDetailLayout.setOnClickListener(this);
        secureSettingLayout.setOnClickListener(this);
        rpLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_wallet_recharge);
        depositLayout = (LinearLayout) findViewById(R.id.ll_getDeposit);
        // The freeze row and its text get no listener; only the wallet response shows, hides and
        // fills them.
        freezeLayout = (LinearLayout) findViewById(R.id.ll_my_freeze);
        accountInfoLayout = (RelativeLayout) findViewById(R.id.rl_accountInfo);
        bankLayout = (RelativeLayout) findViewById(R.id.rl_mybank);
        tradeDetailLayout = (RelativeLayout) findViewById(R.id.rl_tradeDetail);
        secureSettingLayout = (RelativeLayout) findViewById(R.id.rl_secureSetting);
        rpLayout = (RelativeLayout) findViewById(R.id.rl_my_rp);
        cardNumView = (TextView) findViewById(R.id.tv_cardNum);
        balanceView = (TextView) findViewById(R.id.tv_change);
        freezeView = (TextView) findViewById(R.id.tv_freeze);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_wallet_recharge) {
            RechargeActivity.start(this);
        } else if (id == R.id.ll_getDeposit) {
            // Passes the cached quick-redeem flag, which is 0 if no response has set it yet.
            GetDepositActivity.start(this, supportQuickRedeem);
        } else if (id == R.id.rl_accountInfo) {
            AccountInfoActivity.start(this);
        } else if (id == R.id.rl_mybank) {
            BankSettingActivity.start(this);
        } else if (id == R.id.rl_tradeDetail) {
            TradeHistoryActivity.start(this);
        } else if (id == R.id.rl_secureSetting) {
            SecureSettingActivity.start(this);
        } else if (id == R.id.rl_my_rp) {
            MyRpActivity.start(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the inherited thirdToken once the screen is destroyed.
        thirdToken = "";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from a screen such as recharge reloads the balance
        // and flags.
        loadWalletInfo();
        LogUtil.i("onstart");
    }

    /**
     * Puts the four values into the intent extras under "userId", "thirdToken", "userName" and
     * "userIcon".
     */
    public static void start(Activity context, String userId, String thirdToken, String userName, String userIcon) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("thirdToken", thirdToken);
        bundle.putString("userName", userName);
        bundle.putString("userIcon", userIcon);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 加载钱包信息
     */
    public void loadWalletInfo() {
        requestWalletInfo(userName, userIcon);
    }

    private void requestWalletInfo(String userName, String userIcon) {
        // The request uses the inherited userId and thirdToken together with the name and icon
        // passed in.
        WalletHttpManager.requestMyWalletInfo(context, userId, thirdToken, userName, userIcon, new
                OkHttpModelCallBack<WalletInfoResult>() {
                    @Override
                    public void onFail(String msg) {
                        // On a network failure the views keep their previous values and only a
                        // generic error toast shows.
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }

                    @Override
                    public void onSuccess(WalletInfoResult result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // A null result is handled like a network failure.
                        if (result == null) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                            return;
                        }
                        if (result.isSuccess()) {

                            // Saves the password flag as an int under "isHasPwd".
                            SPManager.getInstance().putInt(context, "isHasPwd", result.isHasPwd);
                            // An empty balance shows as "¥ 0.00"; otherwise the text is prefixed,
                            // so "12.50" becomes "¥ 12.50".
                            if (StringUtil.isEmpty(result.balance)) {
                                balanceView.setText("¥ 0.00");
                            } else {
                                balanceView.setText("¥ " + result.balance);
                            }

                            // 银行卡的张数
                            cardNumView.setText(result.userCardCount + "张");
                            // The red-packet row is only ever made visible here and never hidden,
                            // so any value other than 1 leaves the layout's starting visibility.
                            if(1 == result.isSupportRedEnvelope){
                                rpLayout.setVisibility(View.VISIBLE);
                            }
                            // Saves the freeze flag under "freezeExist" as well as using it for
                            // the freeze row below.
                            SPManager.getInstance().putBoolean(MyWalletActivity.this, "freezeExist", result.freezeExist);
                            supportQuickRedeem = result.isSupportQuickRedeem;
                            if(result.freezeExist){
                                freezeLayout.setVisibility(View.VISIBLE);
                                // Shows the raw frozen amount after the sign, so "3.00" becomes "¥
                                // 3.00".
                                freezeView.setText("¥ "+result.freezeBlance);
                            }else{
                                freezeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // The server refused the request, so its own message is shown and the
                            // views stay unchanged.
                            ToastUtil.showToast(MyWalletActivity.this.context, result.respmsg);
                        }
                    }
                });
    }
}
