/*
 * Shows a paged list of JuyiFanSanInfo entries and, on a tap, fetches that entry's questions to
 * open either an analysis screen or a redo screen. Both requests report to this one ApiCallback.
 * onSuccess tells them apart by apiResponse.getLength(), switching on the same numbers 1, 2 and 3
 * that are passed to setRequestType before each post. onRefresh and loadMore drive the page
 * counter, and the stored position links a state-1 tap to its later redo result in
 * onActivityResult.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.mine.JuyiFanSanInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.request.mine.GetLearnByAnalogyListRequest;
import com.dradenor.app.api.http.request.mine.GetLearnByAnalogyRequest;
import com.dradenor.app.ui.itemadapter.mine.JuyiFanSanAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;

public class JuYiFanSanFragement extends BaseSwipeMoreTableFragment<JuyiFanSanInfo> implements ApiCallback {


    public JuyiFanSanAdapter mJuyiFanSanAdapter;

    public GetLearnByAnalogyRequest getLearnByAnalogyRequest = new GetLearnByAnalogyRequest();//获取举一反三列表
    public GetLearnByAnalogyListRequest getLearnByAnalogyListRequest = new GetLearnByAnalogyListRequest();//获取举一反三列表
    public int page = 1;//分页加载不为1
    /**
     * Index of the last entry tapped in state 1; case 2 of onSuccess and onActivityResult both
     * read it.
     */
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.fragement_ju_yi_fan_san;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        mJuyiFanSanAdapter = new JuyiFanSanAdapter(getContext(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, mJuyiFanSanAdapter);
        getLearnByAnalogyRequest.setOnResponseListener(this);
        getLearnByAnalogyListRequest.setOnResponseListener(this);
        startRefresh();
        setLimitSizeLoadMore(20);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
        super.onItemClick(holder, itemView, position);
        if(arrayList.size() > position){
            // Entries in state 0 open analysis (type 3) and those in state 1 open redo (type 2);
            // any other state does nothing.
            if(arrayList.get(position).getState() == 0){
                // A state-0 tap does not update position, which only the redo path uses.
                getLearnByAnalogyListRequest.setId(arrayList.get(position).getId());
                getLearnByAnalogyListRequest.setRequestType(3);
                getLearnByAnalogyListRequest.executePost();
            }else if(arrayList.get(position).getState() == 1){
                this.position = position;
                int id = arrayList.get(position).getId();
                getLearnByAnalogyListRequest.setId(id);
                getLearnByAnalogyListRequest.setRequestType(2);
                getLearnByAnalogyListRequest.executePost();
            }
        }
    }

    @Override
    public void loadMore() {
        // Advances before posting, so the first loadMore after a refresh asks for page 2.
        page++;
        getLearnByAnalogyRequest.setRequestType(1);
        getLearnByAnalogyRequest.setPage(page);
        getLearnByAnalogyRequest.executePost();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes case 1 of onSuccess clear the list before adding, so a refresh replaces
        // rows instead of appending.
        page = 1;
        getLearnByAnalogyRequest.setRequestType(1);
        getLearnByAnalogyRequest.setPage(page);
        getLearnByAnalogyRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Stops the refresh indicator for every request type, including the tap requests.
        stopRefresh();
        Collection list;
        switch (apiResponse.getLength()) {
            case 1:
                list = (Collection) apiResponse.getData();
                if (list != null) {
                    // Example: page 1 with 20 rows clears the list and holds 20; page 2 with 20
                    // more appends to make 40. A null list leaves the rows untouched.
                    if (page == 1) arrayList.clear();
                    arrayList.addAll(list);
                    notifyDataSetChanged();
                }
                break;
            case 2:
                list = (Collection) apiResponse.getData();
                // A null or empty question list shows a toast and opens nothing.
                if (list != null && list.size() > 0) {
                    TaskListInfo info = new TaskListInfo();
                    for (JuyiFanSanInfo.Question datasBean : (Collection<JuyiFanSanInfo.Question>) list) {
                        TaskListInfo.QuestionIdListBean taskBean = new TaskListInfo.QuestionIdListBean();
                        taskBean.setId(datasBean.id);
                        // questionType arrives as a string and is parsed to int; a non-numeric
                        // value throws NumberFormatException.
                        taskBean.setQuestionType(Integer.parseInt(datasBean.questionType));
                        taskBean.setParentQuestionId(datasBean.parentQuestionId);
                        taskBean.setParentQuestionType(datasBean.parentQuestionType);
                        taskBean.setSubjectId("0");
                        info.getQuestionIdList().add(taskBean);
                    }
                    // The redo screen gets mode 4 and the id of the entry stored in position.
                    UISkipUtils.startTaskAnswersRedoActivity(getActivity(), info, 4, String.valueOf(arrayList.get(position).getId()));
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }

                break;
            case 3:
                list = (Collection) apiResponse.getData();
                ArrayList<ErrorCollectInfo> mData = new ArrayList<>();
                // Maps each question field by field; the subject id is fixed to "0", as in case 2.
                for(JuyiFanSanInfo.Question question : (Collection<JuyiFanSanInfo.Question>)list){
                    ErrorCollectInfo info = new ErrorCollectInfo();
                    info.parentTypeId = question.parentQuestionType;
                    info.id = question.id;
                    info.questType = question.questionType;
                    info.parentQuestionId = question.parentQuestionId;
                    info.subjectId = "0";
                    mData.add(info);
                }
                // Opens at index 0 of the mapped list with the tag "4".
                UISkipUtils.startOldErrorCollectAnalysisActivity(getActivity(), mData, 0, "4");
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        stopRefresh();
        ToastUtils.show(apiResponse.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On 40001 with RESULT_OK, the entry at the stored position is set to state 0 and only
        // that row is redrawn, so a later tap on it takes the analysis path.
        if (requestCode == 40001) {
            if (resultCode == getActivity().RESULT_OK) {
                arrayList.get(position).setState(0);
                mJuyiFanSanAdapter.notifyItemChanged(position);
            }
        }
    }
}
