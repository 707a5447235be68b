/*
 * Analysis screen for a group of questions. After the base class loads the first question, it
 * builds one child page for each supported question type in a ViewPager, loads a web view of the
 * question, and offers a help chat when a teacher account was passed in. The previous and next
 * buttons step through the pages and hand off to the host activity only at the pager's ends, using
 * handler messages 0 and 1 for the in-pager moves. Each page change updates the header number, the
 * visibility of the buttons and the favourite icon from the QuestionInfo that the child page
 * reports back.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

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
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo.QuestionIdListBean;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.analysis.fragments.JXBaseOptionFragment;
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
 * 教学练解析界面
 */
public class CorrectionJXMoreTopicFragment extends CorrectionJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)    public ViewPager viewPager;
    @BindView(R.id.upper_btn)     public Button    upperBtn;
    @BindView(R.id.next_btn)      public Button    nextBtn;
    @BindView(R.id.webview)       public WebView   webview;
    @BindView(R.id.type_tv)       public TextView  typeTv;
    @BindView(R.id.tv_help)       public LinearLayout tv_help;

    /**
     * Page to show once the pager is built; setCurrentPosition may store it before the views
     * exist.
     */
    public int position = 0;
    public static CorrectionJXMoreTopicFragment newInstance(ArrayList<QuestionIdListBean> listBeen, StudentMarkInfo info) {
        CorrectionJXMoreTopicFragment fragment = new CorrectionJXMoreTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen",listBeen);
        args.putParcelable("taskListInfo",info);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the factory above, but it also stores the teacher account; without that account the
     * help button is hidden.
     */
    public static CorrectionJXMoreTopicFragment newInstance(ArrayList<QuestionIdListBean> listBeen, StudentMarkInfo info,String s) {
        CorrectionJXMoreTopicFragment fragment = new CorrectionJXMoreTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen",listBeen);
        args.putParcelable("taskListInfo",info);
        args.putString("teacherImAccid",s);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * On the last page this defers to the host; otherwise it posts message 1. For example, with 3
     * pages and item 2 current, the host moves on.
     */
    @Override
    public void nextQuestion() {
        int position = viewPager.getCurrentItem();
        if(viewPager!=null&&viewPager.getAdapter()!=null) {
            if (position == viewPager.getAdapter().getCount() - 1) {
                super.nextQuestion();
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Filled in step by initFragment, so pager index i matches pageBeanList.get(i); listBeen can
     * be out of step because unsupported types are skipped.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<QuestionIdListBean> pageBeanList = new ArrayList<>();
    @Override public int getLayoutId() {
        return R.layout.fragment_topic_jx_more;
    }
    private void initFragment(){
        // Types 1, 2, 3 and 9 get a child page, with 2 and 9 using the same fragment class; any
        // other type is left out of the pager.
        for (int i = 0;i<listBeen.size();i++) {
            JXBaseOptionFragment baseOptionFragment = null;
            if(listBeen.get(i).getQuestionType()==1){
                baseOptionFragment = com.dradenor.app.ui.task.analysis.fragments.JXXZOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            }else if(listBeen.get(i).getQuestionType()==2){
                baseOptionFragment = com.dradenor.app.ui.task.analysis.fragments.JXZGOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            }else if(listBeen.get(i).getQuestionType()==3){
                baseOptionFragment = com.dradenor.app.ui.task.analysis.fragments.JXPDOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            }else if(listBeen.get(i).getQuestionType()==9){
                baseOptionFragment = JXZGOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());
            }
            if(baseOptionFragment!=null){
                fragmentList.add(baseOptionFragment);
                pageBeanList.add(listBeen.get(i));
            }
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps every page except the current one alive offscreen; for example, 4 pages give a
        // limit of 3.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // Restores any page that was requested through setCurrentPosition before the pager
        // existed.
        viewPager.setCurrentItem(position);
    }
    @Override public void lazyLoad() {

    }

    /**
     * Called by the base class after the type 1 response; it returns early if no question was
     * parsed.
     */
    @Override public void onDataLoadComplete() {
        if(info==null) return;
        typeTv.setText(info.getParentQuestion().getQuestionTypeName());
        initFragment();
        new WebViewHelper().initWebView(webview);
        webview.setWebViewClient(new CommentWebViewClient(null));
        // The web view always shows the first question of listBeen, with type=1.
        String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + studentMarkInfo.getId() + "&quesId=" + listBeen.get(0).getId() + "&type=1";
        logger.log("--->url="+url);
        // The true argument also clears the disk cache before each load.
        webview.clearCache(true);
        // The mixed-content setting exists only from API level 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //允许https和http混合加载,兼容android5.0
        }
        webview.loadUrl(url);
        scrollToTop();
        // A null or empty teacher account hides the help entry.
        if (teacherId==null||teacherId.equals(""))
            tv_help.setVisibility(View.GONE);
         else {
            tv_help.setVisibility(View.VISIBLE);
            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the question, student and task ids plus two page URLs, and
                    // it is posted on EventBus with code 10 just before the chat opens.
                    Map<String, Object> quesMap = new HashMap<>();
                    quesMap.put("quesId", listBeen.get(0).getId());
                    quesMap.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                    quesMap.put("studentTaskId", studentMarkInfo.getId());
                     //传递资源url
                    quesMap.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + studentMarkInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                    quesMap.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=0&studentTaskId=" + studentMarkInfo.getId() + "&ebookId=&directoryId=&isSimple=0&studentId=" + UserUtils.getIntances().getUserInfo().getId());
                    EventBus.getDefault().post(new EventMessage(10, quesMap));
                    // Opens a one-to-one chat with the teacher, passing the same ids.
                    P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), studentMarkInfo.getId(), listBeen.get(0).getId());
                }
            });
        }


    }

    @Override
    public void onProgressChanged(int progress) {

    }
    /**
     * Message 0 moves back one page and message 1 moves forward one page, each kept within the
     * pager's range.
     */
    public Handler handler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = viewPager.getCurrentItem();
            switch (msg.what){
                case 0:
                    // For example, from item 3 this goes to 2, and from item 1 or 0 it goes to 0.
                    int currentItem = position -1 <=0?0: position -1 ;
                    viewPager.setCurrentItem(currentItem);
                    break;
                case 1:
                    // For example, with 5 pages, item 4 stays at 4 and item 2 goes to 3.
                    int currentItems = position + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : position + 1;
                    viewPager.setCurrentItem(currentItems);
                    break;
                default:break;
            }
        }
    };
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the first button state from element 0; onPageSelected updates it on later page
        // changes. With 10 questions and current index 9, next is hidden.
        if(listBeen.get(0).getCurrentQuestionNumber()==0){
            upperBtn.setVisibility(View.GONE);
        }
        if(listBeen.get(0).getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * On the first page this defers to the host; otherwise it posts message 0.
     */
    @Override
    public void preQuestion() {
        if(viewPager.getCurrentItem()==0){
            super.preQuestion();
        }else{
            handler.sendEmptyMessage(0);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Shows the dialog for one second on every page change, whatever is loading.
        mDelayLoadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mDelayLoadDialog.dismiss();
            }
        },1000);
        // Indexed by pager position; the total always comes from element 0 of listBeen.
        QuestionIdListBean listBean = pageBeanList.get(position);
        String num = (listBean.getCurrentQuestionNumber()+1)+"/"+listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(num);
        int color = getResColor(R.color.colorPrimary);
        builder.setSpan(new ForegroundColorSpan(color),0,num.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(builder);
        if(listBean.getCurrentQuestionNumber()==0){
            upperBtn.setVisibility(View.GONE);
        }else{
            upperBtn.setVisibility(View.VISIBLE);
        }
        if(listBean.getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }else{
            nextBtn.setVisibility(View.VISIBLE);
        }
        ((JXBaseOptionFragment)fragmentList.get(position)).setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override public void onGetInfo(QuestionInfo info) {
                CorrectionJXMoreTopicFragment.this.info = info;
                if(CorrectionJXMoreTopicFragment.this.info.getQuestion().getIsCollect()==1){
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }else{
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
    /**
     * Stores the page for initFragment and moves the pager at once if it already exists.
     */
    public void setCurrentPosition(int position){
        this.position = position;
        if(viewPager!=null)
            viewPager.setCurrentItem(position);
    }
    /**
     * Both buttons share one handler and are told apart by view id.
     */
    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
        }
    }
}
