/*
 * Shows one category of the user's wrong-answer collection as a paged, filterable list. From the
 * list the user can select items to download as a PDF, to redo, or to fetch similar questions for
 * practice. Pull-to-refresh and load-more both call getData, which copies the filter object and
 * the paging strings into one reused list request. Every request reports back to this fragment's
 * onStart, onSuccess and onFailure, which branch on the request-type constant. The redo and
 * similar-question actions both first send a reset request, and the isRedo flag, set before
 * sending, decides in onSuccess which path follows; showDownload and showStartRedo open and close
 * the selection bar around these actions.
 */
package com.dradenor.app.ui.errorcollect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionResultInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSelectorInfo;
import com.dradenor.app.api.data.errorcollect.PDFFileInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.DownloadErrorPdfRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionListRequest;
import com.dradenor.app.api.http.request.errorcollect.GetSameQuestionRequest;
import com.dradenor.app.api.http.request.errorcollect.ResetErrorAnswerRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectListAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.FileDownloadUtils;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;
import app.util.PermissionUtils;

import java.util.List;

public class ErrorCollectListFragment extends BaseSwipeMoreTableFragment<ErrorCollectInfo> implements ApiCallback
{
    /**
     * Static, so one value is shared by every instance; it is cleared when the view is created and
     * consumed in onResume only by the fragment whose type is "3".
     */
    public static boolean            isNeedFresh                 = false;
    /**
     * Request-type codes that initView sets on each request; the callbacks compare
     * response.getLength() against them to tell which request answered.
     */
    public final        int          TYPE_REQUEST_LIST_DATA      = 10001;
    public final        int          TYPE_REQUEST_GET_SAME       = 10002;
    public final        int          TYPE_REQUEST_DOWNLOAD_PDF   = 10003;
    public final        int          TYPE_REQUEST_RESET_ERROR_ANSWER   = 10004;
    /**
     * Paging state is kept as strings because it goes straight into the request; loadMore parses
     * and increments page, and onRefresh resets it to "1". pageSize also feeds the load-more limit
     * (100 - 1 = 99).
     */
    public              String       page                        = "1";
    public              String       pageSize                    = "100";
    /**
     * Sent with the list, download, reset and similar-question requests; it is parsed as an int
     * when starting a redo and compared with "3" in onResume, so it must be set through setType
     * before the view is created.
     */
    public              String       type                        = "";
    public              LoadingDialog     mDelayLoadDialog;
    public              ErrorCollectListAdapter mErrorCollectListAdapter;
    /**
     * Each request object is created once and reused; initView attaches the listener and type
     * code, and each call only overwrites its parameters before executePost.
     */
    public GetErrorQuestionListRequest mGetErrorQuestionListRequest = new GetErrorQuestionListRequest();
    public GetSameQuestionRequest mGetSameQuestionRequest = new GetSameQuestionRequest();
    public DownloadErrorPdfRequest mDownloadErrorPdfRequest = new DownloadErrorPdfRequest();
    public ResetErrorAnswerRequest mResetErrorAnswerRequest = new ResetErrorAnswerRequest();


    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.data_recyclerview)
    public RecyclerView       dataRecyclerview;
    @BindView(R.id.bottom_container)
    public LinearLayout       bottomContainer;
    @BindView(R.id.download_container)
    public LinearLayout       downloadContainer;
    @BindView(R.id.all_select_chb)
    public CheckBox           allSelectChb;
    @BindView(R.id.selected_count_tv)
    public TextView           selectedCountTv;
    @BindView(R.id.redo_container)
    public LinearLayout        redoContainer;
    @BindView(R.id.start_redo_btn)
    public Button     startRedoBtn;
    @BindView(R.id.start_other_btn)
    public Button     startOtherBtn;
    /**
     * Set before the reset request is sent and read when it succeeds: true launches a redo of the
     * selected items, false asks for similar questions.
     */
    public              boolean      isRedo                      = false;

    //数据筛选参数
    public ErrorCollectSelectorInfo mErrorCollectSelectorInfo         = new ErrorCollectSelectorInfo();
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_error_collect_list;
    }

    private void initView()
    {
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter gets the same arrayList the fragment fills, so the selection flags it sets
        // on items are what the click handlers later scan for checked ids.
        mErrorCollectListAdapter = new ErrorCollectListAdapter(getActivity(), type,
                arrayList, new ErrorCollectListAdapter.OnClickListener()
        {
            @Override
            public void onSelectItemClick(int position)
            {
                //根据选择个数改变全选状态
                allSelectChb.setChecked(DataUtils.getSelectedNumber(arrayList) == arrayList.size());
                // The count shown here is read back as text by the download and redo clicks to
                // test for "0" and for the 30-item limit; with an empty list the select-all box
                // ends up checked because 0 equals 0.
                selectedCountTv.setText(String.valueOf(DataUtils.getSelectedNumber(arrayList)));
                notifyItemRangeChanged(position);
            }
        });
        bindSwipeMoreRecycler(R.id.data_recyclerview, mErrorCollectListAdapter);
        mDelayLoadDialog = new LoadingDialog(getContext());
        // The subject id for the list request is read from the host activity once, here, so the
        // host must be an ErrorCollectActivity for the cast to work; the download request instead
        // reads it again on every click.
        mGetErrorQuestionListRequest.setOnResponseListener(this);
        mGetErrorQuestionListRequest.setRequestType(TYPE_REQUEST_LIST_DATA);
        mGetErrorQuestionListRequest.setSubjectId(String.valueOf(((ErrorCollectActivity)getActivity()).getErrorCollectSubjectId()));
        mGetSameQuestionRequest.setOnResponseListener(this);
        mGetSameQuestionRequest.setRequestType(TYPE_REQUEST_GET_SAME);
        mDownloadErrorPdfRequest.setOnResponseListener(this);
        mDownloadErrorPdfRequest.setRequestType(TYPE_REQUEST_DOWNLOAD_PDF);
        mResetErrorAnswerRequest.setOnResponseListener(this);
        mResetErrorAnswerRequest.setRequestType(TYPE_REQUEST_RESET_ERROR_ANSWER);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Clearing the shared flag before the first load keeps onResume from starting a second
        // refresh right after this one.
        isNeedFresh = false;
        // initView must run first so the adapter and request listeners exist before startRefresh
        // begins loading.
        initView();
        startRefresh();
    }

    private void getData()
    {
        //设置题型
        List<String> typeList = mErrorCollectSelectorInfo.mTypeList;
        if(typeList != null && typeList.size() > 0)
        {
            // Worked example: the list ["1","5"] serialises to ["1","5"], cutting the brackets
            // leaves "1","5", and removing the quotes gives 1,5, which is sent as the type filter;
            // a null or empty list sends "" instead.
            String json = new Gson().toJson(mErrorCollectSelectorInfo.mTypeList);
            json = json.substring(1,json.length()-1);
            json = json.replace("\"","");
            mGetErrorQuestionListRequest.setQuestionTypeNameId(json);
        }
        else
        {
            mGetErrorQuestionListRequest.setQuestionTypeNameId("");
        }

        //错误率区间
        mGetErrorQuestionListRequest.setBeginErrorRate(mErrorCollectSelectorInfo.errorRateMin);
        mGetErrorQuestionListRequest.setEndErrorRate(mErrorCollectSelectorInfo.errorRateMax);
        //错题时间区间
        mGetErrorQuestionListRequest.setBeginDate(mErrorCollectSelectorInfo.errorTimeStart);
        mGetErrorQuestionListRequest.setEndDate(mErrorCollectSelectorInfo.errorTimeEnd);

        // A textbook or term value of zero or below means no filter and goes out as an empty
        // string.
        mGetErrorQuestionListRequest.setEditionId(mErrorCollectSelectorInfo.textBook > 0 ? String.valueOf(mErrorCollectSelectorInfo.textBook) : "");
        mGetErrorQuestionListRequest.setBookId(mErrorCollectSelectorInfo.term > 0 ? String.valueOf(mErrorCollectSelectorInfo.term) : "");
        mGetErrorQuestionListRequest.setCategory(DataUtils.getCatogory(mErrorCollectSelectorInfo));
        mGetErrorQuestionListRequest.setPoint(DataUtils.getTestCenter(mErrorCollectSelectorInfo));

        // onRefresh resets page or loadMore advances it before this runs, so each call asks for
        // exactly one page.
        mGetErrorQuestionListRequest.setType(type);
        mGetErrorQuestionListRequest.setPage(page);
        mGetErrorQuestionListRequest.setPageSize(pageSize);
        mGetErrorQuestionListRequest.executePost();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        // The value from getLength is matched against the request-type constants set in initView.
        switch (response.getLength())
        {
            case TYPE_REQUEST_LIST_DATA:
                List<ErrorCollectInfo> listResult = (List<ErrorCollectInfo>) response.getData();
                if(listResult != null && listResult.size() != 0)
                {
                    // Pages are appended, which is why onRefresh clears the list first. A
                    // non-empty page sets the limit to pageSize - 1 (99); an empty page sets it to
                    // the current list size, the same two values the selection bar switches
                    // between.
                    arrayList.addAll(listResult);
                    setLimitSizeLoadMore(Integer.parseInt(pageSize) - 1);
                }else
                    setLimitSizeLoadMore(arrayList.size());
                notifyDataSetChanged();
                stopRefresh();
                break;
            case TYPE_REQUEST_GET_SAME:
                mDelayLoadDialog.dismiss();
                // The similar-question result carries its own id, which is passed to the redo
                // screen along with mode 4.
                ErrorCollectSameQuestionResultInfo info = (ErrorCollectSameQuestionResultInfo) response.getData();
                if(info != null && info.info != null && info.info.size() > 0)
                {
                    List<ErrorCollectSameQuestionInfo> sameQuestionList = info.info;
                    if(sameQuestionList != null && sameQuestionList.size() > 0)
                    {
                        TaskListInfo taskListInfo = new TaskListInfo();
                        // Each similar question becomes one entry in the task's question-id list,
                        // in the server's order, copying its id, type and parent question.
                        for (ErrorCollectSameQuestionInfo item : sameQuestionList)
                        {
                            TaskListInfo.QuestionIdListBean itemBean = new TaskListInfo.QuestionIdListBean();
                            itemBean.setId(item.id);
                            itemBean.setQuestionType(Integer.parseInt(item.questionType));
                            itemBean.setParentQuestionId(item.parentQuestionId);
                            itemBean.setParentQuestionType(item.parentQuestionType);
                            taskListInfo.getQuestionIdList().add(itemBean);
                        }
                        UISkipUtils.startTaskAnswersRedoActivity(getActivity(), taskListInfo,
                                4, info.id);
                    }
                }else
                {
                    ToastUtils.show("未找到题目");
                }
                break;
            case TYPE_REQUEST_DOWNLOAD_PDF:
                mDelayLoadDialog.dismiss();
                PDFFileInfo pdfResult = (PDFFileInfo) response.getData();
                if (pdfResult == null || TextUtils.isEmpty(pdfResult.fileName) || TextUtils.isEmpty(pdfResult.url))
                {
                    ToastUtils.show("下载错误，请重试");
                }
                else
                {
                    PermissionUtils.bindPermission(ErrorCollectListFragment.this.getContext());
                    final String downloadUrl = HttpUrlManager.getFullImgPath(pdfResult.url);
                    final String errorPdfPath = FileUtils.getErrorPdfFilePath();
                    // The file is saved as the PDF directory, plus the server's file name, plus
                    // the extension cut from the url at its last dot; for example, fileName "err"
                    // and url "files/a.pdf" give the directory followed by "err.pdf". The same
                    // path is handed to the detail screen once the download succeeds.
                    final String path = errorPdfPath + pdfResult.fileName + pdfResult.url.substring(pdfResult.url.lastIndexOf("."),pdfResult.url.length());
                    FileDownloadUtils.startDownload(ErrorCollectListFragment.this.getContext(), downloadUrl,
                            path, true, new FileDownloadUtils.OnCallBack()
                            {
                                @Override
                                public void onSuccess()
                                {
                                    UISkipUtils.startErrorQuestionDetailyActivity(ErrorCollectListFragment.this.getActivity(),path);
                                }
                            });
                }
                break;
            case TYPE_REQUEST_RESET_ERROR_ANSWER:
                mDelayLoadDialog.dismiss();
                // isRedo was set by whichever button sent the reset, so this branch follows that
                // click.
                if(isRedo)
                {
                    TaskListInfo taskListInfo = new TaskListInfo();
                    // Checked items are read from arrayList only now, after the reset has
                    // succeeded, so the selection must still hold; showStartRedo(false) runs after
                    // the ids are gathered. The redo screen's mode is the type parsed as an int.
                    for (ErrorCollectInfo item : arrayList)
                    {
                        if(item.isChecked)
                        {
                            TaskListInfo.QuestionIdListBean itemBean = new TaskListInfo.QuestionIdListBean();
                            itemBean.setId(item.id);
                            itemBean.setQuestionType(Integer.parseInt(item.questType));
                            itemBean.setParentQuestionId(item.parentQuestionId);
                            itemBean.setParentQuestionType(item.parentTypeId);
                            taskListInfo.getQuestionIdList().add(itemBean);
                        }
                    }
                    UISkipUtils.startTaskAnswersRedoActivity(getActivity(), taskListInfo,
                    Integer.parseInt(type));
                }else
                {
                    // The checked ids are joined with commas and the last comma is dropped, so ids
                    // 7 and 9 give "7,9"; the answer to this request lands in the
                    // TYPE_REQUEST_GET_SAME branch.
                    mGetSameQuestionRequest.setType(type);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (ErrorCollectInfo item : arrayList)
                    {
                        if(item.isChecked)
                        {
                            stringBuilder.append(item.id).append(",");
                        }
                    }
                    mGetSameQuestionRequest.setQuesIds(stringBuilder.substring(0, stringBuilder.length() - 1));
                    mGetSameQuestionRequest.executePost();
                }
                // The selection bar closes in both branches once the follow-up has started.
                showStartRedo(false);//隐藏选择
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response)
    {
        // A failure stops the refresh indicator for the list request or dismisses the dialog for
        // the other three; the server message is shown as a toast for every type, including
        // unknown ones.
        switch (response.getLength())
        {
            case TYPE_REQUEST_LIST_DATA:
                // The adapter is notified even on failure because onRefresh may already have
                // cleared the list.
                notifyDataSetChanged();
                stopRefresh();
                break;

            case TYPE_REQUEST_GET_SAME:
            case TYPE_REQUEST_DOWNLOAD_PDF:
            case TYPE_REQUEST_RESET_ERROR_ANSWER:
                mDelayLoadDialog.dismiss();
                break;
        }
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onStart(ApiResponse response)
    {
        switch (response.getLength()) {
            // The list request relies on the swipe indicator, while the similar-question and reset
            // requests show the blocking dialog; the download request shows none.
            case TYPE_REQUEST_LIST_DATA:
                //默认开启刷新加载进度条
                break;
            case TYPE_REQUEST_GET_SAME:
            case TYPE_REQUEST_RESET_ERROR_ANSWER:
                //DOWNLOAD 不需要
                mDelayLoadDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void lazyLoad()
    {
    }

    @Override
    public void onRefresh()
    {
        // Clearing first keeps the append in onSuccess from duplicating rows after a
        // pull-to-refresh.
        arrayList.clear();
        page = "1";
        getData();
    }

    @Override
    public void loadMore()
    {
        // For example, "1" becomes "2"; the page is advanced before the request is sent and is not
        // rolled back if the request fails.
        page = (Integer.parseInt(page) + 1) + "";
        getData();
    }

    public boolean isRefresh()
    {
        return refreshLayout.isRefreshing();
    }

    @OnClick({R.id.download_btn, R.id.cancel_download_btn, R.id.all_select_chb,R.id.cancel_redo_btn,
    R.id.start_redo_btn, R.id.start_other_btn})
    public void onClick(View v)
    {
        String num;
        switch (v.getId())
        {
            case R.id.all_select_chb:
                // Select-all marks every item through the adapter, and the count text is set
                // directly to the list size or "0" rather than recounted.
                mErrorCollectListAdapter.setSelectedListAll(allSelectChb.isChecked());
                notifyDataSetChanged();
                num = allSelectChb.isChecked() ? String.valueOf(arrayList.size()) : "0";
                selectedCountTv.setText(num);
                break;
            case R.id.cancel_download_btn:
                showDownload(false);//隐藏下载选择
                break;
            case R.id.cancel_redo_btn:
                showStartRedo(false);//隐藏选择
                break;
            case R.id.download_btn:
                // The selected count is read back from the TextView text, so that text must stay
                // in step with the adapter's selection; "0" means nothing is chosen.
                if(TextUtils.equals(getViewStr(selectedCountTv), "0"))
                {
                    ToastUtils.show("请选择数据");
                }
                else
                {
                    //判断是否vip
                    if (TextUtils.isEmpty(UserUtils.getIntances().getUserInfo().getVipPassTime()))
                    {
                        // An empty VIP pass time counts as not subscribed, and the user is sent to
                        // the VIP screen instead of downloading.
                        ToastUtils.show("未开通举一反三，无法下载");
                        UISkipUtils.startMyVipActivity(getActivity());
                    }
                    else
                    {
                        // More than 30 selected returns early and leaves the selection bar open so
                        // the user can narrow the choice; otherwise the checked ids go out as a
                        // comma list.
                        if (DataUtils.getIntFromString(getViewStr(selectedCountTv)) > 30)
                        {
                            ToastUtils.show("错题下载数量不能超过30题，请重新选择");
                            return;
                        }
                        else
                        {
                            mDownloadErrorPdfRequest.setSubjectId(String.valueOf(((ErrorCollectActivity)getActivity()).getErrorCollectSubjectId()));
                            mDownloadErrorPdfRequest.setType(type);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (ErrorCollectInfo item : arrayList)
                            {
                                if(item.isChecked)
                                {
                                    stringBuilder.append(item.id).append(",");
                                }
                            }
                            mDownloadErrorPdfRequest.setQuesIds(stringBuilder.substring(0, stringBuilder.length() - 1));
                            mDownloadErrorPdfRequest.executePost();
                        }
                    }
                    // The bar closes after either the VIP branch or the request branch, but not
                    // after the 30-item early return.
                    showStartRedo(false);//隐藏选择
                }
                break;
            case R.id.start_redo_btn:
                if(TextUtils.equals(getViewStr(selectedCountTv), "0"))
                {
                    ToastUtils.show("请选择数据");
                }
                else
                {
                    // Set before sending so the reset request's onSuccess takes the redo path.
                    isRedo = true;
                    mResetErrorAnswerRequest.setType(type);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (ErrorCollectInfo item : arrayList)
                    {
                        if(item.isChecked)
                        {
                            stringBuilder.append(item.id).append(",");
                        }
                    }
                    mResetErrorAnswerRequest.setQuesIds(stringBuilder.substring(0, stringBuilder.length() - 1));
                    mResetErrorAnswerRequest.executePost();
                }
                break;
            case R.id.start_other_btn:
                if(TextUtils.equals(getViewStr(selectedCountTv), "0"))
                {
                    ToastUtils.show("请选择数据");
                }
                else
                {
                    //判断是否vip
                    if (TextUtils.isEmpty(UserUtils.getIntances().getUserInfo().getVipPassTime()))
                    {
                        // Without VIP the selection bar closes and no request is sent; isRedo
                        // keeps its previous value.
                        ToastUtils.show("您尚未开通举一反三权限，无法使用举一反三功能");
                        showStartRedo(false);//关闭选择
                    }
                    else
                    {
                        // false makes onSuccess of the reset follow up with a similar-question
                        // request.
                        isRedo = false;
                        mResetErrorAnswerRequest.setType(type);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (ErrorCollectInfo item : arrayList)
                        {
                            if(item.isChecked)
                            {
                                stringBuilder.append(item.id).append(",");
                            }
                        }
                        mResetErrorAnswerRequest.setQuesIds(stringBuilder.substring(0, stringBuilder.length() - 1));
                        mResetErrorAnswerRequest.executePost();
                    }
                }
                break;
        }
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Replacing the filter only affects the next getData; the rows already shown stay until a
     * refresh.
     */
    public void setmErrorCollectSelectorInfo(ErrorCollectSelectorInfo mErrorCollectSelectorInfo)
    {
        this.mErrorCollectSelectorInfo = mErrorCollectSelectorInfo;
    }

    /**
     * Opening preselects every row, hides answers, turns off pull-to-refresh and sets the
     * load-more limit to the current list size. Closing restores the limit of 99 and
     * pull-to-refresh; showStartRedo differs only in which button container it shows.
     */
    public void showDownload(boolean isShow)
    {
        if(isShow)
        {
            changeAllShowAnswerStatus(false);
            bottomContainer.setVisibility(View.VISIBLE);
            downloadContainer.setVisibility(View.VISIBLE);
            redoContainer.setVisibility(View.GONE);
            allSelectChb.setChecked(true);
            selectedCountTv.setText(String.valueOf(arrayList.size()));
            mErrorCollectListAdapter.setShowSelect(true);
            mErrorCollectListAdapter.setSelectedListAll(true);
            notifyDataSetChanged();
            refreshLayout.setEnabled(false);
            setLimitSizeLoadMore(arrayList.size());
        }else
        {
            bottomContainer.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            setLimitSizeLoadMore(Integer.parseInt(pageSize) - 1);
            mErrorCollectListAdapter.setShowSelect(false);
            notifyDataSetChanged();
        }
    }

    /**
     * The close branch hides the bar and turns off the adapter's selection mode, but does not
     * itself reset allSelectChb or the items' checked flags.
     */
    public void showStartRedo(boolean isShow)
    {
        if(isShow)
        {
            changeAllShowAnswerStatus(false);
            bottomContainer.setVisibility(View.VISIBLE);
            downloadContainer.setVisibility(View.GONE);
            redoContainer.setVisibility(View.VISIBLE);
            allSelectChb.setChecked(true);
            selectedCountTv.setText(String.valueOf(arrayList.size()));
            mErrorCollectListAdapter.setShowSelect(true);
            mErrorCollectListAdapter.setSelectedListAll(true);
            notifyDataSetChanged();
            refreshLayout.setEnabled(false);
            setLimitSizeLoadMore(arrayList.size());
        }else
        {
            bottomContainer.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            setLimitSizeLoadMore(Integer.parseInt(pageSize) - 1);
            mErrorCollectListAdapter.setShowSelect(false);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置所有显示答案状态
     */
    public void changeAllShowAnswerStatus(boolean isShowAnswer)
    {
        // Sets the flag on every loaded item, then redraws; both selection bars call it with false
        // before opening.
        for (ErrorCollectInfo item : arrayList)
        {
            item.isShowAnswer = isShowAnswer;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only the type "3" list reloads on return, and only when the shared flag is raised; the
        // flag is cleared first so the refresh happens once.
        if(type.equals("3") && isNeedFresh)
        {
            isNeedFresh = false;
            startRefresh();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position)
    {
        super.onItemClick(holder, v, position);
    }
}
