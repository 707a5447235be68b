/*
 * Shows one group of questions for correction: a WebView with the question page, plus a ViewPager
 * holding one option child fragment per entry of listBeen, with previous and next buttons. When
 * the base class reports loaded data in onDataLoadComplete, the pager is built, the URL is loaded
 * and the help entry is shown or hidden. Selecting a page updates the counter text and button
 * visibility, and registers a callback that replaces info with that child's QuestionInfo. Button
 * clicks move the pager one step through handler, or pass to the base class when already at the
 * first or last page. setCurrentPosition may run before the pager exists; initFragment then
 * applies the stored position.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.analysis.fragments.JXBaseOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXXZOptionFragment;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CorrectionJXWXTKTopicFragment extends CorrectionJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;
    public List<Fragment> fragmentList = new ArrayList<>();
    public int position = 0;

    /**
     * Puts the list under "listBeen" and the mark info under "taskListInfo" in the argument
     * Bundle, so any reader of the arguments must use these exact keys.
     */
    public static CorrectionJXWXTKTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo taskListInfo) {
        CorrectionJXWXTKTopicFragment fragment = new CorrectionJXWXTKTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, and also stores the account string under "teacherImAccid".
     */
    public static CorrectionJXWXTKTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo taskListInfo,String teacherImAccid) {
        CorrectionJXWXTKTopicFragment fragment = new CorrectionJXWXTKTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putString("teacherImAccid", teacherImAccid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_wxtk;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first entry's numbers are used here. The previous button is hidden on question
        // 0 and the next button on the last one, e.g. with a total of 5 the next button is hidden
        // when the current number is 4.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }

    @Override
    public void onDataLoadComplete() {
        // While info is null nothing is built, so the pager keeps no adapter and nextQuestion
        // returns early.
        if (info != null) {
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The page is picked by the mark info id and the first entry's id with type=1, e.g.
            // "?studentTaskId=7&quesId=12&type=1".
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + studentMarkInfo.getId() + "&quesId=" + listBeen.get(0).getId() + "&type=1";
            logger.log("--->url=" + url);
            // The cache is cleared before loading, so the page is fetched again rather than shown
            // from an earlier load.
            webview.clearCache(true);
            // setMixedContentMode exists only from Lollipop, so older devices skip it.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(url);
            scrollToTop();

            // The help entry is shown only for a non-null, non-empty teacherId; otherwise it is
            // hidden.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 发一条自定义消息
                        Map map=new HashMap();
                        map.put("quesId",listBeen.get(0).getId());
                        map.put("studentId",UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId",studentMarkInfo.getId());
                        map.put("getQues",HttpUrlManager.HOST_URL_IMG+"/getTaskQuestionView.do?studentTaskId="+studentMarkInfo.getId()+"&quesId="+listBeen.get(0).getId());
                        map.put("getAnalysis",HttpUrlManager.HOST_URL_IMG+"/getQuesAnalysis.do?quesId="+listBeen.get(0).getId()+"&type=0&studentTaskId="+studentMarkInfo.getId()+"&ebookId=&directoryId=&isSimple=0&studentId="+ UserUtils.getIntances().getUserInfo().getId());
                        EventBus.getDefault().post(new EventMessage(10,map));
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null,HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), studentMarkInfo.getId(), listBeen.get(0).getId());

                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    /**
     * Adds one child per entry in list order, so page index i matches listBeen.get(i), which
     * onPageSelected relies on.
     */
    private void initFragment() {
        for (int i = 0; i < listBeen.size(); i++) {
            JXXZOptionFragment xzOptionFragment = JXXZOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            fragmentList.add(xzOptionFragment);
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // A limit of size - 1 keeps every other page alive, so each child and its callback survive
        // paging.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // Applies any position stored earlier by setCurrentPosition.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The dialog is shown on each page change and dismissed after 1000 ms, whatever the page
        // does.
        mDelayLoadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);
        StudentMarkInfo.QuestionIdListBean questionIdListBean = listBeen.get(i);
        // The + 1 is evaluated before the string joins, so a current number of 2 with a total of 5
        // gives "3/5".
        String counterText = questionIdListBean.getCurrentQuestionNumber() + 1 + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder styledText = new SpannableStringBuilder(counterText);
        int color = getResColor(R.color.colorPrimary);
        // Colors only the text before the slash, e.g. "3" in "3/5".
        styledText.setSpan(new ForegroundColorSpan(color), 0, counterText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(styledText);
        // The same first/last rule as onViewCreated, applied to the selected entry's number.
        if (questionIdListBean.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (questionIdListBean.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }

        ((JXBaseOptionFragment) fragmentList.get(i)).setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                CorrectionJXWXTKTopicFragment.this.info = info;
                if (CorrectionJXWXTKTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void nextQuestion() {
        // Before initFragment there is no adapter, so the call does nothing.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // At the last page the move is passed to the base class; otherwise message 1 advances the
        // pager.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void preQuestion() {
        // Without an adapter getCurrentItem is 0, so this case also passes to the base class.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Page changes run on a later
     * pass of that message loop rather than inside the click.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Message 0 steps back one page but never below 0.
                    currentItem = currentItem - 1 <= 0 ? 0 : currentItem - 1;
                    viewPager.setCurrentItem(currentItem);
                    break;
                case 1:
                    // Message 1 steps forward but never past the last page, e.g. with 3 pages and
                    // item 2 it stays at 2.
                    currentItem = currentItem + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : currentItem + 1;
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }
    };

    /**
     * The value is always stored, and it is applied at once only when the pager is already bound.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
