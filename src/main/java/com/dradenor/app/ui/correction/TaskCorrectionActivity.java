/*
 * Shows a student's task as one ViewPager page per question group, so a teacher can go through and
 * mark the answers. onCreate reads a StudentMarkInfo from the Intent. formattingData keeps
 * question types 2, 9 and 10 and groups consecutive questions that share a parent. formatFragments
 * then turns each group into a fragment before the pager adapter is built. When the task state is
 * "3", a title-bar button opens a confirmation popup. Confirming posts a SubmitMarkRequest, and
 * the ApiCallback methods drive the loading dialog and close the screen on success. Activity
 * results are passed on to the fragment on the current page.
 */
package com.dradenor.app.ui.correction;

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
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.http.request.task.SubmitMarkRequest;
import com.dradenor.app.ui.correction.fragment.CorrectionZGMoreFragment;
import com.dradenor.app.ui.correction.fragment.CorrectionZGTopicFragment;
import com.dradenor.app.ui.task.readover.fragments.onNextFragmentListener;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskCorrectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener
        , onNextFragmentListener, HintPopUp.CancleOrConfirmListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Holds one fragment per question group, in group order; pager positions index into this list.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public StudentMarkInfo mStudentMarkInfo;
    /**
     * Groups of questions built by formattingData; each inner list is one pager page.
     */
    public List<ArrayList<StudentMarkInfo.QuestionIdListBean>> beans;
    public HintPopUp hintPopUp;
    /**
     * The activity registers itself as this request's response listener in initData, so the
     * onStart, onSuccess and onFailure callbacks below belong to this request.
     */
    public SubmitMarkRequest submitMarkRequest = new SubmitMarkRequest();
    public LoadingDialog loadDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "info" extra the activity finishes before any layout is set, so initData and
        // the fields it sets up never run.
        mStudentMarkInfo = (StudentMarkInfo) getIntent().getParcelableExtra("info");
        if (mStudentMarkInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_task_correction);
        initData();
    }

    private void initData() {
        navigationView.setTitle("练习批改");
        // Only tasks in state "3" get the submit button; the state is also passed to every
        // fragment.
        if (mStudentMarkInfo.getState().equals("3")) {
            navigationView.setRightButton("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hintPopUp is assigned later in initData, but it is always set before the
                    // user can tap this button.
                    hintPopUp.showPopup(R.id.base_id);

                }
            });
        }
        // The fragments must exist before initViewPager, because the adapter is given fragmentList
        // at that point.
        formatFragments();
        initViewPager();

        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        hintPopUp.setStringContent("是否保存结果?(保存后不可再修改)");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确定");
        hintPopUp.setCancleOrConfirmListener(this);
        submitMarkRequest.setOnResponseListener(this);
        loadDialog = new LoadingDialog(this);
    }


    private void initViewPager() {
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments keep
        // their state while the user pages back and forth.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    private void formatFragments() {
        List<ArrayList<StudentMarkInfo.QuestionIdListBean>> beans = formattingData();
        for (int i = 0; i < beans.size(); i++) {
            int type = 0;
            // A question whose parent has type 10 makes its group a multi-question page; otherwise
            // the first question's own type decides.
            if (beans.get(i).get(0).getParentQuestionType() == 10) {
                type = beans.get(i).get(0).getParentQuestionType();
            } else {
                type = beans.get(i).get(0).getQuestionType();
            }
            createTypeFragment(type, beans.get(i), mStudentMarkInfo.getId());
        }
    }

    /**
     * Types other than 2, 9 and 10 add no fragment, so that group gets no page.
     */
    private void createTypeFragment(int type, ArrayList<StudentMarkInfo.QuestionIdListBean> list, String studentTaskId) {
        switch (type) {
            case 2:
            case 9:
                // Single-question types use only the group's first question.
                fragmentList.add(CorrectionZGTopicFragment.newInstance(studentTaskId, list.get(0), mStudentMarkInfo.getTitle(), mStudentMarkInfo.getState()));
                break;
            case 10:
                fragmentList.add(CorrectionZGMoreFragment.newInstance(list, studentTaskId, mStudentMarkInfo.getTitle(), mStudentMarkInfo.getState()));
                break;
        }
    }

    /**
     * Filters the questions to types 2, 9 and 10, numbers them, and groups them; the groups are
     * stored in this.beans and also returned.
     */
    private List<ArrayList<StudentMarkInfo.QuestionIdListBean>> formattingData() {
        List<StudentMarkInfo.QuestionIdListBean> beans = new ArrayList<>();
        for (int i = 0; i < mStudentMarkInfo.getQuestionIdList().size(); i++) {
            if (mStudentMarkInfo.getQuestionIdList().get(i).getQuestionType() == 2
                    || mStudentMarkInfo.getQuestionIdList().get(i).getQuestionType() == 9
                    || mStudentMarkInfo.getQuestionIdList().get(i).getQuestionType() == 10) {
                beans.add(mStudentMarkInfo.getQuestionIdList().get(i));
            }
        }

        // consecutive questions sharing a parent question are grouped together
        this.beans = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // The total is the count after filtering; the current number is a 0-based index into
            // the filtered list.
            beans.get(i).setTotleQuestionNumber(beans.size());
            beans.get(i).setCurrentQuestionNumber(i);
            if (this.beans.size() == 0) {
                ArrayList<StudentMarkInfo.QuestionIdListBean> idListBean = new ArrayList<>();
                idListBean.add(beans.get(i));
                this.beans.add(idListBean);
            } else if (!TextUtils.isEmpty(this.beans.get(this.beans.size() - 1).get(0).getParentQuestionId()) && TextUtils.equals(this.beans.get(this.beans.size() - 1).get(0).getParentQuestionId(), beans.get(i).getParentQuestionId())) {
                this.beans.get(this.beans.size() - 1).add(beans.get(i));
            } else {
                ArrayList<StudentMarkInfo.QuestionIdListBean> idListBean = new ArrayList<>();
                idListBean.add(beans.get(i));
                this.beans.add(idListBean);
            }
        }

        return this.beans;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The loading dialog is shown on every page change and dismissed 1000 ms later by a
        // Handler on the current thread.
        loadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 1000);
        // For example, position 1 with four fragments gives "2/4", and the span below colours just
        // the "2".
        String content = (position + 1) + "/" + fragmentList.size();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int clor = getResColor(R.color.colorPrimary);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(clor), 0, content.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onNestFragment() {
        // Moves to the next page unless the current page is the last one; on the last page nothing
        // happens.
        if (viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String input) {
        hintPopUp.dismissPopup();
        // The id is set just before the post, so the request always carries the id of the task
        // currently shown.
        submitMarkRequest.setStudentTaskId(mStudentMarkInfo.getId());
        submitMarkRequest.executePost();

    }

    @Override
    public void onStart(ApiResponse response) {
        // The same dialog used for page changes is reused with a submit message.
        loadDialog.setLoadingMessage("正在提交批改...");
        loadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show("提交成功");
        // Reports RESULT_OK to the caller and closes the screen only after a successful submit.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // On failure the screen stays open and shows the server's message, so the user can confirm
        // again.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.log("--->","--->requestCode="+requestCode+"; resultCode="+resultCode);
        // Expects the current pager index to be valid in fragmentList, and forwards the result to
        // the fragment shown at that position.
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
