/*
 * Shows one subjective question from an e-book paper: the question page loads in a WebView, and
 * the learner attaches up to seven answer images in a four-column grid. Images arrive either as a
 * cropped-photo result (request code 50002) or through multi-select, where each picked file is
 * uploaded on its own and the returned URL is appended to the question's image list. Any change
 * sets hasUpLoadAnswer to 0. The list is then joined and submitted when the next button is pressed
 * or when the fragment stops being visible. Both requests report back to this fragment, which
 * tells them apart by the response length value and drives one shared loading dialog.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ZGTopicSingFragmentEB extends EBBaseTaskFragment implements WebViewHelper.ProgressListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.suject_num_tv)
    public TextView sujectNumTv;
    @BindView(R.id.subject_details_tv__)
    public TextView subjectDetailsTv;
    @BindView(R.id.title_type)
    public TextView titleType;
    @BindView(R.id.collect_iv)
    public ImageView collectIv;
    @BindView(R.id.web_content)
    public WebView webContent;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    /**
     * Created in onDataLoadComplete, so it is null until the question data has loaded; it wraps
     * the question's own image list.
     */
    public UpPhotoAdapter imgAdapter;
    /**
     * Registered with this fragment as listener and given request type 3 in onViewCreated.
     */
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    /**
     * Created in onViewCreated and shared by the upload and submit flows, so either one may
     * dismiss a dialog the other showed.
     */
    public LoadingDialog delayLoadDialog;
    public boolean isFirstLoad = true;
    /**
     * -1 means untouched, 0 means images changed and a submit is pending, 1 means the last submit
     * succeeded.
     */
    public int hasUpLoadAnswer = -1;
    public String ebookId;
    public String quesId;
    public String directoryId;
    /**
     * Uploads still outstanding from the last multi-select; onSuccess counts it down to decide
     * when to close the dialog.
     */
    public int upLoadTotal;

    /**
     * Only element 0 of the list is read by this fragment, for the ids, question number and total.
     */
    public static ZGTopicSingFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> qustionLists) {
        ZGTopicSingFragmentEB fragment = new ZGTopicSingFragmentEB();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", qustionLists);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgtopic_sing;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Joins the image URLs with "|", so ["a","b","c"] becomes "a|b|c" and an empty list sends an
     * empty string, then posts them with the ids cached in onViewCreated.
     */
    private void submitQuestion() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < info.getQuestion().getMyImgAnswer().size(); i++) {
            sb.append(info.getQuestion().getMyImgAnswer().get(i));
            if (i < info.getQuestion().getMyImgAnswer().size() - 1) {
                sb.append("|");
            }
        }
        submitEbookQuestionAnswerRequest.setEbookId(ebookId);
        submitEbookQuestionAnswerRequest.setDirectoryId(directoryId);
        submitEbookQuestionAnswerRequest.setQuesId(quesId);
        submitEbookQuestionAnswerRequest.setImgUrls(sb.toString());
        submitEbookQuestionAnswerRequest.executePost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 50002 carries a finished image path handled here; every other code is passed on to
        // CameraCutImage, which drives the selection flow started in onItemClick.
        if (requestCode == 50002) {
            if (resultCode == getActivity().RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (info != null) {
                        // The path is added to the list the adapter wraps, so notifyDataSetChanged
                        // is enough to show it.
                        info.getQuestion().getMyImgAnswer().add(path);
                        //标记改变了，接下来要提交图片
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDataLoadComplete() {
        titleType.setText(info.getQuestion().getQuestionTypeName());
        //加载http
        webContent.clearCache(true);
        webContent.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), false, false));

        // The adapter shares the question's list object, so additions made in onActivityResult and
        // onSuccess appear without a new adapter.
        imgAdapter = new UpPhotoAdapter(getActivity(), info.getQuestion().getMyImgAnswer());
        imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
            @Override
            public void onDataChange() {
                // Changes reported by the adapter also mark the answer as needing a submit.
                hasUpLoadAnswer = 0;
            }
        });
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
        imgAdapter.notifyDataSetChanged();

    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Taps on an existing image open the pager at that index; a tap on the slot just past the
        // last image opens the picker while fewer than seven exist. With 3 images, position 3 lets
        // the user pick up to 4 more.
        if (info.getQuestion().getMyImgAnswer().size() > position) {
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setPosition(position);
            pagerInfo.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
        } else if (info.getQuestion().getMyImgAnswer().size() == 0 && position == 0 ||
                (info.getQuestion().getMyImgAnswer().size() < 7 && position == info.getQuestion().getMyImgAnswer().size())) {

            CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - info.getQuestion().getMyImgAnswer().size(), new CameraCutImage.OnCameraSelectImageListener() {
                @Override
                public void cameraSelectImage(List<String> path) {
                    // Each path is posted through the same request object, with its path set just
                    // before executePost, and the counter tracks how many responses are still due.
                    upLoadTotal = path.size();
                    for (String item : path) {
                        uploadRequest.setRequestType(4);
                        uploadRequest.setFilePath(item);
                        uploadRequest.executePost();
                    }
                }
            });
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        super.onStart(response);
        // The length value is matched against the request types set on the two requests: 4 for an
        // image upload, 3 for the answer submit.
        if (response.getLength() == 4) {
            //上传图片
            if (!delayLoadDialog.isShowing()) {
                delayLoadDialog.setLoadingMessage("正在上传图片...");
                delayLoadDialog.show();
            }
        } else if (response.getLength() == 3) {
            // The submit dialog shows only on the visible page and only while the button label
            // differs from the fixed next-question text.
            if (getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // After a successful submit the state becomes 1, and the visible page moves on, which
        // completes the next-button path that chose to submit first.
        if (response.getLength() == 3) {
            //提交图片
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                //下一题
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        }
        if (response.getLength() == 4) {
            //上传图片
            upLoadTotal--;
            if (upLoadTotal == 0) {
                delayLoadDialog.dismiss();
            }
            // The server's returned URL, not the local path, is stored, and the answer is marked
            // as changed again.
            info.getQuestion().getMyImgAnswer().add((String) response.getData());
            hasUpLoadAnswer = 0;
            imgAdapter.notifyDataSetChanged();

        }
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // Moves on at once when the label is the next-question text or nothing is pending
                // (state -1 or 1); otherwise it submits, and onSuccess moves on after the
                // response.
                if (TextUtils.equals(getViewStr(nextBtn), "下一题") || hasUpLoadAnswer != 0) {
                    nextQuestion();
                } else {
                    //提交图片
                    submitQuestion();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached as strings for submitQuestion.
        ebookId = String.valueOf(listBeen.get(0).getEbookId());
        quesId = String.valueOf(listBeen.get(0).getId());
        directoryId = String.valueOf(listBeen.get(0).getDirectoryId());

        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webContent);
        webViewHelper.setProgressListener(this);

        // The question number is zero-based: the previous button hides at 0, and with 5 questions
        // the next button hides at number 4.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10, true));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.log("hasUpLoadAnswer-->" + hasUpLoadAnswer);
        // Leaving the page with pending changes submits them; since the page is no longer visible,
        // onSuccess then skips nextQuestion.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            //提交答案
            submitQuestion();
        }
    }
}
