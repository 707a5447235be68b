/*
 * Shows one fill-in-the-blank question in a question-by-question view, with previous and next
 * buttons. onViewCreated prepares the question WebView and hides the previous or next button at
 * the first or last question. When the inherited info is non-null, onDataLoadComplete fills the
 * blank list, the submitted-image grid, the question page and the analysis page, then scrolls to
 * the top. Both page URLs use the id and ebook id of the first entry in the inherited listBeen.
 * Tapping a grid image swaps the large image, tapping the large image opens it in the picture
 * pager, and the buttons call preQuestion and nextQuestion.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 填空
 */
public class EJXTKTopicFragment extends EJXBaseTaskFragment implements
    BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener {

    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;

    /**
     * Created anew on each onDataLoadComplete, over answerList.
     */
    public TKTadapter tkTadapter; // 填空的展示
    public ZGCardListAdapter imgAdapter;
    /**
     * Refilled in place from the submitted images; the grid adapter is built over this list.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    public ArrayList<String> answerList = new ArrayList<>();
    /**
     * Only onItemClick changes this index.
     */
    public int currentAnswerImgPosition = 0; //答案图片的位置

    /**
     * The list goes into the arguments under the key "listBeen". The methods here read the
     * inherited listBeen field and use only its first element.
     */
    public static EJXTKTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> data) {
        EJXTKTopicFragment fragment = new EJXTKTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; the display is built in onDataLoadComplete.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Does nothing while info is null.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            // Type 2 passes null instead of the correct answers to the adapter.
            tkTadapter = new TKTadapter(getActivity(), answerList, info.getQuestion()
                .getQuestionType() == 2 ? null : info.getQuestion().getAnswer(), false);
            recyclerView.setAdapter(tkTadapter);
            typeTv.setText(info.getQuestion().getQuestionTypeName());

            // Type 5 always hides the image area. Other types show it only if at least one image
            // was submitted.
            if (info.getQuestion().getQuestionType() == 5) {
                imgContainer.setVisibility(View.GONE);
            } else if (info.getQuestion().getMyImgAnswer() != null
                && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());

                //显示默认为第一张
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                    R.mipmap.img_default_banner);

                //添加适配器，设置数据
                if (imgAdapter == null || imgRecyclerView.getAdapter() == null) {
                    // The adapter and item decoration are set up only once per view, because each
                    // addItemDecoration call would add another spacing on every reload.
                    imgAdapter = new ZGCardListAdapter(getContext(), photoList, false,75);
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 15));
                    imgRecyclerView.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(this);
                } else {
                    // Reached when both adapters are already in place. photoList was refilled
                    // above, so notifying the adapter is enough.
                    imgAdapter.notifyDataSetChanged();
                }
            } else {
                imgContainer.setVisibility(View.GONE);
            }

            //填空的问题展示
            contentWb.clearCache(true);
            // The question page uses the current user's id, type 5, and the id and ebook id of the
            // first listBeen entry.
            contentWb.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId="
                + LoadStore.getInstances().getUid() + "&type=5&quesId="
                + listBeen.get(0).getId() + "&ebookId=" + listBeen.get(0).getEbookId());

            // One entry per correct answer, padded with empty strings. For example, two correct
            // blanks and a null myAnswer give ["", ""].
            answerList.clear();
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if (info.getQuestion().getMyAnswer() != null
                    && info.getQuestion().getMyAnswer().size() > i) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            tkTadapter.notifyDataSetChanged();

            //解析
            new WebViewHelper().initWebView(answerWebview);
            // The analysis WebView gets its own helper with no progress listener, unlike
            // contentWb.
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(
                String.valueOf(listBeen.get(0).getId()), "5",
                "", String.valueOf(listBeen.get(0).getEbookId()), "", "0"));
            scrollToTop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_tk;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper  webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);
        // Set once here; onDataLoadComplete only swaps the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        // Question numbers start at 0. For example, with 10 questions number 9 is the last one, so
        // the next button is hidden, while number 0 hides the previous button.
        if (listBeen.get(0).getCurrentQuestionNumber()
            == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.upper_btn, R.id.next_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        // One handler serves all three ids and dispatches on the view id.
        switch (view.getId()) {
            case R.id.upper_btn: {
                preQuestion();
                break;
            }
            case R.id.next_btn: {
                nextQuestion();
                break;
            }
            case R.id.answer_iv: {
                logger.log("7");
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                break;
            }
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * Positions outside photoList are ignored.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
        }
    }
}
