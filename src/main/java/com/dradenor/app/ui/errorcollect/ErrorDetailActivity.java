/*
 * Requests the error question list for one subject as soon as the activity is created and reports
 * the outcome with a toast. The subject id comes from an intent extra and is sent as a string. The
 * response returns through this activity's callback methods.
 */
package com.dradenor.app.ui.errorcollect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionListRequest;
import com.lorvatia.library.base.activity.BaseActivity;
import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 错题详情界面
 */
public class ErrorDetailActivity extends BaseActivity implements ApiCallback {

    /**
     * Tag set on the request and checked in onSuccess to match a response to this request.
     */
    public static final int TYPE_REQUEST_LIST_DATA = 1001;


    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public GetErrorQuestionListRequest mGetErrorQuestionListRequest = new GetErrorQuestionListRequest();//请求错题列表的网络接口

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_analysis);
        initData();
    }

    private void initData() {
        // A missing extra yields 0, which is sent as the string "0".
        int SubjectId = getIntent().getIntExtra("SubjectId", 0);

        mGetErrorQuestionListRequest.setOnResponseListener(this);
        mGetErrorQuestionListRequest.setRequestType(TYPE_REQUEST_LIST_DATA);
        mGetErrorQuestionListRequest.setSubjectId(String.valueOf(SubjectId));
        mGetErrorQuestionListRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only a response tagged with the list-request type shows the message; other types are
        // ignored.
        if (response.getRequestType() == TYPE_REQUEST_LIST_DATA) {
            ToastUtils.show("success");
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failure of any request type shows the response's message.
        ToastUtils.show(response.getMessage());
    }
}
