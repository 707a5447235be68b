/*
 * Lists error-book subjects in a swipe-to-refresh list and opens a subject's questions on tap. The
 * subject request and each question-list request report back to this fragment. onSuccess tells
 * them apart by request type: TYPE_REQUEST_LIST_DATA opens the analysis screen for the subject at
 * mPosition, and any other type refills arrayList, which the adapter shares.
 */
package com.dradenor.app.ui.errorcollect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSubjectInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.GetErrorCollectSubjectRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionListRequest;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectSubjectAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollectFragment extends BaseSwipeTableFragment<ErrorCollectSubjectInfo> implements ApiCallback {

    //Bind Views
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.data_recyclerview)
    public RecyclerView dataRecyclerview;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.data_container)
    public LinearLayout dataContainer;
    @BindView(R.id.empty_container)
    public LinearLayout emptyContainer;

    /**
     * Request type of the error question list request
     */
    public final static int TYPE_REQUEST_LIST_DATA = 1001;

    /**
     * Sent as strings with every question-list request; nothing here changes them, so each tap
     * asks for page "1" with "10" items.
     */
    public String pageSize = "10", page = "1";

    public GetErrorCollectSubjectRequest mGetErrorCollectSubjectRequest;

    public LoadingDialog mDelayLoadDialog;

    /**
     * Index of the last tapped row; onSuccess reads it to pick the subject name, id and code for
     * the analysis screen.
     */
    public int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_error_collect;
    }

    @Override
    public void lazyLoad() {

    }

    {
        // Created at construction so the field is non-null before initView attaches the listener
        // and before any refresh runs.
        mGetErrorCollectSubjectRequest = new GetErrorCollectSubjectRequest();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        startRefresh(true);
        mDelayLoadDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, so the subject list is fetched again each time the hidden
        // state flips.
        getData();
    }

    private void getData() {
        mGetErrorCollectSubjectRequest.executePost();
    }

    private void initView() {
        navigationView.hideBackButton();
        navigationView.setTitle("错题中心");
        bindRefreshLayout(R.id.refresh_layout);
        // A grid with span 1 behaves as a vertical list; the adapter is given arrayList itself, so
        // later edits to that list followed by notifyDataSetChanged update the rows.
        bindSwipeRecycler(R.id.data_recyclerview, new GridLayoutManager(getContext(), 1), new ErrorCollectSubjectAdapter(getActivity(), arrayList));
        mGetErrorCollectSubjectRequest.setOnResponseListener(this);
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getRequestType() == TYPE_REQUEST_LIST_DATA) {
            if (mDelayLoadDialog != null) mDelayLoadDialog.dismiss();
            ArrayList datas = (ArrayList) response.getData();
            // A null payload leaves the screen as it is, with the dialog already dismissed.
            if (datas == null) return;
            // Stores the subject name in a static field before starting the activity, so anything
            // reading it there sees this subject.
            HttpUrlManager.ERROR_NAME = arrayList.get(mPosition).getName() ;
            UISkipUtils.startErrorCollectAnalysisActivity(getActivity(), datas, arrayList.get(mPosition).getId(), arrayList.get(mPosition).getCode());
        } else {
            List<ErrorCollectSubjectInfo> list = (List<ErrorCollectSubjectInfo>) response.getData();
            // Cleared when the answer arrives: several refreshes may be in flight at once.
            arrayList.clear();
            if (list != null) arrayList.addAll(list);
            notifyDataSetChanged();
            // Exactly one container is visible: with zero subjects the data container is GONE and
            // the empty container is VISIBLE.
            dataContainer.setVisibility(arrayList.size() > 0 ? View.VISIBLE : View.GONE);
            emptyContainer.setVisibility(arrayList.size() > 0 ? View.GONE : View.VISIBLE);
            stopRefresh();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder proxy, View view, int position) {
        super.onItemClick(proxy, view, position);
        // The size check keeps get() inside bounds; a subject whose canOpen is "0" shows a notice
        // and sends no request.
        if (arrayList.size() > position && arrayList.get(position).getCanOpen().equals("0")) {
            ToastUtils.show("存在尚未公布答案的测验考试，无法打开该科目错题本，请稍后再试");
            return;
        }
        if (arrayList.size() > position) {

            // Recreated here in case a tap arrives before onActivityCreated has made it.
            if (mDelayLoadDialog == null) mDelayLoadDialog = new LoadingDialog(getActivity());
            mDelayLoadDialog.show();
            mPosition = position;
            initData(position);

            dataRecyclerview.getAdapter().notifyItemChanged(position);
        }
    }

    private void initData(int position) {
        GetErrorQuestionListRequest request = new GetErrorQuestionListRequest();
        request.setOnResponseListener(this);
        request.setSearchType("4");
        request.setRequestType(TYPE_REQUEST_LIST_DATA);
        request.setSubjectId(String.valueOf(arrayList.get(position).getId()));
        request.setType("1");
        request.setPageSize(pageSize);
        request.setPage(page);
        request.executePost();
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
