/*
 * Shows one student answer to a question for marking and sends the teacher's mark. Its arguments
 * supply the task id, the question bean and a title. onViewCreated wires three requests to this
 * fragment, and their request types 1, 2 and 3 decide what onSuccess does: load the question and
 * fill the screen through initData, record a sent mark, or open the list of mark images. Each mark
 * button posts its mark and at once asks the host activity, which must implement
 * onNextFragmentListener, to move on. The scoring buttons stay disabled until a loaded question
 * turns out to have no mark yet.
 */
package com.dradenor.app.ui.task.readover.fragments;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.MarkListInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.api.http.request.task.StudentListMarkRequest;
import com.dradenor.app.ui.itemadapter.HorizontalSpaceItemDecoration;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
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
import java.util.Iterator;
import java.util.List;

public class ReadOverZGTopicFragment extends BaseSwipeFragment implements LXTPopup.OnConfirmClicked, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.question_name)
    public TextView questionName;
    @BindView(R.id.large_image)
    public NetImageView largeImage;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.comment)
    public ImageView comment;

    @BindView(R.id.web_analysis)
    public WebView webAnalysis;

    @BindView(R.id.correct)
    public ImageView correct;
    @BindView(R.id.wrong)
    public ImageView wrong;
    @BindView(R.id.definition)
    public ImageView definition;

    @BindView(R.id.imgContainer)
    public View imgContainer;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    /**
     * All three requests report back to this fragment. onViewCreated gives them request types 1, 2
     * and 3, and onStart and onSuccess branch on response.getLength() against those numbers.
     */
    public GetQuestionRequest questionRequest = new GetQuestionRequest();
    /**
     * Reused for every mark. onViewClicked sets its resource path before the answer id, mark
     * result and score. onConfirm keeps the path that was set by the definition click that opened
     * the popup.
     */
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    public StudentListMarkRequest studentListMarkRequest = new StudentListMarkRequest();

    /**
     * Created in initData with the question's full score, and its confirm callback is onConfirm.
     */
    public SelectPointPopup popup;

    /**
     * Null until the first type 1 response arrives, so the mark buttons depend on setScoreEnable
     * keeping them disabled until then.
     */
    public QuestionInfo info;
    public LoadingDialog dialog;
    public String taskId, title;
    public TaskListInfo.QuestionIdListBean bean;
    public String quesId;

    public ZGCardListAdapter imgAdapter;

    /**
     * Shared by reference with imgAdapter, which receives this list in onViewCreated. initData and
     * onActivityResult change it in place and then notify the adapter, so putting a new list
     * object here would leave the adapter showing the old one.
     */
    public ArrayList<String> photoList = new ArrayList<>();

    /**
     * Index into photoList of the picture shown in largeImage. It is reset by initData, set by
     * onItemClick, and used when a picture result comes back.
     */
    public int currentSelectPicPos = 0;

    @BindView(R.id.title_correct)
    public TextView titleCorrect;
    @BindView(R.id.task_number)
    public TextView taskNumber;
    @BindView(R.id.web_content)
    public WebView webContent;

    //批语
    public List<String> listPic = new ArrayList<>();
    /**
     * Mark ids in the same order as listPic. Both lists are filled together in onSuccess, so index
     * i of each list describes the same mark.
     */
    public List<String> listPicId = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_read_over_zg;
    }

    /**
     * Left empty, because loading begins from onViewCreated through startRefresh.
     */
    @Override
    public void lazyLoad() {

    }


    /**
     * Fills the screen from info once the question response is in. It needs bean, title, taskId
     * and quesId from onCreate and imgAdapter from onViewCreated.
     */
    private void initData() {
        largeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        showReadOverStatus();


        titleCorrect.setText(title);
        // Shows a 1-based position. With current question number 2 and a total of 10 the text is
        // "3/10", and the span from 0 to the slash index colours only "3".
        String text = (1 + bean.getCurrentQuestionNumber()) + "/" + bean.getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int flagColor = getResColor(R.color.colorPrimary);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(flagColor);
        int indexFlag = text.indexOf("/");
        builder.setSpan(redSpan, 0, indexFlag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskNumber.setText(builder);

        questionName.setText(info.getQuestion().getQuestionTypeName());

        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webContent);
        // The cache is cleared before loading, so the page for this question is fetched again
        // instead of coming from an earlier cached copy.
        webContent.clearCache(true);
        webContent.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(quesId, taskId));

        // Mixed content mode exists only from Lollipop. COMPATIBILITY_MODE keeps http images and
        // audio in an https page but blocks http scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        helper.initWebView(webAnalysis);
        webAnalysis.clearCache(true);
        webAnalysis.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0", taskId, "0"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webAnalysis.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // For picture answers, the list is copied into photoList and the first picture is shown
        // large. With no pictures, the whole image area is hidden.
        if (null != info.getQuestion().getMyImgAnswer() && info.getQuestion().getMyImgAnswer().size() > 0) {
            imgContainer.setVisibility(View.VISIBLE);
            photoList.clear();
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            // Reset so that the large image and any later picture result point at the first entry
            // of the new list.
            currentSelectPicPos = 0;

            largeImage.loadImage(HttpUrlManager.getFullImgPath(photoList.get(0)), R.mipmap.img_default_banner);
            imgAdapter.notifyDataSetChanged();
        } else {
            imgContainer.setVisibility(View.GONE);
        }


        // A new popup is built on each load so that its choices follow this question's score.
        popup = new SelectPointPopup(getActivity(), info.getQuestion().getScore());
        popup.setOnConfirmListenner(this);

        // Returns to the top after the content has been replaced.
        scrollView.scrollTo(0, 0);

    }

    /**
     * The keys stored here are the ones onCreate reads. bean in particular must be present,
     * because onCreate reads its id straight away.
     */
    public static ReadOverZGTopicFragment newInstance(String taskId, TaskListInfo.QuestionIdListBean bean, String title) {
        ReadOverZGTopicFragment fragment = new ReadOverZGTopicFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        args.putString("taskId", taskId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Toggles the three mark buttons and the large image together. onViewCreated turns them off,
     * and showReadOverStatus later sets them from the mark state.
     */
    private void setScoreEnable(boolean clickable) {
        definition.setClickable(clickable);
        correct.setClickable(clickable);
        wrong.setClickable(clickable);
        largeImage.setClickable(clickable);
    }

    /**
     * Shows info's mark result on the three buttons. Results "1", "2" and "3" lock the buttons and
     * highlight correct, wrong or the partial-score button in turn. Any other value, null
     * included, unlocks them with plain icons.
     */
    private void showReadOverStatus() {

        // Returns early before the first load, or when any of the three buttons is not bound.
        if (null == info || null == definition || null == correct || null == wrong) {
            return;
        }

        if (TextUtils.equals("1", info.getMarkRes()) || TextUtils.equals("2", info.getMarkRes()) || TextUtils.equals("3", info.getMarkRes())) {
            setScoreEnable(false);
            // Maps "1", "2" and "3" to 0, 1 and 2. For example, "2" gives 1, which swaps in the
            // highlighted wrong icon.
            int index = -1;
            switch (info.getMarkRes()) {
                case "1":
                    index = 0;
                    break;

                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;

            }
            switch (index) {
                case 0:
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_corrected);
                    wrong.setImageResource(R.mipmap.icon_wrong);
                    break;

                case 1:
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_correct);
                    wrong.setImageResource(R.mipmap.icon_wronged);
                    break;
                case 2:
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request 100 with a non-empty "path" extra replaces the picture at
        // currentSelectPicPos, the one last opened from the list. The large image is then reloaded
        // from the new path.
        if (100 == requestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                String path = data.getStringExtra("path");
                logger.log("--->(null == info)=" + TextUtils.isEmpty(path));
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (info == null));
                    if (null != info) {
                        if (null != imgAdapter) {
                            // Using set rather than add keeps the list length unchanged, so the
                            // adapter's items and the index stay aligned.
                            photoList.set(currentSelectPicPos, path);
                            imgAdapter.notifyDataSetChanged();

                            largeImage.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)), R.mipmap.img_default_banner);
                        }

                    }
                }
            }
        }
    }

    public onNextFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement onNextFragmentListener. Otherwise a message is shown and the
        // activity is closed.
        if (getActivity() instanceof onNextFragmentListener) {
            listener = (onNextFragmentListener) getActivity();
        } else {
            ToastUtils.show("activity must implement onNextFragmentListener!");
            getActivity().finish();
        }
    }

    /**
     * Called by the score popup with the chosen score as text. It posts that score as mark result
     * 3 for the current answer and moves to the next question without waiting for the reply.
     */
    @Override
    public void onConfirm(String counts) {
        analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
        analysisRequest.setMarkRes(3);
        analysisRequest.setScore(counts);
        analysisRequest.executePost();
        if (null != listener) {
            listener.onNestFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the keys set by newInstance. quesId comes from the bean's id and is used for both
        // web pages and the question request.
        bean = getArguments().getParcelable("bean");
        taskId = getArguments().getString("taskId");
        title = getArguments().getString("title");
        quesId = bean.getId();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that mark buttons pressed after detaching skip the next-question call.
        listener = null;
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The dialog is dismissed for any failing request, whether or not onStart showed it.
        dialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
        // Remembers which picture was picked, so that a result from the correction screen replaces
        // that same entry.
        currentSelectPicPos = position;
        PicturePagerInfo pagerInfo = new PicturePagerInfo();
        pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)));
        UISkipUtils.startCorrectionPicturePagerActivity(getActivity(), pagerInfo, Integer.valueOf(bean.getAnswerDetailId()), currentSelectPicPos);
    }

    @Override
    public void onRefresh() {
        // Reloads the question for this task and question id. The reply comes back as type 1 and
        // runs initData.
        questionRequest.setStudentTaskId(taskId);
        questionRequest.setQuesId(quesId);
        questionRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

        // Only the mark request shows the submitting dialog, and the other request types show
        // nothing here.
        if (2 == response.getLength()) {
            dialog.setLoadingMessage("正在提交");
            dialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {

        dialog.dismiss();
        stopRefresh();

        // Branches on the request type set in onViewCreated: 1 means the question arrived, 2 means
        // a mark was sent, and 3 means the list of mark images arrived.
        switch (response.getLength()) {
            case 1:
                info = (QuestionInfo) response.getData();
                initData();
                break;

            case 2:
                // Stores the sent result locally, so showReadOverStatus can lock the buttons and
                // highlight the choice without reloading.
                info.setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
                showReadOverStatus();
                // Question numbers start at 0, so the last question is the total minus one. With
                // 10 questions that is number 9.
                if(bean.getCurrentQuestionNumber()==bean.getTotleQuestionNumber()-1){
                    ToastUtils.show("已批改最后一题，请点击提交批改按钮！");
                }
                break;

            case 3:
                List<MarkListInfo> infos = (List<MarkListInfo>) response.getData();

                listPic.clear();
                listPicId.clear();
                // Both lists are rebuilt on each reply, so they keep the same length and order.
                for (int i = 0; i < infos.size(); i++) {
                    listPic.add(infos.get(i).getMarkImage());
                    listPicId.add(String.valueOf(infos.get(i).getId()));
                }

                PicturePagerInfo info1 = new PicturePagerInfo();
                info1.setUrlList(listPic);
                info1.setImageIds(listPicId);
                // The picture pager opens only when at least one mark image exists. Otherwise a
                // short toast says there are no marks.
                if (null != listPic && listPic.size() > 0) {
                    UISkipUtils.startCorrectionPicturePagerActivity(getActivity(), info1, Integer.valueOf(bean.getAnswerDetailId()), -2);
                } else {
                    Toast.makeText(getActivity(), "暂无批注", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @OnClick({R.id.definition, R.id.wrong, R.id.correct, R.id.comment, R.id.large_image})
    public void onViewClicked(View view) {
        // The comment icon only loads the mark list and leaves analysisRequest untouched.
        if (view.getId() == R.id.comment) {
            studentListMarkRequest.executePost();
            return;
        }

        // Joins all picture paths with "|" to form the mark's resource path. For example,
        // ["a.jpg", "b.jpg"] builds "a.jpg|b.jpg|", and the substring drops the last bar to give
        // "a.jpg|b.jpg". With no pictures the path is empty.
        if (null != photoList && photoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String que : photoList) {
                builder.append(que + "|");
            }
            analysisRequest.setResourcePath(builder.substring(0, builder.length() - 1).toString());

        } else {
            analysisRequest.setResourcePath("");
        }

        switch (view.getId()) {


            // Full marks: result 1 with the question's whole score.
            case R.id.correct:
                analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                analysisRequest.setMarkRes(1);
                analysisRequest.setScore(String.valueOf(info.getQuestion().getScore()));
                analysisRequest.executePost();

                if (null != listener) {
                    listener.onNestFragment();
                }
                break;

            // Result 2 with a score of "0".
            case R.id.wrong:
                analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                analysisRequest.setMarkRes(2);
                analysisRequest.setScore("0");
                analysisRequest.executePost();

                if (null != listener) {
                    listener.onNestFragment();
                }
                break;

            case R.id.definition:
                // When the open score mark is "2", the partial mark is half the score through
                // float division: 5 gives "2.5" and 4 gives "2.0". Otherwise the popup lets the
                // teacher pick a score, and onConfirm sends it.
                if (TextUtils.equals("2", info.getOpenScoreMark())) {
                    analysisRequest.setAnswerId(info.getQuestion().getAnswerId());
                    analysisRequest.setMarkRes(3);
                    analysisRequest.setScore(String.valueOf((info.getQuestion().getScore() * 1.0f / 2)));
                    analysisRequest.executePost();

                    if (null != listener) {
                        listener.onNestFragment();
                    }
                } else {
                    popup.showPopup(definition);
                }
                break;

            // Opens the picture currently shown large in a plain viewer.
            case R.id.large_image:
                PicturePagerInfo info1 = new PicturePagerInfo();
                info1.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info1);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Order matters here. The requests need their types and listener, and the dialog must
        // exist, before any request can report back, because onStart, onSuccess and onFailure all
        // use dialog.
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // Pulling to refresh is turned off, and loading is started by startRefresh below.
        refreshLayout.setEnabled(false);
        questionRequest.setRequestType(1);
        questionRequest.setOnResponseListener(this);
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);
        dialog = new LoadingDialog(getActivity());
        studentListMarkRequest.setRequestType(3);
        studentListMarkRequest.setOnResponseListener(this);
        studentListMarkRequest.setAnswerDetailId(String.valueOf(bean.getAnswerDetailId()));

        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 110);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(15));
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

        // The buttons stay disabled until the question arrives and showReadOverStatus decides
        // their state.
        setScoreEnable(false);

        startRefresh();
    }
}
