/*
 * Shows the analysis of a multi-question set by building one child page per supported question
 * inside a ViewPager, loading the set's shared analysis into a WebView and, when a teacher id is
 * present, offering a help link that opens a chat with that teacher. onDataLoadComplete drives
 * setup once info is available: it calls initFragment, which fills fragmentList and pageBeanList
 * in step and attaches the pager. The previous and next buttons move within the pager through the
 * handler, and they defer to the superclass only at the first or last page. onPageSelected
 * refreshes the counter, the button visibility and the collect icon for the page being shown.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link JXMoreTopicFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JXMoreTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener,
        ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    /**
     * Page to open once the pager exists. setCurrentPosition writes this value early, and
     * initFragment applies it when it attaches the adapter.
     */
    public int position=0;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;

    /**
     * fragmentList and pageBeanList share an index: page n of the pager is shown by
     * fragmentList[n] and described by pageBeanList[n]. onPageSelected depends on this pairing.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<TaskListInfo.QuestionIdListBean> pageBeanList = new ArrayList<>();

    /**
     * Must run after the view is bound and listBeen is filled, because it reads viewPager and
     * iterates listBeen. Each call appends to both lists, so a second call would duplicate every
     * page.
     */
    private void initFragment() {

        // Question type 1 gets an XZ page, types 2 and 9 get a ZG page, and type 3 gets a PD page.
        // Any other type gets no page, so pager indexes can drift from listBeen indexes. For
        // example, types [1, 5, 3] produce two pages, and pageBeanList holds items 0 and 2.
        for (int i=0;i<listBeen.size();i++){
            JXBaseOptionFragment baseOptionFragment=null;
            if (listBeen.get(i).getQuestionType()==1){
                baseOptionFragment=JXXZOptionFragment.newInstance(taskListInfo.getId(),listBeen.get(i).getId());
            }else if (listBeen.get(i).getQuestionType()==2){
                baseOptionFragment = JXZGOptionFragment
                        .newInstance(taskListInfo.getId(),listBeen.get(i).getId());
            }else if (listBeen.get(i).getQuestionType()==3) {
                baseOptionFragment = JXPDOptionFragment
                        .newInstance(taskListInfo.getId(),listBeen.get(i).getId());
            }else if (listBeen.get(i).getQuestionType()==9) {
                baseOptionFragment = JXZGOptionFragment
                        .newInstance(taskListInfo.getId(),listBeen.get(i).getId());
            }
            // Skipped questions are left out of both lists together, which keeps the two lists
            // index-aligned.
            if(baseOptionFragment!=null) {
                fragmentList.add(baseOptionFragment);
                pageBeanList.add(listBeen.get(i));
            }
        }


        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // A limit of size-1 keeps every child page alive, so each page loads only once. ViewPager
        // raises any value below 1 to 1, which covers a list with zero or one page.
        viewPager.setOffscreenPageLimit(fragmentList.size()-1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);

    }

    /**
     * Packs the question list and task info into the arguments Bundle, so the fragment can be
     * recreated through its empty constructor.
     */
    public static JXMoreTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        JXMoreTopicFragment fragment = new JXMoreTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the two-argument factory, but it also stores the teacher id under "teacherImAccid".
     */
    public static JXMoreTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen,
                                                  TaskListInfo taskListInfo,String teacherId) {
        JXMoreTopicFragment fragment = new JXMoreTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putString("teacherImAccid",teacherId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_more;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Setting a position before the view is bound only records it. If the pager already exists,
     * the page switches at once.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager!=null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * On the first page, stepping back is left to the superclass. Otherwise, message 0 asks the
     * handler to move one page back.
     */
    @Override
    public void preQuestion() {
        if(viewPager.getCurrentItem()==0){
            super.preQuestion();
        }
        else{
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * On the last page, advancing is left to the superclass. Otherwise, message 1 asks the handler
     * to move one page forward.
     */
    @Override
    public void nextQuestion() {
        int position = viewPager.getCurrentItem() ;
        if (viewPager!=null && viewPager.getAdapter()!=null) {
            if (position == (viewPager.getAdapter().getCount()-1)) {
                super.nextQuestion();
            }else{
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onDataLoadComplete() {
        // Nothing is built until info is loaded, so the pager and web content stay empty while
        // info is null.
        if (info!=null) {
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            /*******加载套题解析*/
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The analysis URL is always built from the first question's id with type=1, so it
            // describes the whole set and does not change when the page changes.
            String url = HttpUrlManager.getTaskQuestionViewUrl+"?studentTaskId="+taskListInfo.getId()
                    +"&quesId="+listBeen.get(0).getId()+"&type=1";
            logger.log("--->url="+url);
            webview.clearCache(true);
            // Mixed-content mode exists only from Lollipop onward. Compatibility mode lets an
            // https page load some http resources.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(url);
            scrollToTop();
            // The help link is shown only when the teacher id is both non-null and non-empty.
            // Otherwise it is hidden.
            if (teacherId!=null&&!teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the question and analysis URLs for the first question of the
                        // set, together with the student and task ids, and hands them to the chat
                        // screen.
                        Map<String,String> map = new HashMap<>();
                        map.put("quesId",listBeen.get(0).getId());
                        map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId",taskListInfo.getId());
                        map.put("getQues", HttpUrlManager.HOST_URL_IMG+"/getTaskQuestionView.do?studentTaskId="+taskListInfo.getId()+"&quesId="+listBeen.get(0).getId());
                        map.put("getAnalysis",HttpUrlManager.HOST_URL_IMG+"/getQuesAnalysis.do?quesId="+listBeen.get(0).getId()+"&type=0&studentTaskId="+
                                taskListInfo.getId()+"&ebookId=&directoryId=&isSimple=0&studentId="+ UserUtils.getIntances().getUserInfo().getId());
                        // The map is posted on the event bus with code 10 before the P2P chat
                        // opens with the teacher.
                        EventBus.getDefault().post(new EventMessage(10,map));
                        P2PMessageActivity.start(getContext(), teacherId,
                                SessionHelper.getMyP2pCustomization(),  null, HttpUrlManager.HOST_URL,UserUtils.getIntances().getUserInfo().getId()
                                ,taskListInfo.getId(),listBeen.get(0).getId());
                    }
                });
            }else{
                tv_help.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The loading dialog is dismissed one second later on a Handler created on the calling
        // thread, regardless of whether the page has finished loading.
        mDelayLoadDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        },1000);
        TaskListInfo.QuestionIdListBean item = pageBeanList.get(position);
        // The counter is 1-based. With currentQuestionNumber 2 and a total of 10 it reads "3/10",
        // and the span colours only "3", from index 0 up to the slash.
        String num = (item.getCurrentQuestionNumber()+1)+"/"+listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(num);
        int color = getResColor(R.color.colorPrimary);
        builder.setSpan(new ForegroundColorSpan(color),0,num.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(builder);

        // Button visibility follows the item's position in the whole task, not the pager index.
        // Previous is hidden on the task's first question, and next is hidden on its last.
        if(item.getCurrentQuestionNumber()==0){
            upperBtn.setVisibility(View.GONE);
        }else{
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (item.getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }else{
            nextBtn.setVisibility(View.VISIBLE);
        }
        ((JXBaseOptionFragment)fragmentList.get(position)).setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                // The selected page's info replaces the shared info, so the collect icon reflects
                // the current question. The PD page calls this callback immediately if it already
                // holds its info.
                JXMoreTopicFragment.this.info = info;
                if (JXMoreTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }

            }
        });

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the initial button state from the first question, because a pager opened at page 0
        // does not report a page selection. This assumes listBeen is not empty.
        if (listBeen.get(0).getCurrentQuestionNumber()==0){
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // what 0 moves to the previous page, what 1 to the next one, both clamped to the pager's range
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the page index when the message is handled, not when it was sent.
            int position = viewPager.getCurrentItem();
            switch (msg.what){
                case 0:
                    // Going back from page 1 or page 0 gives 0. For example, 1-1=0 and 0-1=-1 are
                    // both clamped to 0.
                    if (position - 1 <= 0) {
                        position = 0;
                    } else {
                        position -= 1;
                    }
                    viewPager.setCurrentItem(position);
                    break;
                case 1:
                    position+=1;
                    // Going forward from the last page stays on it. With 4 pages, 3+1=4 is clamped
                    // to 3.
                    if (position >= viewPager.getAdapter().getCount()) {
                        position = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(position);
                    break;
            }
        }
    };
}
