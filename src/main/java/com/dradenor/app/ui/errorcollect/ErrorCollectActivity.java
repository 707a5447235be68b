/*
 * Hosts three error-question list pages (personal, class and my collections) in a ViewPager with
 * matching tabs. It routes the menu popup's actions and the selector screen's result to whichever
 * page is showing. onCreate reads the subject id from the launching intent and builds the three
 * ErrorCollectListFragment instances. Page index 0, 1 and 2 stands for the same fragment
 * everywhere: in the list order, in onActivityResult and in every popup callback. Reordering the
 * list means updating all of those switches together. The popup is created on first use and
 * reused, and each callback looks up the current page only when it fires.
 */
package com.dradenor.app.ui.errorcollect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.ui.errorcollect.adapter.TitleFragmentPagerAdapter;
import com.dradenor.app.utils.TabLayoutUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.ErrorCollectMenuPopup;
import com.lorvatia.library.base.activity.BaseActivity;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：错题收藏列表
 */
public class ErrorCollectActivity extends BaseActivity {

    /**
     * These fields are filled by ErrorCollectActivity_ViewBinding and set back to null by its
     * unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.menu)
    public ImageButton menu;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.tv_rtiangle)
    public TextView tvRtiangle;
    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;

    /**
     * onActivityResult reacts only when this code comes back with RESULT_OK, and every selector
     * launch from the popup passes it. A new request from this screen needs a different value.
     */
    public final int CODE_REQUEST = 10001;
    /**
     * 个人错题收藏页面
     */
    public ErrorCollectListFragment mPersonErrorCollectListFragment;

    /**
     * 班级错题收藏页面
     */
    public ErrorCollectListFragment mClassCollectListFragment;

    /**
     * 我的收藏页面
     */
    public ErrorCollectListFragment mCollectErrorCollectListFragment;

    /**
     * 学科 id 传过来的
     */
    public int errorCollectSubjectId;

    //菜单 pop
    public ErrorCollectMenuPopup mErrorCollectMenuPopup;

    /**
     * Returns the subject id taken from the intent's "data" extra, or 0 when the launcher did not
     * supply one.
     */
    public int getErrorCollectSubjectId() {
        return errorCollectSubjectId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_collect);
        // getIntExtra falls back to 0 when the "data" extra is absent. That 0 is what gets
        // forwarded to the selector screen.
        errorCollectSubjectId = getIntent().getIntExtra("data", 0);
        // initView dereferences viewpager and tabs, so it must run only after the layout is set
        // and the bound view fields are non-null.
        initView();
    }

    private void initView() {
        // The order of adds fixes the page index: 0 is type "1" (personal), 1 is type "2" (class)
        // and 2 is type "3" (my collections).
        List<Fragment> list = new ArrayList<>();
        mPersonErrorCollectListFragment = new ErrorCollectListFragment();
        mPersonErrorCollectListFragment.setType("1");
        mClassCollectListFragment = new ErrorCollectListFragment();
        mClassCollectListFragment.setType("2");
        mCollectErrorCollectListFragment = new ErrorCollectListFragment();
        mCollectErrorCollectListFragment.setType("3");
        list.add(mPersonErrorCollectListFragment);
        list.add(mClassCollectListFragment);
        list.add(mCollectErrorCollectListFragment);
        // The title array must stay in the same order as the fragment list, because the adapter
        // pairs titles with pages by position.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), list,
                new String[]{getResString(R.string.text_person_error_collect),
                        getResString(R.string.text_class_error_collect),
                        getResString(R.string.text_my_collect)});
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position. For
        // example, from page 0, pages 1 and 2 are within two steps, so switching tabs does not
        // tear down a page's list.
        viewpager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page from its title and keeps the tab selection and the
        // swiped page in sync both ways.
        tabs.setupWithViewPager(viewpager);
        // Passes margins of 14dp and 0dp, converted to pixels for this screen's density, to the
        // tab layout helper.
        TabLayoutUtils.setMarginLeftRight(tabs, ScreenUtils.dp2px(ErrorCollectActivity.this, 14.0F), ScreenUtils.dp2px(ErrorCollectActivity.this, 0.0F));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or a cancelled selector, leave every page untouched.
        if (requestCode == CODE_REQUEST && resultCode == RESULT_OK) {
            // The filter goes to the page visible now. That is normally the page that opened the
            // selector, since the selector covered this screen while it was open.
            int currentItem = viewpager.getCurrentItem();
            switch (currentItem) {
                case 0:
                    refreshFragmentData(mPersonErrorCollectListFragment, data);
                    break;
                case 1:
                    refreshFragmentData(mClassCollectListFragment, data);
                    break;
                case 2:
                    refreshFragmentData(mCollectErrorCollectListFragment, data);
                    break;
            }
        }
    }

    /**
     * The selector info is handed over before onRefresh is called, so the reload happens with the
     * new filter already in place.
     */
    private void refreshFragmentData(ErrorCollectListFragment errorCollectListFragment, Intent data) {
        errorCollectListFragment.setmErrorCollectSelectorInfo(data.getParcelableExtra("data"));
        errorCollectListFragment.onRefresh();
    }


    @OnClick({R.id.back, R.id.ll_screen, R.id.menu})
    public void onViewClicked(View view) {
        // The back button closes the screen. The filter row and the menu button both open the same
        // popup.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_screen:
            case R.id.menu:
                showMenuPopup();
                break;
        }
    }

    /**
     * 展示菜单 pop
     */
    private void showMenuPopup() {
        // One popup instance serves all three tabs. Its callbacks read viewpager.getCurrentItem()
        // at click time rather than at creation time, so reusing it keeps acting on the visible
        // page.
        if (mErrorCollectMenuPopup == null) {
            mErrorCollectMenuPopup = new ErrorCollectMenuPopup(this, new ErrorCollectMenuPopup.OnClickeListener() {
                @Override
                public void onClickSelector() {
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            // Only the personal page is checked for an ongoing refresh. There, a
                            // toast says the questions have not finished loading and the selector
                            // is not opened. The class page and the collection page open it
                            // immediately.
                            if (mPersonErrorCollectListFragment.isRefresh()) {
                                ToastUtils.show("错题未加载完，请稍后再筛选");
                            } else {
                                UISkipUtils.startErrorCollectSelectorActivity(ErrorCollectActivity.this, errorCollectSubjectId, CODE_REQUEST);
                            }
                            break;
                        case 1:
                            UISkipUtils.startErrorCollectSelectorActivity(ErrorCollectActivity.this, errorCollectSubjectId, CODE_REQUEST);
                            break;
                        case 2:
                            UISkipUtils.startErrorCollectSelectorActivity(ErrorCollectActivity.this, errorCollectSubjectId, CODE_REQUEST);
                            break;
                    }
                }

                @Override
                public void onClickDownload() {
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            mPersonErrorCollectListFragment.showDownload(true);
                            break;
                        case 1:
                            mClassCollectListFragment.showDownload(true);
                            break;
                        case 2:
                            mCollectErrorCollectListFragment.showDownload(true);
                            break;
                    }
                }

                @Override
                public void onClickShowAnswer() {
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            mPersonErrorCollectListFragment.changeAllShowAnswerStatus(true);
                            break;
                        case 1:
                            mClassCollectListFragment.changeAllShowAnswerStatus(true);
                            break;
                        case 2:
                            mCollectErrorCollectListFragment.changeAllShowAnswerStatus(true);
                            break;
                    }
                }

                @Override
                public void onClickRedo() {
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            mPersonErrorCollectListFragment.showStartRedo(true);
                            break;
                        case 1:
                            mClassCollectListFragment.showStartRedo(true);
                            break;
                        case 2:
                            mCollectErrorCollectListFragment.showStartRedo(true);
                            break;
                    }
                }
            });
        }

        // The popup is always anchored to the menu button, even when it was opened from the filter
        // row.
        mErrorCollectMenuPopup.showPopup(menu);
    }


}
