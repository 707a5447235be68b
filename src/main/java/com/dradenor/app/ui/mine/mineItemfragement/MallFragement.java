/*
 * Lists e-books by page with a subject filter and a title search, and opens a book's detail screen
 * on a tap. Book requests depend on the subject list: onRefresh posts GetEBookListRequest only
 * once list holds subjects; otherwise formatSubjectList fetches them and calls onRefresh again on
 * success. Filter confirm and the Enter key change getEBookListRequest before reloading. A
 * RESULT_OK return from detail calls onRefresh, and loadMore continues from the page last set on
 * that request.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BookInfo;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.api.http.request.mine.GetEBookListRequest;
import com.dradenor.app.api.http.request.task.TaskDressScreeningRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.itemadapter.mine.MallBookItemAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.SubjectPopup;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MallFragement extends BaseSwipeMoreTableFragment<BookInfo> implements SubjectPopup.OnConfirmClicked, ApiCallback, View.OnKeyListener {
    @BindView(R.id.et_serach)
    public EditText etSerach;
    @BindView(R.id.iv_filter)
    public TextView ivFilter;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.fragement_mall;
    }

    /**
     * Built on first need and reused afterwards with the same listener.
     */
    public SubjectPopup popup;
    /**
     * Subjects from TaskDressScreeningRequest; onRefresh and showPopup both branch on whether it
     * is empty.
     */
    public List<TaskDressScreeingInfo> list = new ArrayList<>();
    public GetEBookListRequest getEBookListRequest = new GetEBookListRequest();//获取电子书列表
    public LoadingDialog mDelayLoadDialog;
    /**
     * Request code sent with the detail screen and checked in onActivityResult.
     */
    public static final int CODE_REQUEST_BUY = 30001;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new MallBookItemAdapter(getActivity(), arrayList));
        mDelayLoadDialog = new LoadingDialog(getContext());
        getEBookListRequest.setOnResponseListener(this);
        startRefresh();
        // Tapping the field shows the cursor; onResume hides it again.
        etSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSerach.setCursorVisible(true);
            }
        });
        etSerach.setOnKeyListener(this);
    }

    @OnClick({R.id.iv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter://筛选


                showPopup();

                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
        super.onItemClick(holder, itemView, position);
        if (arrayList.size() > position) {
            UISkipUtils.startMyEbookDetailyActivity(getActivity(), arrayList.get(position).getId(), CODE_REQUEST_BUY);
        }
    }

    private void showPopup() {
        // With no subjects yet the popup cannot be filled, so they are fetched first with isShow
        // true.
        if (list != null && list.size() > 0) {
            if (popup == null) {
                popup = new SubjectPopup(getActivity(), list, null);
            }
            popup.setOnConfirmListenner(this);
            popup.showPopup(refreshLayout);
        } else {
            formatSubjectList(true);
        }
    }

    /**
     * isShow decides whether the popup opens after loading. Success calls onRefresh when subjects
     * were returned, so the book list reloads with the new subjects.
     */
    private void formatSubjectList(final boolean isShow) {
        TaskDressScreeningRequest request = new TaskDressScreeningRequest();
        // Subjects are requested for the id of the user held by UserUtils.
        request.setStudentId(UserUtils.getIntances().getUserInfo().getId());
        request.setOnResponseListener(new ApiCallback() {
            @Override
            public void onStart(ApiResponse response) {
                mDelayLoadDialog.show();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                mDelayLoadDialog.dismiss();
                list.clear();
                list.addAll((Collection<TaskDressScreeingInfo>) response.getData());
                // No subjects means no book request: the refresh indicator stops and no popup
                // opens.
                if (list.isEmpty()) {
                    stopRefresh();
                    return;
                }
                // The list is non-empty here, so onRefresh posts the book request instead of
                // fetching subjects again.
                onRefresh();
                if (isShow) {
                    showPopup();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                mDelayLoadDialog.dismiss();
                stopRefresh();
                ToastUtils.show(response.getMessage());
            }
        });
        request.executePost();
    }

    @Override
    public void onConfirm(String subjectId) {
        // Replaces the default comma-joined ids with the chosen subject; onRefresh keeps it
        // because it fills a default only when the id is empty.
        getEBookListRequest.setSubjectId(subjectId);
        startRefresh();
    }

    @Override
    public void loadMore() {
        // Reads the page last sent; for example, after a refresh sets 1, this loadMore sends 2.
        int page = getEBookListRequest.getPage();
        page++;
        getEBookListRequest.setPage(page);
        getEBookListRequest.setLoadMore(true);
        getEBookListRequest.executePost();

    }

    @Override
    public void onRefresh() {
        if (list != null && list.size() > 0) {
            getEBookListRequest.setPage(1);
            getEBookListRequest.setLoadMore(false);
            // The default filter is every subject id, joined by commas.
            if (TextUtils.isEmpty(getEBookListRequest.getSubjectId())) {
                StringBuffer buffer = new StringBuffer();
                for (TaskDressScreeingInfo item : list) {
                    buffer.append(item.getId()).append(",");
                }
                if (!TextUtils.isEmpty(buffer)) {
                    // Drops the trailing comma, so "3,5,8," becomes "3,5,8"; the buffer is never
                    // empty here because list has items.
                    buffer.deleteCharAt(buffer.length() - 1);
                    getEBookListRequest.setSubjectId(buffer.toString());
                }
            }
            getEBookListRequest.executePost();
        } else {
            //请求科目
            formatSubjectList(false);
        }

    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        stopRefresh();
        // This local list shadows the subject list field and holds the books returned.
        Collection list = (Collection) apiResponse.getData();
        if (list != null) {
            //有数据
            if (!apiResponse.isFinished()) {
                arrayList.clear();
            }
            arrayList.addAll(list);
            notifyDataSetChanged();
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
        if (requestCode == CODE_REQUEST_BUY) {
            // Returning from detail with RESULT_OK reloads from page 1 with the current filter and
            // title once subjects are loaded.
            if (resultCode == getActivity().RESULT_OK) {
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        etSerach.setCursorVisible(false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key triggers a search; returning false lets the key event continue to the
        // field's own handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            KeyboardHelper.hideKeyboard(getContext() , v);
            search();
        }
        return false;
    }

    private void search() {
        // The title filter stays set on the request for later refreshes and page loads until the
        // next search.
        getEBookListRequest.setTitle(getViewStr(etSerach));
        onRefresh();
    }
}
