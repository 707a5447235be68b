package com.dradenor.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.MessageCenterInfo;
import com.dradenor.app.api.data.mine.NoticeMessageCenterInfo;
import com.dradenor.app.api.http.request.mine.GetMessageListRequest;
import com.dradenor.app.api.http.request.mine.GetNewMesssageRequest;
import com.dradenor.app.api.http.request.mine.GetNewSysMessageRequest;
import com.dradenor.app.api.http.request.mine.GetNoticeMessageListRequest;
import com.dradenor.app.ui.itemadapter.mine.NoticeMessageAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Two lists share one RecyclerView. messageType 0 shows notices (noticeArrayLists with
 * noticeMessageAdapter) and 1 shows messages (arrayList with centerMessageAdapter). All four
 * requests report to this fragment and are told apart by request type.
 */
public class MessageCenterFragement extends BaseSwipeMoreTableFragment<MessageCenterInfo> implements ApiCallback {
    @BindView(R.id.taskNotice)
    public LinearLayout taskNotice;
    @BindView(R.id.myNotice)
    public LinearLayout myNotice;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.view2)
    public View view2;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_task_num)
    public TextView tvTask;
    @BindView(R.id.tv_notice_num)
    public TextView tvNotice;

    public NoticeMessageAdapter centerMessageAdapter;
    public NoticeMessageAdapter noticeMessageAdapter;
    public GetNewMesssageRequest getNewMesssageRequest = new GetNewMesssageRequest();
    public GetNewSysMessageRequest getNewSysMessageRequest = new GetNewSysMessageRequest();
    public GetMessageListRequest getMessageListRequest = new GetMessageListRequest();
    public GetNoticeMessageListRequest getNoticeMessageListRequest = new GetNoticeMessageListRequest();
    public List<NoticeMessageCenterInfo> noticeArrayLists = new ArrayList<>();
    /**
     * Starts at 0, so the notice list is the first one bound and loaded.
     */
    public Integer messageType = 0;


    @Override
    public void onRefresh() {
        // Only the visible list is emptied and reloaded from page 1. setLoadMore(false) makes
        // onSuccess replace the list rather than append to it.
        if (messageType==0){
            noticeArrayLists.clear();
            notifyDataSetChanged();
            getNoticeMessageListRequest.setPage(1);
            getNoticeMessageListRequest.setLoadMore(false);
            getNoticeMessageListRequest.executePost();
        }else {
            arrayList.clear();
            notifyDataSetChanged();
            getMessageListRequest.setPage(1);
            getMessageListRequest.setLoadMore(false);
            getMessageListRequest.executePost();
        }

        // Both unread counters are refetched on every refresh, whichever list is shown.
        getNewMesssageRequest.executePost();
        getNewSysMessageRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void loadMore() {
        if (messageType==0){
            // The page number is advanced before the request is sent, so page 1 is followed by
            // page 2.
            getNoticeMessageListRequest.setPage(getNoticeMessageListRequest.getPage() + 1);
            getNoticeMessageListRequest.setLoadMore(true);
            getNoticeMessageListRequest.executePost();
        }else {
            getMessageListRequest.setPage(getMessageListRequest.getPage() + 1);
            getMessageListRequest.setLoadMore(true);
            getMessageListRequest.executePost();
        }

    }


    /**
     * fragement 懒加载时调方法
     */
    @Override
    public void lazyLoad() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        centerMessageAdapter = new NoticeMessageAdapter(getActivity(), arrayList);
        noticeMessageAdapter = new NoticeMessageAdapter(getActivity(), noticeArrayLists);
        myNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs rebinds the shared RecyclerView to the other adapter and reloads
                // that list from page 1.
                messageType = 0;
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                bindSwipeMoreRecycler(R.id.recycler_view, noticeMessageAdapter);
                onRefresh();
            }
        });
        taskNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageType = 1;
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                bindSwipeMoreRecycler(R.id.recycler_view, centerMessageAdapter);
                onRefresh();
            }
        });
        if (messageType==0){
            bindSwipeMoreRecycler(R.id.recycler_view, noticeMessageAdapter);
        }else {
            bindSwipeMoreRecycler(R.id.recycler_view, centerMessageAdapter);
        }

        // These request types must match the cases in onSuccess: 1 is the message list, 2 the
        // notice list, 3 the task count and 4 the notice count.
        getMessageListRequest.setRequestType(1);
        getMessageListRequest.setOnResponseListener(this);
        getNoticeMessageListRequest.setRequestType(2);
        getNoticeMessageListRequest.setOnResponseListener(this);
        getNewMesssageRequest.setRequestType(3);
        getNewMesssageRequest.setOnResponseListener(this);
        getNewSysMessageRequest.setRequestType(4);
        getNewSysMessageRequest.setOnResponseListener(this);
        startRefresh();


    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Called for every response, including the two counter requests.
        stopRefresh();
        switch (response.getRequestType()) {
            case 1:
                Collection<MessageCenterInfo> infos = (Collection<MessageCenterInfo>) response.getData();
                if (infos != null) {
                    // Page 1 replaces the list and later pages append to it. Null data leaves the
                    // list as it was.
                    if (!response.isLoadMore()) {
                        arrayList.clear();
                    }
                    arrayList.addAll(infos);
                    notifyDataSetChanged();
                }

                break;
            case 2:
                List<NoticeMessageCenterInfo> infoss = (List<NoticeMessageCenterInfo>) response.getData();
                if (infoss!=null) {
                    if (!response.isLoadMore()) {
                        noticeArrayLists.clear();
                    }
                    noticeArrayLists.addAll(infoss);
                    notifyDataSetChanged();
                }

                break;
            case 3:
                // The data is unboxed as an int, so null data throws NullPointerException. A count
                // of 3 shows "作业通知(3)".
                int msgNum = (int) response.getData();
                tvTask.setText("作业通知(" + msgNum + ")");
                break;
            case 4:
                // Type 4 fills tvNotice, e.g. "我的通知(5)".
                int noticeCount = (int) response.getData();
                tvNotice.setText("我的通知(" + noticeCount + ")");
                break;

        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_message_center;
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        if (messageType==0){
            if (noticeArrayLists.size() > 0) {
                // The position is kept for onActivityResult. Request code 10001 must match the
                // case there.
                this.position = position;
                NoticeMessageCenterInfo info = noticeArrayLists.get(position);
                UISkipUtils.startMessageCenterItemDetailyActivity(getActivity(), info,messageType,10001);

            }
        }else if (messageType==1){
            // Only a position inside the message list opens the detail screen.
            if (arrayList.size() > position) {
                this.position = position;
                MessageCenterInfo  info = arrayList.get(position);
                UISkipUtils.startMessageCenterItemDetailyActivity(getActivity(), info,messageType,10001);
            }
        }

    }

    public int position;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageType==0){
            switch (requestCode) {
                case 10001:
                    if (resultCode == getActivity().RESULT_OK) {
                        noticeArrayLists.get(position).setIsRead(1);
                        noticeMessageAdapter.notifyItemChanged(position);
                        getNewSysMessageRequest.executePost();
                    }
                    break;
            }
        }else {
            switch (requestCode) {
                case 10001:
                    if (resultCode == getActivity().RESULT_OK) {
                        arrayList.get(position).setIsRead(1);
                        centerMessageAdapter.notifyItemChanged(position);
                        getNewMesssageRequest.executePost();
                    }
                    break;
            }
        }

    }
}
