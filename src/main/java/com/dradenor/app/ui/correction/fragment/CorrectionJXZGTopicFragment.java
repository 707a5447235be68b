/*
 * Shows one question for correction review. Once data has loaded it fills a type label, a large
 * answer image with a four-column thumbnail grid, a question page and an analysis page in two
 * WebViews, and an optional help button that opens a chat with a teacher. Question data comes from
 * the inherited info, listBeen and studentMarkInfo, and only the first list entry is read. Clicks
 * on the previous and next buttons and on the large image arrive through onViewClicked, while
 * thumbnail clicks arrive through onItemClick. The annotation button posts studentListMarkRequest
 * with this fragment as listener, and onSuccess opens the returned annotation images.
 */
package com.dradenor.app.ui.correction.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.MarkListInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.StudentListMarkRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.correction.fragment.analysisfragments.CorrectionJXBaseTaskFragment;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectionJXZGTopicFragment extends CorrectionJXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener,
        WebViewHelper.ProgressListener, ApiCallback {
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;
    @BindView(R.id.comment)
    public ImageView iv_comment;
    /**
     * Backing list shared with imgAdapter. It is cleared and refilled in place on every load, so
     * the adapter sees the new paths without being recreated.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    public ZGCardListAdapter imgAdapter;
    public StudentListMarkRequest studentListMarkRequest = new StudentListMarkRequest();

    /**
     * Index into photoList of the image shown large and opened full screen. It is kept across
     * reloads and reset to 0 when it no longer fits the new list.
     */
    public int currentAnswerImgPosition = 0;

    /**
     * Packs the question list and the task info into the arguments bundle under "listBeen" and
     * "taskListInfo", with no "teacherImAccid" entry.
     */
    public static CorrectionJXZGTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> beans, StudentMarkInfo studentMarkInfo) {
        CorrectionJXZGTopicFragment fragment = new CorrectionJXZGTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", beans);
        bundle.putParcelable("taskListInfo", studentMarkInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same bundle as the two-argument form, plus the teacher account under "teacherImAccid".
     */
    public static CorrectionJXZGTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> beans, StudentMarkInfo studentMarkInfo,String teacherId) {
        CorrectionJXZGTopicFragment fragment = new CorrectionJXZGTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", beans);
        bundle.putParcelable("taskListInfo", studentMarkInfo);
        bundle.putString("teacherImAccid",teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_zg;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Rebuilds the whole view from info each time data arrives, and does nothing when info is
     * null.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            // Image answers count only when the list is non-null and non-empty; otherwise the
            // whole image area is hidden.
            if (info.getQuestion().getMyImgAnswer() != null && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                iv_comment.setVisibility(View.VISIBLE);
                iv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取老师批注
                        studentListMarkRequest.setRequestType(3);
                        // This fragment receives the response in onSuccess, which handles only
                        // responses whose length is 3, the same number set as the request type
                        // here.
                        studentListMarkRequest.setOnResponseListener(CorrectionJXZGTopicFragment.this);
                        studentListMarkRequest.setAnswerDetailId(String.valueOf(listBeen.get(0).getAnswerDetailId()));
                        studentListMarkRequest.executePost();
                    }
                });
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                // Example: if index 5 was last viewed and the reloaded answer has 3 images, the
                // index falls back to 0, so get() stays in range.
                if (currentAnswerImgPosition >= photoList.size()) {
                    currentAnswerImgPosition = 0;
                }
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // The layout manager, the spacing decoration and the listener are set only when
                // the adapter is first created. Later loads just notify the adapter, so
                // decorations do not stack up on the grid.
                if (imgAdapter == null) {
                    imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 75);
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 15));
                    imgRecyclerView.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(this);
                } else {
                    imgAdapter.notifyDataSetChanged();
                }
            } else {
                imgContainer.setVisibility(View.GONE);
            }

            //题目
            contentWb.clearCache(true);
            // 允许混合内容
            if (Build.VERSION.SDK_INT >= 21) {
                // setMixedContentMode exists only from API 21, hence the version check.
                // Compatibility mode lets an HTTPS page load some HTTP content.
                WebSettings webSettings = contentWb.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The question page is addressed by the first entry's question id and the task id.
            contentWb.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(listBeen.get(0).getId(), studentMarkInfo.getId()));

            // 解析
            WebViewHelper webViewHelper = new WebViewHelper();
            // The analysis WebView gets its own helper with no progress listener, and a
            // CommentWebViewClient built with null.
            webViewHelper.initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            // clearCache(true) also removes disk files, so both pages are fetched again on each
            // load rather than served from cache.
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = answerWebview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", studentMarkInfo.getId(), "0"));

            scrollToTop();
            //有老师账号时显示帮助按钮
            if(teacherId!=null&&!teacherId.equals("")){
                // The help button appears only when a non-empty teacher account is known.
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map carries the question id, the logged-in user's id, the task id
                        // and two page URLs built by hand from HOST_URL_IMG. Its keys are what any
                        // receiver of the event reads.
                        Map<String, String> map = new HashMap<>();
                        map.put("quesId", listBeen.get(0).getId());
                        map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId", studentMarkInfo.getId());
                        //获取题目
                        map.put("getQues", HttpUrlManager.HOST_URL_IMG
                                + "/getTaskQuestionView.do?studentTaskId="
                                + studentMarkInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        //获取解析
                        map.put("getAnalysis", HttpUrlManager.HOST_URL_IMG
                        +"/getQuesAnalysis.do?quesId="
                        + listBeen.get(0).getId()
                        + "&type=0&studentTaskId="
                        + studentMarkInfo.getId()
                        + "&ebookId=&directoryId=&isSimple=0&studentId="
                        + UserUtils.getIntances().getUserInfo().getId());
                        // The map is posted on the default EventBus as event code 10 before the
                        // chat screen starts, with the teacher account as the chat partner.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(10, map));

                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(),
                                null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(),
                                studentMarkInfo.getId(), listBeen.get(0).getId());
                    }
                });
            }else{
                tv_help.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper webViewHelper = new WebViewHelper();
        // Only contentWb is set up here, with this fragment as progress listener;
        // onProgressChanged ignores the values.
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);

        // Index 0 is the first question, so the previous button is hidden there. With a total of
        // 10, the last index is 9, where the next button is hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @OnClick({R.id.upper_btn, R.id.next_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            // Opens the large image full screen, using the index last set by onItemClick or reset
            // on load.
            case R.id.answer_iv:
                logger.log("5");
                PicturePagerInfo info = new PicturePagerInfo();
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Storing the position means the next load shows this thumbnail as the large image, and a
        // later tap on the large image opens it.
        currentAnswerImgPosition = position;
        PicturePagerInfo info = new PicturePagerInfo();
        info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
        UISkipUtils.startPicturePagerActivity(getActivity(), info);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // The base class handles every response first. Only responses with length 3 are treated
        // here as annotation results.
        super.onSuccess(apiResponse);
        if (apiResponse.getLength() == 3) {
            //获取老师批注
            List<MarkListInfo> list = (List<MarkListInfo>) apiResponse.getData();
            List<String> markImages = new ArrayList<>();
            markImages.clear();
            for (int i = 0; i < list.size(); i++) {
                markImages.add(list.get(i).getMarkImage());
            }
            PicturePagerInfo info = new PicturePagerInfo();
            info.setUrlList(markImages);
            // With at least one image, the annotation viewer opens for the first entry's answer
            // detail id. An empty list shows a short toast instead.
            if (markImages.size() > 0) {
                UISkipUtils.startCorrectionPicturePagerActivity(getActivity(), info, listBeen.get(0).getAnswerDetailId());
            } else {
                Toast.makeText(getActivity(), "暂无批注", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
