/*
 * Shows a question whose parts are split across pages: a WebView renders the question and a
 * ViewPager holds one OptionFragmentEB for each item of listBeen. Previous and next first step
 * through the pager pages by posting messages to the handler. Only at the first or last page do
 * they fall back to the base class's question navigation. When a page is selected or a child
 * reports its loaded QuestionInfo, that becomes this fragment's info and initPagerInfo is called.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class WXTKTopicFragmentEB extends EBBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    @BindView(R.id.content)
    public WebView content;
    @BindView(R.id.title)
    public TextView title;

    public List<Fragment> fragmentList = new ArrayList<>();


    /**
     * Puts the question list into the arguments bundle under the key listBeen.
     */
    public static WXTKTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> list) {
        WXTKTopicFragmentEB fragment = new WXTKTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Remembers the selected page so initFragment can restore it, then refreshes the page info.
     */
    @Override
    public void onPageSelected(int position) {
        targetLisPosition = position;
        initPagerInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_wxtk;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The previous button is hidden when the first item's current question number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoadComplete() {
        // Nothing is built until the question info has loaded.
        if (info != null) {
            title.setText(info.getQuestion().getQuestionTypeName());
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(content);
            webViewHelper.setProgressListener(this);
            content.clearCache(true);
            content.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), false, true));
            initFragment();
        }
    }

    @Override
    public void preQuestion() {
        // On page 0, previous leaves for the prior question; otherwise message 0 moves back one
        // page.
        if (viewPager.getCurrentItem() == 0) super.preQuestion();
        else handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        // On the last page, or when no pages are set up, this goes to the next question through
        // the base class. Otherwise it steps forward one page.
        if (viewPager.getAdapter() == null || viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) super.nextQuestion();
        else handler.sendEmptyMessage(1);
    }

    // 0: 上一页, 1: 下一页
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both targets are clamped to the pager range: from page 0, message 0 stays at 0, and
            // with 3 pages, message 1 from page 2 stays at 2.
            int curPage = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    int targetPage = curPage - 1 <= 0 ? 0 : curPage - 1;
                    viewPager.setCurrentItem(targetPage);
                    break;
                case 1:
                    // Message 1 reads the adapter, and nextQuestion sends it only after checking
                    // that an adapter exists.
                    int nextPage = curPage + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : curPage + 1;
                    viewPager.setCurrentItem(nextPage);
                    break;
            }
        }
    };

    /**
     * 进度放回
     */
    @Override
    public void onProgressChanged(int progress) {

    }


    private void initFragment() {
        // The list is cleared so a repeat load does not append a second set of pages.
        fragmentList.clear();
        // One child per listBeen item, each built from that item's e-book, question and directory
        // ids.
        for (int i = 0; i < listBeen.size(); i++) {
            fragmentList.add(OptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()),
                    String.valueOf(listBeen.get(i).getId()),
                    String.valueOf(listBeen.get(i).getDirectoryId())));
        }

        // The cast requires every child to be a BaseOptionFragment; when a child reports its info,
        // that info replaces this fragment's info.
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseOptionFragment) fragmentList.get(i)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo childInfo) {
                    info = childInfo;
                    initPagerInfo();
                }
            });
        }

        // Pages are managed by the child fragment manager, and the remembered position is restored
        // once the adapter is set.
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(targetLisPosition);
        // Up to 3 pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            // Both buttons go through the overridden navigation, so they step through pages before
            // moving between questions.
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }

}
