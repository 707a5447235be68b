/*
 * Displays a question in a WebView above a ViewPager that holds one EJXXZOptionFragment per entry
 * of the inherited listBeen, with previous and next buttons. Nothing is built until the base class
 * calls onDataLoadComplete, which fills the type label, builds the pager pages and loads the
 * WebView from the first list entry's ids. Each page change goes through onPageSelected. It
 * updates the counter text and the buttons, and registers a callback so that the selected child's
 * QuestionInfo replaces the shared info field and sets the collect icon. Button clicks move pages
 * through a Handler, and hand off to the base class's preQuestion or nextQuestion at either end of
 * the pager.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EJXWXTKTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    /**
     * Filled by initFragment in listBeen order, so pager index i shows listBeen entry i;
     * onPageSelected uses one position to index both lists.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page to select once the pager exists; setCurrentPosition may set it before initFragment
     * runs, and initFragment then applies it.
     */
    public int position = 0;

    /**
     * The list must be non-empty, since onViewCreated and onDataLoadComplete read its first entry.
     */
    public static EJXWXTKTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXWXTKTopicFragment fragment = new EJXWXTKTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_wxtk;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first entry's current number and total set the initial buttons: number 0 hides
        // previous, and number total-1 hides next. For example, total 10 and current 9 hides next.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDataLoadComplete() {
        // Without info, no pager pages are created and the WebView stays empty.
        if (info != null) {
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            // The WebView shows the page for the first list entry, whichever pager page is
            // selected.
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), false, true));
            scrollToTop();
        }
    }

    private void initFragment() {
        // One option page per list entry, each given its own ebook, question and directory ids as
        // strings for its own request.
        for (int i = 0; i < listBeen.size(); i++) {
            EJXXZOptionFragment fragment = EJXXZOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId()));
            fragmentList.add(fragment);
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // With size-1 pages kept off screen, every child page stays attached while swiping, so its
        // WebViews are not rebuilt; ViewPager raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // Applies any position stored by setCurrentPosition before the pager had an adapter.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This local is the list entry for the page; it shadows the inherited QuestionInfo field,
        // which the callback below sets through EJXWXTKTopicFragment.this.
        EbookDirectoryQuestionInfo info = listBeen.get(position);
        // Integer addition runs before string concatenation, so current number 2 with a total of
        // 10 gives "3/10". The total comes from the first entry.
        String str = info.getCurrentQuestionNumber() + 1 + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        int color = getResColor(R.color.colorPrimary);
        // Only the part before the slash is coloured: in "3/10" the span covers index 0 to 1,
        // which is the "3".
        style.setSpan(new ForegroundColorSpan(color), 0, str.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(style);
        if (info.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (info.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }
        ((EJXBaseOptionFragment) (fragmentList.get(position))).setOnChildCallBack(new EJXBaseOptionFragment.OnChildCallBack() {
            // Runs at once if the child already holds its info, or later from the child's
            // onSuccess; either way the selected page's QuestionInfo becomes this fragment's info,
            // and getIsCollect() == 1 picks the collected icon.
            @Override
            public void onGetInfo(QuestionInfo info) {
                EJXWXTKTopicFragment.this.info = info;
                if (EJXWXTKTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void nextQuestion() {
        // Before onDataLoadComplete builds the pager there is no adapter, so the call does
        // nothing.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // On the last page the base class's nextQuestion takes over; on any other page message 1
        // advances the pager by one.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void preQuestion() {
        // On the first page the base class's preQuestion takes over; on any other page message 0
        // moves back one.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Both buttons go through preQuestion and nextQuestion, so clicks get the same edge handling
     * as other callers.
     */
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

    /**
     * Bound to the Looper of the thread that constructs the fragment. Message 0 steps back a page
     * and message 1 steps forward, each clamped to the adapter's range.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPos = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    currentPos--;
                    // From page 0 the decrement gives -1, which is clamped to 0.
                    if (currentPos <= 0) {
                        currentPos = 0;
                    }
                    viewPager.setCurrentItem(currentPos);
                    break;
                case 1:
                    currentPos++;
                    // With 5 pages, stepping forward from index 4 gives 5, which is clamped to 4.
                    // The adapter must be set here, which nextQuestion checks before sending 1.
                    if (currentPos >= viewPager.getAdapter().getCount()) {
                        currentPos = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(currentPos);
                    break;
            }
        }
    };

    @Override
    public void lazyLoad() {

    }

    /**
     * Stores the page for initFragment and, once the view is bound, also moves the pager right
     * away.
     */
    public void setCurrentPosition(int i) {
        position = i;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
