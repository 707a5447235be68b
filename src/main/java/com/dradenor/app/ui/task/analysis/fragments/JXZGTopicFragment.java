/*
 * Shows one subjective question inside a question-by-question flow. The inherited base supplies
 * listBeen, taskListInfo, teacherId and info. onViewCreated prepares the question WebView, the
 * previous and next buttons, and the image grid before any data arrives. onDataLoadComplete then
 * turns info into the type label, the uploaded answer images, the question and analysis pages, and
 * an optional help entry. A tap on the comment icon sends a StudentListMarkRequest of type 3, and
 * onSuccess turns a length-3 reply into a picture pager of mark images, or a toast when there are
 * none.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.StudentListMarkRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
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
import app.util.WebViewHelper;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JXZGTopicFragment extends JXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener,WebViewHelper.ProgressListener,ApiCallback{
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
     * Built once in onViewCreated. onDataLoadComplete calls notifyDataSetChanged on it without a
     * null check, so it must exist before data arrives.
     */
    public ZGCardListAdapter imgAdapter;
    /**
     * Shared with imgAdapter and refilled in place on each data load.
     */
    public ArrayList<String> photoList = new ArrayList<>();

    /**
     * Reused for every comment tap; each tap sets its type, listener and answer detail id again
     * before posting.
     */
    public StudentListMarkRequest studentListMarkRequest= new StudentListMarkRequest();
    /**
     * The list and task info are stored as Parcelables under fixed keys; only the second variant
     * also stores a teacher account under teacherImAccid.
     */
    public static JXZGTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen,TaskListInfo taskListInfo) {
        
        Bundle args = new Bundle();
        
        JXZGTopicFragment fragment = new JXZGTopicFragment();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(args);
        return fragment;
    }
    public static JXZGTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen,TaskListInfo taskListInfo, String teacherId) {

        Bundle args = new Bundle();

        JXZGTopicFragment fragment = new JXZGTopicFragment();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putString("teacherImAccid", teacherId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Index into photoList of the image in answerIv. It is reset to 0 on reload when fewer images
     * come back than the saved index allows.
     */
    public int currentAnswerImgPosition = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_zg;
    }

    @Override
    public void onProgressChanged(int progressChanged) {

    }
    /**
     * Does nothing when info is null. Every id it uses comes from the first entry of listBeen
     * together with taskListInfo.
     */
    @Override
    public void onDataLoadComplete() {
        if(info!=null){
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            if(info.getQuestion().getMyImgAnswer()!=null&&info.getQuestion().getMyImgAnswer().size()>0){

                imgContainer.setVisibility(View.VISIBLE);
                // When markType is 2, the comment icon keeps whatever visibility it already has
                // and gets no listener here.
                if(taskListInfo.getMarkType()!=2){
                    iv_comment.setVisibility(View.VISIBLE);
                    iv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            studentListMarkRequest.setRequestType(3);
                            studentListMarkRequest.setOnResponseListener(JXZGTopicFragment.this);
                            // Marks are requested for the first listBeen entry's answer detail id;
                            // onSuccess handles the reply under response length 3.
                            studentListMarkRequest.setAnswerDetailId(listBeen.get(0).getAnswerDetailId());
                            studentListMarkRequest.executePost();
                        }
                    });
                }
                // Cleared and refilled rather than replaced, because imgAdapter holds this same
                // list.
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                imgAdapter.notifyDataSetChanged();
                // Example: with index 2 saved and a reload that returns 1 image, the index becomes
                // 0 before photoList.get reads it.
                if (currentAnswerImgPosition >= photoList.size()) {
                    currentAnswerImgPosition = 0;
                }
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                        R.mipmap.img_default_banner);
            }else{
                imgContainer.setVisibility(View.GONE);
            }
            // contentWb was set up in onViewCreated; clearing its cache here makes the current
            // question's page load fresh.
            contentWb.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {

                contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            contentWb.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(listBeen.get(0).getId(),taskListInfo.getId()));
            // The analysis WebView is set up again on each data load and gets no progress
            // listener.
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(),"0",taskListInfo.getId(),"0"));

            scrollToTop();

            // The help entry appears only for a non-null, non-empty teacherId.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map holds the question and student ids plus full question and
                        // analysis page URLs. It is posted on EventBus with code 10 before the
                        // chat activity is started for the teacher.
                        Map<String, String> params = new HashMap<>();
                        // 题目id
                        params.put("quesId", listBeen.get(0).getId());
                        // 学生id
                        params.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        params.put("studentTaskId", taskListInfo.getId());
                        // Example: studentTaskId t1 and quesId q9 give HOST_URL_IMG followed by
                        // /getTaskQuestionView.do?studentTaskId=t1&quesId=q9.
                        params.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        params.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=0&studentTaskId=" + taskListInfo.getId() + "&ebookId=&directoryId=&isSimple=0&studentId=" + UserUtils.getIntances().getUserInfo().getId());
                        EventBus.getDefault().post(new EventMessage(10, params));
                        P2PMessageActivity.start(getContext(),teacherId,
                                SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());
                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Runs before any data arrives. Question number 0 hides the previous button, and the last
     * number, total minus 1, hides the next button. With 5 questions, number 4 hides next; with a
     * single question both buttons are hidden.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper helper =  new WebViewHelper();
        helper.initWebView(contentWb);
        helper.setProgressListener(this);
        if(listBeen.get(0).getCurrentQuestionNumber() == 0){
            upperBtn.setVisibility(View.GONE);
        }
        if(listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }
        // The grid adapter is created here once per view, so onDataLoadComplete only has to notify
        // it.
        imgAdapter = new ZGCardListAdapter(getContext(),photoList,false);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4,15));
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

    }
    /**
     * A grid tap both records the index for later answerIv taps and opens that one image in the
     * picture pager at once.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        currentAnswerImgPosition = position;

        PicturePagerInfo pagerInfo = new PicturePagerInfo();
        pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
        UISkipUtils.startPicturePagerActivity(getActivity(),pagerInfo);
    }
    /**
     * Does nothing; this fragment fills its views in onDataLoadComplete instead.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * 点击图片放大
     */
    @OnClick({R.id.next_btn, R.id.upper_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        // next_btn and upper_btn hand off to the inherited navigation methods; answer_iv opens
        // only the image currently in answerIv.
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.answer_iv:
                logger.log("5");
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                break;
        }
    }

    /**
     * The base handler runs first. A reply of length 3, the type set before comment requests, is
     * read as a list of marks whose image URLs go to the pager in order.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if(3 == response.getLength()){
            List<MarkListInfo> list = (List<MarkListInfo>) response.getData();
            List<String> listMarkImages = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                listMarkImages.add(list.get(k).getMarkImage());
            }
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setUrlList(listMarkImages);
            // An empty mark list shows a short toast instead of opening an empty pager.
            if (listMarkImages.size() > 0) {
                UISkipUtils.startPicturePagerActivity(getActivity(),pagerInfo);
            } else {
                Toast.makeText(JXZGTopicFragment.this.getActivity(), "暂无批注", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
