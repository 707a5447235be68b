/*
 * Presents an ebook directory's questions as swipeable pages and handles the trial end, the
 * directory submission and the ebook purchase around them. onCreate reads the question list from
 * the intent, connects a media browser to MediaService, then groups consecutive questions that
 * share a parent id and builds one page fragment per group by question type. The beans groups and
 * fragmentList stay index-aligned, so page positions can be mapped back to questions. Previous and
 * next requests from fragments go through the handler, which clamps the page; moving past the last
 * page either submits the directory or shows the buy prompt, depending on price. API callbacks are
 * dispatched by request type: 1 is the submission, which finishes the activity, and 2 is the ebook
 * order, which hands off to WeChat or Alipay, with payment results arriving through MessageCenter.
 */
package com.dradenor.app.ui.mine.ebookpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BuyEbookOrderInfo;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.PayEbookOrderRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookDirectoryRequest;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.mine.ebookpaper.fragments.EBBaseTaskFragment;
import com.dradenor.app.ui.mine.ebookpaper.fragments.GCTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.HXTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.LXTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.PDTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.TKTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.WXTKTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.XZTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.YYTLTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.ZGTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.ZGTopicSingFragmentEB;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.popup.ShowPayPopu;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;
import com.lorvatia.library.base.activity.BaseActivity;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import com.dradenor.app.wxapi.PayHelper;
import com.dradenor.app.wxapi.AlipayOrderInfo;
import com.dradenor.app.wxapi.WxPayOrderInfo;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class EBTaskAnswersActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, JumpNestOrPreListener, ApiCallback, HintPopUp.CancleOrConfirmListener, ShowPayPopu.ConfirmOnClickListener, MessageCenter.MessageListener {


    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.subject_title_bar)
    public SubjectTitleBar titleBar;

    /**
     * Questions from the intent extra "info". The first entry supplies the price, directory id and
     * ebook id for the whole screen, and formattingData writes each entry's total count and
     * zero-based position into it.
     */
    public List<EbookDirectoryQuestionInfo> listInfo;
    public MediaBrowserCompat mMediaBrowser;

    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Question groups built by formattingData. After formatFragments drops any group that produced
     * no fragment, group i is the one shown on page i, which onActivityResult relies on when it
     * maps a question number to a page.
     */
    public List<ArrayList<EbookDirectoryQuestionInfo>> beans;
    public SubmitEbookDirectoryRequest submitDirectoryRequest;
    public HintPopUp hintPopUp;
    public int submitType;
    /**
     * Compared against "-1" throughout. When it equals "-1", moving past the last page submits
     * directly and the draft screen receives true. Otherwise the title bar hides its card and time
     * views, and the end of the pages shows the buy prompt.
     */
    public String price;
    public String directoryId;
    public LoadingDialog loadDialog;
    public ShowPayPopu mShowPayPopu = null;
    public PayEbookOrderRequest payEbookOrderRequest;
    public String ebookId;
    public String payMethod;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.log("onCreate");
        // Only a null extra is handled; the list is read before setContentView, so the activity
        // can finish without inflating the layout.
        listInfo = getIntent().getParcelableArrayListExtra("info");

        if (listInfo == null) {
            finish();
            return;
        }

        // The media connection starts here, but the controller is attached later and
        // asynchronously, in mConnectionCallback.
        initMediaPlay();
        price = listInfo.get(0).getPrice();
        directoryId = String.valueOf(listInfo.get(0).getDirectoryId());
        ebookId = String.valueOf(listInfo.get(0).getEbookId());
        setContentView(R.layout.activity_task_answers);
        titleBar.setTvBtnListener(this);
        titleBar.setTv2BtnListener(this);
        if (!price.equals("-1")) {
            titleBar.setTvCardGone();
            titleBar.setTimeGone();
        } else {
            titleBar.setTimeINVISIBLE();
        }
        // formatFragments must fill fragmentList before initMainFragment hands it to the adapter.
        formatFragments();
        initMainFragment();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.log("onDestroy");
        // Undoes the callback registration from connectToSession and the connect from
        // initMediaPlay. The MessageCenter unregister pairs with the register in onPay, which may
        // never have run.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
        MessageCenter.unregister(this);
    }


    //初始化Fragment
    private void initMainFragment() {
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));

        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments keep
        // their state while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    //格式化数据
    private void formatFragments() {

        // The local beans is the same list object as the field, because formattingData assigns and
        // returns it, so the removals below also update the field.
        List<ArrayList<EbookDirectoryQuestionInfo>> beans = formattingData();

        for (int i = 0; i < beans.size(); i++) {
            int pages = fragmentList.size();
            // A parentQuestionType of -1 means the group is typed by its first question's own
            // type; any other value types the group by the parent's type. parseInt throws on a
            // non-numeric value.
            if (Integer.parseInt(beans.get(i).get(0).getParentQuestionType()) == -1)
                createTypeFragment(beans.get(i).get(0).getQuestionType(), beans.get(i));
            else
                createTypeFragment(Integer.parseInt(beans.get(i).get(0).getParentQuestionType()), beans.get(i));
            // If createTypeFragment added nothing, the group is removed and i steps back, so the
            // next group, which has shifted to index i, is not skipped. This keeps beans and
            // fragmentList index-aligned.
            if (fragmentList.size() == pages) {
                beans.remove(i);
                i--;
            }
        }
    }

    //根据不同数据源生成Fragment
    private void createTypeFragment(int type, ArrayList<EbookDirectoryQuestionInfo> beans) {

        // Types 2 and 9 both map to ZGTopicSingFragmentEB. A value outside 1 to 11 adds no
        // fragment, which formatFragments detects because the list size is unchanged.
        switch (type) {
            case 1:
                fragmentList.add(XZTopicFragmentEB.newInstance(beans));
                break;
            case 2:
                fragmentList.add(ZGTopicSingFragmentEB.newInstance(beans));
                break;
            case 3:
                fragmentList.add(PDTopicFragmentEB.newInstance(beans));
                break;
            case 4:
                fragmentList.add(HXTopicFragmentEB.newInstance(beans));
                break;
            case 5:
                fragmentList.add(TKTopicFragmentEB.newInstance(beans));
                break;
            case 6:
                fragmentList.add(LXTopicFragmentEB.newInstance(beans));
                break;
            case 7:
                fragmentList.add(GCTopicFragmentEB.newInstance(beans));
                break;
            case 8:
                fragmentList.add(WXTKTopicFragmentEB.newInstance(beans));
                break;
            case 9:
                fragmentList.add(ZGTopicSingFragmentEB.newInstance(beans));
                break;
            case 10:
                fragmentList.add(ZGTopicFragmentEB.newInstance(beans));
                break;
            case 11:
                fragmentList.add(YYTLTopicFragmentEB.newInstance(beans));
                break;
        }
    }

    //格式化成需要的数据
    private List<ArrayList<EbookDirectoryQuestionInfo>> formattingData() {

        beans = new ArrayList<>();

        // A question joins the last group only when that group's first parent id is non-empty and
        // equal to its own. So parent ids "", "7", "7", "8" in order give the groups [q0], [q1,
        // q2], [q3]; questions without a parent each get their own group.
        for (int i = 0; i < listInfo.size(); i++) {

            // Every question records the overall count and its zero-based index; the index is
            // later the position key in onActivityResult.
            listInfo.get(i).setTotleQuestionNumber(listInfo.size());

            listInfo.get(i).setCurrentQuestionNumber(i);

            if (beans.size() == 0) {
                ArrayList<EbookDirectoryQuestionInfo> infos = new ArrayList<>();
                infos.add(listInfo.get(i));
                beans.add(infos);
            } else {
                if (!TextUtils.isEmpty(beans.get(beans.size() - 1).get(0).getParentQuestionId())) {
                    if (TextUtils.equals(beans.get(beans.size() - 1).get(0).getParentQuestionId(), listInfo.get(i).getParentQuestionId())) {
                        beans.get(beans.size() - 1).add(listInfo.get(i));
                    } else {
                        ArrayList<EbookDirectoryQuestionInfo> infos = new ArrayList<>();
                        infos.add(listInfo.get(i));
                        beans.add(infos);
                    }
                } else {
                    ArrayList<EbookDirectoryQuestionInfo> infos = new ArrayList<>();
                    infos.add(listInfo.get(i));
                    beans.add(infos);
                }
            }
        }

        return beans;
    }

    //初始化MediaPlay
    private void initMediaPlay() {

        // Targets MediaService in this app and passes no root hints.
        mMediaBrowser = new MediaBrowserCompat(
                this,
                new ComponentName(this, MediaService.class),
                mConnectionCallback,
                null);
        mMediaBrowser.connect();
    }


    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            logger.log("onConnected");
            try {
                // The session token is only available after onConnected, so the controller is
                // created here rather than in initMediaPlay. A RemoteException is only logged,
                // which leaves the activity without a media controller.
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                logger.log("could not connect media controller");
            }
        }
    };

    public final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {

        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {

        }
    };

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {

        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);

        // Setting the controller on the activity lets onDestroy fetch it again with
        // getMediaController to unregister the callback.
        MediaControllerCompat.setMediaController(this, mediaController);

        mediaController.registerCallback(mMediaControllerCallback);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position of the previously selected page, compared in onPageSelected to tell a forward move
     * from a backward one.
     */
    public int targetPager = 0;


    @Override
    public void onPageSelected(int position) {
        // Moving to a higher position passes 0 to the newly selected fragment; moving back, or
        // reselecting the same position, passes 1. The position is then stored for the next
        // comparison.
        if (targetPager < position)
            ((EBBaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(0);
        else
            ((EBBaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(1);

        targetPager = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // The fragment of the current page supplies the question that is shown; it is cast
                // to EBBaseTaskFragment.
                EBBaseTaskFragment ft = (EBBaseTaskFragment) fragmentList.get(viewPager.getCurrentItem());
                QuestionInfo info = ft.getInfo();

                if (listInfo != null) {
                    boolean isWriteType = false;
                    // Types 2 and 9 are the ones createTypeFragment maps to ZGTopicSingFragmentEB.
                    // For them hasCommit is true when there is no image answer list or it holds
                    // fewer than 7 images, e.g. 3 images gives true and 7 gives false.
                    if (info.getQuestion().getQuestionType() == 2 || info.getQuestion().getQuestionType() == 9) {
                        isWriteType = true;
                    }
                    boolean hasCommit = false;
                    if (isWriteType) {
                        if ((info.getQuestion().getMyImgAnswer() == null) || (info.getQuestion().getMyImgAnswer().size() < 7)) {
                            hasCommit = true;
                        }
                    }

                    // The result comes back to onActivityResult under request code 50002, where it
                    // is forwarded to the TK and ZG page fragments.
                    UISkipUtils.startDraftPaperActivity(this, isWriteType, hasCommit, "5", price.equals("-1"), "", ebookId, info.getQuestion().getQuesId(), 50002);
                }
                break;

            case R.id.tv_card:

                UISkipUtils.startEBTaskAnswersCardActivity(this, ebookId, directoryId);
                break;
        }
    }

    @Override
    public void preQuestion() {
        // The page change runs on a later pass of the handler's looper, not inside the calling
        // fragment's own callback.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int pager = viewPager.getCurrentItem();

            switch (msg.what) {
                case 0:
                    // Previous is clamped at page 0, so asking for the previous page on the first
                    // page stays on it.
                    int cut = pager - 1;
                    if (cut <= 0)
                        cut = 0;
                    viewPager.setCurrentItem(cut);
                    break;
                case 1:
                    int plus = pager + 1;
                    // On the last page, e.g. 4 pages with current item 3, plus becomes 4 and is
                    // clamped back to 3, and the end-of-pages action runs: the buy prompt unless
                    // price is "-1", otherwise the directory submission.
                    if (plus >= viewPager.getAdapter().getCount()) {
                        plus = viewPager.getAdapter().getCount() - 1;
                        if (!price.equals("-1"))
                            showPopu();
                        else
                            sendPost();
                    }
                    viewPager.setCurrentItem(plus);
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 carries a zero-based question number in "position", and the loop shows
        // the page of the group that holds it. With groups [q0], [q1, q2], [q3] and position 2,
        // page 1 is selected.
        if (resultCode == 100) {

            int position = data.getIntExtra("position", 0);
            for (int i = 0; i < beans.size(); i++) {
                for (int j = 0; j < beans.get(i).size(); j++) {
                    if (beans.get(i).get(j).getCurrentQuestionNumber() == position) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
        // Request code 10 makes the current page refresh, but only if that page exists.
        if (requestCode == 10) {
            if (fragmentList != null && fragmentList.size() > viewPager.getCurrentItem()) {
                ((EBBaseTaskFragment) fragmentList.get(viewPager.getCurrentItem())).startRefresh();
            }
        }
        //将结果转发给需要处理的Fragment
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof TKTopicFragmentEB || fragment instanceof ZGTopicFragmentEB) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof ZGTopicSingFragmentEB) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void sendPost() {
        // The request is built once and reused. Request type 1 routes its callbacks to the
        // submission branch of onSuccess, where success finishes the activity.
        if (submitDirectoryRequest == null) {
            submitDirectoryRequest = new SubmitEbookDirectoryRequest();
            submitDirectoryRequest.setOnResponseListener(this);
            submitDirectoryRequest.setRequestType(1);
        }

        submitDirectoryRequest.setDriectoryId(directoryId);
        submitDirectoryRequest.executePost();
    }

    private void showPayPopu() {
        hintPopUp.dismissPopup();
        if (mShowPayPopu == null)
            mShowPayPopu = new ShowPayPopu(this);

        mShowPayPopu.showPopup(viewPager, Gravity.CENTER);
        mShowPayPopu.setConfirmOnClickListener(this);
    }

    private void showPopu() {

        // The popup is reused. Its cancel button leads to cancel(), which submits the directory,
        // and its confirm button leads to confirm(), which opens the ebook detail screen.
        if (hintPopUp == null)
            hintPopUp = new HintPopUp(this);

        hintPopUp.setStringContent("您本次试做已经结束，如果继续做题，请购买电子书。");
        hintPopUp.setStringCancel("返回");
        hintPopUp.setStringConfirm("购买");
        hintPopUp.setCancleOrConfirmListener(this);
        hintPopUp.showPopup(viewPager, Gravity.CENTER);

    }

    @Override
    public void cancel() {
        sendPost();
    }

    @Override
    public void confirm(String operation) {

        // ebookId is held as a string and converted back to an int here.
        UISkipUtils.startMyEbookDetailyActivity(this, DataUtils.getIntFromString(ebookId), true);

    }


    @Override
    public void onFailure(ApiResponse rsp) {
        // Used for both request types; only the server's message is shown and nothing is retried.
        ToastUtils.show(rsp.getMessage());
    }


    @Override
    public void onStart(ApiResponse rsp) {
        // The loading dialog for order requests is created when a type-2 request starts. onSuccess
        // for type 2 uses it, so it depends on this callback having run first.
        switch (rsp.getRequestType()) {
            case 2:
                loadDialog = new LoadingDialog(this);
                break;
        }
    }

    @Override
    public void onSuccess(ApiResponse rsp) {

        switch (rsp.getRequestType()) {
            case 1:

                finish();
                break;
            case 2:
                BuyEbookOrderInfo beo = (BuyEbookOrderInfo) rsp.getData();
                // Pay type 1 starts the chosen payment; any other value shows a failure toast.
                // payMethod holds the tag set in onPay and must match one of the two labels here,
                // or no payment starts and the dialog is only dismissed.
                if (beo.getPayType() == 1) {
                    switch (payMethod) {
                        case "微信":
                            loadDialog.setLoadingMessage("正在调用微信支付...");
                            loadDialog.show();
                            WxPayOrderInfo wxPayOrderInfo = new WxPayOrderInfo();
                            wxPayOrderInfo.setPartner(beo.getPartner());
                            wxPayOrderInfo.setOrderNo(beo.getOrderNo());
                            wxPayOrderInfo.setPrice(beo.getPrice());
                            // The notify path from the order is joined after HOST_URL to form the
                            // callback address passed to the payment.
                            wxPayOrderInfo.setNotifyUrl(HttpUrlManager.HOST_URL + beo.getNotifyUrl());
                            wxPayOrderInfo.setPartnerKey(beo.getPartnerKey());
                            wxPayOrderInfo.setGoodsName(beo.getGoodsName());
                            PayHelper.getInstance().getWxPay().pay(wxPayOrderInfo);
                            break;
                        case "支付宝":
                            loadDialog.setLoadingMessage("正在调用支付宝支付...");
                            loadDialog.show();
                            AlipayOrderInfo alipayOrderInfo = new AlipayOrderInfo();
                            alipayOrderInfo.setDescription(beo.getDescription());
                            alipayOrderInfo.setNotifyUrl(HttpUrlManager.HOST_URL + beo.getNotifyUrl());
                            alipayOrderInfo.setPrice(beo.getPrice());
                            alipayOrderInfo.setGoodsName(beo.getGoodsName());
                            alipayOrderInfo.setSeller(beo.getSeller());
                            alipayOrderInfo.setKey(beo.getKey());
                            alipayOrderInfo.setOrderNo(beo.getOrderNo());
                            alipayOrderInfo.setPartner(beo.getPartner());

                            PayHelper.getInstance().getAlipay().pay(this, alipayOrderInfo);
                            break;
                    }

                    // The dialog is dismissed as soon as the pay call returns, not when the
                    // payment finishes; the results come later through onMessage.
                    loadDialog.dismiss();
                } else {
                    ToastUtils.show("支付失败");
                }

                break;
        }
    }


    @Override
    public void onMessage(int swhat, Bundle bundle) {
        logger.log(" OnMessage : " + swhat);
        // Codes 1000 and 1002 are the Alipay and WeChat results, as their log labels show. Only a
        // true resultFlag shows the success toast; a false one is only logged.
        if (bundle == null) {
            return;
        }
        switch (swhat) {
            case 1000: {
                String msg = bundle.getString("result", "");
                boolean flag = bundle.getBoolean("resultFlag", false);
                logger.log(" Alipay : ", flag + " ** " + msg);
                if (flag) {
                    ToastUtils.show("支付成功！");
                }
            }
            break;
            case 1002: {
                String msg = bundle.getString("result", "");
                boolean flag = bundle.getBoolean("resultFlag", false);
                logger.log("WXPay ： ", flag + " ** " + msg);
                if (flag) {
                    ToastUtils.show("支付成功！");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPay(String tag) {
        // This pairs with the unregister in onDestroy, so payment results reach onMessage only
        // after a payment method has been chosen.
        MessageCenter.register(this);   // 接收支付结果的回调
        payMethod = tag;
        if (payEbookOrderRequest == null) payEbookOrderRequest = new PayEbookOrderRequest();
        payEbookOrderRequest.setRequestType(2);
        // The request object is reused across onPay calls, and all of its fields are set again on
        // each call.
        payEbookOrderRequest.setEbookId(Integer.parseInt(ebookId));
        payEbookOrderRequest.setPayAmount(price);
        payEbookOrderRequest.setPayMethod(tag);
        payEbookOrderRequest.setOnResponseListener(this);
        payEbookOrderRequest.executePost();

        // The directory submission is sent right after the order request, and its type-1 success
        // finishes this activity whatever the order's outcome.
        sendPost();
    }
}
