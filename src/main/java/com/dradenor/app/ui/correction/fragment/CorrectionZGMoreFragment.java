/*
 * Shows a parent question as a web page above a pager of sub-question marking pages, and lets the
 * marker grade each sub-question as correct, wrong or half correct. onCreate reads the arguments
 * packed by newInstance. onViewCreated loads the parent page, sets the counter and starts a
 * refresh, and onRefresh builds the pages once the fragment is visible. Each page reports its
 * QuestionInfo through a child callback, which stores it in info and redraws the three mark
 * buttons. A tap fills the shared MarkTaskRequest and posts it; on success the mark is copied into
 * info and the pager moves on or hands control to the activity.
 */
package com.dradenor.app.ui.correction.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;
import com.dradenor.app.ui.task.readover.fragments.BaseReadOverOptionFragment;
import com.dradenor.app.ui.task.readover.fragments.ReadOverTKOptionFragment;
import com.dradenor.app.ui.task.readover.fragments.ReadOverZGOptionFragment;
import com.dradenor.app.ui.task.readover.fragments.onNextFragmentListener;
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
 * Acts as its own pager listener, request callback and half-score popup listener, so page changes,
 * request results and popup choices all end in methods of this class.
 */
public class CorrectionZGMoreFragment extends BaseSwipeFragment implements ViewPager.OnPageChangeListener, ApiCallback, LXTPopup.OnConfirmClicked {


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
    @BindView(R.id.type_tv)
    public TextView typeTv;

    /**
     * One entry per sub-question; entry 0 supplies the parent page URL and the first counter, so
     * the list must not be empty when the view is created.
     */
    public List<StudentMarkInfo.QuestionIdListBean> listBeen;
    public String taskId;
    /**
     * Set by setUserVisibleHint; onRefresh builds the pages only while it is true.
     */
    public boolean isVisible = false;

    public String title;
    /**
     * Marking state from the arguments; only "3" keeps the mark buttons clickable once a question
     * already has a result.
     */
    public String state;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * One request object is reused for every submission; onSuccess reads its mark result and
     * answer id back, so they always describe the last post.
     */
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    public LoadingDialog loadDialog;
    public SelectPointPopup popup;
    public onNextFragmentListener listener;
    /**
     * Index of the page the pager last selected; onSuccess uses it to find the matching listBeen
     * entry.
     */
    public int pagerPosition;
    /**
     * Info of the current page, cleared on a page change until that page's callback delivers it;
     * while null, the status redraw does nothing.
     */
    public QuestionInfo info;

    /**
     * Packs the arguments into a Bundle so they survive fragment re-creation; onCreate reads them
     * back under the same keys.
     */
    public static CorrectionZGMoreFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, String taskId, String title, String state) {

        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putParcelableArrayList("listBeen", listBeen);
        args.putString("title", title);
        args.putString("state", state);

        CorrectionZGMoreFragment fragment = new CorrectionZGMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_over_zgmore;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must receive onNestFragment when the last page is marked; an activity without
        // that interface is closed at once.
        if (getActivity() instanceof onNextFragmentListener) {
            listener = (onNextFragmentListener) getActivity();
        } else {
            ToastUtils.show("activity must implement onNextFragmentListener!");
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBeen = getArguments().getParcelableArrayList("listBeen");
        taskId = getArguments().getString("taskId");
        title = getArguments().getString("title");
        state = getArguments().getString("state");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once here; each tap only changes the mark result, score, answer id and resource
        // path.
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        // Pull-to-refresh is turned off, so refreshes come only from startRefresh calls in code.
        refreshLayout.setEnabled(false);
        new WebViewHelper().initWebView(webContent);
        // The cache is cleared before loading so the parent question is fetched again rather than
        // shown from a cached copy.
        webContent.clearCache(true);
        webContent.loadUrl(HttpUrlManager.getTaskQuestionParentViewFullUrl(listBeen.get(0).getId(), taskId));
        titleCorrect.setText(title);
        // The counter is one-based: currentQuestionNumber 0 with a total of 5 gives "1/5", and the
        // span colours the text before the slash, here "1".
        String s = listBeen.get(0).getCurrentQuestionNumber() + 1 + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(foregroundColorSpan, 0, s.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);
        loadDialog = new LoadingDialog(getContext());
        // Buttons stay unclickable until the first page reports its info.
        setScoreEnable(false);
        startRefresh();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The loading dialog is shown for one second while the new page settles; it does not wait
        // for any request.
        loadDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 1000);
        // The counter, buttons and info are reset so a tap cannot apply the previous page's info
        // before the new page reports its own.
        pagerPosition = position;
        String s = listBeen.get(position).getCurrentQuestionNumber() + 1 + "/" + listBeen.get(position).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(foregroundColorSpan, 0, s.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);
        setScoreEnable(false);
        info = null;
        ((BaseReadOverOptionFragment) fragmentList.get(position)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo stu) {
                typeTv.setText(stu.getQuestion().getQuestionTypeName());
                info = stu;
                showReadOverStatus();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the page currently shown, so activities started from a page
        // report back to it.
        fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    private void initFragment() {
        // Cleared first because onRefresh can run more than once.
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {

            // Type 2 maps to ReadOverTKOptionFragment and type 9 to ReadOverZGOptionFragment; any
            // other type adds no page.
            switch (listBeen.get(i).getQuestionType()) {
                case 2:
                    fragmentList.add(ReadOverTKOptionFragment.newInstance(listBeen.get(i).getId(), taskId));
                    break;
                case 9:
                    fragmentList.add(ReadOverZGOptionFragment.newInstance(listBeen.get(i).getId(), taskId));
                    break;
            }
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        ((BaseReadOverOptionFragment) fragmentList.get(0)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo stu) {
                typeTv.setText(stu.getQuestion().getQuestionTypeName());
                info = stu;
                showReadOverStatus();
            }
        });
    }

    /**
     * Only clickability changes here; showReadOverStatus sets the icons.
     */
    private void setScoreEnable(boolean enable) {
        definition.setClickable(enable);
        correct.setClickable(enable);
        wrong.setClickable(enable);
    }

    /**
     * markRes: "1" correct, "2" wrong, "3" half correct
     */
    private void showReadOverStatus() {
        // Returns early until page info arrives, and after the views have been unbound.
        if (info == null || definition == null || correct == null || wrong == null) return;
        // A question that already has a result can be re-marked only when state is "3"; a question
        // without one is always clickable.
        if (TextUtils.equals("1", info.getMarkRes()) || TextUtils.equals("2", info.getMarkRes()) || TextUtils.equals("3", info.getMarkRes())) {
            if (state.equals("3")) {
                setScoreEnable(true);
            } else {
                setScoreEnable(false);
            }
            // The filled icon shows the stored result: "2" shows the filled wrong icon and leaves
            // the other two empty.
            switch (info.getMarkRes()) {
                case "1":
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_corrected);
                    wrong.setImageResource(R.mipmap.icon_wrong);
                    break;
                case "3":
                    definition.setImageResource(R.mipmap.icon_definitioned);
                    correct.setImageResource(R.mipmap.icon_correct);
                    wrong.setImageResource(R.mipmap.icon_wrong);
                    break;
                case "2":
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_correct);
                    wrong.setImageResource(R.mipmap.icon_wronged);
                    break;
            }
        } else {
            // Without a result, all three buttons are clickable and show empty icons.
            setScoreEnable(true);
            definition.setImageResource(R.mipmap.icon_definition);
            correct.setImageResource(R.mipmap.icon_correct);
            wrong.setImageResource(R.mipmap.icon_wrong);
        }
    }

    @OnClick({R.id.correct, R.id.wrong, R.id.definition})
    public void onViewClicked(View view) {

        // Nothing is sent while the page has no answer id, for example before its data has loaded.
        BaseReadOverOptionFragment fragment = (BaseReadOverOptionFragment) fragmentList.get(viewPager.getCurrentItem());
        if (TextUtils.isEmpty(fragment.getAnswerId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.correct:
                analysisRequest.setMarkRes(1);
                // Correct sends the page's full score, and wrong always sends "0".
                subAnswer(String.valueOf(fragment.getScore()));
                break;
            case R.id.wrong:
                analysisRequest.setMarkRes(2);
                subAnswer("0");
                break;
            case R.id.definition:
                // Half marks need more than one point, so a question worth 1 point only shows a
                // toast.
                if (info.getQuestion().getScore() <= 1) {
                    Toast.makeText(getActivity(), "题目总分为" + info.getQuestion().getScore() + "分，无法打半对", Toast.LENGTH_SHORT).show();
                } else {
                    // When the open score mark is "2", half the score is sent directly (5 gives
                    // "2.5", 4 gives "2.0"); otherwise a popup lets the marker pick points, and
                    // the choice arrives in onConfirm.
                    if (TextUtils.equals("2", fragment.getOpenScoreMark())) {
                        analysisRequest.setMarkRes(3);
                        subAnswer(String.valueOf(fragment.getScore() * 1.0f / 2));
                    } else {
                        popup = new SelectPointPopup(getActivity(), fragment.getScore());
                        popup.setOnConfirmListenner(this);
                        popup.showPopup(definition);
                    }
                }

                break;
        }
    }

    private void subAnswer(String score) {
        BaseReadOverOptionFragment optionFragment = (BaseReadOverOptionFragment) fragmentList.get(viewPager.getCurrentItem());
        if (TextUtils.isEmpty(optionFragment.getAnswerId())){
            return;
        }
        // Photo paths are joined with '|' and the trailing separator is dropped: [a, b] gives
        // "a|b", and with no photos an empty path is sent.
        List<String> photoList = optionFragment.photoList;
        if (photoList != null && photoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String str : optionFragment.photoList) {
                builder.append(str + "|");
            }
            analysisRequest.setResourcePath(builder.substring(0, builder.length() - 1).toString());
        } else {
            analysisRequest.setResourcePath("");
        }
        // The shared request is filled before posting; its outcome arrives in onStart, onSuccess
        // or onFailure.
        analysisRequest.setAnswerId(optionFragment.getAnswerId());
        analysisRequest.setScore(score);
        analysisRequest.executePost();
    }

    @Override
    public void onConfirm(String score) {
        analysisRequest.setMarkRes(3);
        subAnswer(score);
    }

    @Override
    public void onRefresh() {
        // Pages are built only when the fragment is visible and the pager is bound; the refresh
        // indicator is stopped either way.
        if (isVisible && viewPager != null) {
            stopRefresh();
            initFragment();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so onSuccess cannot call it after detach.
        listener = null;
    }

    @Override
    public void onFailure(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onStart(ApiResponse response) {
        // The dialog shows a "submitting" message until onSuccess or onFailure dismisses it.
        loadDialog.setLoadingMessage("正在提交");
        loadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        if (info != null) {
            // The submitted result is stored locally so the icons update without reloading the
            // page.
            info.setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
        }
        showReadOverStatus();
        // On the task's last question (current 4 of total 5), if the answer just marked is the one
        // in info, the marker is told to submit instead of being moved on.
        if (listBeen.get(pagerPosition).getCurrentQuestionNumber() == (listBeen.get(pagerPosition).getTotleQuestionNumber()-1) && info != null && TextUtils.equals(analysisRequest.getAnswerId(), info.getQuestion().getAnswerId())) {
            ToastUtils.show("已批改最后一题，请点击提交批改按钮！");
        } else {
            // Otherwise the pager advances one page; on its last page, the activity is asked for
            // the next fragment instead.
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() < (viewPager.getAdapter().getCount() - 1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                if (listener != null) {
                    listener.onNestFragment();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change asks for a refresh, and onRefresh uses isVisible to decide
        // whether to build the pages.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        startRefresh();
    }
}
