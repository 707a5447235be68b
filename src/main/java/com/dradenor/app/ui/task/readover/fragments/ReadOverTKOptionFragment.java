/*
 * Shows one fill-in question for a teacher to grade, keyed by the question and task ids read from
 * its arguments. After the views are bound and the page is visible, it posts a question request.
 * On success it keeps the QuestionInfo, hands it to the callback and fills the stem and analysis
 * web views, the typed answers list and the answer photo strip. Tapping a thumbnail shows it
 * large, and the comment button opens the draft-paper screen with request code 100. A path
 * returned from that screen replaces the photo at the selected index.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.itemadapter.HorizontalSpaceItemDecoration;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 教师批改
 */
public class ReadOverTKOptionFragment extends BaseReadOverOptionFragment
        implements ApiCallback, BaseRecyclerAdapter.OnItemClickListener
{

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
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.comment)
    public ImageView comment;
    /**
     * Mirrors the visibility hint and gates loadData together with the bound views, because the
     * hint can arrive before or after onViewCreated.
     */
    public boolean isVisible = false;

    public String quesId;
    public String taskId;
    public GetQuestionRequest questionRequest = new GetQuestionRequest();

    public ZGCardListAdapter imgAdapter;
    public ArrayList<String> answerList = new ArrayList<>();
    public TKTadapter tkTadapter;

    public QuestionInfo info;

    /**
     * Index into photoList of the photo shown in answerIv; the draft-paper result is written back
     * at this index.
     */
    public int currentSelectPicPos = 0;

    /**
     * The ids travel in the arguments bundle under the keys "taskId" and "quesId", which onCreate
     * reads back with the same keys.
     */
    public static ReadOverTKOptionFragment newInstance(String quesId, String taskId)
    {
        ReadOverTKOptionFragment fragment = new ReadOverTKOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("quesId", quesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed in onViewClicked, so only OK results from the draft-paper
        // screen are handled here.
        if (requestCode == 100 && resultCode == getActivity().RESULT_OK)
        {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path))
            {
                logger.log("--->(null == info)=" + (null == info));
                // A result is dropped until data has loaded and the view exists; photoList.set
                // needs currentSelectPicPos inside the list, and initData resets it to 0 whenever
                // the list is refilled.
                if (null != info && null != imgAdapter)
                {
                    photoList.set(currentSelectPicPos, path);
                    imgAdapter.notifyDataSetChanged();
                    answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(
                            currentSelectPicPos)), R.mipmap.img_default_banner);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId=getArguments().getString("quesId");
}
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_read_over_tkoption;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered before loadData runs, so the response reaches this fragment's
        // onSuccess and onFailure.
        questionRequest.setRequestType(1);
        questionRequest.setOnResponseListener(this);

        new WebViewHelper().initWebView(webAnalysis);
        new WebViewHelper().initWebView(webview);

        // The adapter holds photoList itself, so later in-place edits only need
        // notifyDataSetChanged.
        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 110);
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        imgRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(15));
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

        loadData();
    }

    private void loadData()
    {
        // Called from both onViewCreated and setUserVisibleHint; the request is posted only once
        // both conditions hold, so whichever event comes last triggers it, and each later call
        // while visible posts again.
        if (isVisible&&answerIv!=null)
        {
            answerIv.setScaleType(ImageView.ScaleType.FIT_XY);
            questionRequest.setStudentTaskId(taskId);
            questionRequest.setQuesId(quesId);
            questionRequest.executePost();
        }
    }

    @Override
    public void onStart(ApiResponse apiResponse)
    {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse)
    {
        // The cast assumes this request's data is a QuestionInfo; initData then reads
        // info.getQuestion() without a null check.
        info = (QuestionInfo) apiResponse.getData();
        if (null != callback)
        {
            callback.onGetInfo(info);
        }
        initData();
    }

    /**
     * 初始化初始的数据
     */
    private void initData()
    {
        // Copies the grading fields into the base class so they can be read through its getters.
        setAnswerId(info.getQuestion().getAnswerId());
        setScore(info.getQuestion().getScore());
        setOpenScoreMark(info.getOpenScoreMark());
        //题干
        webview.clearCache(true);
        String url = HttpUrlManager.getTaskQuestionViewFullUrl(quesId, taskId);
        webview.loadUrl(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // 允许加载混合内容
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //答案解析
        webAnalysis.clearCache(true);
        String webAnalysisUrl =
                HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0", taskId, "0");
        webAnalysis.loadUrl(webAnalysisUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // 允许加载混合内容
            webAnalysis.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //转换对应数据源
        tkTadapter = new TKTadapter(getActivity(), answerList, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tkTadapter);

        //我的答案
        if (info.getQuestion().getMyImgAnswer() != null
                && info.getQuestion().getMyImgAnswer().size() > 0)
        {
            imgContainer.setVisibility(View.VISIBLE);

            photoList.clear();
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            currentSelectPicPos = 0;

            answerIv.loadImage(HttpUrlManager.getFullImgPath(
                    photoList.get(0)), R.mipmap.img_default_banner);
            imgAdapter.notifyDataSetChanged();
        }
        else
        {
            imgContainer.setVisibility(View.GONE);
        }

        //我的答案
        answerList.clear();
        // One row for each expected blank, counted from getAnswer(); the student's answers fill
        // rows by index and missing ones become "". Example: 3 blanks and 2 answers give ["a",
        // "b", ""].
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++)
        {
            if (info.getQuestion().getMyAnswer() != null
                    && info.getQuestion().getMyAnswer().size() > i)
            {
                answerList.add(info.getQuestion().getMyAnswer().get(i));
            }
            else
            {
                answerList.add("");
            }
        }
        tkTadapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResponse apiResponse)
    {
    }

    /**
     * The flag is updated and a load is retried; if this runs before the views are bound, answerIv
     * is null and the load waits for onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
        {
            isVisible = true;
        }
        else
        {
            isVisible = false;
        }
        loadData();
    }

    /**
     * Shows the tapped thumbnail large and records its index for the comment button and the
     * returned result.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View v ,int adapterPosition)
    {
        answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(adapterPosition)), R.mipmap.img_default_banner);
        currentSelectPicPos = adapterPosition;
    }

    @OnClick(R.id.comment)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.comment:
                // An empty list is skipped because currentSelectPicPos indexes into it.
                if (photoList.size() > 0)
                {
                    UISkipUtils.startReadOverDraftPaperActivity(
                            getActivity(), true, photoList.get(currentSelectPicPos), 100);
                }

                break;
        }
    }
}
