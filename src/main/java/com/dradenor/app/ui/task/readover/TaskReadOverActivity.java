/*
 * Pages through the self-marking questions of a task and submits the marking. onCreate reads the
 * "info" TaskListInfo extra and finishes at once if it is absent. initData keeps only questions of
 * type 2, 9 or 10 and groups consecutive ones that share a non-empty parent id. It makes one
 * fragment per group and shows them in a ViewPager. Fragments move to the next page through
 * onNestFragment. The title-bar submit button opens a confirm popup, whose confirm posts
 * SubmitMarkRequest; success returns RESULT_OK. onActivityResult forwards results to the fragment
 * on the current page.
 */
package com.dradenor.app.ui.task.readover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.TaskListInfo.QuestionIdListBean;
import com.dradenor.app.api.http.request.task.SubmitMarkRequest;
import com.dradenor.app.ui.task.readover.fragments.ReadOverZGMoreFragment;
import com.dradenor.app.ui.task.readover.fragments.ReadOverZGTopicFragment;
import com.dradenor.app.ui.task.readover.fragments.onNextFragmentListener;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改试卷模块的界面
 */
public class TaskReadOverActivity extends BaseActivity implements ViewPager.OnPageChangeListener, onNextFragmentListener, HintPopUp.CancleOrConfirmListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    //按父题分组的题目数据
    public List<ArrayList<QuestionIdListBean>> beans;
    //fragment子界面
    public List<Fragment> fragmentList = new ArrayList<>();
    //试卷信息
    public TaskListInfo taskListInfo;
    //选择确认弹窗
    public HintPopUp hintPopUp;
    //提交批改结果的请求
    public SubmitMarkRequest submitMarkRequest = new SubmitMarkRequest();
    //加载对话框
    public LoadingDialog loadDialog;

    // ****************************************** 流程实现区 ******************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取intent中的TaskListInfo对象
        taskListInfo = getIntent().getParcelableExtra("info");
        // Returns before setContentView, so initData never runs with a null taskListInfo.
        if (taskListInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_task_read_over);
        initData();
    }

    /**
     * 初始化界面和事件
     */
    private void initData() {
        navigationView.setTitle("练习自改");
        // The listener reads hintPopUp only when tapped, after initData has finished creating it a
        // few lines below.
        navigationView.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintPopUp.showPopup(R.id.base_id);
            }
        });
        //初始化fragment列表
        formatFragments();
        // Must follow formatFragments, because the pager adapter receives fragmentList and needs
        // it already filled.
        initViewPager();
        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        hintPopUp.setStringContent("是否保存结果?(保存后不可再修改)");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确定");
        hintPopUp.setCancleOrConfirmListener(this);
        // Routes the submit response to onStart, onFailure and onSuccess below.
        submitMarkRequest.setOnResponseListener(this);

        loadDialog = new LoadingDialog(this);
    }

    /**
     * 格式化子界面
     */
    private void formatFragments() {
        // This local list is the same object that formattingData also stores in the beans field.
        List<ArrayList<QuestionIdListBean>> beans = formattingData();
        for (int i = 0; i < beans.size(); i++) {
            // The fragment type comes from the group's first question. If its parent type is 10,
            // the whole group becomes a multi-question page. Otherwise the question's own type is
            // used, so a lone type-2 question becomes a single-question page.
            createTypeFragment(beans.get(i).get(0).getParentQuestionType() == 10 ? beans.get(i).get(0).getParentQuestionType() : beans.get(i).get(0).getQuestionType(), beans.get(i), taskListInfo.getId());
        }
    }

    /**
     * 格式化界面
     *
     * @param beans 批改页面对象
     */
    private void createTypeFragment(int questionType, ArrayList<QuestionIdListBean> beans, String taskId) {
        // After the filter in formattingData, the chosen type is always 2, 9 or 10, so each group
        // adds exactly one fragment. For types 2 and 9, only the first question of the group is
        // passed.
        switch (questionType) {
            case 2:
            case 9:
                fragmentList.add(ReadOverZGTopicFragment.newInstance(taskId, beans.get(0), taskListInfo.getTitle()));
                break;
            case 10:
                fragmentList.add(ReadOverZGMoreFragment.newInstance(beans, taskId, taskListInfo.getTitle()));
                break;
        }
    }

    /**
     * 格式化数据为定界面区域
     */
    private List<ArrayList<QuestionIdListBean>> formattingData() {
        List<QuestionIdListBean> temBeans = new ArrayList<>();
        //过滤掉非自改界面数据
        for (int i = 0; i < taskListInfo.getQuestionIdList().size(); i++) {
            // Questions of any other type are left out and get no page.
            if (taskListInfo.getQuestionIdList().get(i).getQuestionType() == 2 ||
                    taskListInfo.getQuestionIdList().get(i).getQuestionType() == 9 ||
                    taskListInfo.getQuestionIdList().get(i).getQuestionType() == 10) {
                temBeans.add(taskListInfo.getQuestionIdList().get(i));
            }
        }
        //计算题目数据
        beans = new ArrayList<>();
        for (int i = 0; i < temBeans.size(); i++) {
            // Numbering counts only the filtered questions. For example, 5 kept questions get
            // current numbers 0 to 4, each with a total of 5.
            temBeans.get(i).setTotleQuestionNumber(temBeans.size());
            temBeans.get(i).setCurrentQuestionNumber(i);
            if (beans.size() == 0) {//第一次添加,直接添加
                ArrayList<QuestionIdListBean> list = new ArrayList<>();
                list.add(temBeans.get(i));
                beans.add(list);
                continue;
            }
            // A question joins only the last group, and only when that group's first question has
            // a non-empty parent id equal to its own. Parent ids A, A, empty, A therefore give the
            // groups [A, A], [empty] and [A].
            if (!TextUtils.isEmpty(beans.get(beans.size() - 1).get(0).getParentQuestionId())) {//可能是组合题
                if (TextUtils.equals(beans.get(beans.size() - 1).get(0).getParentQuestionId(), temBeans.get(i).getParentQuestionId())) {//可能是组合题，并且和上一个题目的父id一致
                    beans.get(beans.size() - 1).add(temBeans.get(i));
                } else {//不是组合题，新添加
                    ArrayList<QuestionIdListBean> list = new ArrayList<>();
                    list.add(temBeans.get(i));
                    beans.add(list);
                }
            } else {//不是组合题，新添加
                ArrayList<QuestionIdListBean> list = new ArrayList<>();
                list.add(temBeans.get(i));
                beans.add(list);
            }
        }
        return beans;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so the fragments keep
        // their state while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change shows the loading dialog for one second; the new Handler is created on
        // the UI thread, so the dismissal runs there.
        loadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 1000);
        //页码文字
        String text = (position + 1) + "/" + fragmentList.size();
        // For position 0 of 4 pages, the text is "1/4" and the span colors the characters before
        // the slash, here "1".
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int currentColor = getResColor(R.color.colorPrimary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(currentColor);
        builder.setSpan(foregroundColorSpan, 0, text.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // ******************************************  事件区 ******************************************
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 切换到下一个fragment
     */
    @Override
    public void onNestFragment() {
        // On the last page, calling this does nothing.
        if (viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    // ******************************************  点击事件回调区 ******************************************

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String str) {
        hintPopUp.dismissPopup();
        // The task's id is sent as the student task id for the marking being submitted.
        submitMarkRequest.setStudentTaskId(taskListInfo.getId());
        submitMarkRequest.executePost();
    }

    // ******************************************  事件系统回调区 ******************************************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.log("--->", "--->requestCode=" + requestCode + "; resultCode=" + resultCode);
        // The pager position indexes fragmentList directly, because the adapter was built from
        // that same list in the same order.
        fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    // ******************************************  网络请求区 ******************************************

    @Override
    public void onStart(ApiResponse response) {
        // The message is set before show, so the dialog opens with the submit text.
        loadDialog.setLoadingMessage("正在提交批改...");
        loadDialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show("提交成功");
        // Tells the calling screen that the marking was submitted before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
