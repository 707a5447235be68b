package com.dradenor.app.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradenor.app.R;
import com.dradenor.app.api.data.live.LiveListInfo;
import com.dradenor.app.api.data.live.LiveListResponse;
import com.dradenor.app.api.data.mine.PlayableInfo;
import com.dradenor.app.api.data.mine.StudentMessageInfo;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.api.http.request.live.LiveListRequest;
import com.dradenor.app.api.http.request.mine.GetNewMesssageRequest;
import com.dradenor.app.api.http.request.mine.GetStudentMessageInfoRequest;
import com.dradenor.app.api.http.request.mine.GetVideoTimeRequest;
import com.dradenor.app.api.http.request.task.TaskDressScreeningRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.live.adapter.HorizontalLiveAdapter;
import com.dradenor.app.ui.live.adapter.LiveHomeListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiveHomePageFragment extends BaseSwipeMoreTableFragment<LiveListInfo> implements ApiCallback, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview_horizontal_live_subject)
    public RecyclerView horizontal_subject;
    public HorizontalLiveAdapter myAdapter;
    public LinearLayoutManager manager;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    public LiveHomeListAdapter adapter;
    public String page = "1";
    public String pageSize = "10";
    public String subjectId = "0";
    public String videoType = "1";
    public List<TaskDressScreeingInfo> list = new ArrayList<TaskDressScreeingInfo>();
    public List<LiveListResponse> allLiveListInfo = new ArrayList<LiveListResponse>();
    public List<LiveListResponse> liveListCache = new ArrayList<LiveListResponse>();
    public static StudentMessageInfo studentMessageInfo = new StudentMessageInfo();
    public GetStudentMessageInfoRequest getStudentMessageInfoRequest = new GetStudentMessageInfoRequest();
    public GetNewMesssageRequest getNewMesssageRequest = new GetNewMesssageRequest();
    public TaskDressScreeningRequest screeningRequest = new TaskDressScreeningRequest();
    public LiveListRequest liveListRequest = new LiveListRequest();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refresh_layout;
    @BindView(R.id.video1)
    public LinearLayout video1;
    @BindView(R.id.video2)
    public LinearLayout video2;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.view2)
    public View view2;
    public GetVideoTimeRequest getVideoTimeRequest = new GetVideoTimeRequest();
    public boolean isvedio = false;
    public LoadingDialog mDelayLoadDialog;


    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UISkipUtils.startMineItemDetailyActivity(getActivity(), "消息中心", 0, studentMessageInfo);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_home_page;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void lazyLoad() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationView.hideBackButton();
        navigationView.setTitle("直播频道");
        navigationView.setRightButton(R.mipmap.icon_normal_message, listener);


        mDelayLoadDialog = new LoadingDialog(getContext());
        mDelayLoadDialog.setCancelable(false);
        mDelayLoadDialog.show();

        screeningRequest.setRequestType(1);
        screeningRequest.setOnResponseListener(this);
        screeningRequest.setStudentId(LoadStore.getInstances().getUid());
        screeningRequest.executePost();//直播科目列表

        //直播列表
        liveListRequest.setRequestType(2);
        liveListRequest.setOnResponseListener(this);
        liveListRequest.setPage(page);
        liveListRequest.setPageSize(pageSize);
        liveListRequest.setStudentId(LoadStore.getInstances().getUid());
        liveListRequest.setSubjectId(subjectId);
        liveListRequest.setType(videoType);
        liveListRequest.executePost();//直播列表
        //获取未读消息
        getNewMesssageRequest.setRequestType(3);
        getNewMesssageRequest.setOnResponseListener(this);
        getNewMesssageRequest.executePost();
        //获取消息
        getStudentMessageInfoRequest.setRequestType(4);
        getStudentMessageInfoRequest.setOnResponseListener(this);
        getStudentMessageInfoRequest.executePost();
        getVideoTimeRequest.setRequestType(5);
        getVideoTimeRequest.setOnResponseListener(this);
        getVideoTimeRequest.executePost();
        refresh_layout.setOnRefreshListener(this);
        //滑动停止后加载下一页数据
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refresh_layout.isRefreshing()) {
                    return;
                }
                if (newState == 0 && !recyclerView.canScrollVertically(1)) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            page = (Integer.valueOf(page) + 1) + "";
                            liveListRequest.setRequestType(2);
                            liveListRequest.setPage(page);
                            liveListRequest.setPageSize(pageSize);
                            liveListRequest.setStudentId(LoadStore.getInstances().getUid());
                            liveListRequest.setSubjectId(subjectId);
                            liveListRequest.setType(videoType);
                            liveListRequest.executePost();//直播列表
                        }
                    }, 1000);
                }
            }
        });
        video1.setOnClickListener(this);
        video2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video1:
                mDelayLoadDialog.show();
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                allLiveListInfo.clear();
                page = "1";
                subjectId = "0";
                videoType = "1";
                liveListRequest.setRequestType(2);
                liveListRequest.setPage(page);
                liveListRequest.setPageSize(pageSize);
                liveListRequest.setStudentId(LoadStore.getInstances().getUid());
                liveListRequest.setSubjectId(subjectId);
                liveListRequest.setType(videoType);
                liveListRequest.executePost();//直播列表
                break;
            case R.id.video2:
                mDelayLoadDialog.show();
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                allLiveListInfo.clear();
                page = "1";
                subjectId = "0";
                videoType = "2";
                liveListRequest.setRequestType(2);
                liveListRequest.setPage(page);
                liveListRequest.setPageSize(pageSize);
                liveListRequest.setStudentId(LoadStore.getInstances().getUid());
                liveListRequest.setSubjectId(subjectId);
                liveListRequest.setType(videoType);
                liveListRequest.executePost();//直播列表
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        mDelayLoadDialog.dismiss();
        refresh_layout.setRefreshing(false);
        stopRefresh();
        ToastUtils.show(apiResponse.getMessage());
        if (apiResponse.getLength() == 3) {
            navigationView.setRightButton(R.mipmap.icon_normal_message, listener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        screeningRequest.executePost();//直播科目列表
        page = "1";
        allLiveListInfo.clear();
        liveListRequest.setPage(page);
        liveListRequest.executePost();//直播列表
        getVideoTimeRequest.executePost();
    }

    @Override
    public void onRefresh() {
        getVideoTimeRequest.executePost();
        mDelayLoadDialog.show();
        page = "1";
        allLiveListInfo.clear();//下拉刷新时，清空直播数据
        liveListRequest.setRequestType(2);
        liveListRequest.setPage(page);
        liveListRequest.setPageSize(pageSize);
        liveListRequest.setStudentId(LoadStore.getInstances().getUid());
        liveListRequest.setSubjectId(subjectId);
        liveListRequest.setType(videoType);
        liveListRequest.executePost();//直播列表

        screeningRequest.executePost();//直播科目列表
        getStudentMessageInfoRequest.executePost();
        getNewMesssageRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse apiResponse) {
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        mDelayLoadDialog.dismiss();
        refresh_layout.setRefreshing(false);
        switch (apiResponse.getLength()) {
            case 1:
                list.clear();
                list.addAll((Collection<? extends TaskDressScreeingInfo>) apiResponse.getData());
                manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平布局
                horizontal_subject.setLayoutManager(manager);
                myAdapter = new HorizontalLiveAdapter(getContext(), list);
                horizontal_subject.setAdapter(myAdapter);
                myAdapter.setItemClickListener(new HorizontalLiveAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String subjectId) {
                        //设置页数为1
                        page = "1";
                        LiveHomePageFragment.this.subjectId = subjectId;
                        videoType = "1";
                        //清空直播 数据
                        allLiveListInfo.clear();
                        liveListRequest.setRequestType(2);
                        liveListRequest.setPage(page);
                        liveListRequest.setPageSize(pageSize);
                        liveListRequest.setStudentId(LoadStore.getInstances().getUid());
                        liveListRequest.setSubjectId(subjectId);
                        liveListRequest.setType("1");
                        liveListRequest.executePost();//直播列表
                    }
                });
                break;
            case 2://直播列表返回，加载recycleview
                JSONObject parseObject = JSON.parseObject(apiResponse.getUrl());
                JSONArray jsonArray = parseObject.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    refresh_layout.setRefreshing(false);
                    liveListCache.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        LiveListResponse liveListResponse = new LiveListResponse();
                        String openTime = jsonArray.getJSONObject(i).getString("openTime");
                        String closeTime = jsonArray.getJSONObject(i).getString("closeTime");
                        String coverUrl = jsonArray.getJSONObject(i).getString("coverUrl");
                        String gradeName = jsonArray.getJSONObject(i).getString("gradeName");
                        String id = jsonArray.getJSONObject(i).getString("id");
                        String price = jsonArray.getJSONObject(i).getString("price");
                        String subjectName = jsonArray.getJSONObject(i).getString("subjectName");
                        String teacherName = jsonArray.getJSONObject(i).getString("teacherName");
                        String title = jsonArray.getJSONObject(i).getString("title");
                        String type = jsonArray.getJSONObject(i).getString("type");
                        String url = jsonArray.getJSONObject(i).getString("url");
                        liveListResponse.setOpenTime(openTime);
                        liveListResponse.setCloseTime(closeTime);
                        liveListResponse.setCoverUrl(coverUrl);
                        liveListResponse.setGradeName(gradeName);
                        liveListResponse.setId(id);
                        liveListResponse.setPrice(price);
                        liveListResponse.setSubjectName(subjectName);
                        liveListResponse.setTeacherName(teacherName);
                        liveListResponse.setTitle(title);
                        liveListResponse.setType(type);
                        liveListResponse.setUrl(url);
                        liveListCache.add(liveListResponse);
                    }
                    allLiveListInfo.addAll(liveListCache);
                } else {
                    Toast.makeText(getActivity(), "没有更多数据。", Toast.LENGTH_SHORT).show();
                }
                recyclerView.setLayoutManager(manager1);
                if (adapter == null || "1".equals(page)) {
                    adapter = new LiveHomeListAdapter(getContext(), allLiveListInfo, videoType, isvedio);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3://未读信息数
                int notReadCount = (int) apiResponse.getData();
                navigationView.setRightButton(notReadCount > 0 ? R.mipmap.icon_have_message : R.mipmap.icon_normal_message, listener);
                break;
            case 4://学生信息
                studentMessageInfo = (StudentMessageInfo) apiResponse.getData();
                break;
            case 5:
                if (apiResponse.getData() != null) {
                    if (apiResponse.getData() instanceof PlayableInfo) {
                        isvedio = Boolean.parseBoolean(((PlayableInfo) apiResponse.getData()).getIsPlayable());
                        if (adapter != null) {
                            adapter.isVedio = isvedio;
                        }
                    } else if (apiResponse.getData() instanceof Boolean) {
                        isvedio = false;
                    }
                }
                break;
        }

    }
}
