/*
 * Shows the red packets the user has received. initData sends one getReceivedRedPackets request.
 * On success it fills in the total amount, the count line and one text row per record. Loading
 * happens once per page creation, unlike BankSettingActivity, which reloads on resume, so rows are
 * added without clearing the container first. On failure the labels are left unset and only a
 * toast is shown.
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
import com.velnetor.normallib.wallet.http.model.RedPacketDetailResult;
import com.velnetor.normallib.wallet.http.model.RedPacketReceiveRecord;

/**
 * 我的红包：收到的红包总数、总金额与明细
 */
public class MyRpActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyRpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_my_rp;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("我的红包");
        // The dialog takes this as its callback, so cancelling it cancels the request through
        // BaseActivity.onDialogCancel.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), this);
        WalletHttpManager.getReceivedRedPackets(context, userId, thirdToken, new OkHttpModelCallBack<RedPacketDetailResult>() {
            @Override
            public void onSuccess(RedPacketDetailResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // A null result shows the network error text; a failed result shows respmsg.
                if (result == null || !result.isSuccess()) {
                    ToastUtil.showToast(context, result == null ? getString(R.string.jrmf_w_net_error_l) : result.respmsg);
                    return;
                }
                ((TextView) findViewById(R.id.tv_amount)).setText("¥ " + result.receiveMoney);
                ((TextView) findViewById(R.id.tv_tips)).setText("共收到 " + result.receiveCount + " 个红包");
                LinearLayout container = (LinearLayout) findViewById(R.id.ll_paytype_container);
                // A null history list adds no rows, but the totals above are still shown.
                if (result.receiveHistoryList != null) {
                    for (RedPacketReceiveRecord record : result.receiveHistoryList) {
                        TextView row = new TextView(context);
                        // Each row has two lines: the name, four spaces and the amount after ¥,
                        // then the time. Example: nickname A, money 5.00 and time 12:00 give "A
                        // ¥ 5.00" above "12:00".
                        row.setText(record.nickName + "    ¥ " + record.money + "\n" + record.time);
                        // 12 dp, slightly tighter than the 14 dp rows in the card list.
                        int padding = ScreenUtil.dp2px(context, 12);
                        row.setPadding(padding, padding, padding, padding);
                        container.addView(row);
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
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
