/*
 * Base page for one e-book question: it takes a list of directory question entries from its
 * arguments and uses the entry at targetLisPosition to fill the "n/total" counter, set the
 * previous and next buttons, and request that question's data. Two requests report back to this
 * fragment: request type 1 loads the question and type 2 toggles its collected state. onSuccess
 * tells them apart by matching response.getLength() against those same values. Loading is allowed
 * only while the page is visible to the user, and subclasses receive onDataLoadComplete once the
 * question data is in.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.mine.AddEbookQuestionCollectRequest;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;

import java.util.List;

public abstract class EBBaseTaskFragment extends BaseSwipeFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until a type 1 response arrives; the collect click does nothing while it is null.
     */
    public QuestionInfo info;
    //是否给当前view设为用户可见
    public boolean isVisible = false;
    public ImageView collectIv;
    public TextView subjectTv;
    public TextView titleNumberTv;
    public SwipeRefreshLayout refreshLayout;
    public List<EbookDirectoryQuestionInfo> listBeen;
    public LoadingDialog loadDialog;//加载动画

    //添加收藏
    public AddEbookQuestionCollectRequest addEbookQuestionCollectRequest = new AddEbookQuestionCollectRequest();
    //获取小题
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();

    /**
     * Index into listBeen for the current entry; swipeToTargetPager can set it to the first or
     * last index.
     */
    public int targetLisPosition = 0;

    public QuestionInfo getInfo() {
        return info;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public JumpNestOrPreListener listener;

    /**
     * If the activity does not implement the listener, a toast is shown and listener stays null,
     * so preQuestion and nextQuestion do not notify anyone.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof JumpNestOrPreListener) {
            listener = (JumpNestOrPreListener) getActivity();
        } else {
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a missing or empty list the activity is finished, but this method still returns
        // normally, so onViewCreated and loadData check the list again.
        listBeen = getArguments().getParcelableArrayList("listBeen");
        if (listBeen == null || listBeen.size() == 0) {
            logger.log("listBeen为空");
            getActivity().finish();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectIv = (ImageView) view.findViewById(R.id.collect_iv);
        subjectTv = (TextView) view.findViewById(R.id.subject_details_tv__);
        titleNumberTv= (TextView) view.findViewById(R.id.suject_num_tv);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        bindRefreshLayout(R.id.refresh_layout);
        // Disabling the layout stops the user from pulling to refresh.
        refreshLayout.setEnabled(false);
        addEbookQuestionCollectRequest.setRequestType(2);
        addEbookQuestionCollectRequest.setOnResponseListener(this);

        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        loadDialog = new LoadingDialog(getActivity());
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // The id sent comes from the current list entry, not from info; info only has
                    // to be non-null.
                    addEbookQuestionCollectRequest.setQuesId(String.valueOf( listBeen.get(targetLisPosition).getId()));
                    addEbookQuestionCollectRequest.executePost();
                }
            }
        });
        subjectTv.setText("电子书-目录");
        if (listBeen == null || listBeen.size() == 0) {
            return;
        }
        initPagerInfo();

        startRefresh();
    }

    public abstract void onDataLoadComplete();

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Case 1 answers getEbookQuestionRequest and case 2 answers
        // addEbookQuestionCollectRequest, matching the request types set in onViewCreated.
        switch (response.getLength()) {
            //获取基础数据
            case 1:
                stopRefresh();
                info = (QuestionInfo) response.getData();
                // isCollect equal to 1 means collected; any other value shows the plain icon.
                if (info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);

                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
                onDataLoadComplete();
                break;
            case 2:
                // The response body is not read here: the local flag and icon are flipped from
                // their current value, so one success turns 1 into 0 or 0 into 1.
                if (info.getQuestion().getIsCollect() == 1) {

                    collectIv.setImageResource(R.mipmap.icon_collect);
                    info.getQuestion().setIsCollect(0);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                    info.getQuestion().setIsCollect(1);
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Runs for both request types, so a failed collect toggle also stops the refresh indicator
        // and leaves the icon as it was.
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A non-null collectIv shows that onViewCreated has run; when any check fails, the refresh
        // indicator is stopped so it does not keep spinning.
        if (isVisible&&collectIv!=null&&listBeen!=null&&listBeen.size()>0) {
            getEbookQuestionRequest.setDirectoryId(listBeen.get(targetLisPosition).getDirectoryId());
            getEbookQuestionRequest.setQuesId(listBeen.get(targetLisPosition).getId());
            getEbookQuestionRequest.setEbookId(listBeen.get(targetLisPosition).getEbookId());
            getEbookQuestionRequest.executePost();
        } else {
            stopRefresh();
        }
    }

    public void preQuestion() {
        // Going back means the page is no longer the last question, so a "提交" label is reset
        // before the activity is told.
        Button btn = (Button) getView().findViewById(R.id.next_btn);
        btn.setText("下一题");
        if (listener != null) {
            listener.preQuestion();
        }
    }

    public void nextQuestion() {
        if (listener != null) {
            listener.nextQuestion();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisible = true;
            if (null != listBeen) {
                if (listBeen != null && !listBeen.isEmpty()) {
                    // Same button rules as initPagerInfo: with a total of 5, current 4 gives "提交",
                    // current 0 hides the previous button, and any other value shows both buttons.
                    // When the total is 1, only the first rule applies.
                    if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() ==  listBeen.get(targetLisPosition).getTotleQuestionNumber()- 1) {
                        ((Button) getView().findViewById(R.id.next_btn)).setText("提交");
                    } else if ( listBeen.get(targetLisPosition).getCurrentQuestionNumber() == 0) {
                        getView().findViewById(R.id.upper_btn).setVisibility(View.GONE);
                    } else {
                        ((Button) (getView().findViewById(R.id.next_btn))).setText("下一题");
                        getView().findViewById(R.id.upper_btn).setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            this.isVisible = false;
        }

        // Runs whether or not the page is visible; for a hidden page the isVisible check in
        // loadData sends no request.
        startRefresh();
    }

    public void initPagerInfo() {
        View view = getView();
        // The current number is zero-based, so current 2 with total 5 gives "3/5"; the span colors
        // only the text before "/", here "3".
        String pagerText = (listBeen.get(targetLisPosition).getCurrentQuestionNumber() + 1) + "/" + listBeen.get(targetLisPosition).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(pagerText);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(redSpan, 0, pagerText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(builder);
        if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == listBeen.get(targetLisPosition).getTotleQuestionNumber() - 1) {
            Button btn = (Button) view.findViewById(R.id.next_btn);
            btn.setText("提交");
        } else if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == 0) {
            Button btn = (Button) view.findViewById(R.id.upper_btn);
            btn.setVisibility(View.GONE);
        } else {
            Button btn = (Button) view.findViewById(R.id.next_btn);
            btn.setText("下一题");
            btn = (Button) view.findViewById(R.id.upper_btn);
            btn.setVisibility(View.VISIBLE);
        }
        // Applies an already loaded collect state again after the counter and buttons are
        // refreshed.
        if (info != null) {
            //是否收藏
            if (info.getQuestion().getIsCollect() == 1) {
                collectIv.setImageResource(R.mipmap.icon_collected);

            } else {
                collectIv.setImageResource(R.mipmap.icon_collect);
            }
        }
    }

    /**
     * 选中指定题
     *
     * @param num 0 选中第一题，1 选中最后一题
     */
    public void swipeToTargetPager(int num) {
        // Any value other than 0 or 1 leaves targetLisPosition unchanged; case 1 relies on
        // listBeen being non-null.
        switch (num) {
            case 0:
                targetLisPosition = 0;
                break;
            case 1:
                targetLisPosition = listBeen.size() - 1;
                break;
        }
    }

}
