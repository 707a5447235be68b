/*
 * Shows one question as a WebView stem plus a ViewPager of OptionFragment pages, one page per
 * entry of listBeen. When data has loaded, onDataLoadComplete picks a URL by type, loads it into
 * the WebView and builds the pager. Each page hands its QuestionInfo back through a callback that
 * replaces info and calls initPagerInfo. The prev and next buttons move inside the pager through
 * the handler, and pass control to the base class only at the first or last page.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;

import app.api.ApiResponse;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class WXTKTopicFragment extends BaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

    /**
     * Stores -1 as the "type" argument.
     */
    public static WXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        return newInstance(listBeen, taskListInfo, -1);
    }

    /**
     * The list, task and mode go into the argument bundle under the keys "listBeen",
     * "taskListInfo" and "type".
     */
    public static WXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int mode) {
        WXTKTopicFragment fragment = new WXTKTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putInt("type", mode);
        fragment.setArguments(args);
        return fragment;
    }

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
    /**
     * Set only by onViewClicked, and only when the host activity's class is exactly
     * TaskAnswersActivity; otherwise it stays null.
     */
    public TaskAnswersActivity taskAnswersActivity;

    /**
     * Rebuilt by initFragment, so page i always belongs to listBeen entry i.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_wxtk;
    }

    @Override
    public void onDataLoadComplete() {
        // While info is null nothing is loaded and the pager gets no adapter, so nextQuestion does
        // nothing until data arrives.
        if (info != null) {
            title.setText(info.getQuestion().getQuestionTypeName());
            WebViewHelper helper = new WebViewHelper();
            helper.initWebView(content);
            helper.setProgressListener(this);
            // Passing true also deletes the disk cache before the new page loads.
            content.clearCache(true);
            // setMixedContentMode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // type 1 adds the extra "0", "1" arguments, and any type above 1 passes true as the
            // sixth argument. Every branch builds the stem URL from listBeen's first entry,
            // whichever page is current.
            if (type <= 0) {
                collectIv.setVisibility(View.GONE);

                // Only this branch hides collectIv and uses the student task id with type=1 in the
                // query string.
                String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId()+"&type=1";
                content.loadUrl(url);
            } else if (type == 1) {
                String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false, "0", "1");
                content.loadUrl(url);
            } else {
                String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, true);
                content.loadUrl(url);
            }

            initFragment();
        }
    }

    /**
     * Builds one OptionFragment per listBeen entry, sets the adapter, then jumps to the page whose
     * question number equals position.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {
            fragmentList.add(OptionFragment.newInstance(taskListInfo.getId(), listBeen.get(i).getId(),String.valueOf(type)));
        }

        for (int i = 0; i < fragmentList.size(); i++) {
            BaseOptionFragment optionFragment = (BaseOptionFragment) fragmentList.get(i);
            // When a page reports its QuestionInfo, that object replaces info for the whole
            // fragment, and initPagerInfo runs again.
            optionFragment.setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo pbjectInfo) {
                    info = pbjectInfo;
                    initPagerInfo();
                }
            });
        }

        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(3);
        // Removing this listener before adding it means a repeated initFragment call leaves one
        // registration, not two.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        // Example: with position 5 and question numbers [4, 5, 6], targetLisPosition becomes 1. If
        // no number matches, targetLisPosition keeps its previous value.
        for (int j = 0; j < listBeen.size(); j++) {
            if (listBeen.get(j).getCurrentQuestionNumber() == position) {
                targetLisPosition = j;
                break;
            }
        }

        viewPager.setCurrentItem(targetLisPosition);

    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // This compares exact classes, so a subclass of TaskAnswersActivity takes this branch.
        // Both branches call the same navigation methods.
        if (getActivity().getClass() != TaskAnswersActivity.class) {
            switch (view.getId()) {
                case R.id.upper_btn:
                    preQuestion();
                    break;

                case R.id.next_btn:
                    nextQuestion();
                    break;
            }
        } else {
            taskAnswersActivity = (TaskAnswersActivity) getActivity();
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

    @Override
    public void preQuestion() {
        int currentItem = viewPager.getCurrentItem();
        // On the first page the base class decides what "previous" means. Otherwise message 0
        // moves the pager back one page.
        if (currentItem == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void nextQuestion() {
        int currentItem = viewPager.getCurrentItem();
        // With no adapter yet, a click on next has no effect.
        if (viewPager.getAdapter() != null) {
            // Example: with 3 pages, page 2 goes to super.nextQuestion and page 1 sends message 1,
            // which moves to page 2.
            if (currentItem == viewPager.getAdapter().getCount() - 1) {
                super.nextQuestion();
            } else {
                handler.sendEmptyMessage(1);
            }
        }

    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listBeen must hold at least one entry. The upper button hides when the first question's
        // number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }

    // Message 0 moves the pager one page back, message 1 one page forward
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int current = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // This clamps to page 0. Example: current 1 gives 0, and current 0 stays 0.
                    if (current - 1 <= 0) {
                        current = 0;
                    } else {
                        current--;
                    }
                    viewPager.setCurrentItem(current);
                    break;

                case 1:
                    // This clamps to the last page. Example: with 3 pages, current 2 stays 2.
                    if (current + 1 >= viewPager.getAdapter().getCount()) {
                        current = viewPager.getAdapter().getCount() - 1;
                    } else {
                        current++;
                    }
                    viewPager.setCurrentItem(current);
                    break;
            }
        }
    };


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the page the user reached, so initPagerInfo works on that page.
        targetLisPosition = position;
        initPagerInfo();
    }


    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
    }

    /**
     * initFragment matches this value against each entry's current question number, and
     * startRefresh then reloads.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        startRefresh();
    }
}
