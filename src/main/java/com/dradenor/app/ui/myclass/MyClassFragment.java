/*
 * Lists the user's open classes in a two-column grid and lets the user join one. Two static
 * requests do the work: type 1 fetches the class list and type 2 checks entry into a chosen room,
 * and both answer through onSuccess or onFailure, which tell them apart by request type. The list
 * is fetched on resume, on pull-to-refresh, when the fragment is shown again and one second after
 * scrolling stops, each time behind a loading dialog that the reply dismisses. Tapping a class
 * that has a room id asks for confirmation, stores the room id and sends the check; a success
 * reply starts the classroom login.
 */
package com.dradenor.app.ui.myclass;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dradenor.app.R;
import com.dradenor.app.api.data.classlist.ClassListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.CheckIntoRoomRequest;
import com.dradenor.app.api.http.request.mine.GetOpeningNpClassRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.myclass.adapter.ClassListAdapter;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.widget.titlebar.NavigationView;
import com.netease.nim.chatroom.demo.im.activity.LoginActivity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyClassFragment extends BaseSwipeMoreTableFragment<ClassListInfo>
    implements ApiCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.navigation_view)
  public NavigationView title;
  @BindView(R.id.refresh_layout)
  public SwipeRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.lin_noting)
  public LinearLayout linNothing;
  @BindView(R.id.class_lin)
  public LinearLayout classLin;

  /**
   * Backing list handed to the adapter; onSuccess clears and refills it in place, so the adapter
   * keeps the same list object.
   */
  public List<ClassListInfo> classList = new ArrayList<>();

  public StaggeredGridLayoutManager layoutManager =
      new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

  /**
   * Static, so it is shared by every instance of this fragment; onActivityCreated replaces it and
   * onDestroyView dismisses and nulls it.
   */
  public static LoadingDialog mDelayLoadDialog;

  public HintPopUp mHintPopUp;

  /**
   * Static requests outlive this fragment, so onActivityCreated attaches it as listener and
   * onDestroyView detaches it.
   */
  public static GetOpeningNpClassRequest getOpeningNpClassRequest = new GetOpeningNpClassRequest();

  public static CheckIntoRoomRequest checkIntoRoomRequest = new CheckIntoRoomRequest();

  public ClassListAdapter classListAdapter;

  private final Handler mDelayHandler = new Handler();

  @Override public int getLayoutId() {
    return R.layout.fragment_myclass;
  }

  @Override public void lazyLoad() {

  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    title.setTitle("我的课堂");
    title.hideBackButton();

    refreshLayout.setOnRefreshListener(this);

    mDelayLoadDialog = new LoadingDialog(getContext());
    mDelayLoadDialog.setCancelable(false);

    // The type set here comes back in each response and picks the branch in onSuccess: 1 for the
    // class list, 2 for the room check.
    getOpeningNpClassRequest.setRequestType(1);
    getOpeningNpClassRequest.setOnResponseListener(this);

    checkIntoRoomRequest.setRequestType(2);
    checkIntoRoomRequest.setOnResponseListener(this);

    classListAdapter = new ClassListAdapter(getActivity(), classList);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(classListAdapter);
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (refreshLayout.isRefreshing()) {
          return;
        }
        // reload the class list a second after scrolling stops
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Each idle state posts its own fetch one second later and earlier posts are not
          // removed, so stopping a scroll twice within a second sends two requests.
          mDelayHandler.postDelayed(new Runnable() {
            @Override public void run() {
              mDelayLoadDialog.show();
              getOpeningNpClassRequest.executePost();
            }
          }, 1000);
        }
      }
    });
  }

  @Override public void loadMore() {

  }

  @Override public void onDestroyView() {
    // Pending delayed fetches are dropped first, so none runs after the views are gone.
    mDelayHandler.removeCallbacksAndMessages(null);
    getOpeningNpClassRequest.setOnResponseListener(null);
    checkIntoRoomRequest.setOnResponseListener(null);
    if (mDelayLoadDialog != null) {
      mDelayLoadDialog.dismiss();
      mDelayLoadDialog = null;
    }
    super.onDestroyView();
  }

  @Override public void onClick(View v) {

  }

  @Override public void onStart(ApiResponse response) {

  }

  @Override public void onSuccess(ApiResponse response) {
    // Both request types close the loading dialog and the refresh spinner before branching.
    mDelayLoadDialog.dismiss();
    refreshLayout.setRefreshing(false);
    int type = response.getRequestType();
    switch (type) {
      case 1:

        classList.clear();
        classList.addAll((Collection) response.getData());

        if (classList != null && classList.size() > 0) {
          linNothing.setVisibility(View.GONE);
          classLin.setVisibility(View.VISIBLE);
          classListAdapter.notifyDataSetChanged();
          // The listener reads classList at click time, so a tap uses whatever entries the latest
          // refill left at that position.
          classListAdapter.setItemClickListener(new ClassListAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
              // A missing or empty room id means the class cannot be joined, so a toast asks the
              // user to refresh instead of offering to join.
              if (classList.get(position).roomId != null
                  && !classList.get(position).roomId.equals("")) {
                // The popup is built once and reused until cancel or confirm nulls it, so its text
                // is only set when it is created.
                if (mHintPopUp == null) {
                  mHintPopUp = new HintPopUp(getActivity());
                  mHintPopUp.setStringTitle("");
                  mHintPopUp.setStringContent(
                      "进入 " + classList.get(position).getRoomName() + " 课堂?");
                  mHintPopUp.setCancleOrConfirmListener(
                      new HintPopUp.CancleOrConfirmListener() {
                        @Override public void cancel() {
                          mHintPopUp.dismissPopup();
                          mHintPopUp = null;
                        }

                        @Override public void confirm(String s) {
                          mHintPopUp.dismissPopup();

                          // Stored before the check because the login in onSuccess reads the room
                          // id back from LoadStore, not from the request.
                          LoadStore.getInstances().setImRoomId(classList.get(position).roomId);

                          checkIntoRoomRequest.setRoomId(classList.get(position).roomId);
                          checkIntoRoomRequest.executePost();
                          mHintPopUp = null;
                        }
                      });
                }
                mHintPopUp.showPopup(view, Gravity.CENTER);
              } else {
                Toast.makeText(getContext(), "老师已经下课了，请刷新一下。", Toast.LENGTH_SHORT).show();
              }
            }
          });
        } else {
          linNothing.setVisibility(View.VISIBLE);
          classLin.setVisibility(View.GONE);
        }

        break;
      case 2:
        // Only a msg equal to the exact success text continues; a missing, empty or different msg
        // shows the same already-in-class toast.
        String responseCodeFlag = JSON.parseObject(response.getResponseBody()).getString("msg");
        if (responseCodeFlag != null && !"".equals(responseCodeFlag)) {
          if (responseCodeFlag.equals("成功")) {
            String dataInfo = JSON.parseObject(response.getResponseBody()).getJSONObject("dataInfo").getString("duration");
            // The duration taken from dataInfo is passed last, after the stored account, token,
            // room id, host and user id.
            LoginActivity.loginClass(getActivity(), LoadStore.getInstances().getImAccid(),
                LoadStore.getInstances().getImToken(), LoadStore.getInstances().getImRoomId(),
                HttpUrlManager.HOST_URL, LoadStore.getInstances().getUid(), dataInfo);
          } else {
            Toast.makeText(getActivity(), "此账号已在上课中，请重新确认。", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getActivity(), "此账号已在上课中，请重新确认。", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
    }
  }

  @Override public void onFailure(ApiResponse response) {
    mDelayLoadDialog.dismiss();
    refreshLayout.setRefreshing(false);
    stopRefresh();
    ToastUtils.show(response.getMessage());
  }

  @Override public void onResume() {
    super.onResume();
    // Each return to the foreground refetches the list.
    mDelayLoadDialog.show();
    getOpeningNpClassRequest.executePost();
  }

  @Override public void onRefresh() {
    mDelayLoadDialog.show();
    getOpeningNpClassRequest.executePost();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only a change from hidden to shown refetches; hiding does nothing.
    if (!hidden) {
      mDelayLoadDialog.show();
      getOpeningNpClassRequest.executePost();
    }
  }
}
