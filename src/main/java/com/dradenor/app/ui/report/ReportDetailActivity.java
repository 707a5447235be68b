/*
 * Shows one study report: a header and two lists. The header holds completion rate, question and
 * correct counts, answer time, score, ranking, difficulty, level and review. One list holds
 * per-question marks, the other per-point correctness rates. initView builds both lists with their
 * adapters and prepares the request with the report id from the launching intent, and onRefresh
 * posts it. The activity is the request's callback: onSuccess fills the header from the typed
 * report data, rebuilds both lists by parsing the JSON text the response returns from getUrl, and
 * notifies the adapters; onFailure only stops the refresh and shows the message.
 */
package com.dradenor.app.ui.report;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradenor.app.R;
import com.dradenor.app.api.data.report.ReportDetailsInfo;
import com.dradenor.app.api.http.request.report.ReportDetailRequest;
import com.dradenor.app.ui.itemadapter.report.PointRateAdapter;
import com.dradenor.app.ui.itemadapter.report.TestItemsAdapter;
import com.dradenor.app.utils.DateTimeUtils;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.widget.RatingStarBar;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;

import java.util.ArrayList;

public class ReportDetailActivity extends BaseSwipeActivity implements ApiCallback {


    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.task_number)
    public TextView taskNumber;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.right_num)
    public TextView rightNum;
    @BindView(R.id.marker_tv)
    public TextView markerTv;
    @BindView(R.id.ranking_tv)
    public TextView rankingTv;
    @BindView(R.id.difficulty_tv)
    public TextView difficultyTv;
    @BindView(R.id.ratingBar)
    public RatingStarBar ratingBar;
    @BindView(R.id.task_level)
    public TextView taskLevel;
    @BindView(R.id.comment_tv)
    public TextView commentTv;
    @BindView(R.id.progress_tv)
    public TextView progressTv;
    @BindView(R.id.correctness_rate_tv)
    public TextView correctnessRateTv;
    @BindView(R.id.correctness_rate_recycler)
    public RecyclerView correctnessRateRecycler;


    /**
     * Created with the activity and reused for every refresh, so the listener and report id set
     * once in initView stay in effect.
     */
    public ReportDetailRequest reportDetailRequest = new ReportDetailRequest();
    public TestItemsAdapter adapter;

    /**
     * Rows for the question list; cleared and refilled on each success but never replaced, so the
     * adapter built over it in initView keeps the same list object.
     */
    public ArrayList<ReportDetailsInfo.PointInfoBean> pointInfoList;
    public ArrayList<ReportDetailsInfo.PointInfo1Bean> pointInfo1Beans;
    public PointRateAdapter pointRateAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);

        initView();
        // initView must run first: it creates the lists that onSuccess clears and registers this
        // activity as the request listener.
        startRefresh();
    }

    private void initView() {
        bindRefreshLayout(R.id.refresh_layout);

        navigationView.setTitle("学习报告");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pointInfoList = new ArrayList<>();
        adapter = new TestItemsAdapter(this, pointInfoList);
        recyclerView.setAdapter(adapter);

        correctnessRateRecycler.setLayoutManager(new LinearLayoutManager(this));
        pointInfo1Beans = new ArrayList<>();
        pointRateAdapter = new PointRateAdapter(this, pointInfo1Beans);
        correctnessRateRecycler.setAdapter(pointRateAdapter);
        reportDetailRequest.setOnResponseListener(this);
        // getStringExtra returns null when the launching intent has no "id" extra, and that null
        // is then what the request carries.
        reportDetailRequest.setReportId(getIntent().getStringExtra("id"));

    }


    @Override
    public void onRefresh() {
        // Each refresh posts the same request again; results arrive in onSuccess or onFailure.
        reportDetailRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        stopRefresh();

        // Both lists are emptied before anything is parsed, so a response without report data
        // leaves them empty rather than showing the previous report.
        pointInfoList.clear();
        pointInfo1Beans.clear();
        ReportDetailsInfo reportDetailsInfo = (ReportDetailsInfo) response.getData();

        if (reportDetailsInfo != null && reportDetailsInfo.getTaskReport() != null) {
            ReportDetailsInfo.TaskReportBean.ReportInfoBean reportInfoBean = reportDetailsInfo.getTaskReport().getReportInfo();
            if (reportInfoBean != null) {
                progressBar.setProgress(reportInfoBean.getFinishRateInt());
                // The same integer drives the bar and its label; for example, 80 sets progress 80
                // and shows "80%".
                progressTv.setText(reportInfoBean.getFinishRateInt() + "%");
                titleTv.setText(reportInfoBean.getReportTitle());
                taskNumber.setText(reportInfoBean.getQuestionCount() + "题");
                timeTv.setText(DateTimeUtils.formatAnswerTime(reportInfoBean.getAnswerTime()));
                rightNum.setText(reportInfoBean.getCorrectCount() + "题");
                // Empty or null values show "-" with no unit; for example, score "95" shows "95分"
                // and ranking "3" shows "第3名".
                markerTv.setText(TextUtils.isEmpty(reportInfoBean.getScore()) ? "-" : reportInfoBean.getScore() + "分");
                rankingTv.setText(TextUtils.isEmpty(reportInfoBean.getRanking()) ? "-" : ("第" + reportInfoBean.getRanking() + "名"));
                difficultyTv.setText(reportInfoBean.getDifficultyCoefficient());

                // With no level text the level is shown as stars, with star count and rating both
                // set to getTaskLevel, so level 3 gives three stars, all filled; otherwise the
                // text replaces the bar.
                if (TextUtils.isEmpty(reportInfoBean.getTaskLevelStr())) {
                    taskLevel.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setNumStars(reportInfoBean.getTaskLevel());
                    ratingBar.setRating(reportInfoBean.getTaskLevel());
                } else {
                    ratingBar.setVisibility(View.GONE);
                    taskLevel.setVisibility(View.VISIBLE);
                    taskLevel.setText(reportInfoBean.getTaskLevelStr());
                }
                commentTv.setText(reportInfoBean.getTaskReviews());
            }


            String url = response.getUrl();
            // The point lists are read from raw JSON taken from the response's getUrl string, not
            // from the typed report; the path is dataInfo.info.pointInfo.
            JSONObject jsonObject = JSON.parseObject(url);
            JSONArray jsonArray = jsonObject.getJSONObject("dataInfo").
                    getJSONObject("info").getJSONArray("pointInfo");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    ReportDetailsInfo.PointInfoBean pointInfoBean = new ReportDetailsInfo.PointInfoBean();
                    // Each element is mapped field by field into a new bean, keeping the three
                    // values as strings.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    pointInfoBean.setMarkRes(object.getString("markRes"));
                    pointInfoBean.setPoints(object.getString("points"));
                    pointInfoBean.setQuesSeq(object.getString("quesSeq"));
                    pointInfoList.add(pointInfoBean);
                }
            }

            // Any exception while reading pointInfo1 is swallowed. Beans added before the failure
            // stay in the list, later ones are skipped, and the adapters are still notified below.
            try {
                JSONArray jsonArray1 = jsonObject.getJSONObject("dataInfo").
                        getJSONObject("info").getJSONArray("pointInfo1");
                if (jsonArray1 != null && jsonArray1.size() > 0) {
                    for (int i = 0; i < jsonArray1.size(); i++) {
                        ReportDetailsInfo.PointInfo1Bean pointInfoBean = new ReportDetailsInfo.PointInfo1Bean();
                        JSONObject object = (JSONObject) jsonArray1.get(i);
                        pointInfoBean.setPointName(object.getString("pointName"));
                        pointInfoBean.setRate(object.getString("rate"));
                        pointInfo1Beans.add(pointInfoBean);
                    }
                }
            } catch (Exception ignore) {
            }
        }
        // Runs even when the response had no report, so the cleared lists are redrawn empty.
        adapter.notifyDataSetChanged();
        pointRateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The header and both lists keep their previous contents on failure.
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }
}
