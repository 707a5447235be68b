/*
 * Abstract base for a page showing one e-book question's answer analysis. It reads the question
 * list from the "listBeen" argument. Once the page is both visible and has its views, it starts a
 * refresh whose onRefresh posts a question request built from the first list entry. A single
 * ApiCallback handles three requests by response.getLength(): 1 loads the question and calls the
 * subclass's onDataLoadComplete, 2 toggles the collect state, and 5 shows or hides the collect
 * icon. Next/previous navigation goes to the host activity when it implements
 * JumpNestOrPreListener.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.errorcollect.CheckUsableRequest;
import com.dradenor.app.api.http.request.mine.AddEbookQuestionCollectRequest;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;

import java.util.List;

public abstract class EJXBaseTaskFragment extends BaseSwipeFragment implements ApiCallback {
    public ImageView collectIv;
    public TextView subjectTv;
    public TextView titleNumberTv;
    public QuestionInfo info;
    public boolean isCollect;
    /**
     * Mirrors setUserVisibleHint. Together with collectIv and isFirstLoad it gates the first load.
     */
    public boolean isVisible = false;
    public List<EbookDirectoryQuestionInfo> listBeen;
    /**
     * Cleared only after a successful question load. A failed load leaves it true, so a later
     * visibility change tries again.
     */
    public boolean isFirstLoad = true;
    public AddEbookQuestionCollectRequest addEbookQuestionCollectRequest = new AddEbookQuestionCollectRequest();
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();
    public NestedScrollView scrollView;

    public QuestionInfo getInfo() {
        return info;
    }

    public JumpNestOrPreListener listener;
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, listener stays null and
        // nextQuestion/preQuestion do nothing.
        if (getActivity() instanceof JumpNestOrPreListener) {
            listener = (JumpNestOrPreListener) getActivity();
        } else {
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }

    public void nextQuestion() {
        if (listener != null) {
            listener.nextQuestion();
        }
    }

    public void preQuestion() {
        if (listener != null) {
            listener.preQuestion();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBeen = getArguments().getParcelableArrayList("listBeen");
        // A missing or empty list finishes the host activity.
        if (listBeen == null || listBeen.size() == 0) {
            logger.log("listBeen为空");
            getActivity().finish();
        }
        // Shown by onStart only while a collect request runs.
        mDelayLoadDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectIv = (ImageView) view.findViewById(R.id.collect_iv);
        subjectTv = (TextView) view.findViewById(R.id.subject_details_tv__);
        titleNumberTv = (TextView) view.findViewById(R.id.suject_num_tv);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);

        // Collect uses type 2, the question load type 1, and the usable check type 5. onSuccess
        // and onFailure switch on these same numbers through getLength.
        addEbookQuestionCollectRequest.setRequestType(2);
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);

        loadDialog = new LoadingDialog(getActivity());
        addEbookQuestionCollectRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        // The refresh layout is bound but disabled, so only loadData's startRefresh triggers
        // loading.
        view.findViewById(R.id.refresh_layout).setEnabled(false);

        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting needs a loaded question, because the quesId comes from info.
                if (info != null) {
                    if (listBeen != null) {
                        addEbookQuestionCollectRequest.setQuesId(info.getQuestion().getQuesId());
                        addEbookQuestionCollectRequest.executePost();
                    }
                }
            }
        });

        subjectTv.setText("电子书-答案解析");
        // Shows the current number plus one over the total; current 0 with total 10 gives "1/10".
        // The span runs up to the slash, so only "1" takes colorPrimary.
        String string = (listBeen.get(0).getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int spanColor = getResColor(R.color.colorPrimary);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(spanColor), 0, string.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(spannableStringBuilder);

        // Calling loadData here covers a page that became visible before its views existed;
        // setUserVisibleHint covers the reverse order.
        loadData();
        checkUsableRequest.setRequestType(5);
        checkUsableRequest.setOnResponseListener(this);
    }

    public LoadingDialog loadDialog;
    public LoadingDialog mDelayLoadDialog;

    private void loadData() {
        // A non-null collectIv shows onViewCreated has run.
        if (isVisible && collectIv != null && isFirstLoad) {
            startRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Directory, question and book ids all come from the first list entry.
        getEbookQuestionRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
        getEbookQuestionRequest.setQuesId(listBeen.get(0).getId());
        getEbookQuestionRequest.setEbookId(listBeen.get(0).getEbookId());
        getEbookQuestionRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the collect request (length 2) shows the dialog.
        if (response.getLength() == 2) {
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                info = (QuestionInfo) response.getData();
                isFirstLoad = false;
                if (info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
                onDataLoadComplete();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                // The collect flag is flipped locally instead of reloading: 1 becomes 0 with the
                // empty icon, and 0 becomes 1 with the filled one.
                if (info.getQuestion().getIsCollect() == 1) {
                    info.getQuestion().setIsCollect(0);
                    collectIv.setImageResource(R.mipmap.icon_collect);
                } else {
                    info.getQuestion().setIsCollect(1);
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }
                break;
            case 5:
                // A null result leaves the icon's visibility unchanged.
                if (response.getData() != null) {
                    flag = (boolean) response.getData();
                    if (flag) {
                        collectIv.setVisibility(View.VISIBLE);
                    } else {
                        collectIv.setVisibility(View.GONE);
                    }
                }
        }
    }

    public boolean flag = false;

    @Override
    public void onFailure(ApiResponse response) {
        // Each failure closes its own progress indicator, and every failure shows the server
        // message; type 5 only shows the message.
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                break;
        }
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }

    public abstract void onDataLoadComplete();

    /**
     * The scroll to top is posted on the scroll view with a 200 ms delay instead of running at
     * once. It is skipped when the view has not been found yet.
     */
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 200);
        }
    }
}
