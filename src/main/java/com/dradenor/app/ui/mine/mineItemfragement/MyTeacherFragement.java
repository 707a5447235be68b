/*
 * Shows the logged-in student's teachers in a list that the user can swipe to refresh.
 * onActivityCreated binds the refresh layout and a recycler that uses MyTeacherAdapter over the
 * inherited arrayList, then starts a refresh. onRefresh empties the list and posts
 * GetMyTeacherListRequest with the uid from LoadStore. onSuccess appends the returned TeacherInfo
 * items and onFailure toasts the message, and both end the refresh.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.TeacherInfo;
import com.dradenor.app.api.http.request.mine.GetMyTeacherListRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.itemadapter.mine.MyTeacherAdapter;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;

import java.util.List;

/**
 * @Decrible 我的老师
 */
public class MyTeacherFragement extends BaseSwipeTableFragment<TeacherInfo> implements ApiCallback {
    /**
     * One request object is created with the fragment and reused for every refresh, and its
     * student id is set again each time.
     */
    public GetMyTeacherListRequest getMyTeacherListRequest = new GetMyTeacherListRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragement_my_teacher;
    }

    @Override
    public void lazyLoad() {

    }

    private void initView() {
        bindRefreshLayout(R.id.refresh_layout);
        // arrayList is the same list that onRefresh clears and onSuccess adds to before each
        // notifyDataSetChanged call.
        bindSwipeRecycler(R.id.recycler_view, new MyTeacherAdapter(getActivity(), arrayList));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        startRefresh(true);
    }

    @Override
    public void onRefresh() {
        // The list is cleared and redrawn before the request, so old rows never appear next to new
        // ones, and a failed request leaves the list empty.
        arrayList.clear();
        notifyDataSetChanged();
        getMyTeacherListRequest.setStudentId(LoadStore.getInstances().getUid());
        getMyTeacherListRequest.setOnResponseListener(this);
        getMyTeacherListRequest.executePost();
    }

    @Override
    public void onFailure(ApiResponse response) {
        ToastUtils.show(response.getMessage());
        stopRefresh();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The unchecked cast assumes the response data is a list of TeacherInfo. A null payload
        // leaves the list empty but still redraws it and ends the refresh.
        List<TeacherInfo> myTeacherLists = (List<TeacherInfo>) response.getData();
        if (myTeacherLists != null){
            arrayList.addAll(myTeacherLists);
        }
        notifyDataSetChanged();
        stopRefresh();
    }
}
