/*
 * Sells timed video playback access: onCreate sends the current-expiry request (type 1) and the
 * plan-price request (type 2), and onSuccess and onStart tell the answers apart by
 * response.getLength(), using the same numbers as the request types. Tapping confirm needs the
 * prices to have arrived; it works out the total for the checked plan and shows a popup.
 * Confirming the popup sends the order request (type 3), and its answer opens WeChat Pay or Alipay
 * according to payMethod. The payment outcome comes back through MessageCenter as message 1000 or
 * 1002, and a success updates the local user and opens the success screen.
 */
package com.dradenor.app.ui.mine.myvideodetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.PlayableInfo;
import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.dradenor.app.api.http.request.mine.CreateVipOrderRequest;
import com.dradenor.app.api.http.request.mine.GetVideoDetialRequest;
import com.dradenor.app.api.http.request.mine.GetVideoTimeRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.mine.myvip.VipPostInfo;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import com.dradenor.app.wxapi.PayHelper;
import com.dradenor.app.wxapi.AlipayOrderInfo;
import com.dradenor.app.wxapi.WxPayOrderInfo;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 视频播放权限
 */
public class MyVideoDetailActivity extends BaseActivity implements HintPopUp.CancleOrConfirmListener, ApiCallback, MessageCenter.MessageListener {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.rbtn_0)
    public RadioButton rbtn0;
    @BindView(R.id.rbtn_1)
    public RadioButton rbtn1;
    @BindView(R.id.rbtn_2)
    public RadioButton rbtn2;
    @BindView(R.id.radio_group_price)
    public RadioGroup radioGroupPrice;
    @BindView(R.id.pay_wx)
    public RadioButton payWx;
    @BindView(R.id.pay_ali)
    public RadioButton payAli;
    @BindView(R.id.vd_endtime_tv)
    public TextView endTimeTv;
    /**
     * Holds "wxPay" or "aliPay", set on each confirm tap before the order request exists;
     * onSuccess case 3 switches on it to choose the payment SDK and how to cast the response data.
     */
    public String payMethod;//支付方式
    public HintPopUp hintPopUp; //弹出框
    public LoadingDialog loadDialog;
    /**
     * Keeps its previous value if no plan radio is checked.
     */
    public int selectPricing = 0; // 已选的价格 0 1 2
    /**
     * Stays null until caculatePrice first runs; onViewClicked and confirm both compare it to
     * zero.
     */
    public BigDecimal realPrice; //实际支付的金额
    /**
     * This one instance is reused: caculatePrice overwrites its fields and adds it to the cleared
     * list, so the list always holds exactly one entry.
     */
    public VipPostInfo vipPostInfo = new VipPostInfo(); //加入购物车的商品信息  一个实体表
    public List<VipPostInfo> vipPostInfoList = new ArrayList<>();  //加入购物车的商品信息，可以是几个不同的
    public VipSubjectResponse vipSubject;
    public GetVideoTimeRequest getVideoTimeRequest = new GetVideoTimeRequest(); //视频到期时间的请求
    public GetVideoDetialRequest getVideoDetialRequest = new GetVideoDetialRequest(); //套餐价格的请求
    public CreateVipOrderRequest getCreateVipOrderRequest = new CreateVipOrderRequest(); //生成订单的请求


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Registration lets payment results reach onMessage; it is undone in onDestroy.
        MessageCenter.register(this);
        navigationView.setTitle("视频播放权限");
        loadDialog = new LoadingDialog(this);
        // Checking defaults here means payMethod and a plan have values even before the user
        // touches the radios.
        payWx.setChecked(true);
        rbtn0.setChecked(true);

        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        hintPopUp.setStringCancel("关闭");
        hintPopUp.setStringConfirm("立即支付");
        hintPopUp.setCancleOrConfirmListener(this);

        getVideoTimeRequest.setRequestType(1);
        getVideoTimeRequest.setOnResponseListener(this);
        getVideoTimeRequest.executePost();
        getVideoDetialRequest.setRequestType(2);
        getVideoDetialRequest.setOnResponseListener(this);
        getVideoDetialRequest.executePost();
        // The order request is only configured here; confirm sends it once the popup is accepted.
        getCreateVipOrderRequest.setRequestType(3);
        getCreateVipOrderRequest.setOnResponseListener(this);

    }

    @Override
    public void onDestroy() {
        MessageCenter.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onFailure(ApiResponse response) {
        // Clears the dialog that onStart shows for the order request; for the other requests it
        // was never shown.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onMessage(int messageId, Bundle message) {
        logger.log(" OnMessage : " + messageId);
        if (message == null) {
            return;
        }
        switch (messageId) {
            // Both payment channels go through the same success path; a false resultFlag is only
            // logged.
            case 1000: { // ali pay call back;
                String result = message.getString("result", "");
                boolean resultFlag = message.getBoolean("resultFlag", false);
                logger.log(" Alipay : ", resultFlag + " ** " + result);
                if (resultFlag) {
                    //充值成功
                    afterRechargeOk();
                }
            }
            break;

            case 1002: {//WeiXin pay call back;
                String result = message.getString("result", "");
                boolean resultFlag = message.getBoolean("resultFlag", false);
                logger.log("WXPay ： ", resultFlag + " ** " + result);
                if (resultFlag) {
                    //充值成功
                    afterRechargeOk();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the expiry each time the screen comes back, so it updates after returning from
        // payment; on first launch, onCreate and onResume both send it.
        getVideoTimeRequest.executePost();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // vipSubject is only set when the price response arrives, and caculatePrice dereferences
        // it.
        if (vipSubject == null) {
            Toast.makeText(this, "价格信息加载中，请稍后重试。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (payWx.isChecked()) {
            payMethod = "wxPay";
        } else {
            payMethod = "aliPay";
        }
        Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        String pricingText = null;
        // Besides the text, this call stores the total in the realPrice field, which the check
        // below and confirm rely on.
        String total = caculatePrice();
        if (rbtn0.isChecked()) {
            pricingText = "您购买的是一个月套餐，总共 " + total + " 元。请尽快支付";
        } else if (rbtn1.isChecked()) {
            pricingText = "您购买的是半年套餐，总共 " + total + " 元。请尽快支付";
        } else if (rbtn2.isChecked()) {
            pricingText = "您购买的是一年套餐，总共 " + total + " 元。请尽快支付";
        }
        // A zero total is treated as no duration chosen, so the popup is skipped.
        if (realPrice.compareTo(BigDecimal.ZERO) != 0) {
            hintPopUp.setStringContent(pricingText);
            hintPopUp.showPopup(R.id.parent);
        } else {
            Toast.makeText(this, "请选择购买的时长。", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears the order list, maps the checked radio to 0/1/2, then starts from 0 and adds the
     * matching plan price; for example, with rbtn1 checked and a half-year price of "90" it
     * returns "90" with productCn "6".
     */
    private String caculatePrice() {
        vipPostInfoList.clear();
        if (rbtn0.isChecked()) {  // 一个月
            selectPricing = 0;
        } else if (rbtn1.isChecked()) { // 半年
            selectPricing = 1;
        } else if (rbtn2.isChecked()) {  //一年
            selectPricing = 2;
        }

        // This local shadows the field and is copied into it at the end.
        BigDecimal realPrice = new BigDecimal("0");
        vipPostInfo.setProductId(vipSubject.getProductId());
        if (selectPricing == 0) {
            realPrice = realPrice.add(new BigDecimal(vipSubject.getOneMonthPrice()));
            // productCn carries the plan's month count: 1, 6 or 12.
            vipPostInfo.setProductCn("1");
        } else if (selectPricing == 1) {
            realPrice = realPrice.add(new BigDecimal(vipSubject.getHalfYearPrice()));
            vipPostInfo.setProductCn("6");
        } else if (selectPricing == 2) {
            realPrice = realPrice.add(new BigDecimal(vipSubject.getOneYearPrice()));
            vipPostInfo.setProductCn("12");
        }
        vipPostInfoList.add(vipPostInfo);
        this.realPrice = realPrice;
        return realPrice.toString();
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String content) {
        hintPopUp.dismissPopup();
        // Rechecks the stored total because the popup can be confirmed after the page state
        // changed.
        if (realPrice.compareTo(BigDecimal.ZERO) != 0) {
            getCreateVipOrderRequest.setStudentId(UserUtils.getIntances().getUserInfo().getId());
            getCreateVipOrderRequest.setPayMethod(payMethod);
            // Products are sent as a JSON array serialized from vipPostInfoList.
            getCreateVipOrderRequest.setProducts(new Gson().toJson(vipPostInfoList));
            getCreateVipOrderRequest.executePost();
        } else {
            Toast.makeText(this, "请选择购买的时长。", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                if (response.getData() != null) {
                    // The expiry text becomes visible only when the data is a PlayableInfo; a
                    // Boolean result leaves it hidden.
                    if (response.getData() instanceof PlayableInfo) { //获取到时间
                        endTimeTv.setVisibility(View.VISIBLE);
                        PlayableInfo useableTimeInfo = (PlayableInfo) response.getData();
                        endTimeTv.setText("视频播放功能到期时间: " + useableTimeInfo.getEndTime());
                    } else if (response.getData() instanceof Boolean) {

                    }
                }
                break;
            case 2:
                // Storing vipSubject is what unblocks the confirm button, and the radio labels now
                // show each plan's price.
                vipSubject = (VipSubjectResponse) response.getData();
                rbtn0.setText(vipSubject.getOneMonthPrice() + "元/月");
                rbtn1.setText(vipSubject.getHalfYearPrice() + "元/半年");
                rbtn2.setText(vipSubject.getOneYearPrice() + "元/年");
                break;
            case 3:
                loadDialog.dismiss();
                // The order response has a different data type per channel, so payMethod must
                // still match the request that produced it.
                switch (payMethod) {
                    case "wxPay": {
                        //微信支付
                        Log.i("vipmsg : ", response.getUrl());
                        WxPayOrderInfo.WxPayResult wxPayResult = (WxPayOrderInfo.WxPayResult) response.getData();
                        PayHelper.getInstance().getWxPay().pay(wxPayResult);
                    }
                    break;

                    case "aliPay": {
                        //支付宝支付
                        AlipayOrderInfo orderInfo = (AlipayOrderInfo) response.getData();
                        PayHelper.getInstance().getAlipay().pay(this, orderInfo);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the order request shows the loading dialog; the background info requests run
        // silently.
        if (response.getLength() == 3) {
            loadDialog.setLoadingMessage("正在生成订单...");
            loadDialog.show();
        }
    }

    /**
     * Records the current epoch milliseconds as the user's VIP pass time and moves to the
     * purchase-success screen.
     */
    private void afterRechargeOk() {
        // 更新本地用户信息
        UserUtils.getIntances().getUserInfo().setVipPassTime(String.valueOf(new Date().getTime()));
        // 现在跳转的是开通成功的页面
        UISkipUtils.startBuySuccessActivity(this);
    }

}
