/*
 * Shows the paginated list of reports, with a filter popup for subject and type, and opens a
 * report screen on tap. Loading has two stages: the subject list must be fetched first, and only
 * when it is non-empty does onRefresh post the report-list request for page 1; loadMore asks for
 * the next page. Subjects are kept in list and report rows in the base class's arrayList. This
 * fragment is the report request's callback, while the subject request gets its own anonymous one.
 */
package com.dradenor.app.ui.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.report.ReportListInfo;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.api.http.request.report.ReportListRequest;
import com.dradenor.app.api.http.request.task.TaskDressScreeningRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.itemadapter.report.ReportAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.ReportSubjectPopup;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportFragment extends BaseSwipeMoreTableFragment<ReportListInfo> implements ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    public ReportSubjectPopup popup;
    /**
     * Subjects for the filter popup; its size decides whether onRefresh and showPopup act directly
     * or fetch subjects first.
     */
    public List<TaskDressScreeingInfo> list = new ArrayList<>();
    public LoadingDialog mDelayLoadDialog;
    public ReportListRequest reportListRequest = new ReportListRequest();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationView.hideBackButton();
        navigationView.setTitle("报告中心");
        navigationView.setRightButton(R.mipmap.icon_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        reportListRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ReportAdapter(getContext(), arrayList));
        // The subject request shows this dialog in onStart, so it must exist before startRefresh
        // can lead to the first subject fetch.
        mDelayLoadDialog = new LoadingDialog(getContext());
        startRefresh();
    }

    private void showPopup() {
        // Until subjects are loaded a tap triggers a fetch that asks for the popup, so the popup
        // opens only after that fetch succeeds.
        if (list != null && list.size() > 0) {
            // The popup is built once with the subject list; later taps reuse it and only reset
            // the confirm listener.
            if (popup == null) {
                popup = new ReportSubjectPopup(getActivity(), list);
            }
            popup.setOnConfirmListenner(new ReportSubjectPopup.OnConfirmClicked() {
                @Override
                public void onConfirm(String subjectId, String typeId) {
                    screen(subjectId, typeId);
                }
            });
            popup.showPopup(navigationView);
        } else {
            formatSubjectList(true);
        }
    }


    /**
     * 查询科目列表
     *
     * @param isLookPopupWindow 查询成功后是否弹出筛选框
     */
    private void formatSubjectList(final boolean isLookPopupWindow) {
        TaskDressScreeningRequest request = new TaskDressScreeningRequest();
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
                list.addAll((Collection<? extends TaskDressScreeingInfo>) response.getData());
                Log.e(ReportFragment.class.getName(), "xyz :" + list.toString());
                // Loaded subjects lead straight into a report refresh; with no subjects the
                // refresh is stopped and no report list is requested.
                if (list.size() > 0) {
                    onRefresh();
                } else {
                    stopRefresh();
                }
                // Checked after onRefresh, so for a filter tap the report reload and the popup
                // both start from the same response.
                if (isLookPopupWindow && list.size() > 0) {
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
    public void loadMore() {
        // Pages count from 1, which onRefresh sets; for example, after a refresh the first
        // loadMore asks for page 2.
        reportListRequest.setPage(reportListRequest.getPage() + 1);
        reportListRequest.setLoadMore(true);
        reportListRequest.executePost();
    }

    @Override
    public void lazyLoad() {

    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (list != null && list.size() > 0) {
            reportListRequest.setPage(1);
            reportListRequest.setLoadMore(false);
            // isEmpty is also true for null, so a subject never chosen is sent as an empty id
            // rather than null.
            if (TextUtils.isEmpty(reportListRequest.getSubjectId())) {
                reportListRequest.setSubjectId("");
            }
            reportListRequest.executePost();
        } else {
            // Without subjects a refresh becomes a subject fetch; on success it calls back here
            // and takes the branch above.
            formatSubjectList(false);
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        stopRefresh();
        // This local list shadows the subject field. Rows are replaced when the response reports
        // isFinished false and appended when true; null data leaves the rows unchanged.
        Collection<ReportListInfo> list = (Collection<ReportListInfo>) response.getData();
        if (list != null) {
            if (!response.isFinished()) {
                arrayList.clear();
            }
            arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    private void screen(String subjectId, String typeId) {
        // The filter stays on the shared request, so later refreshes and loadMore keep using it
        // until it is changed again.
        reportListRequest.setSubjectId(subjectId);
        reportListRequest.setTypeId(typeId);
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        // The size check ignores taps on positions outside the current rows.
        if (arrayList.size() > position) {
            ReportListInfo reportListInfo = arrayList.get(position);
            // Report types other than the three listed open nothing. '学习月报' and '学习周报' both open
            // the week-test report screen with different titles, and '练习报告' opens
            // ReportDetailActivity with the report id.
            switch (reportListInfo.getReportType()) {
                case "学习月报":
                    UISkipUtils.startWeekTestReportActivity(getActivity(),reportListInfo.getId(),"月练习报告");
                    break;
                case "学习周报":
                    UISkipUtils.startWeekTestReportActivity(getActivity(),reportListInfo.getId(),"周练习报告");
                    break;
                case "练习报告":
                    UISkipUtils.startReportDetailActivity(getActivity(),reportListInfo.getId());
                    break;
            }
        }
    }
}
