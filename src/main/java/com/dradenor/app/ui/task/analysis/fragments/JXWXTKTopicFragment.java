/*
 * Shows an analysed question made of several sub-questions and pages through them with a ViewPager
 * holding one JXXZOptionFragment per entry in listBeen. Fields such as listBeen, taskListInfo,
 * info and teacherId come from JXBaseTaskFragment. When onDataLoadComplete runs with info set, it
 * fills the type label, builds the pager, loads the parent question page into the top WebView and
 * wires the help panel to a chat screen. The next and previous buttons move inside the pager
 * through the handler, and pass control to the base class only at the last or first page. Each
 * page selection updates the counter, the button visibility and the callback that keeps the
 * collect icon in step with that page.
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

public class JXWXTKTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener,ViewPager.OnPageChangeListener {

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
     * Holds one child per listBeen entry, in the same order. onPageSelected relies on this to read
     * listBeen.get(position) for the page at that position.
     */
    public List<Fragment> fragmentList=new ArrayList<>();
    /**
     * The page to open. setCurrentPosition may store it before the pager has an adapter, and
     * initFragment applies it once the pages exist.
     */
    public int position = 0;

    /**
     * Packs the sub-question list and task under the keys "listBeen" and "taskListInfo". No
     * teacher account is stored here, unlike the three-argument factory.
     */
    public static JXWXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {

        JXWXTKTopicFragment fragment = new JXWXTKTopicFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Same as the two-argument factory, but also stores the chat account under "teacherImAccid".
     */
    public static JXWXTKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String accid) {

        JXWXTKTopicFragment fragment = new JXWXTKTopicFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", accid);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Each child is keyed by the task id and its own entry's question id. Setting the offscreen
     * limit to size - 1 keeps every page alive, so a child keeps its loaded info when the user
     * pages away. With a single entry the limit is 0, and ViewPager raises it to 1.
     */
    private void initFragment() {

        for (int i = 0; i < listBeen.size(); i++) {

            JXXZOptionFragment fragment = JXXZOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(i).getId());
            fragmentList.add(fragment);

        }

        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        // The listener is added before setCurrentItem, so a jump to a stored non-zero position
        // also reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(position);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_wxtk;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * At the last page the base class takes over; otherwise message 1 moves forward one page. For
     * example, with 3 pages, page 2 goes to super.nextQuestion() and page 0 moves to page 1.
     */
    @Override
    public void nextQuestion() {

        // The pager has no pages until the data has loaded.
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {

           super.nextQuestion();

        } else {
           handler.sendEmptyMessage(1);
        }
    }

    /**
     * If info is null nothing happens, so the pager never gets an adapter and nextQuestion returns
     * early.
     */
    @Override
    public void onDataLoadComplete() {
        //题型的来源是在info中的
        if (info!=null) {
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());

            initFragment();

            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));

            // The parent view adds type=1, which the child pages do not send.
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId() + "&type=" + 1;
            //统一用列表的第一个
            logger.log("--->url=" + url);
            // The cache is cleared so the page is fetched fresh. On API 21 and above,
            // compatibility mode lets an https page load some http content.
            webview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(url);

            scrollToTop();

            // The help panel shows only when teacherId is non-null and non-empty; otherwise it is
            // hidden.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 跳转聊天页面
                         * 传递参数 getQues、getAnalysis
                         */
                        Map<String, String> params = new HashMap<>();
                        // Every id and URL here comes from the first listBeen entry, not the page
                        // currently shown.
                        params.put("quesId", listBeen.get(0).getId());
                        params.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        params.put("studentTaskId", taskListInfo.getId());
                        params.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        params.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=" + 0 + "&studentTaskId=" + taskListInfo.getId()
                                + "&ebookId=" + "" + "&directoryId=" + "" + "&isSimple=" + 0 + "&studentId=" + UserUtils.getIntances().getUserInfo().getId());

                        // The event with code 10 carries the question and analysis URLs and is
                        // posted before the chat activity starts.
                        EventBus.getDefault().post(new EventMessage(10, params));

                        // 点击进入会话窗口
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());

                    }
                });

            } else {
                tv_help.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // currentQuestionNumber is zero-based. With a total of 5, entry 0 hides the previous
        // button and entry 4 hides the next button.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void preQuestion() {


        // Mirrors nextQuestion: on page 0 the base class handles the move; otherwise message 0
        // steps back one page.
        if (viewPager.getCurrentItem() == 0) {

            super.preQuestion();

        } else {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Moves the pager one page back (what 0) or forward (what 1), clamped to the valid range. This
     * Handler uses the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            super.handleMessage(message);

            int position = viewPager.getCurrentItem();

            int index;

            switch (message.what) {

                case 0:

                    // The result is clamped at 0, so position 1 gives 0 and position 0 stays at 0.
                    index = position - 1 <= 0 ? 0 : position - 1;

                    viewPager.setCurrentItem(index);

                    break;
                case 1:
                    // The result is clamped at the last page. With 3 pages, position 2 gives 3 >=
                    // 3, so it stays at 2; position 0 gives 1.
                    index = position + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : position + 1;
                    viewPager.setCurrentItem(index);
                    break;
            }


        }

    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The loading dialog stays up for one second. It is posted on the same handler so that
        // onDestroy cancels a pending dismiss.
        mDelayLoadDialog.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);


        TaskListInfo.QuestionIdListBean bean = listBeen.get(position);
        // The numerator is the entry's zero-based number plus one, and the total is taken from the
        // first entry. Entry number 2 of 5 shows "3/5".
        String[] values = new String[]{bean.getCurrentQuestionNumber() + 1 + "/" + listBeen.get(0).getTotleQuestionNumber()};

        SpannableStringBuilder builder = new SpannableStringBuilder(values[0]);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        // The span runs from 0 up to the slash, so only the numerator ("3" in "3/5") is coloured.
        builder.setSpan(foregroundColorSpan, 0, values[0].indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        titleNumberTv.setText(builder);

        if (bean.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (bean.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }

        ((JXBaseOptionFragment)fragmentList.get(position)).setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {

                JXWXTKTopicFragment.this.info = info;

                if (JXWXTKTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }


            }
        });

    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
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

    /**
     * Before the view exists only the field is set, and initFragment applies it later.
     */
    public void setCurrentPosition(int position){
        this.position = position;
        if(viewPager!=null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending page moves and delayed dialog dismissals so they do not touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
