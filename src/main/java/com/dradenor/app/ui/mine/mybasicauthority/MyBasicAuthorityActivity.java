/*
 * Lets the user buy a one-month, half-year or one-year plan and pay for it through one of two
 * payment channels. On creation it sends a request for the current expiry time (type 1) and one
 * for the plan prices (type 2). It also prepares a third request (type 3) that creates the order,
 * and onSuccess handles all three. Tapping confirm prices the checked plan and shows a popup, and
 * confirming the popup posts the order, whose response goes to the matching payment helper.
 * Payment results return through MessageCenter, where a true result flag stamps the user's pass
 * time and opens the success screen.
 */
package com.dradenor.app.ui.mine.mybasicauthority;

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
import com.dradenor.app.api.data.mine.UseableTimeInfo;
import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.dradenor.app.api.http.request.mine.CreateVipOrderRequest;
import com.dradenor.app.api.http.request.mine.GetUseableDetail;
import com.dradenor.app.api.http.request.mine.GetUseableTimeRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.mine.myvip.VipPostInfo;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import com.dradenor.app.manager.MessageCenter;
import app.api.ApiCallback;
import app.api.ApiResponse;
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

public class MyBasicAuthorityActivity extends BaseActivity implements HintPopUp.CancleOrConfirmListener, ApiCallback, MessageCenter.MessageListener {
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
    /**
     * Index of the chosen plan (0, 1 or 2, in radio-button order); only caculatePrice sets it, and
     * it keeps its last value when no button is checked.
     */
    public int selectPricing = 0;
    @BindView(R.id.ba_endtime_tv)
    public TextView endTimeTv;
    /**
     * Single order line reused on every calculation: caculatePrice overwrites its product id and
     * count and re-adds it to vipPostInfoList, which confirm serialises with Gson as the order's
     * products.
     */
    public VipPostInfo vipPostInfo = new VipPostInfo();
    public List<VipPostInfo> vipPostInfoList = new ArrayList<>();
    public HintPopUp hintPopUp;
    /**
     * Plan prices from the type 2 response; null until that arrives, and onViewClicked returns
     * early while it is null.
     */
    public VipSubjectResponse vipSubject;

    public GetUseableTimeRequest getUseableTimeRequest = new GetUseableTimeRequest();
    public GetUseableDetail getUseableDetail = new GetUseableDetail();

    public CreateVipOrderRequest getCreateVipOrderRequest = new CreateVipOrderRequest();
    public LoadingDialog loadDialog;
    /**
     * Payment channel, set on each confirm tap to "wxPay" when the first pay button is checked and
     * to "aliPay" otherwise; onSuccess branches on it for the order response.
     */
    public String payMethod;

    /**
     * Rebuilds the one-item order list and returns the checked plan's price as a decimal string,
     * also storing it in realPrice. The price strings are parsed with BigDecimal, so they must be
     * numeric. For example, with the second button checked and a half-year price of "60", the item
     * gets count "6" and the method returns "60".
     */
    private String caculatePrice() {
        // Cleared first so repeated taps never leave more than one item in the list.
        vipPostInfoList.clear();

        if (rbtn0.isChecked()) {
            selectPricing = 0;
        } else if (rbtn1.isChecked()) {
            selectPricing = 1;
        } else if (rbtn2.isChecked()) {
            selectPricing = 2;
        }
        BigDecimal totalPrice = new BigDecimal("0");
        vipPostInfo.setProductId(vipSubject.getProductId());
        if (selectPricing == 0) {
            totalPrice = totalPrice.add(new BigDecimal(vipSubject.getOneMonthPrice()));
            vipPostInfo.setProductCn("1");
        } else if (selectPricing == 1) {
            totalPrice = totalPrice.add(new BigDecimal(vipSubject.getHalfYearPrice()));
            vipPostInfo.setProductCn("6");
        } else if (selectPricing == 2) {
            totalPrice = totalPrice.add(new BigDecimal(vipSubject.getOneYearPrice()));
            vipPostInfo.setProductCn("12");
        }
        vipPostInfoList.add(vipPostInfo);
        realPrice = totalPrice;
        return totalPrice.toString();
    }

    /**
     * Last computed total; a zero value blocks both the popup and order creation.
     */
    public BigDecimal realPrice;

    /**
     * Confirm tap: picks the channel, prices the plan, and then either shows the popup with a
     * plan-specific message or toasts an error when the price is zero.
     */
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        if (vipSubject == null) {
            return;
        }
        payMethod = payWx.isChecked() ? "wxPay" : "aliPay";
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);
        String message = null;
        String totalPrice = caculatePrice();
        if (rbtn0.isChecked()) {
            message = "您购买的是一个月套餐，总共 " + totalPrice + " 元。请尽快支付";
        } else if (rbtn1.isChecked()) {
            message = "您购买的是半年套餐，总共 " + totalPrice + " 元。请尽快支付";
        } else if (rbtn2.isChecked()) {
            message = "您购买的是一年套餐，总共 " + totalPrice + " 元。请尽快支付";
        }
        // compareTo rather than equals, so a price such as 0.00 still counts as zero whatever its
        // scale.
        if (realPrice.compareTo(BigDecimal.ZERO) != 0) {
            hintPopUp.setStringContent(message);
            hintPopUp.showPopup(R.id.parent);
        } else {
            Toast.makeText(MyBasicAuthorityActivity.this, "请选择正确的购买时长。", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registers for payment messages, defaults to the first channel and the one-month plan, and
     * builds the popup with this activity as listener. It then sends the expiry and price
     * requests; the order request only gets its type and listener here and is posted later from
     * confirm.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_basicauthority);
        MessageCenter.register(this);

        navigationView.setTitle("基础权限");
        loadDialog = new LoadingDialog(this);

        payWx.setChecked(true);
        rbtn0.setChecked(true);

        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        hintPopUp.setStringCancel("关闭");
        hintPopUp.setStringConfirm("立即支付");
        hintPopUp.setCancleOrConfirmListener(this);


        //基础权限截止日期
        getUseableTimeRequest.setRequestType(1);
        getUseableTimeRequest.setOnResponseListener(this);
        getUseableTimeRequest.executePost();
        //产品信息
        getUseableDetail.setRequestType(2);
        getUseableDetail.setOnResponseListener(this);
        getUseableDetail.executePost();
        //创建订单
        getCreateVipOrderRequest.setRequestType(3);
        getCreateVipOrderRequest.setOnResponseListener(this);
    }


    /**
     * Unregisters before base teardown so payment results stop reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        MessageCenter.unregister(this);
        super.onDestroy();
    }

    /**
     * Only the order request shows the loading dialog; the expiry and price fetches run without
     * it.
     */
    @Override
    public void onStart(ApiResponse response) {
        if (response.getRequestType() == 3) {
            loadDialog.setLoadingMessage("正在生成订单...");
            loadDialog.show();
        }
    }

    /**
     * Type 1 shows the expiry only when the data is a UseableTimeInfo. Type 2 stores the prices
     * and writes them onto the three buttons. Type 3 closes the dialog and passes the data, cast
     * to each channel's type, to the helper chosen by payMethod.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getRequestType()) {
            case 1:
                if (response.getData() != null) {
                    if (response.getData() instanceof UseableTimeInfo) {
                        endTimeTv.setVisibility(View.VISIBLE);
                        UseableTimeInfo info = (UseableTimeInfo) response.getData();
                        endTimeTv.setText("基础权限到期时间: " + info.getEndTime());
                    } else if (response.getData() instanceof Boolean) {
                    }
                }
                break;
            case 2: {
                vipSubject = (VipSubjectResponse) response.getData();
                rbtn0.setText(vipSubject.getOneMonthPrice() + "元/月");
                rbtn1.setText(vipSubject.getHalfYearPrice() + "元/半年");
                rbtn2.setText(vipSubject.getOneYearPrice() + "元/年");
                break;
            }
            case 3: {
                loadDialog.dismiss();
                switch (payMethod) {
                    case "wxPay":
                        Log.i("vipmsg : ", response.getUrl());
                        WxPayOrderInfo.WxPayResult wxpay = (WxPayOrderInfo.WxPayResult) response.getData();
                        PayHelper.getInstance().getWxPay().pay(wxpay);
                        break;
                    case "aliPay":
                        AlipayOrderInfo orderInfo = (AlipayOrderInfo) response.getData();
                        PayHelper.getInstance().getAlipay().pay(this, orderInfo);
                        break;
                }
            }
            break;
        }

    }

    /**
     * Any of the three requests fails the same way: the dialog is dismissed even if never shown,
     * and the server message is toasted.
     */
    @Override
    public void onFailure(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    /**
     * Rechecks realPrice, then posts the order with the current user's id, the channel and the
     * JSON of the list built by the last caculatePrice call.
     */
    @Override
    public void confirm(String string) {
        hintPopUp.dismissPopup();

        if (realPrice.compareTo(BigDecimal.ZERO) != 0) {
            getCreateVipOrderRequest.setStudentId(UserUtils.getIntances().getUserInfo().getId());
            getCreateVipOrderRequest.setPayMethod(payMethod);
            getCreateVipOrderRequest.setProducts(new Gson().toJson(vipPostInfoList));
            getCreateVipOrderRequest.executePost();
        } else {
            Toast.makeText(this, "请选择正确的购买时长。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-fetches the expiry time each time the screen returns to the front, for example after a
     * payment flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUseableTimeRequest.executePost();
    }

    /**
     * Both handled codes read the same result string and resultFlag; any other code leaves the
     * flag false, so only a true flag under one of them calls afterRechargeOk.
     */
    @Override
    public void onMessage(int what, Bundle bundle) {
        logger.log(" OnMessage : " + what);
        if (bundle == null) {
            return;
        }
        boolean resultFlag = false;
        String result;

        switch (what) {
            case 1000: {

                result = bundle.getString("result", "");
                resultFlag = bundle.getBoolean("resultFlag", false);


                logger.log(" Alipay : ", resultFlag + " ** " + result);
            }

            break;
            case 1002: {
                result = bundle.getString("result", "");
                resultFlag = bundle.getBoolean("resultFlag", false);

                logger.log("WXPay ： ", resultFlag + " ** " + result);
            }

            break;
        }

        if (resultFlag) {
            afterRechargeOk();
        }

    }

    /**
     * Stores the current time in milliseconds as the user's pass time, then opens the purchase
     * success screen.
     */
    private void afterRechargeOk() {
        UserUtils.getIntances().getUserInfo().setVipPassTime(String.valueOf(new Date().getTime()));
        UISkipUtils.startBuySuccessActivity(this);//跳转支付成功界面
    }

}
