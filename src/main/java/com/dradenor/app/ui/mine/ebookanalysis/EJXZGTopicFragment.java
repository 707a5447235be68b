/*
 * Shows one question inside the paged ebook analysis: its type name, the question page, the
 * analysis page and a grid of the student's image answers. Loading comes through the
 * `onDataLoadComplete` hook, which reads `info`, while both page URLs take their ids from the
 * first element of `listBeen`. `onViewCreated` prepares the question WebView and hides the
 * previous and next buttons at the ends of the sequence. Clicks go to `preQuestion`,
 * `nextQuestion`, or the picture pager for the selected answer image, which `onItemClick` chooses.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXZGTopicFragment extends EJXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener {


    /**
     * A public no-argument constructor, which the framework needs to recreate the fragment; data
     * arrives only through the arguments.
     */
    public EJXZGTopicFragment() {

    }

    @BindView(R.id.type_tv)
    public TextView        typeTv      ;
    @BindView(R.id.content_wb)
    public WebView         contentWb   ;
    @BindView(R.id.upper_btn)
    public Button          upperBtn    ;
    @BindView(R.id.next_btn)
    public Button          nextBtn     ;
    @BindView(R.id.answer_webview)
    public WebView         answerWebview;
    @BindView(R.id.answer_iv)
    public NetImageView    answerIv    ;
    @BindView(R.id.img_recycler_view)
    public RecyclerView    imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout    imgContainer;
    public    ArrayList<String> photoList = new ArrayList<>();
    public    ZGCardListAdapter imgAdapter;
    public    int               currentAnswerImgPosition = 0;

    /**
     * Left empty; content is filled in when `onDataLoadComplete` is called.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * The list is stored under `"listBeen"` and must not be empty, since both `onViewCreated` and
     * `initWebview` read element 0.
     */
    public static EJXZGTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXZGTopicFragment mFragment = new EJXZGTopicFragment();
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("listBeen", listBeen);
        mFragment.setArguments(arg);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_zg;
    }


    /**
     * If `info` is null, nothing is rendered, not even the web pages.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            //解答，查看图片解答
            if (null != info.getQuestion().getMyImgAnswer() && info
                    .getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                // Keeps the index inside the refilled list, for example 2 becomes 0 when only one
                // image remains.
                if (currentAnswerImgPosition >= photoList.size()) currentAnswerImgPosition = 0;
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // The adapter and grid decoration are created on the first load that has image
                // answers; later loads only refresh the adapter.
                if (null == imgAdapter) {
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
            initWebview();
        }
    }

    /**
     * The ids come from `listBeen.get(0)`, not from `info`. The question page takes the current
     * user id and type 5, and `scrollToTop` runs after both loads are started.
     */
    private void initWebview() {
        contentWb.clearCache(true);
        contentWb.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore
                .getInstances().getUid() + "&type=5&quesId="+listBeen.get(0).getId()+"&ebookId="+listBeen.get(0).getEbookId());
        WebViewHelper webViewHelper2 = new WebViewHelper();
        webViewHelper2.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(
                HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(listBeen.get(0).getId())
                        , "5", "", String.valueOf(listBeen.get(0).getEbookId()), "", "0"));
        scrollToTop();
    }

    /**
     * Only `contentWb` gets the progress listener here; `answerWebview` is set up each time in
     * `initWebview`. Button example: with a total of 5, number 0 hides previous and number 4 hides
     * next; with a total of 1, both are hidden.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Out-of-range positions are ignored, so the index used by the answer image click stays valid.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                    R.mipmap.img_default_banner);
        }
    }

    @OnClick({R.id.upper_btn, R.id.next_btn,R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.answer_iv:
                logger.log("8");
                // The local `PicturePagerInfo` named `info` hides the question field `info` within
                // this case.
                PicturePagerInfo info = new PicturePagerInfo();
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
        }
    }

    @Override
    public void onProgressChanged(int webViewLoadProgress) {

    }

}
