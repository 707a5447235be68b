/*
 * Runs the marking screen for a group of questions that share one passage. A WebView shows the
 * page built from the first entry's id and the task id, a ViewPager holds one child fragment per
 * question, and three image buttons mark the shown answer as correct, wrong or a custom score.
 * onCreate reads the arguments, and onViewCreated sets up the request and views and then starts a
 * refresh; onRefresh builds the pages only once the fragment is visible and the pager is bound.
 * Each child returns its QuestionInfo through a callback, which sets the buttons, and a successful
 * mark moves on to the next page or to the host's next fragment.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;
import com.dradenor.app.widget.popup.LXTPopup;
import com.dradenor.app.widget.popup.SelectPointPopup;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * It serves as the pager's page listener, the callback for mark submissions and the popup's
 * confirm listener, so all three paths end in methods of this class.
 */
public class ReadOverZGMoreFragment extends BaseSwipeFragment implements ViewPager.OnPageChangeListener, ApiCallback, LXTPopup.OnConfirmClicked {


    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.web_content)
    public WebView webContent;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.correct)
    public ImageView correct;
    @BindView(R.id.wrong)
    public ImageView wrong;
    @BindView(R.id.definition)
    public ImageView definition;
    @BindView(R.id.title_correct)
    public TextView titleCorrect;
    @BindView(R.id.task_number)
    public TextView taskNumber;


    /**
     * Question entries from the arguments. Index 0 gives the passage URL and the first counter
     * text, so the list must not be empty. Only entries of type 2 or 9 get a page.
     */
    public List<TaskListInfo.QuestionIdListBean> listBeen;
    public String taskId;
    public String title;
    /**
     * Info for the page now shown. It is reset to null on each page change until that page's child
     * reports, so onSuccess skips updating it in the meantime.
     */
    public QuestionInfo info;


    /**
     * Child pages rebuilt by initFragment. onViewClicked, subAnswer and onActivityResult index
     * this list by the pager's current item.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * A single request object reused for every mark. The caller sets its mark result before
     * subAnswer fills in the rest, and onSuccess reads the mark result and answer id back.
     */
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    /**
     * Set in onPageSelected; onSuccess uses it to look up the entry and decide whether the last
     * question was just marked.
     */
    public int pagerPosition;
    /**
     * Gate read by onRefresh so that pages are built only while this fragment is visible.
     */
    public boolean isVisible = false;

    /**
     * The list, task id and title go into the arguments so they survive re-creation; onCreate
     * reads them back under the same keys.
     */
    public static ReadOverZGMoreFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> questionIdLists, String id, String title) {
        ReadOverZGMoreFragment fragment = new ReadOverZGMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", id);
        bundle.putParcelableArrayList("listBeen", questionIdLists);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_over_zgmore;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBeen = getArguments().getParcelableArrayList("listBeen");
        taskId = getArguments().getString("taskId");
        title = getArguments().getString("title");
    }


    /**
     * Records visibility for onRefresh and then calls startRefresh whether the fragment became
     * visible or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;

        }
        startRefresh();
    }


    /**
     * Builds one child per type 2 or type 9 entry, in list order. An offscreen limit of 3 keeps up
     * to three pages on each side alive, so their loaded data survives swiping.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {
            switch (listBeen.get(i).getQuestionType()) {
                case 2: //填空
                    fragmentList.add(ReadOverTKOptionFragment.newInstance(listBeen.get(i).getId(), taskId));
                    break;
                case 9: //主观
                    fragmentList.add(ReadOverZGOptionFragment.newInstance(listBeen.get(i).getId(), taskId));
                    break;
            }
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(3); //缓存页面
        // initFragment runs on every refresh. Removing the listener first keeps it registered
        // once, so onPageSelected does not fire several times per swipe.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // The first page's callback is attached directly below instead of waiting for
        // onPageSelected.
        viewPager.setCurrentItem(0);
        ((BaseReadOverOptionFragment) fragmentList.get(0)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                typeTv.setText(info.getQuestion().getQuestionTypeName());
                ReadOverZGMoreFragment.this.info = info;
                showReadOverStatus();

            }
        });
    }




    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    /**
     * Shows the loading dialog for a fixed second to cover the switch, updates the counter, and
     * locks the buttons until the new child reports its info.
     */
    @Override
    public void onPageSelected(final int i) {
        loadDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //1s后再cancel
                loadDialog.dismiss();
            }
        }, 1000);
        pagerPosition = i;
        // The current number is zero-based. With current 4 and total 10 the text is "5/10", and
        // the span colours only "5", the part before the slash.
        String str = (listBeen.get(i).getCurrentQuestionNumber() + 1) + "/" + listBeen.get(i).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int color = getResColor(R.color.colorPrimary);
        builder.setSpan(new ForegroundColorSpan(color), 0, str.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);

        // Clearing info here stops the previous page's mark result from deciding the new page's
        // button state.
        setScoreEnable(false);
        info = null;
        ((BaseReadOverOptionFragment) fragmentList.get(i)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                typeTv.setText(info.getQuestion().getQuestionTypeName());
                ReadOverZGMoreFragment.this.info = info;
                showReadOverStatus();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Changes only clickability; showReadOverStatus sets the images.
     */
    private void setScoreEnable(boolean clickable) {
        definition.setClickable(clickable);
        correct.setClickable(clickable);
        wrong.setClickable(clickable);
    }

    /**
     * The refresh indicator is always stopped. Pages are rebuilt only when the fragment is visible
     * and the pager is bound; otherwise nothing else happens.
     */
    @Override
    public void onRefresh() {
        if (isVisible && viewPager != null) {
            stopRefresh();
            initFragment();
        } else {
            stopRefresh();
        }

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        // Pull-to-refresh is turned off, so refreshes come only from code.
        refreshLayout.setEnabled(false);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webContent);
        webContent.clearCache(true);
        webContent.loadUrl(HttpUrlManager.getTaskQuestionParentViewFullUrl(listBeen.get(0).getId(), taskId));
        if (Build.VERSION.SDK_INT >= 21) {
            // COMPATIBILITY_MODE lets http images and audio load inside an https page. The
            // setting exists only from API 21.
            webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        titleCorrect.setText(title);
        // Builds the same coloured counter as onPageSelected, here for the first entry.
        String str = (listBeen.get(0).getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int color = getResColor(R.color.colorPrimary);
        builder.setSpan(new ForegroundColorSpan(color), 0, str.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);
        // The dialog is created here, so onPageSelected and the API callbacks that use it depend
        // on this having run.
        loadDialog = new LoadingDialog(getContext());
        // Buttons start locked until the first child reports its info.
        setScoreEnable(false);
        startRefresh();
    }

    /**
     * The host activity must implement onNextFragmentListener. If it does not, a toast is shown
     * and the activity is finished.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof onNextFragmentListener) {
            listener = (onNextFragmentListener) getActivity();
        } else {
            ToastUtils.show("activity must implement onNextFragmentListener!");
            getActivity().finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Does nothing until info and all three buttons exist. Mark results "1", "2" and "3" lock the
     * buttons and highlight the matching one. Any other value, including null, shows all three
     * unhighlighted and enables them.
     */
    private void showReadOverStatus() {
        if (info != null && definition != null && correct != null && wrong != null) {
            if (TextUtils.equals("1", info.getMarkRes()) || TextUtils.equals("2", info.getMarkRes()) || TextUtils.equals("3", info.getMarkRes())) {
                setScoreEnable(false);
                switch (info.getMarkRes()) {
                    case "1": //正确
                        definition.setImageResource(R.mipmap.icon_definition);
                        correct.setImageResource(R.mipmap.icon_corrected);
                        wrong.setImageResource(R.mipmap.icon_wrong);
                        break;
                    case "2": //错误
                        definition.setImageResource(R.mipmap.icon_definition);
                        correct.setImageResource(R.mipmap.icon_correct);
                        wrong.setImageResource(R.mipmap.icon_wronged);
                        break;
                    case "3": //自定义分数
                        definition.setImageResource(R.mipmap.icon_definitioned);
                        correct.setImageResource(R.mipmap.icon_correct);
                        wrong.setImageResource(R.mipmap.icon_wrong);
                        break;
                }
            } else {
                setScoreEnable(true);
                definition.setImageResource(R.mipmap.icon_definition);
                correct.setImageResource(R.mipmap.icon_correct);
                wrong.setImageResource(R.mipmap.icon_wrong);
            }
        }

    }

    /**
     * Acts only when the current child has an answer id. Correct sends the child's full score and
     * wrong sends "0". The custom button sends half the score when the open-score mark is "2";
     * otherwise it opens a popup whose value arrives in onConfirm.
     */
    @OnClick({R.id.correct, R.id.definition, R.id.wrong})
    public void onViewClicked(View view) {
        BaseReadOverOptionFragment fragment = (BaseReadOverOptionFragment) fragmentList.get(viewPager.getCurrentItem());
        if (!TextUtils.isEmpty(fragment.getAnswerId())) {
            switch (view.getId()) {
                case R.id.correct: //正确

                    analysisRequest.setMarkRes(1);
                    subAnswer(String.valueOf(fragment.getScore()));
                    break;
                case R.id.wrong: //错误

                    analysisRequest.setMarkRes(2);
                    subAnswer("0");
                    break;
                case R.id.definition: //自定义分数
                    if (TextUtils.equals("2", fragment.getOpenScoreMark())) {
                        analysisRequest.setMarkRes(3);
                        // Example: a score of 5 gives 5 * 1.0f / 2.0f = 2.5, which is sent as
                        // "2.5".
                        subAnswer(String.valueOf(fragment.getScore() * 1.0f / 2.0f));
                    } else {
                        //弹出编辑
                        popup = new SelectPointPopup(getActivity(), fragment.getScore());
                        popup.setOnConfirmListenner(this);
                        popup.showPopup(definition);
                    }
                    break;
            }
        }
    }

    /**
     * A new popup is created on each custom-score click.
     */
    public SelectPointPopup popup;
    public LoadingDialog loadDialog;


    /**
     * Joins the child's photo paths with "|" and drops the trailing bar, so [a, b] becomes "a|b";
     * with no photos an empty path is sent. The caller must set the mark result first.
     */
    private void subAnswer(String score) {
        BaseReadOverOptionFragment fragment = (BaseReadOverOptionFragment) fragmentList.get(viewPager.getCurrentItem());
        if (!TextUtils.isEmpty(fragment.getAnswerId())) {
            if (fragment.photoList != null && fragment.photoList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String str : fragment.photoList) {
                    builder.append(str + "|");
                }
                analysisRequest.setResourcePath(builder.substring(0, builder.length() - 1).toString());
            } else {
                analysisRequest.setResourcePath("");
            }
            analysisRequest.setAnswerId(fragment.getAnswerId());
            analysisRequest.setScore(score);
            analysisRequest.executePost();
        }
    }


    /**
     * A score picked in the popup is always sent with mark result 3.
     */
    @Override
    public void onConfirm(String score) {
        analysisRequest.setMarkRes(3);
        subAnswer(score);
    }

    /**
     * Passes every result on to the child on the current page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the submitted mark on info so the buttons lock and highlight it. If the entry is the
     * last one (current equals total minus one, e.g. 9 of 10) and the marked answer is the one
     * shown, only a toast appears. Otherwise the pager moves on, or on its last page the host is
     * asked for the next fragment.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        if (info != null) {
            info.setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
        }
        showReadOverStatus();
        if (listBeen.get(pagerPosition).getCurrentQuestionNumber() == listBeen.get(pagerPosition).getTotleQuestionNumber() - 1 && info != null && TextUtils.equals(analysisRequest.getAnswerId(), info.getQuestion().getAnswerId())) {
            ToastUtils.show("已批改最后一题，请点击提交批改按钮！");
        } else {
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                if (listener != null) {
                    listener.onNestFragment();
                }
            }
        }
    }


    public onNextFragmentListener listener;

    /**
     * Replaces the dialog message for the submission and shows it.
     */
    @Override
    public void onStart(ApiResponse response) {
        loadDialog.setLoadingMessage("正在提交");
        loadDialog.show();
    }

    /**
     * The mark is not stored on info, so the buttons keep their state and the user can submit
     * again.
     */
    @Override
    public void onFailure(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }
}
