/*
 * Shows a completed task question for review: the question body and its analysis page in web
 * views, the student's typed answers in a list, and the student's photo answers as a thumbnail
 * grid with one enlarged image. onViewCreated picks which body web view to use by API level and
 * sets up the navigation buttons. onDataLoadComplete then fills every view from the inherited
 * info, listBeen and taskListInfo. Thumbnail taps change currentAnswerImgPosition, which both the
 * enlarged image and the full-screen viewer read. When a teacher account is present, a help row
 * posts the question context on EventBus and opens a one-to-one chat.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.meltavio.zx5webview.ZX5WebView;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own thumbnail click listener and is registered as the progress listener of the body
 * web view.
 */
public class JXTKTopicFragment extends JXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener {

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.content_wb_x5)
    public ZX5WebView contentWbx5;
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
    @BindView(R.id.tip)
    public TextView textView_tip;

    /**
     * Image answer paths, refilled in place from getMyImgAnswer on each load; the grid adapter and
     * currentAnswerImgPosition both index into this list.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * Typed answers shown by tkTadapter, one entry per reference answer, with empty strings where
     * the student gave none.
     */
    public ArrayList<String> answerList = new ArrayList<>();
    public TKTadapter tkTadapter;
    public ZGCardListAdapter imgAdapter;
    /**
     * Index of the enlarged photo; it is not reset on reload, so it keeps the last tapped
     * thumbnail.
     */
    public int currentAnswerImgPosition = 0;

    /**
     * Packs the question id list and the task into the fragment arguments under the keys listBeen
     * and taskListInfo; this overload adds no teacher account.
     */
    public static JXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info) {
        JXTKTopicFragment fragment = new JXTKTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, plus the chat account stored under teacherImAccid.
     */
    public static JXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info, String teacherImAccid) {
        JXTKTopicFragment fragment = new JXTKTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", info);
        bundle.putString("teacherImAccid", teacherImAccid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_tk;
    }

    /**
     * Does nothing while info is null. Order matters: the answer adapter is created around
     * answerList before the list is filled, and the later notifyDataSetChanged makes it show the
     * refilled entries.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            // Question type 2 passes null as the reference answer, so the adapter gets no correct
            // answers for that type.
            tkTadapter = new TKTadapter(getActivity(), answerList, info.getQuestion().getQuestionType() != 2 ? info.getQuestion().getAnswer() : null, false, info.getQuestion().getQuestionTypeName());
            recyclerView.setAdapter(tkTadapter);

            typeTv.setText(info.getQuestion().getQuestionTypeName());

            // Type 5 never shows the photo area, even when image answers exist; other types show
            // it only when at least one image answer is present.
            if (info.getQuestion().getQuestionType() == 5) {
                imgContainer.setVisibility(View.GONE);
            } else {
                if (info.getQuestion().getMyImgAnswer() == null || info.getQuestion().getMyImgAnswer().size() <= 0) {
                    imgContainer.setVisibility(View.GONE);
                } else {
                    imgContainer.setVisibility(View.VISIBLE);
                    photoList.clear();
                    photoList.addAll(info.getQuestion().getMyImgAnswer());
                    //显示当前选中的答案大图
                    answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);

                    // The grid is wired only on the first load, because adding another
                    // GridSpacingItemDecoration2 on each reload would stack the spacing; later
                    // loads only notify the existing adapter.
                    if (imgAdapter == null) {
                        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 75);
                        // Four columns, matching the span count given to the spacing decoration.
                        imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 15));
                        imgRecyclerView.setAdapter(imgAdapter);
                        imgAdapter.setOnItemClickListener(this);
                    } else {
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }

            //加载html格式内容
            if (Build.VERSION.SDK_INT >= 23) {
                // API 23 and above load into the stock WebView and lower levels into the
                // ZX5WebView, matching the view made visible in onViewCreated; clearing the cache
                // first makes the page load fresh.
                contentWb.clearCache(true);
                // Cloze questions use a separate view URL with an extra argument; only the first
                // listBeen entry supplies the question id.
                if (info.getQuestion().getQuestionTypeName().equals("完形填空")) {
                    contentWb.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl_Cloze(listBeen.get(0).getId(), taskListInfo.getId(), "2"));
                } else {
                    contentWb.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(listBeen.get(0).getId(), taskListInfo.getId()));
                }
            } else {
                contentWbx5.clearCache(true);
                if (info.getQuestion().getQuestionTypeName().equals("完形填空")) {
                    contentWbx5.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl_Cloze(listBeen.get(0).getId(), taskListInfo.getId(), "2"));
                } else {
                    contentWbx5.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(listBeen.get(0).getId(), taskListInfo.getId()));
                }
            }

            //显示答案已作答
            answerList.clear();
            // Cloze questions hide the tip and leave answerList empty. Other types get one entry
            // per reference answer, taken from getMyAnswer at the same index, or an empty string
            // when no answer was submitted; for example, three reference answers and no submission
            // yield three empty rows.
            if (info.getQuestion().getQuestionTypeName().equals("完形填空")) {
                textView_tip.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                    if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0) {
                        answerList.add(info.getQuestion().getMyAnswer().get(i));
                    } else {
                        answerList.add("");
                    }
                }
                tkTadapter.notifyDataSetChanged();
            }

            //设置答案内容
            new WebViewHelper().initWebView(answerWebview);
            // The analysis page gets its own client and a cleared cache; on API 21 and above, the
            // mixed content compatibility mode lets a secure page load some insecure resources.
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = answerWebview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Analysis URL for the first question id, with both flag arguments set to 0.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", taskListInfo.getId(), "0"));

            scrollToTop();
            // The help row appears only for a non-null, non-empty teacherId.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map carries the question, student and task ids, plus full URLs of
                        // the question view and its analysis built on HOST_URL_IMG.
                        Map<String, String> map = new HashMap<>();
                        map.put("quesId", listBeen.get(0).getId());
                        map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId", taskListInfo.getId());
                        map.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        map.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=0&studentTaskId=" + taskListInfo.getId() + "&ebookId=&directoryId=&isSimple=0&studentId=" + UserUtils.getIntances().getUserInfo().getId());

                        // The map is posted as event code 10 before the chat activity is started.
                        EventBus.getDefault().post(new EventMessage(10, map));

                        // Opens a one-to-one chat with teacherId and passes the same student, task
                        // and question ids.
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());
                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        currentAnswerImgPosition = position;
        //重新设置答案图片
        answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
    }

    /**
     * The previous and next buttons delegate to the inherited preQuestion and nextQuestion.
     * Tapping the enlarged image opens the picture pager with only the currently selected photo.
     */
    @OnClick({R.id.upper_btn, R.id.next_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.answer_iv:
                //查看大图
                logger.log("10");
                PicturePagerInfo picturePagerInfo = new PicturePagerInfo();
                picturePagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), picturePagerInfo);
                break;
        }
    }

    /**
     * Picks the body web view by API level: at 23 and above it shows and initializes contentWb
     * with this fragment as the progress listener, and below 23 it shows contentWbx5.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Build.VERSION.SDK_INT >= 23) {
            contentWb.setVisibility(View.VISIBLE);
            Log.e("版本信息", "" + Build.VERSION.SDK_INT);
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(contentWb);
            webViewHelper.setProgressListener(this);

            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = contentWb.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } else {
            contentWbx5.setVisibility(View.VISIBLE);
        }

        // Typed answers are listed vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Navigation uses the zero-based position of the first listBeen entry: position 0 hides
        // the previous button, and position total minus one hides the next button, so with 5
        // questions the one at position 4 has no next button.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }
}
