/*
 * Pages through the sub-questions of one compound question: the shared stem loads into a WebView
 * at the top, and each sub-question gets its own child fragment in a ViewPager below. When the
 * question data arrives, onDataLoadComplete sets the title, loads the stem and builds one child
 * per entry of listBeen, choosing the child class by question type. Children hand their loaded
 * question back through a callback that refreshes the pager info. The previous and next buttons
 * move between pages and hand over to the base class only at either end, submitting unsaved photo
 * answers on the way.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

/**
 * 在线作答题目
 */
public class ZGTopicFragment extends BaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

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
     * Holds one child per entry of listBeen, in the same order, rebuilt by initFragment; it also
     * receives forwarded activity results.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    public TaskAnswersActivity taskAnswersActivity;

    /**
     * Passes type -1, the plain task mode.
     */
    public static ZGTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        return newInstance(listBeen, taskListInfo, -1);
    }

    public static ZGTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int type) {
        ZGTopicFragment fragment = new ZGTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_zg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listBeen must hold at least one entry; the back button is hidden when the first entry is
        // question number 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDataLoadComplete sets the WebView up again before loading content into it.
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(subjectWb);
        helper.setProgressListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前页的子题目
        if (fragmentList != null && fragmentList.size() > targetLisPosition) {
            // The result goes to the child on the current page, which ZGTOptionFragment uses to
            // add a picked image; the size check skips this before the children exist.
            fragmentList.get(targetLisPosition).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDataLoadComplete() {

        // info must already be loaded here.
        title.setText(info.getQuestion().getQuestionTypeName());
        //内容请求在线地址
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(subjectWb);
        subjectWb.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            subjectWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**
         * 判断是否错题
         */
        if (type <= 0) {
            // In task mode, collectIv is hidden and the stem is loaded by student task id and the
            // first entry's question id, with type=1 in the query.
            collectIv.setVisibility(View.GONE);
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId() + "&type=1";
            logger.log("--->url=" + url);
            subjectWb.loadUrl(url);
        } else {
            // In error mode, type 1 uses the overload with two extra arguments, and other types
            // request the full view with the last flag set.
            if (type == 1) {

                subjectWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, false, "0", "1"));
            } else {
                String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, true);
                logger.log("--->url=" + url);
                subjectWb.loadUrl(url);
            }
        }
        helper.setProgressListener(this);
        initFragment();
    }


    private void initFragment() {

        // Cleared first so that repeated loads do not stack children.
        fragmentList.clear();
        for (int j = 0; j < listBeen.size(); j++) {
            // Types 2 and 5 use ZGTKOptionFragment, 1 uses OptionFragment with type as a string, 3
            // uses ZGPDOptionFragment, and every other type uses the photo answer page
            // ZGTOptionFragment.
            switch (listBeen.get(j).getQuestionType()) {
                case 2:
                case 5:
                    fragmentList.add(ZGTKOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(j).getId(), type));
                    break;
                case 1:
                    fragmentList.add(OptionFragment.newInstance(taskListInfo.getId(), listBeen.get(j).getId(), type+""));
                    break;
                case 3:
                    fragmentList.add(ZGPDOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(j).getId(), type));
                    break;
                default:
                    fragmentList.add(ZGTOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(j).getId(), type));
                    break;

            }
        }


        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Every child is cast to BaseOptionFragment, so each class chosen above must extend it.
        // Its onGetInfo stores the child's question as info and refreshes the pager details.
        for ( int k = 0 ; k<fragmentList.size() ; k++) {
            ((BaseOptionFragment) fragmentList.get(k)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo questionInfo) {
                    info = questionInfo;
                    initPagerInfo();
                }
            });

        }
        // Keeps up to three pages on each side of the current one alive, so nearby children keep
        // their loaded data.
        viewPager.setOffscreenPageLimit(3);
        // Removing before adding keeps a single registration when initFragment runs again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        // Starts on the entry whose current question number equals position: position 5 with
        // numbers 4, 5, 6 selects page 1. With no match, the previous targetLisPosition is kept.
        for (int i = 0; i < listBeen.size(); i++) {
            if (listBeen.get(i).getCurrentQuestionNumber() == position) {
                targetLisPosition = i;
                break;
            }
        }
        viewPager.setCurrentItem(targetLisPosition);
    }

    @Override
    public void preQuestion() {
        // On the first page it defers to the base class; otherwise the handler moves one page
        // back.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void nextQuestion() {
        // Does nothing until the pager has an adapter; on the last page it defers to the base
        // class, otherwise it moves one page on.
        if (null != viewPager.getAdapter()) {
            if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1)) {
                super.nextQuestion();
            } else {
                handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void onProgressChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps targetLisPosition in step with the page so activity results reach the visible
        // child.
        targetLisPosition = position;
        initPagerInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // When the button does not read 下一题, photo answer pages must submit before moving
                // on. The callback advances only on success, so a failed submit keeps the student
                // on this page, while other page types advance at once.
                if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                    if (!fragmentList.isEmpty()) {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                                @Override
                                public void onSubmit(boolean issuccess) {
                                    if (issuccess) {
                                        nextQuestion();

                                    }
                                }
                            });
                        } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragment) {
                            ((ZGTOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                                @Override
                                public void onSubmit(boolean issuccess) {
                                    if (issuccess) {
                                        nextQuestion();
                                    }
                                }
                            });
                        } else {
                            nextQuestion();
                        }
                    } else {
                        nextQuestion();
                    }


                } else {
                    // When the button reads 下一题, unsaved photo answers are submitted in the
                    // background and the move happens without waiting.
                    if (!fragmentList.isEmpty()) {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                        } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragment) {
                            ((ZGTOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                        }
                    }
                    nextQuestion();
                }

                break;
            case R.id.upper_btn:
                // Going back also submits unsaved photo answers without waiting for the result.
                if (!fragmentList.isEmpty()) {
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                        ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    } else if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragment) {
                        ((ZGTOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    }
                }

                preQuestion();
                break;
        }
    }

    /**
     * Page moves go through this main-thread handler: message 0 steps back, message 1 steps
     * forward.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int currentPosition = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Clamps at the first page: from page 3 it goes to 2, and from page 1 or 0 it
                    // goes to 0.
                    if (currentPosition - 1 <= 0) {  //如果是向前
                        currentPosition = 0;
                    } else {
                        currentPosition--;
                    }
                    viewPager.setCurrentItem(currentPosition);
                    break;
                case 1:
                    // Clamps at the last page: with 4 pages, page 2 goes to 3 and page 3 stays at
                    // 3. This relies on the adapter being set.
                    if (currentPosition + 1 >= viewPager.getAdapter().getCount()) {
                        currentPosition = viewPager.getAdapter().getCount() - 1;
                    } else {
                        currentPosition++;
                    }
                    viewPager.setCurrentItem(currentPosition);

                    break;
            }
        }
    };

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
    }

    /**
     * initFragment matches the stored position against each entry's current question number to
     * pick the starting page.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        startRefresh();
    }
}
