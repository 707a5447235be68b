/*
 * Shows one student's answer to a subjective question so a teacher can mark it, and sends that
 * mark. newInstance packs the task id, question bean, title and state into arguments, and onCreate
 * reads them back. onViewCreated makes this fragment the callback for three requests and starts a
 * refresh, and onRefresh posts the question request. onSuccess switches on response.getLength(): 1
 * stores the QuestionInfo and fills the views through initData, 2 records a submitted mark and
 * redraws the buttons, and 3 opens the annotation images. Clicks on correct, wrong or definition
 * fill and post the mark request, then call the host activity's listener.
 */
package com.dradenor.app.ui.correction.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.MarkListInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.api.http.request.task.StudentListMarkRequest;
import com.dradenor.app.ui.itemadapter.HorizontalSpaceItemDecoration;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.ui.task.readover.fragments.onNextFragmentListener;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.LXTPopup;
import com.dradenor.app.widget.popup.SelectPointPopup;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 批改作业题目的页面
 */
public class CorrectionZGTopicFragment extends BaseSwipeFragment implements LXTPopup.OnConfirmClicked, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.question_name )
    public TextView questionName;
    @BindView(R.id.large_image )
    public NetImageView largeImage;
    @BindView(R.id.recycler_view )
    public RecyclerView recyclerView;
    @BindView(R.id.comment )
    public ImageView comment;
    @BindView(R.id.web_analysis )
    public WebView webAnalysis;
    @BindView(R.id.web_content )
    public WebView webContent;
    @BindView(R.id.correct )
    public ImageView correct;
    @BindView(R.id.wrong )
    public ImageView wrong;
    @BindView(R.id.definition )
    public ImageView definition;
    @BindView(R.id.imgContainer )
    public View imgContainer;
    @BindView(R.id.scroll_view )
    public NestedScrollView scrollView;
    @BindView(R.id.title_correct )
    public TextView titleCorrect;
    @BindView(R.id.task_number )
    public TextView taskNumber;
    public StudentMarkInfo.QuestionIdListBean bean;
    public String taskId;
    public String title;
    public String state;
    public String quesId;
    public onNextFragmentListener listener;
    public ZGCardListAdapter imgAdapter;
    public GetQuestionRequest questionRequest = new GetQuestionRequest();
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    public StudentListMarkRequest studentListMarkRequest = new StudentListMarkRequest();
    public ArrayList<String> photoList = new ArrayList<>();
    public QuestionInfo info;
    public LoadingDialog dialog;
    public SelectPointPopup popup;
    public List<String> listPic = new ArrayList<>();
    public List<String> listPicId = new ArrayList<>();
    /**
     * Index into photoList of the last tapped thumbnail; it starts at 0, so the large image opens
     * the first photo until a thumbnail is tapped.
     */
    public int currentSelectPicPos = 0;

    /**
     * Runs only after the question response has set info; it reads info and bean without null
     * checks.
     */
    private void initData() {
        largeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        showReadOverStatus();
        //设置题号
        titleCorrect.setText(title);
        // The question number is zero-based, hence the +1; for example, current 0 of total 5 gives
        // "1/5", and the span colours the text before the slash, here "1".
        String result = (bean.getCurrentQuestionNumber() + 1) + "/" + bean.getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(redSpan, 0, result.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);

        //设置题目类型
        questionName.setText(info.getQuestion().getQuestionTypeName());
        //加载题目Html
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webContent);
        // The cache is cleared before each load so this question's page is fetched again rather
        // than served from the WebView cache.
        webContent.clearCache(true);
        webContent.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(quesId, taskId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; the setting only
            // exists from Lollipop on, hence the version check.
            webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //加载解析Html
        webViewHelper.initWebView(webAnalysis);
        webAnalysis.clearCache(true);
        webAnalysis.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0", taskId, "0"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webAnalysis.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //加载图片
        photoList.clear();
        photoList.addAll(info.getQuestion().getMyImgAnswer());
        imgAdapter.notifyDataSetChanged();

        // The popup is rebuilt on each load with the question's full score; it is used for a half
        // mark when the open score mark is not "2".
        popup = new SelectPointPopup(getActivity(),info.getQuestion().getScore());
        popup.setOnConfirmListenner(this);
        scrollView.scrollTo(0,0);
    }

    /**
     * The keys written here must match those that onCreate reads; the bean travels as a
     * Parcelable.
     */
    public static CorrectionZGTopicFragment newInstance(String taskId, StudentMarkInfo.QuestionIdListBean data, String title, String state) {

        CorrectionZGTopicFragment fragment = new CorrectionZGTopicFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", data);
        args.putString("taskId", taskId);
        args.putString("title", title);
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_correction_zg;
    }

    /**
     * Left empty: loading starts from onViewCreated through startRefresh instead.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Covers the three marking buttons and the large image, but not the comment button, so
     * annotations can be opened whatever the marking state.
     */
    private void setScoreEnable(boolean enable) {
        definition.setClickable(enable);
        correct.setClickable(enable);
        wrong.setClickable(enable);
        largeImage.setClickable(enable);
    }

    /**
     * Returns early when the question has not loaded yet or the views are unbound. "1", "2" and
     * "3" are the mark values that correct, wrong and definition submit. A marked question is
     * locked if bean.isTeacherMark, and otherwise stays clickable only when state is "3". Any
     * other value counts as unmarked and enables every control.
     */
    private void showReadOverStatus() {
        if (info == null || definition == null || correct == null || wrong == null) {
            return;
        }
        if (TextUtils.equals("1", info.getMarkRes()) || TextUtils.equals("2", info.getMarkRes()) || TextUtils.equals("3", info.getMarkRes())) {
            if (bean.isTeacherMark){
                setScoreEnable(false);
            } else {
                if (state.equals("3")){
                    setScoreEnable(true);
                } else {
                    setScoreEnable(false);
                }
            }
            // Highlights the icon of the stored mark: "1" correct, "2" wrong, "3" definition. The
            // other two buttons get their plain icons.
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
            // Unmarked: all controls are enabled and every button shows its plain icon.
            setScoreEnable(true);
            definition.setImageResource(R.mipmap.icon_definition);
            correct.setImageResource(R.mipmap.icon_correct);
            wrong.setImageResource(R.mipmap.icon_wrong);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement onNextFragmentListener; if it does not, the user sees a
        // toast and the activity is finished.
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
        // Assumes the arguments came from newInstance. quesId is the bean's id and is used by both
        // page URLs and by the question request.
        bean = getArguments().getParcelable("bean");
        taskId = getArguments().getString("taskId");
        title = getArguments().getString("title");
        state = getArguments().getString("state");
        quesId = bean.getId();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why each call site checks listener for null.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // The refresh layout is bound but disabled so the user cannot pull to refresh; loading is
        // started in code by startRefresh at the end of this method.
        refreshLayout.setEnabled(false);

        //初始化请求
        questionRequest.setRequestType(1);
        // Each request is given a type number, and onStart and onSuccess switch on
        // response.getLength() using the same numbers 1, 2 and 3 to tell the responses apart.
        questionRequest.setOnResponseListener(this);
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);
        studentListMarkRequest.setRequestType(3);
        studentListMarkRequest.setOnResponseListener(this);

        //设置获取批注列表所需的答题详情id
        studentListMarkRequest.setAnswerDetailId(String.valueOf(bean.getAnswerDetailId()));
        dialog = new LoadingDialog(getActivity());

        //图片展示控件
        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false,110);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//规定RecyclerView的布局是水平布局
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(15));
        recyclerView.setAdapter(imgAdapter);//设置适配器
        imgAdapter.setOnItemClickListener(this);

        // The marking buttons stay disabled until the question loads and showReadOverStatus
        // decides their state.
        setScoreEnable(false);

        startRefresh();
    }

    @Override
    public void onRefresh() {
        //请求题目的信息
        questionRequest.setStudentTaskId(taskId);
        questionRequest.setQuesId(quesId);
        questionRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only mark submission (type 2) shows the blocking "submitting" dialog.
        if (response.getLength() == 2) {
            dialog.setLoadingMessage("正在提交");
            dialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Dismissed for every response type, even when it was never shown.
        dialog.dismiss();
        stopRefresh();
        switch (response.getLength()) {
            case 1://获取题目的信息
                info = (QuestionInfo) response.getData();
                initData();
                break;
            case 2://评分
                // The mark is taken from the request that was sent, not from the response, so the
                // buttons show the value just submitted.
                info.setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
                showReadOverStatus();
                // Zero-based check for the last question: with a total of 5, current number 4 is
                // the last one and triggers the reminder.
                if (bean.getCurrentQuestionNumber() == bean.getTotleQuestionNumber()-1){
                    ToastUtils.show("已批改最后一题，请点击提交批改按钮！");
                }
                break;
            case 3://获取批注图片集合，并跳转去预览
                List<MarkListInfo> list = (List<MarkListInfo>) response.getData();
                // Builds parallel lists in which each image URL has its annotation id at the same
                // index; both are cleared first so repeated taps do not append duplicates.
                listPic.clear();
                listPicId.clear();
                for (int i = 0; i < list.size(); i++) {
                    listPic.add(list.get(i).getMarkImage());
                    listPicId.add(String.valueOf(list.get(i).getId()));
                }
                PicturePagerInfo pagerInfo1 = new PicturePagerInfo();
                pagerInfo1.setUrlList(listPic);
                pagerInfo1.setImageIds(listPicId);
                if (listPic != null && listPic.size() > 0) {
                    UISkipUtils.startCorrectionPicturePagerActivity(getActivity(), pagerInfo1, bean.getAnswerDetailId(), -2);
                } else {
                    // With no annotations the user sees a toast and no viewer opens.
                    Toast.makeText(getActivity(), "暂无批注", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.large_image, R.id.comment, R.id.correct, R.id.wrong, R.id.definition})
    public void onViewClicked(View view) {
        //批注
        if (view.getId() == R.id.comment) {
            studentListMarkRequest.executePost();
        } else {

            // Runs before every click except comment, including the large image. Photo paths are
            // joined with "|" and the trailing separator is cut off, so ["a.jpg","b.jpg"] gives
            // "a.jpg|b.jpg"; an empty list gives "".
            if (photoList != null && photoList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String str:photoList){
                    sb.append(str+"|");
                }
                analysisRequest.setResourcePath(sb.substring(0,sb.length() -1).toString());
            } else {
                analysisRequest.setResourcePath("");
            }
            switch (view.getId()) {
                case R.id.large_image://题目大图
                    // Guards against an index left over from a previous load that had more photos.
                    if (currentSelectPicPos >= photoList.size()) {
                        break;
                    }
                    PicturePagerInfo pagerInfo = new PicturePagerInfo();
                    pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)));
                    UISkipUtils.startPicturePagerActivity(getActivity(),pagerInfo);
                    break;
                case R.id.correct://正确
                    // Correct sends mark 1 with the question's full score.
                    analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                    analysisRequest.setMarkRes(1);
                    analysisRequest.setScore(String.valueOf(info.getQuestion().getScore()));
                    // The listener is called right after posting, not on success, so the host
                    // moves on while the request is still in flight.
                    analysisRequest.executePost();
                    if (listener != null){
                        listener.onNestFragment();
                    }
                    break;
                case R.id.wrong://错误
                    // Wrong sends mark 2 with a score of "0".
                    analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                    analysisRequest.setMarkRes(2);
                    analysisRequest.setScore("0");
                    analysisRequest.executePost();
                    if (listener != null){
                        listener.onNestFragment();
                    }
                    break;
                case R.id.definition://打半对
                    //分数只有一分时候，无法打半对分
                    if (info.getQuestion().getScore() <= 1){
                        Toast.makeText(getActivity(), "题目总分为" + info.getQuestion().getScore() + "分，无法打半对", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // When the open score mark is "2", half the score is sent straight away as a
                    // float string, so a score of 5 becomes "2.5". Otherwise the popup lets the
                    // teacher pick a score, and onConfirm sends it.
                    if (TextUtils.equals("2", info.getOpenScoreMark())) {
                        analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                        analysisRequest.setMarkRes(3);
                        analysisRequest.setScore(String.valueOf(info.getQuestion().getScore()*1f/2));
                        analysisRequest.executePost();
                        if (listener != null){
                            listener.onNestFragment();
                        }
                    } else {
                        popup.showPopup(definition);
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfirm(String score) {
        analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
        analysisRequest.setMarkRes(3);
        analysisRequest.setScore(score);
        analysisRequest.executePost();
        if (listener != null){
            listener.onNestFragment();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Remembers the tapped position so that a later large-image click opens the same photo,
        // then opens the correction viewer for this answer at that position.
        currentSelectPicPos = position;
        PicturePagerInfo info = new PicturePagerInfo();
        info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)));
        UISkipUtils.startCorrectionPicturePagerActivity(getActivity(), info, bean.getAnswerDetailId(), currentSelectPicPos);
    }
}
