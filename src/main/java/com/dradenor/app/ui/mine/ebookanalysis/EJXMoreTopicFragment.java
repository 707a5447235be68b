/*
 * Shows several questions of one entry as pages in a ViewPager, with a WebView above them that
 * loads the first entry's question view. Once data has loaded, onDataLoadComplete builds one child
 * page per supported entry of listBeen and keeps the matching entries in pageBeanList, so pager
 * index, fragmentList index and pageBeanList index line up. The previous and next buttons move one
 * page at a time through the handler, and hand off to the base class only at either end of the
 * pager. Selecting a page refreshes the counter and the button visibility, and attaches a callback
 * that copies that page's loaded question info into this fragment.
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
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EJXMoreTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {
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
    //当前问题的索引
    public int position = 0;
    /**
     * Pages in pager order, appended by initFragment; entry k here and entry k of pageBeanList
     * describe the same page.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<EbookDirectoryQuestionInfo> pageBeanList = new ArrayList<>();

    /**
     * Moves the pager by one page: message 0 goes back and message 1 goes forward, each clamped to
     * the pager's range. Example: on page 3 of 4, message 1 computes 4, which is not below the
     * count 4, so it is clamped to 3.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Going back from page 0 or page 1 both land on 0, so the index never goes
                    // negative.
                    if (index - 1 <= 0) {
                        index = 0;
                    } else {
                        index--;
                    }

                    viewPager.setCurrentItem(index);
                    break;

                case 1:
                    index++;
                    // The adapter is read without a null check; nextQuestion returns early when
                    // there is no adapter, so it only sends message 1 once an adapter exists.
                    if (index >= viewPager.getAdapter().getCount()) {
                        index = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(index);
                    break;
            }
        }
    };

    public static EJXMoreTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        // Passes the entries through the arguments Bundle as a Parcelable list, which the
        // framework keeps when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        EJXMoreTopicFragment fragment = new EJXMoreTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_more;
    }

    @Override
    public void nextQuestion() {
        // 当前页是最后一页
        if (viewPager.getAdapter() == null) {
            return;
        }
        // On the last pager page the base class's nextQuestion takes over; otherwise message 1
        // advances one page. Example: with 3 pages and current item 2, 2 equals count minus 1, so
        // super runs.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onDataLoadComplete() {
        // Nothing is built while info is null. The top WebView always shows the first entry's
        // question, using its id and ebook id plus the user id from LoadStore, whatever page is
        // later selected.
        if (info != null) {
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // Clearing the cache before loadUrl makes the question view load again instead of
            // coming from an earlier cached copy.
            webview.clearCache(true);
            webview.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + listBeen.get(0).getId() + "&ebookId=" + listBeen.get(0).getEbookId());
            scrollToTop();
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Question numbers are zero-based against getTotleQuestionNumber. Example: with a total of
        // 10, number 0 hides previous and number 9 hides next; a set of one question hides both.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void preQuestion() {
        // 当前是第一页
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void setCurrentPosition(int position) {

        // Storing the index lets initFragment select it once the pager exists; if the view is
        // already bound, the pager also moves at once.
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Entries of types other than 1, 2, 3 and 9 get no page. Pager indexes match listBeen indexes
     * only while every entry has one of these types. Each page is created from its own entry's
     * ebook, question and directory ids.
     */
    private void initFragment() {
        for (int i = 0; i < listBeen.size(); i++) {
            EJXBaseOptionFragment fragment = null;
            if (listBeen.get(i).getQuestionType() == 1) {
                fragment = EJXXZOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId()));
            } else if (listBeen.get(i).getQuestionType() == 2) {
                fragment = EJXZGOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId()));
            } else if (listBeen.get(i).getQuestionType() == 3) {
                fragment = EJXPDOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId()));
            } else if (listBeen.get(i).getQuestionType() == 9) {
                fragment = EJXZGOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId()));
            }
            if (fragment != null) {
                fragmentList.add(fragment);
                pageBeanList.add(listBeen.get(i));
            }
        }
        WalletPagerAdapter adapter = new WalletPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of size minus one keeps every page alive when swiping away from it. With one or
        // zero pages the value falls below 1, and ViewPager raises it to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // The listener is registered before setCurrentItem, so a jump to a nonzero stored position
        // runs onPageSelected and sets the counter and buttons for that page.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is a pager index, so the entry comes from pageBeanList and not listBeen; the
        // total is still read from the first entry of listBeen.
        EbookDirectoryQuestionInfo ebookDirectoryQuestionInfo = pageBeanList.get(position);
        // Example: question number 4 of a total of 12 gives "5/12", and the span colours "5", the
        // characters before the slash.
        String text = (ebookDirectoryQuestionInfo.getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder n = new SpannableStringBuilder(text);
        int color = getResColor(R.color.colorPrimary);
        n.setSpan(new ForegroundColorSpan(color), 0, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(n);
        // Same visibility rule as onViewCreated, applied to the selected page's entry, and made
        // visible again when it no longer applies.
        if (ebookDirectoryQuestionInfo.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);

        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (ebookDirectoryQuestionInfo.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }
        // The callback is attached again on every selection, so the page on screen writes its
        // QuestionInfo into the shared info field and sets the collect icon: isCollect 1 shows the
        // collected icon, any other value the plain one.
        EJXBaseOptionFragment fragment = (EJXBaseOptionFragment) fragmentList.get(position);
        fragment.setOnChildCallBack(new EJXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo body) {

                info = body;
                if (info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });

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


}
