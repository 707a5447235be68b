/*
 * Shows a fill-in question with optional photo answers and keeps the student's edits until they
 * are posted. After the view exists and the page is visible, a fetch fills answerList and the
 * image grid from the stored answers; edits in either set hasUpLoadAnswer to 0, meaning unsaved.
 * Pending edits are posted when the page is hidden or when callSubmitQuestion asks, and in the
 * latter case the caller learns the outcome through onSubmit. Picked images are uploaded one by
 * one, and each returned URL is appended to the question's image list, which submitQuestion joins
 * with the text answers.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ZGTKOptionFragment extends BaseOptionFragment implements ApiCallback, BaseRecyclerAdapter.OnItemClickListener, TKTadapter.OnDataChangeListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.tip_2)
    public TextView tip;
    @BindView(R.id.web_content)
    public WebView webView;


    public String taskId;
    public String quesId;
    public QuestionInfo info;
    public int type;
    public boolean isVisible = false;
    public ArrayList<String> answerList = new ArrayList<>();
    public TKTadapter tkTadapter;
    public UpPhotoAdapter imgAdapter;
    public boolean isFirstLoad = true;
    /**
     * -1 before any edit, 0 after an edit not yet posted, 1 after a successful submit; only 0
     * leads to a post.
     */
    public int hasUpLoadAnswer = -1;
    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public GetQuestionRequest request = new GetQuestionRequest();
    public GetErrorQuestionRequest getErrorQuestionRequest = new GetErrorQuestionRequest();
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    public LoadingDialog delayLoadDialog;
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();
    /**
     * Set only by callSubmitQuestion when a post is needed; while true, any request start shows
     * delayLoadDialog, and the next submit success or any failure reports to
     * mOnSubmitQuestionCallBack and clears it.
     */
    public boolean isMustCommit = false;
    public int upLoadTotal;//尚未上传完成的图片个数

    public ZGTKOptionFragment() {

    }

    public static ZGTKOptionFragment newInstance(String TaskId, String QuesId) {
        // -1 selects the normal task submit in submitQuestion; any other value posts to
        // errQuesRequest.
        return newInstance(TaskId, QuesId,-1);
    }

    public static ZGTKOptionFragment newInstance(String TaskId, String QuesId,int type) {
        ZGTKOptionFragment fragment = new ZGTKOptionFragment();
        Bundle data = new Bundle();
        data.putString("taskId", TaskId);
        data.putString("quesId", QuesId);
        data.putInt("type",type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgthoption;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //为提示作答而设置的adapter
        tkTadapter = new TKTadapter(getActivity(), answerList);
        tkTadapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tkTadapter);
        // Four columns, matching the GridLayoutManager span set in initData.
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10, true));

        request.setRequestType(1);
        request.setOnResponseListener(this);

        getErrorQuestionRequest.setRequestType(1);
        getErrorQuestionRequest.setOnResponseListener(this);
        getErrorQuestionRequest.setType(String.valueOf(type));

        // Both submit requests use type 3 and uploads use 4, matching the cases handled in
        // onSuccess; fetches use 1.
        submitQuestionRequest.setRequestType(3);
        submitQuestionRequest.setOnResponseListener(this);

        errQuesRequest.setRequestType(3);
        errQuesRequest.setOnResponseListener(this);

        // Shared by image uploads and forced submits; onFailure always dismisses it.
        delayLoadDialog = new LoadingDialog(getContext());
        delayLoadDialog.setMessage("加载中...");
        uploadRequest.setOnResponseListener(this);

        // Starts the fetch if setUserVisibleHint(true) already came before the view existed.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
        type = getArguments().getInt("type",0);
    }

    /**
     * Called after every successful fetch, so it rebuilds the page, the image grid and answerList
     * each time.
     */
    private void initData() {
        if (null != callback) {
            callback.onGetInfo(info);
        }

        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webView);

        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (type <= 0) {
            webView.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId);
        } else {
            webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, String.valueOf(type), "", "", false,false));
        }

        // Question type 5 takes no photos: the grid and tip are hidden and imgAdapter is left
        // unset, which is why the final refresh checks the type again.
        if (info.getQuestion().getQuestionType() == 5) {
            imgRecyclerView.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        } else {
            imgAdapter = new UpPhotoAdapter(getActivity(), info.getQuestion().getMyImgAnswer());
            imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
                @Override
                public void onDataChange() {
                    // Any change reported by the photo adapter marks the answer as unsaved.
                    hasUpLoadAnswer = 0;
                }
            });

            imgRecyclerView.setAdapter(imgAdapter);
            imgAdapter.setOnItemClickListener(this);
        }

        // Refilled in place, so the list object given to tkTadapter stays the same. There is one
        // slot per expected blank: with three blanks and a stored answer ["a"], the list becomes
        // ["a", "", ""]. Stored answers beyond the blank count are dropped.
        answerList.clear();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {//这里我们应该把要回显的答案显示出来
            if (null == info.getQuestion().getMyAnswer() || info.getQuestion().getMyAnswer().size() <= i) {
                answerList.add("");
            } else {
                answerList.add(info.getQuestion().getMyAnswer().get(i));
            }

        }

        logger.log("--->answerList.size=" + answerList.size());
        tkTadapter.notifyDataSetChanged();

        if (info.getQuestion().getQuestionType() != 5 && null != info.getQuestion().getMyImgAnswer())
            imgAdapter.notifyDataSetChanged();
    }

    /**
     * Every change to visible starts a new fetch, which rebuilds the page through initData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }


        loadData();

        if(!isVisibleToUser && hasUpLoadAnswer == 0){//不可见情况且有提交数据，执行提交
            submitQuestion();
        }
    }

    private void loadData() {
        // A null imgRecyclerView means the views are not bound yet; onViewCreated calls loadData
        // again once they are.
        if (isVisible && null != imgRecyclerView) {
            if (type <= 0) {
                request.setQuesId(quesId);
                request.setStudentTaskId(taskId);
                request.executePost();
            } else {
                getErrorQuestionRequest.setQuesId(quesId);
                getErrorQuestionRequest.executePost();
            }
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Shown for any request that starts while a forced submit is pending, not only for the
        // submit itself.
        if (isMustCommit) delayLoadDialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        if (isMustCommit) {
            isMustCommit = false;
            // A forced submit reports failure on the first failing request of any kind, then stops
            // waiting.
            mOnSubmitQuestionCallBack.onSubmit(false);
        }
        delayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Cases match the request types: 1 fetch, 3 submit, 4 image upload; any other value is
        // ignored.
        switch (response.getLength()) {
            case 1:
                info = (QuestionInfo) response.getData();
                initData();
                break;
            case 3:
                // Marks the answer saved, so hiding the page or calling callSubmitQuestion posts
                // nothing more until the next edit.
                hasUpLoadAnswer = 1;
                logger.log("submit success");
                if (isMustCommit) {
                    isMustCommit = false;
                    delayLoadDialog.dismiss();
                    mOnSubmitQuestionCallBack.onSubmit(true);
                }
                break;
            case 4:
                // The dialog closes after the last expected success: with three picks, upLoadTotal
                // goes 3, 2, 1, 0 and closes at zero. A failed upload does not count down, but
                // onFailure dismisses the dialog anyway.
                upLoadTotal--;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                // The reply data is cast to a String URL and appended to the list that
                // submitQuestion joins.
                info.getQuestion().getMyImgAnswer().add((String) response.getData());
                hasUpLoadAnswer = 0;
                imgAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // A tap on an existing photo opens the pager at that index; a tap on the slot just past
        // the last photo opens the picker while fewer than 7 are stored.
        if (info.getQuestion().getMyImgAnswer().size() > position) {
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setPosition(position);
            pagerInfo.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
        } else if (info.getQuestion().getMyImgAnswer().size() == 0 && position == 0
                || info.getQuestion().getMyImgAnswer().size() < 7 && position == info.getQuestion().getMyImgAnswer().size()) {
            // The picker limit is the room left under 7: with 4 photos it allows 3 more.
            CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - info.getQuestion().getMyImgAnswer().size(), new CameraCutImage.OnCameraSelectImageListener() {
                @Override
                public void cameraSelectImage(List<String> list) {
                    // Each picked path gets its own post on the shared uploadRequest, all with
                    // type 4.
                    upLoadTotal = list.size();
                    if (upLoadTotal > 0) delayLoadDialog.show();

                    for (String item : list) {
                        uploadRequest.setRequestType(4);
                        uploadRequest.setFilePath(item);
                        uploadRequest.executePost();
                    }
                }
            });
        }
    }

    /**
     * Only the fact of a change is recorded; the posted text is read from answerList in
     * submitQuestion.
     */
    @Override
    public void onDataChange(int position, String ans) {
        hasUpLoadAnswer = 0;
    }

    /**
     * With a callback, it reports true at once when nothing is unsaved; otherwise it reports after
     * the post, through onSuccess or onFailure. Without a callback, it only posts unsaved edits.
     */
    public void callSubmitQuestion(OnSubmitQuestionCallBack mOnSubmitQuestionCallBack) {
        this.mOnSubmitQuestionCallBack = mOnSubmitQuestionCallBack;
        if (null != this.mOnSubmitQuestionCallBack) {
            if (hasUpLoadAnswer == 0) {
                isMustCommit = true;
                submitQuestion();
            } else {
                mOnSubmitQuestionCallBack.onSubmit(true);
            }
        } else {
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
    }

    /**
     * Joins the blanks with "|", e.g. ["a", "", "c"] gives "a||c", and joins the photo URLs the
     * same way, giving "" when that list is null or empty.
     */
    private void submitQuestion() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            stringBuffer.append(answerList.get(i));
            if (i < answerList.size() - 1) {
                stringBuffer.append("|");
            }
        }
        StringBuffer imgStringBuffer = new StringBuffer();
        for (int i = 0; null != info.getQuestion().getMyImgAnswer() && i < info.getQuestion().getMyImgAnswer().size(); i++) {
            imgStringBuffer.append(info.getQuestion().getMyImgAnswer().get(i));
            if (i < info.getQuestion().getMyImgAnswer().size() - 1) {
                imgStringBuffer.append("|");
            }
        }

        // Only type -1 uses submitQuestionRequest; any other type, 0 included, posts to
        // errQuesRequest with subject id "0". Both use the argument quesId, not the one inside
        // info.
        if(type==-1) {
            submitQuestionRequest.setStudentTaskId(taskId);
            submitQuestionRequest.setQuesId(quesId);
            submitQuestionRequest.setAnswer(stringBuffer.toString());
            submitQuestionRequest.setImgUrls(imgStringBuffer.toString());
            submitQuestionRequest.executePost();
        }else{
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskId);
            errQuesRequest.setQuesId(quesId);
            errQuesRequest.setAnswer(stringBuffer.toString());
            errQuesRequest.setImgUrls(imgStringBuffer.toString());
            errQuesRequest.setSubjectId("0");
            errQuesRequest.executePost();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 50001 brings one path in the "path" extra, which is appended to the photo
        // list without an upload; it is ignored until the question has been fetched. Other codes
        // are passed to CameraCutImage.onCameraResult.
        if (requestCode == 50001) {
            if (resultCode == getActivity().RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (null != info) {
                        info.getQuestion().getMyImgAnswer().add(path);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }
}
