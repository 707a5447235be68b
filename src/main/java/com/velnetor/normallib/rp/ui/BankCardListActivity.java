/*
 * Screen that lists supported bank names. BaseActivity.onCreate calls getLayoutId, initView,
 * initListener and initData in that order, so bankContainer is found before the bank request is
 * sent. On success, one padded TextView per bank is appended to it; on failure, a toast is shown.
 */
package com.velnetor.normallib.rp.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.wallet.http.model.BankCardInfo;
import com.velnetor.normallib.wallet.http.model.BankListResult;

/**
 * 支持的银行列表（红包与钱包共用）
 */
public class BankCardListActivity extends BaseActivity {

    public LinearLayout bankContainer;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_bank_list;
    }

    @Override
    public void initView() {
        bankContainer = (LinearLayout) findViewById(R.id.ll_paytype_container);
    }

    @Override
    public void initListener() {
        // The back view only forwards the click to this activity; BaseActivity turns it into
        // onClick(int) with the view's id.
        actionBarView.getIvBack().setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        RpHttpManager.getSupportBanks(context, new OkHttpModelCallBack<BankListResult>() {
            @Override
            public void onSuccess(BankListResult result) {
                // A null result shows the generic network error, while a reply that is not a
                // success shows the server's respmsg.
                if (result == null || !result.isSuccess()) {
                    ToastUtil.showToast(context, result == null ? getString(R.string.network_error) : result.respmsg);
                    return;
                }
                for (BankCardInfo bank : result.bankList) {
                    TextView row = new TextView(context);
                    row.setText(bank.bankName);
                    // 14 dp in pixels, for example 21 at density 1.5.
                    int padding = ScreenUtil.dp2px(context, 14);
                    row.setPadding(padding, padding, padding, padding);
                    bankContainer.addView(row);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.iv_back) {
            finish();
        }
    }
}
