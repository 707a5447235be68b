/*
 * Shows a group of ebook questions that share one stem: the stem loads in subjectWb and each
 * question gets its own page in a ViewPager. Once the base class reports its data loaded,
 * initFragment builds one child per entry of listBeen, choosing the child class by question type.
 * Each child hands its loaded QuestionInfo back here. The previous and next buttons first ask the
 * current child to submit its answer, then move within the pager. Only at the first or last page
 * do they pass the move to the base class's preQuestion or nextQuestion.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ZGTopicFragmentEB extends EBBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.subject_wb)
    public WebView subjectWb;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.title)
    public TextView title;

    /**
     * Holds the child pages in pager order, one per listBeen entry. It stays empty until
     * initFragment runs, which is what onViewClicked checks.
     */
    public List<Fragment> fragmentList = new ArrayList<>();


    /**
     * The list is stored under the key listBeen. The first entry of listBeen supplies the stem's
     * ids and the question number that onViewCreated checks.
     */
    public static ZGTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> t) {
        ZGTopicFragmentEB f = new ZGTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", t);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_zg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The previous button is hidden when the group's first entry has question number 0, and
        // nothing here shows it again.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The title comes from info. The stem page loads with its last URL flag set to true, unlike
     * the child pages. The child pages are built only after both steps.
     */
    @Override
    public void onDataLoadComplete() {
        title.setText(info.getQuestion().getQuestionTypeName());
        WebViewHelper webViewHelper = new WebViewHelper();

        webViewHelper.initWebView(subjectWb);
        subjectWb.clearCache(true);
        subjectWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()),false,true));
        webViewHelper.setProgressListener(this);

        initFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prepares the WebView here as well as in onDataLoadComplete, so it is set up before any
        // data arrives.
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(subjectWb);
        webViewHelper.setProgressListener(this);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        Log.d("ZGTopicFragmentEB", "" + newProgress);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the selected index, then initPagerInfo refreshes the header from it.
        targetLisPosition = position;
        initPagerInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        if (fragmentList.isEmpty()) {
            // Pager not built yet: going back still works (page 0 hands it to the base class).
            if (view.getId() == R.id.upper_btn) {
                preQuestion();
            }
            return;
        }
        switch (view.getId()) {
            case R.id.upper_btn:
                // On ZGTKOptionFragmentEB and ZGTOptionFragmentEB pages, pending changes are
                // submitted without a callback, and the move back happens at once whatever the
                // result. Other page types submit nothing here.
                if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragmentEB) {
                    ((ZGTKOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                    ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                }
                preQuestion();
                break;
            case R.id.next_btn:
                // The next button's label decides the path. When it equals this fixed text, the
                // answer is submitted without waiting and the move is immediate. With any other
                // label the move waits for the submit to succeed, and a failure keeps the user on
                // the page.
                if (TextUtils.equals(getViewStr(nextBtn), "\u4e0b\u4e00\u9898")) {
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragmentEB) {
                        ((ZGTKOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                        ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    }
                    nextQuestion();
                } else {
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragmentEB) {
                        ((ZGTKOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                            @Override
                            public void onSubmit(boolean b) {
                                if (b) {
                                    nextQuestion();
                                }
                            }
                        });
                    } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                        ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                            @Override
                            public void onSubmit(boolean b) {
                                if (b) {
                                    nextQuestion();
                                }
                            }
                        });
                    } else {
                        // Other page types have no submit call here, so they move on directly.
                        nextQuestion();
                    }
                }
                break;
        }
    }

    @Override
    public void preQuestion() {
        // On the first page the move leaves this group through the base class. Otherwise the
        // handler steps back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void nextQuestion() {
        // With four pages, on page 3 the base class moves to the next question, while on page 1
        // message 1 moves to page 2.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 0 steps back and message 1 steps forward, each clamped to the pager's range, so an
     * extra message at either end leaves the page unchanged. The no-argument constructor ties it
     * to the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int current = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    int toPre = current - 1;
                    if (toPre <= 0) {
                        toPre = 0;
                    }
                    viewPager.setCurrentItem(toPre);
                    break;
                case 1:
                    int toNext = current + 1;
                    if (toNext >= viewPager.getAdapter().getCount()) {
                        toNext = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(toNext);
                    break;
            }
        }
    };


    /**
     * Clearing first means a repeated data load rebuilds the list instead of appending to it. Any
     * type not matched below, including unknown ones, gets the image-answer page.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {
            switch (listBeen.get(i).getQuestionType()) {
                case 1:
                    fragmentList.add(OptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
                    break;
                case 2:
                case 5:
                    fragmentList.add(ZGTKOptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
                    break;
                case 3:
                    fragmentList.add(ZGPDOptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
                    break;
                default:
                    fragmentList.add(ZGTOptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
                    break;
            }


        }

        // Every child must be a BaseOptionFragment, or the cast throws. When a child loads its
        // question, its info replaces this fragment's info and the header is refreshed.
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseOptionFragment) fragmentList.get(i)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo info_) {
                    info = info_;
                    initPagerInfo();
                }
            });
        }
        // Pages live in this fragment's child fragment manager. Starting at targetLisPosition
        // restores the stored page, and up to three pages on each side of the current one stay
        // alive.
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(targetLisPosition);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);

    }
}
