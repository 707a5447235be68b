/*
 * Shows the selected analysis for a group of related questions: a ViewPager holds one child
 * analysis fragment per supported question, a WebView shows the parent question page, and
 * previous/next buttons step through pages. When the base class reports loaded data,
 * onDataLoadComplete builds the pages and loads the WebView. onPageSelected then updates the
 * counter, button visibility and the child callback that refreshes info and the collect icon.
 * preQuestion and nextQuestion hand over to the base class at the pager ends and otherwise post a
 * message to handler, which moves the pager one page. pageBeanList and fragmentList are kept
 * index-aligned so that a page position picks its bean.
 */
package com.dradenor.app.ui.correction.fragment;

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
import com.dradenor.app.ui.correction.fragment.analysisfragments.CorrectionJXBaseTaskFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXBaseOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXPDOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXTKOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXXZOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXZGOptionFragment;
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

/**
 * 精选解析，多道题的fragment
 */

public class CorrectionJXMoreTopicFragment extends CorrectionJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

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
    /**
     * Page to show once the pager is built; setCurrentPosition may set it before initFragment
     * runs, and initFragment then applies it with setCurrentItem.
     */
    public int position = 0;

    /**
     * Child pages in pager order, filled by initFragment and handed to the pager adapter.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Bean for the page at the same index in fragmentList; beans whose type gets no page are left
     * out here too, so onPageSelected can index it by pager position.
     */
    private List<StudentMarkInfo.QuestionIdListBean> pageBeanList = new ArrayList<>();

    /**
     * Packs the question list and mark info into the arguments Bundle under the keys listBeen and
     * taskListInfo, so they are restored when the fragment is re-created.
     */
    public static CorrectionJXMoreTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo taskListInfo) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        CorrectionJXMoreTopicFragment fragment = new CorrectionJXMoreTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 同时传入teacherImAccid
    public static CorrectionJXMoreTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo taskListInfo,String teacherImAccid) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putString("teacherImAccid", teacherImAccid);
        CorrectionJXMoreTopicFragment fragment = new CorrectionJXMoreTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置上一题，下一题的显/隐藏状态
        if (this.listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        // With a total of 5, number 4 is the last question, so the next button is hidden.
        if (this.listBeen.get(0).getCurrentQuestionNumber() == this.listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void nextQuestion() {
        int currentItem = viewPager.getCurrentItem();

        if (viewPager != null && viewPager.getAdapter() != null) {
            // On the pager's last page the base class moves on; otherwise message 1 advances one
            // page. With 3 pages, item 2 goes to super and items 0 and 1 go to the handler.
            if (currentItem == viewPager.getAdapter().getCount() - 1) {
                // 最后一道题目
                super.nextQuestion();
            } else {
                handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void onDataLoadComplete() {

        // Nothing is built until the base class has set info.
        if (this.info!=null){
            this.typeTv.setText(this.info.getParentQuestion().getQuestionTypeName());
            initFragment();
            // 初始化webview
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));

            // Loads the view of the group's first question for this student task, e.g.
            // ...?studentTaskId=7&quesId=12&type=1.
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?" + "studentTaskId" + "=" + studentMarkInfo.getId() + "&" + "quesId" + "=" +
                    listBeen.get(0).getId()
                    + "&" + "type" + "=" + 1;


            logger.log("--->" + "url=" + url);

            // Clearing the cache, disk files included, makes the WebView fetch the page again
            // rather than show a stored copy.
            webview.clearCache(true);

            // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page
            // load some HTTP resources.
            if (Build.VERSION.SDK_INT >= 21) {

                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            }

            webview.loadUrl(url);

            scrollToTop();

            // The help entry is offered only when a teacher id is present; null or empty hides it.
            if (teacherId==null||teacherId.equals("")){
                tv_help.setVisibility(View.GONE);
            }
            else{
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects the ids and two page URLs for the first question, posts them on
                        // EventBus as event 10, and then opens a one-to-one chat with the teacher,
                        // passing the same ids.
                        Map map=new HashMap<>();
                        map.put("quesId",listBeen.get(0).getId());
                        map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId",studentMarkInfo.getId());
                        map.put("getQues",HttpUrlManager.HOST_URL_IMG+
                        "/getTaskQuestionView.do?studentTaskId=" + studentMarkInfo.getId()
                                + "&quesId=" + listBeen.get(0).getId());
                        map.put("getAnalysis",HttpUrlManager.HOST_URL_IMG+
                                "/getQuesAnalysis.do?quesId="
                                +listBeen.get(0).getId()+"&type=0&studentTaskId="+studentMarkInfo.getId()
                        +"&ebookId=&directoryId=&isSimple=0&studentId="
                        + UserUtils.getIntances().getUserInfo().getId());
                        EventBus.getDefault().post(new EventMessage(10,map));
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(),null,
                                HttpUrlManager.HOST_URL,UserUtils.getIntances().getUserInfo().getId(),studentMarkInfo.getId(),listBeen.get(0).getId());
                    }
                });
            }
        }

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }


    @Override
    public void preQuestion() {
        // At the first page the base class handles moving back; otherwise message 0 steps the
        // pager back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {

            handler.sendEmptyMessage(0);
        }

    }

    /**
     * 初始化fragment
     */
    private void initFragment() {

        // Maps each bean's question type to its child fragment class; a type other than 1, 2, 3 or
        // 9 gets no page and no entry in pageBeanList.
        for (int i = 0; i < listBeen.size(); i++) {
            JXBaseOptionFragment fragment = null;
            if (listBeen.get(i).getQuestionType() == 1) {
                fragment = JXXZOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            } else if (listBeen.get(i).getQuestionType() == 2) {
                fragment = JXTKOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            } else if (listBeen.get(i).getQuestionType() == 3) {
                fragment = JXPDOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            } else if (listBeen.get(i).getQuestionType() == 9) {
                fragment = JXZGOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            }

            if (fragment != null) {
                fragmentList.add(fragment);
                pageBeanList.add(listBeen.get(i));
            }
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps every other page alive: with 4 pages the limit is 3, so switching pages does not
        // destroy a child and its loaded analysis.
        this.viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        this.viewPager.addOnPageChangeListener(this);
        // Applies any position set earlier by setCurrentPosition.
        this.viewPager.setCurrentItem(this.position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 切换fragment时的loading对话框
        mDelayLoadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);
        StudentMarkInfo.QuestionIdListBean item = this.pageBeanList.get(position);
        // Builds the counter from the page's own number and the group's total; number 2 of 10
        // gives 3/10, and the span runs from index 0 up to the slash, so only 3 is colored.
        String text = item.getCurrentQuestionNumber() + 1 + "/" +
                this.listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        builder.setSpan(yellowSpan, 0, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.titleNumberTv.setText(builder);

        // Button visibility follows the question's place in the whole set, not the page index, so
        // a button stays visible at a pager edge when more questions lie outside this group.
        if (item.getCurrentQuestionNumber() == 0) {
            this.upperBtn.setVisibility(View.GONE);
        } else {
            this.upperBtn.setVisibility(View.VISIBLE);
        }

        if (item.getCurrentQuestionNumber() == this.listBeen.get(0).getTotleQuestionNumber() - 1) {
            this.nextBtn.setVisibility(View.GONE);
        } else {
            this.nextBtn.setVisibility(View.VISIBLE);
        }

        ((JXBaseOptionFragment) fragmentList.get(position)).setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                CorrectionJXMoreTopicFragment.this.info = info;

                if (CorrectionJXMoreTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    CorrectionJXMoreTopicFragment.this.collectIv.setImageResource(R.mipmap.icon_collected);
                } else {

                    CorrectionJXMoreTopicFragment.this.collectIv.setImageResource(R.mipmap.icon_collect);
                }

            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // Both buttons go through the same methods as other navigation, so the edge handling lives
        // in one place.
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }

    /**
     * Moves the pager one page: what 0 goes back and what 1 goes forward, each clamped to the
     * valid range, so item 0 stays 0 and the last item stays last.
     */
    public Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The current item is read when the message is handled, not when it was sent.
            int currentItem = CorrectionJXMoreTopicFragment.this.viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    //上一页
                    currentItem--;
                    if (currentItem <= 0) {
                        currentItem = 0;
                    }
                    CorrectionJXMoreTopicFragment.this.viewPager.setCurrentItem(currentItem);
                    break;
                case 1:
                    //下一页
                    currentItem += 1;

                    if (currentItem >= CorrectionJXMoreTopicFragment.this.viewPager.getAdapter().getCount()) {
                        currentItem = CorrectionJXMoreTopicFragment.this.viewPager.getAdapter().getCount() - 1;
                    }
                    CorrectionJXMoreTopicFragment.this.viewPager.setCurrentItem(currentItem);
                    break;

            }
        }
    };

    /**
     * Can be called before or after the view exists: the value is kept for initFragment, and if
     * the pager is already bound it switches at once.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position);
        }

    }

}
