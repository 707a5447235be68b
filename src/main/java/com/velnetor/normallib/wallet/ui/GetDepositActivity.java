/*
 * Hosts the withdrawal pages in a ViewPager. initData uses the supportQuickRedeem extra to decide
 * between two DepositFragment pages and one. The page created with 1 is always kept as
 * normalFragment. The tab texts switch pages by fixed index, and onAreaSelected passes a chosen
 * branch area to the normal page.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import com.velnetor.normallib.wallet.bean.BranchInfo;
import com.velnetor.normallib.wallet.fragment.DepositFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现：支持快速提现时分“快速到账 / 普通到账”两页，否则只有普通到账
 */
public class GetDepositActivity extends BaseActivity {

    public ViewPager viewPager;
    public View tabLayout;
    /**
     * Always created, so onAreaSelected has a target whether there are one or two pages.
     */
    public DepositFragment normalFragment;

    public static void start(Activity activity, int supportQuickRedeem) {
        Intent intent = new Intent(activity, GetDepositActivity.class);
        intent.putExtra("supportQuickRedeem", supportQuickRedeem);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_getdeposit;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.ll_all);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.tv_in).setOnClickListener(this);
        findViewById(R.id.tv_out).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("提现");
        List<Fragment> fragments = new ArrayList<>();
        // A missing bundle or any value other than 1 gives the single-page layout.
        if (bundle != null && bundle.getInt("supportQuickRedeem") == 1) {
            fragments.add(DepositFragment.newInstance(0, userId, thirdToken));
        } else {
            // With only one page, the normal page sits at index 0, so the tabs' fixed indices
            // would not match; the tab row is hidden.
            tabLayout.setVisibility(View.GONE);
        }
        // Added last, so it is at index 1 with two pages and at index 0 with one.
        normalFragment = DepositFragment.newInstance(1, userId, thirdToken);
        fragments.add(normalFragment);
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_in) {
            // tv_in shows index 0 and tv_out index 1, matching the two-page order.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_out) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 选好支行所在省市后交给普通到账页
     */
    public void onAreaSelected(BranchInfo branchInfo) {
        // Sent to normalFragment whichever page is showing.
        normalFragment.setBranchInfo(branchInfo);
    }
}
