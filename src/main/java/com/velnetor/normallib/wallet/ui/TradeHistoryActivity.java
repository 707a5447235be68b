/*
 * Shows transaction history as three swipeable pages of TradeHistoryFragment, one for each type
 * index 0, 1 and 2, with a tab row and a sliding underline above them. initView binds the views,
 * initData builds the fragments and adapter and sizes the underline, and initListener routes the
 * tabs, the pager and the freeze icon back into this activity. Tab taps and swipes both change the
 * pager page; onPageSelected then records currentPage, refreshes that fragment with the current
 * freezeMode and recolors the tabs. The freeze icon flips freezeMode between 0 and 1, retitles the
 * bar and refreshes only the visible page, so the other pages pick up the mode when they are next
 * selected.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.http.OkHttpWork;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import com.velnetor.normallib.wallet.fragment.TradeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 交易明细界面
 */
public class TradeHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public TitleBar headerBar;
    public TextView allTab;
    public TextView inTab;
    public TextView outTab;
    public ImageView tabLine;
    public ViewPager viewPager;
    public LinearLayout allTabLayout;
    public LinearLayout inTabLayout;
    public LinearLayout outTabLayout;
    public ImageView freezeIcon;

    /**
     * Width in pixels of one tab and of the underline, set by initTabLineWidth; onPageScrolled
     * uses it to place the underline.
     */
    public int tabWidth;
    /**
     * Index of the selected page; the freeze toggle refreshes the fragment at this index.
     */
    public int currentPage;
    public List<Fragment> fragments = new ArrayList<>();
    public TradeHistoryFragment allFragment;
    public TradeHistoryFragment inFragment;
    public TradeHistoryFragment outFragment;

    public WalletPagerAdapter adapter;

    public int freezeMode = 0;//0-非冻结 1-冻结

    public static void start(Activity context) {
        Intent intent = new Intent(context, TradeHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_trade_history;
    }

    @Override
    public void initView() {
        headerBar = (TitleBar) findViewById(R.id.titleBar);
        allTab = (TextView) findViewById(R.id.tv_all);
        inTab = (TextView) findViewById(R.id.tv_in);
        outTab = (TextView) findViewById(R.id.tv_out);
        tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
        allTabLayout = (LinearLayout) findViewById(R.id.ll_all);
        inTabLayout = (LinearLayout) findViewById(R.id.ll_in);
        outTabLayout = (LinearLayout) findViewById(R.id.ll_out);
        freezeIcon = (ImageView) findViewById(R.id.titleBar_tv_right);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headerBar.setTitle(getString(R.string.jrmf_w_detail_title));

        // The freeze icon is shown only when the stored flag freezeExist is true; a missing flag
        // defaults to false and hides the icon.
        boolean freezeExist = SPManager.getInstance().getBoolean(this, "freezeExist", false);
        if (freezeExist) {
            freezeIcon.setVisibility(View.VISIBLE);
        } else {
            freezeIcon.setVisibility(View.GONE);
        }

        // The third argument matches the page index, the same value that refresh later receives as
        // currentPage.
        allFragment = TradeHistoryFragment.newInstance(userId, thirdToken, 0, freezeMode);
        inFragment = TradeHistoryFragment.newInstance(userId, thirdToken, 1, freezeMode);
        outFragment = TradeHistoryFragment.newInstance(userId, thirdToken, 2, freezeMode);

        fragments.add(allFragment);
        fragments.add(inFragment);
        fragments.add(outFragment);

        adapter = new WalletPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);

        // Must run after the three fragments are added, because it divides the screen width by
        // fragments.size().
        initTabLineWidth();

        viewPager.setCurrentItem(0);

    }

    @Override
    public void initListener() {
        headerBar.getIvBack().setOnClickListener(this);
        allTabLayout.setOnClickListener(this);
        inTabLayout.setOnClickListener(this);
        outTabLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        freezeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_all) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_in) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.ll_out) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.titleBar_tv_right) {
            // Ignores repeated taps in quick succession, and taps that arrive before initData has
            // built the adapter.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            if (adapter == null) return;

            // Requests associated with this activity are cancelled before the mode flips and the
            // page reloads.
            OkHttpWork.getInstance().cancel(this);
            if (freezeMode == 0) {
                freezeMode = 1;
                headerBar.setTitle(getString(R.string.jrmf_w_detail_title_freeze));
            } else {
                freezeMode = 0;
                headerBar.setTitle(getString(R.string.jrmf_w_detail_title));
            }
            // Only the visible page is refreshed here; the other pages receive the new mode
            // through onPageSelected.
            TradeHistoryFragment item = (TradeHistoryFragment) adapter.getItem(currentPage);
            item.refresh(this, currentPage, freezeMode);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        // The offset is the number of whole tabs passed plus the swipe distance divided by the
        // page count. On a 1080 px screen with three 360 px tabs, swiping halfway from page 0 (540
        // px) gives 0 + 540 / 3 = 180, which is half a tab.
        layoutParams.leftMargin = tabWidth * position + positionOffsetPixels / fragments.size();
        tabLine.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Every page change reloads the newly selected fragment with the current freezeMode, so a
        // mode change made on another page also applies here.
        currentPage = position;
        TradeHistoryFragment item = (TradeHistoryFragment) adapter.getItem(currentPage);
        item.refresh(this, currentPage, freezeMode);

        // All tabs are set to grey first, then only the tab matching position gets the highlight
        // color.
        resetTabColors();
        if (position == 0) {
            allTab.setTextColor(getResources().getColor(R.color.jrmf_b_title_bar_color));
        } else if (position == 1) {
            inTab.setTextColor(getResources().getColor(R.color.jrmf_b_title_bar_color));
        } else if (position == 2) {
            outTab.setTextColor(getResources().getColor(R.color.jrmf_b_title_bar_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void initTabLineWidth() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        // The underline takes one equal share of the screen width; with three pages on a 1080 px
        // screen it is 360 px.
        layoutParams.width = screenWidth / fragments.size();
        tabWidth = layoutParams.width;
        tabLine.setLayoutParams(layoutParams);
    }

    private void resetTabColors() {
        allTab.setTextColor(getResources().getColor(R.color.jrmf_w_color_959595));
        inTab.setTextColor(getResources().getColor(R.color.jrmf_w_color_959595));
        outTab.setTextColor(getResources().getColor(R.color.jrmf_w_color_959595));
    }
}
