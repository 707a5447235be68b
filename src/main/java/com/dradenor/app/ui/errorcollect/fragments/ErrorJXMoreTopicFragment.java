/*
 * Shows one error-collection item that holds several sub-questions, one ViewPager page per child
 * question, with the item's stem in a WebView above. When the base class reports its data is
 * loaded and info is set, initFragment builds one child fragment per entry of
 * mErrorCollectQuestionInfo.child and attaches them to the pager. Each page selection does four
 * things: it recomputes the "n/total" title from indexStr plus the page offset, hides the previous
 * or next button at the global ends, and registers a callback so the child's QuestionInfo replaces
 * info and refreshes the collect icon. The previous and next buttons move within the pager through
 * the handler, and hand off to the base class only on the first or last page.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错练习的混合题型界面（左右切换的ViewPager结构）
 */
public class ErrorJXMoreTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Child pages in adapter order, so a list index equals a pager position; onPageSelected
     * depends on this when it fetches and casts the selected page.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 手动设置显示的位置
     */
    public int position = 0;


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    if (currentItem - 1 <= 0) {
                        currentItem = 0;
                    } else
                        currentItem = currentItem - 1;
                    viewPager.setCurrentItem(currentItem);
                    break;
                case 1:
                    if (currentItem + 1 >= viewPager.getAdapter().getCount()) {
                        currentItem = viewPager.getAdapter().getCount() - 1;
                    } else
                        currentItem = currentItem + 1;
                    viewPager.setCurrentItem(currentItem);
                    break;
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_more;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Packs the display index, the collected item and the error type into the arguments under the
     * keys "indexStr", "info" and "errorType".
     */
    public static ErrorJXMoreTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info, String errorType) {
        ErrorJXMoreTopicFragment fragment = new ErrorJXMoreTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexStr", indexStr);
        bundle.putSerializable("info", info);
        bundle.putString("errorType", errorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDataLoadComplete() {
        // Nothing is built until info is present; the pager is set up before the stem page starts
        // loading.
        if (null != info) {
            initFragment();
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, true));

            scrollToTop();
        }

    }


    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Flashes the loading dialog for one second, then updates the title, the buttons and the
     * collect icon for the page at position.
     */
    @Override
    public void onPageSelected(int position) {
        mDelayLoadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);

        // indexStr must split into two integers such as "3/10"; other input makes the index access
        // or parseInt throw.
        String[] title = this.indexStr.split("/");

        // The global number is the first number plus the page offset; for example, "3/10" at
        // position 2 gives "5/10", and the span colours only "5", the text before the slash.
        String titleNumber = Integer.parseInt(title[0]) + position + "/" + title[1];

        SpannableStringBuilder builder = new SpannableStringBuilder(titleNumber);
        ForegroundColorSpan p = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(p, 0, titleNumber.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleNumberTv.setText(builder);


        // The previous button is hidden only when the global number is 1, and the next button only
        // when it equals the total.
        if (Integer.parseInt(title[0]) + position == 1) {
            upperBtn.setVisibility(View.GONE);
        } else upperBtn.setVisibility(View.VISIBLE);

        if (Integer.parseInt(title[0]) + position == Integer.parseInt(title[1])) {
            nextBtn.setVisibility(View.GONE);
        } else nextBtn.setVisibility(View.VISIBLE);


        // The cast assumes every page added by initFragment extends ErrorJXBaseOptionFragment.
        ErrorJXBaseOptionFragment fragemnt = (ErrorJXBaseOptionFragment) fragmentList.get(position);


        // A child that already holds its QuestionInfo reports it at once when the callback is set;
        // otherwise it reports after its own request succeeds, so info and the collect icon follow
        // the selected page.
        fragemnt.setOnChildCallBack(new ErrorJXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info1) {
                info = info1;
                if (info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else
                    collectIv.setImageResource(R.mipmap.icon_collect);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void initFragment() {
        // Maps each child's questType to a child fragment class; a type not listed adds no page,
        // so the page count can be smaller than the child count.
        for (int i = 0; i < mErrorCollectQuestionInfo.child.size(); i++) {
            switch (mErrorCollectQuestionInfo.child.get(i).questType) {
                case "1":
                    fragmentList.add(ErrorJXXZOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
                case "2":
                    fragmentList.add(ErrorJXTKOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
                case "3":
                    fragmentList.add(ErrorJXPDOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
                case "9":
                    fragmentList.add(ErrorJXZGOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
            }

        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // 添加缓存页面数
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // ViewPager calls onPageSelected only when the item changes, so page 0 is selected by
        // hand; the empty check keeps fragmentList.get(0) from failing.
        if (viewPager.getCurrentItem() == 0 && !fragmentList.isEmpty()) {
            onPageSelected(0);
        }
    }

    /**
     * Returns without action before initFragment has set an adapter; on the last page it passes
     * control to the base class's next question, otherwise it steps the pager.
     */
    @Override
    public void nextQuestion() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Passes control to the base class's previous question on the first page, otherwise steps the
     * pager back by one.
     */
    @Override
    public void preQuestion() {
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 手动设置显示的位置
     *
     * @param position
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
