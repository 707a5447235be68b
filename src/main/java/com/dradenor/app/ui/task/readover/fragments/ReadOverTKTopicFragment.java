/*
 * Shows one fill-in question from a student's task so a marker can grade it. onViewCreated sets up
 * two requests that both report back to this fragment: questionRequest (type 1) loads the
 * question, and analysisRequest (type 2) posts a mark. onStart and onSuccess branch on
 * response.getLength(), matching those two type values. The question response is stored in info
 * and handed to initData, which fills the stem and analysis web views, the text answers and the
 * answer images. A marking click, or a popup confirmation, posts analysisRequest and tells the
 * host activity to move on; a successful post updates markRes and the button icons.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.ui.itemadapter.HorizontalSpaceItemDecoration;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.LXTPopup;
import com.dradenor.app.widget.popup.SelectPointPopup;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;
import com.lorvatia.library.widget.NetImageView;
import com.meltavio.zx5webview.ZX5WebView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class ReadOverTKTopicFragment extends BaseSwipeFragment implements LXTPopup.OnConfirmClicked, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.question_name)
    public TextView questionName;
    @BindView(R.id.web_content_x5)
    public ZX5WebView webContentx5;
    @BindView(R.id.web_content)
    public WebView webContent;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_container)
    public View imgContainer;
    @BindView(R.id.web_analysis)
    public WebView webAnalysis;
    @BindView(R.id.correct)
    public ImageView correct;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.wrong)
    public ImageView wrong;
    @BindView(R.id.definition)
    public ImageView definition;
    @BindView(R.id.title_correct)
    public TextView titleCorrect;
    @BindView(R.id.task_number)
    public TextView taskNumber;
    @BindView(R.id.comment)
    public ImageView comment;
    public ZGCardListAdapter imgAdapter;
    /**
     * Posts the question lookup; the type 1 set in onViewCreated sends its success to initData.
     */
    public GetQuestionRequest questionRequest = new GetQuestionRequest();
    public TaskListInfo.QuestionIdListBean bean;
    public String taskId;
    /**
     * Stays null until the first question response arrives; showReadOverStatus checks for that,
     * but initData and the click handlers expect it to be set.
     */
    public QuestionInfo info;
    public LoadingDialog loadDialog;
    public SelectPointPopup popup;
    /**
     * One request object is reused for every mark, and its answer id, markRes, score and resource
     * path are overwritten before each executePost.
     */
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    /**
     * The same list instance is given to imgAdapter, so clear, addAll and set followed by
     * notifyDataSetChanged update the horizontal image strip.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    public TKTadapter tkTadapter;
    /**
     * Shared with tkTadapter and holds one entry per expected answer.
     */
    public ArrayList<String> answerList = new ArrayList<>();
    /**
     * Index in photoList of the image in the large view; the comment button and onActivityResult
     * use it to pick the image to annotate and replace.
     */
    public int currentSelectPicPos = 0;
    public String quesId;
    public String title;
    public onNextFragmentListener listener;

    /**
     * @param taskId 是学生任务taskId
     * @param bean   题目编号id
     */
    public static ReadOverTKTopicFragment newInstance(String taskId, TaskListInfo.QuestionIdListBean bean,String title) {
        // Arguments go into a Bundle, so they are read back in onCreate and not kept only in
        // fields.
        ReadOverTKTopicFragment fragment = new ReadOverTKTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putString("taskId", taskId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bean must be present, because quesId is taken from it right away.
        bean = getArguments().getParcelable("bean");
        taskId = getArguments().getString("taskId");
          title = getArguments().getString("title");
        quesId = bean.getId();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_read_over_tk;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // The pull gesture is turned off; loading is still started in code at the end of this
        // method.
        refreshLayout.setEnabled(false);  //禁止刷新
        // These type values, 1 and 2, are the ones onStart and onSuccess compare with getLength().
        questionRequest.setRequestType(1);
        questionRequest.setOnResponseListener(this);
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);
        loadDialog = new LoadingDialog(getActivity());
        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 110);
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        imgRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(15));
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
        // The marking buttons stay inert until a loaded question with no mark re-enables them in
        // showReadOverStatus.
        setScoreEnable(false);
        startRefresh();  //调用数据请求

    }

    @Override
    public void onRefresh() {
        // The ids are set again before every post, so each refresh asks for the same question of
        // the same student task.
        questionRequest.setStudentTaskId(taskId);
        questionRequest.setQuesId(quesId);    // 题目ID
        questionRequest.executePost();

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 设置是否赠分
     *
     * @param scoreable
     */
    private void setScoreEnable(boolean scoreable) {
        // Only clickability changes; the icons are set separately in showReadOverStatus.
        definition.setClickable(scoreable);
        correct.setClickable(scoreable);
        wrong.setClickable(scoreable);

    }

    /**
     * 显示 批改状态  消除点击事件
     */
    private void showReadOverStatus() {
        // Returns when the question has not loaded yet or the bound views were cleared by unbind.
        if (null == info || null == definition || null == correct || wrong == null){
            return;
        }
        // "1", "2" and "3" are the markRes values that onViewClicked sends for correct, wrong and
        // partial. An existing mark locks the buttons and highlights the matching icon. Any other
        // value, null included, unlocks them and shows all icons unselected.
        if (TextUtils.equals("1", info.getMarkRes())
                || TextUtils.equals("2", info.getMarkRes())
                || TextUtils.equals("3", info.getMarkRes())) {
            setScoreEnable(false);
            switch (info.getMarkRes()) {
                case "1":
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_corrected);
                    wrong.setImageResource(R.mipmap.icon_wrong);
                    break;
                case "2":
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_correct);
                    wrong.setImageResource(R.mipmap.icon_wronged);
                    break;
                case "3":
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

    /**
     * Called only from onSuccess case 1, after info has been assigned, and renders every part of
     * the question from it.
     */
    private void initData() {
        //设置屏幕适配全屏图片
        answerIv.setScaleType(ImageView.ScaleType.FIT_XY);

        //批改状态
        showReadOverStatus();
//传递过来的标题
        titleCorrect.setText(title);
        //当前题号
        String fistNum = (bean.getCurrentQuestionNumber() + 1) + "";
        // The question number is zero-based: with current 0 and total 5 the text is "1/5", and the
        // colour span covers index 0 up to the slash, so only "1" is coloured.
        String s = fistNum + "/" + bean.getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(s);

        int color = getResColor(R.color.colorPrimary);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int start = 0;
        int end = s.indexOf("/");
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        builder.setSpan(span, start, end, flag);
        taskNumber.setText(builder);
        questionName.setText(info.getQuestion().getQuestionTypeName());  //试题类型名称  选择题 填空题

        //加载题干
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the platform WebView shows the stem; below that the ZX5WebView loads the
            // same URL.
            webContent.setVisibility(View.VISIBLE);
            new WebViewHelper().initWebView(webContent);
            if (Build.VERSION.SDK_INT >= 21) {
                webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webContent.clearCache(true);
            webContent.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(quesId, taskId));
        } else {
            webContentx5.setVisibility(View.VISIBLE);
            webContentx5.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(quesId, taskId));
        }

        //加载解析
        webAnalysis.clearCache(true);
        // The analysis view always loads, whichever web view shows the stem.
        webAnalysis.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0", taskId, "0"));
        if (Build.VERSION.SDK_INT >= 21) {
            webAnalysis.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //我的答案
        tkTadapter = new TKTadapter(getActivity(), answerList, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tkTadapter);


        //我的答案：图片
        if (null != info.getQuestion().getMyImgAnswer() && info.getQuestion().getMyImgAnswer().size() > 0) {
            imgContainer.setVisibility(View.VISIBLE);
            photoList.clear();
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            currentSelectPicPos = 0;
            //默认显示第一个
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(0)), R.mipmap.img_default_banner);
            //只展示横向列表
            imgAdapter.notifyDataSetChanged();
        } else {
            imgContainer.setVisibility(View.GONE);
        }

        // answerList gets one row per expected answer. With three expected answers and myAnswer
        // ["a"], it becomes ["a", "", ""]. Entries in myAnswer beyond the expected count are
        // dropped.
        answerList.clear();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            //如果第i个题目的答案存在
            if (null == info.getQuestion().getMyAnswer() || info.getQuestion().getMyAnswer().size() <= i) { //我的答案为空 或者大小小于i
                answerList.add("");
            } else {
                answerList.add(info.getQuestion().getMyAnswer().get(i));
            }
        }
        tkTadapter.notifyDataSetChanged();

        //设置popup相关
        popup = new SelectPointPopup(getActivity(), info.getQuestion().getScore());
        popup.setOnConfirmListenner(this);

        /**
         * scrollView 滚动到顶部
         */
        scrollView.scrollTo(0, 0);


        //标题获取焦点
        titleCorrect.setFocusableInTouchMode(true);
        titleCorrect.requestFocus();
    }


    @Override
    public void onStart(ApiResponse response) {
        //提交批改加载框
        if (response.getLength() == 2) {
            // Only the marking post (type 2) shows the loading dialog.
            loadDialog.setLoadingMessage("正在提交");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failure of either request stops both indicators and shows the server message.
        stopRefresh();
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        stopRefresh();
        switch (response.getLength()) {
            case 1:
                info = (QuestionInfo) response.getData();
                initData();
                break;
            case 2:
                //通知页面数据已更改，刷新状态icon
                info.setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
                showReadOverStatus();
                // Compares the zero-based index with total minus one, so with five questions the
                // hint appears at index 4.
                if (bean.getCurrentQuestionNumber() == (bean.getTotleQuestionNumber() -1)) {
                    ToastUtils.show("已批改最后一题，请点击提交批改按钮！");
                }
                break;
        }
    }

    @OnClick({R.id.correct, R.id.wrong, R.id.definition, R.id.comment})
    public void onViewClicked(View view) {
       // Opens the draft-paper screen for the selected image with request code 100; the edited
       // image comes back in onActivityResult.
       if (view.getId() == R.id.comment){
           //草稿
           UISkipUtils.startReadOverDraftPaperActivity(getActivity(), true, photoList.get(currentSelectPicPos), 100);
           return;
       }
        // Joins all answer images with "|", so ["a", "b"] becomes "a|b" once the trailing pipe is
        // cut off. Any image replaced by an annotated local path is sent as that path.
        if (photoList != null && photoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String string : photoList) {
                builder.append(string + "|");
            }
            analysisRequest.setResourcePath(builder.substring(0, builder.length() - 1).toString());
        } else { //传递空字符串，评语为空
            analysisRequest.setResourcePath("");
        }
        switch (view.getId()) {
            case R.id.correct:
                //赠分按钮：正确
                analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                analysisRequest.setMarkRes(1);
                analysisRequest.setScore(String.valueOf(info.getQuestion().getScore()));
                analysisRequest.executePost();
                // The host is told to advance as soon as the post is started, before its result
                // arrives.
                if (null != listener){
                    listener.onNestFragment();
                }
                break;
            case R.id.wrong:
                //赠分按钮：错误
                analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                analysisRequest.setMarkRes(2);
                analysisRequest.setScore("0");
                analysisRequest.executePost();
                if (null != listener){
                    listener.onNestFragment();
                }
                break;
            case R.id.definition:
                if (TextUtils.equals("2", info.getOpenScoreMark())) {
                    //赠分按钮：半对
                    analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                    analysisRequest.setMarkRes(3);
                    // Half marks apply only when openScoreMark is "2": a score of 5 gives "2.5".
                    // Otherwise the popup lets the marker choose a score.
                    analysisRequest.setScore(String.valueOf(info.getQuestion().getScore() * 1f / 2f));
                    analysisRequest.executePost();
                    if (null != listener){
                        listener.onNestFragment();
                    }
                } else {//用户任意赠分
                    popup.showPopup(definition);
                }
                break;
        }
    }

    @Override
    public void onConfirm(String score) {
        analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
        analysisRequest.setMarkRes(3);
        analysisRequest.setScore(score);
        analysisRequest.executePost();
        if (null != listener){
            listener.onNestFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that return a non-empty "path" replace the selected
        // image. The strip and the large view are then both refreshed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");  //得到新的本地路径
            if (!TextUtils.isEmpty(path)) {
                logger.log("--->(null == info)=" + (null == info));
                if (null != info && null != imgAdapter) {
                    photoList.set(currentSelectPicPos, path);
                    // 由于仅仅用了本地路径，故不能用adapter.notifyItemChanged
                    imgAdapter.notifyDataSetChanged();
                    //默认显示位置
                    answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)), R.mipmap.img_default_banner);

                }
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        //默认显示位置
        answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(position)), R.mipmap.img_default_banner);
        currentSelectPicPos = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement onNextFragmentListener; if it does not, a toast is
        // shown and the activity is closed.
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
        // Cleared on detach, so later marking clicks skip the callback instead of reaching the old
        // activity.
        listener = null;
    }
}
