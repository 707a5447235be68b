/*
 * Lets the signed-in student pick VIP subjects and a one-month, half-year or one-year term, totals
 * the price, confirms through a popup, and then asks the server for an order. The payment data
 * that comes back goes to the WeChat or Alipay helper. One instance is the listener for four
 * requests and for MessageCenter messages, and onSuccess branches on response.getLength(). The
 * selection is kept in selectDatas and the adapter's isSelected map. caculatePrice turns it into
 * vipPostInfoList and realPrice, which confirm then posts. A successful payment message records
 * the VIP time and opens the success screen.
 */
package com.dradenor.app.ui.mine.myvip;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BuyVipOrderInfo;
import com.dradenor.app.api.data.mine.GetVipListInfo;
import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.CreateVipOrderRequest;
import com.dradenor.app.api.http.request.mine.GetVipListRequest;
import com.dradenor.app.api.http.request.mine.GetVipTimeRequest;
import com.dradenor.app.api.http.request.mine.SaveVIPOrderRequest;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.manager.MessageCenter;
import com.dradenor.app.wxapi.PayHelper;
import com.dradenor.app.wxapi.AlipayOrderInfo;
import com.dradenor.app.wxapi.WxPayOrderInfo;
import app.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MyVipActivity extends BaseActivity implements HintPopUp.CancleOrConfirmListener, ApiCallback, MessageCenter.MessageListener {
    @BindView(R.id.rbtn_0)
    public RadioButton rbtn0;
    @BindView(R.id.rbtn_1)
    public RadioButton rbtn1;
    @BindView(R.id.rbtn_2)
    public RadioButton rbtn2;
    @BindView(R.id.pay_wx)
    public RadioButton payWx;
    @BindView(R.id.pay_ali)
    public RadioButton payAli;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.vip_endtime_tv)
    public TextView vipEndtimeTv;
    @BindView(R.id.radio_group_price)
    public RadioGroup radioGroupPrice;
    @BindView(R.id.radio_group_paymethod)
    public RadioGroup radioGroupPaymethod;
    @BindView(R.id.subject_recyclerView)
    public RecyclerView subject_recyclerView;
    /**
     * Each request object is created once and reused, and its request type and listener are set in
     * onCreate.
     */
    public SaveVIPOrderRequest orderRequest = new SaveVIPOrderRequest();
    public GetVipListRequest getVipListRequest = new GetVipListRequest();
    public GetVipTimeRequest getVipTimeRequest = new GetVipTimeRequest();
    public CreateVipOrderRequest getCreateVipOrderRequest = new CreateVipOrderRequest();
    public List<GetVipListInfo> listInfos;
    public List<VipSubjectResponse> listVipSubject;
    public VipSubjectAdapter vipSubjectAdapter;
    /**
     * Lays out the subject grid in four columns that scroll vertically.
     */
    public StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    public LoadingDialog loadDialog;
    /**
     * Each selection clears this map first, so after a selection it holds only the most recently
     * clicked position.
     */
    public SparseBooleanArray selectLists = new SparseBooleanArray();// (标记点击位置)
    /**
     * Items are added on select and removed by equals() on deselect or when their type differs
     * from the clicked item's type.
     */
    public List<VipSubjectResponse> selectDatas = new ArrayList<>();//选中的数据集合
    /**
     * Overwritten by caculatePrice from the checked term button, and kept as the fallback when no
     * button is checked.
     */
    public int selectPricing = 0;//选择的时间 （ 0 一个月 1半年 2一年）
    public HintPopUp hintPopUp;
    /**
     * Holds "wxPay" or "aliPay" and is set in onViewClicked. Cases 2 and 4 of onSuccess switch on
     * it, and a switch on a null String throws.
     */
    public String payMethod;//支付方式
    /**
     * Null until caculatePrice runs, so it is read only after onViewClicked has called that
     * method.
     */
    public BigDecimal realPrice;
    public VipPostInfo vipPostInfo = new VipPostInfo();
    public List<VipPostInfo> vipPostInfoList = new ArrayList<>();
    public String vipId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        // Registering here and unregistering in onDestroy keeps payment-result messages going to
        // this instance only while it exists.
        MessageCenter.register(this);
        loadDialog = new LoadingDialog(this);
        // Each request gets a distinct type number and this activity as its listener, so onStart
        // and onSuccess must tell the responses apart by number.
        getVipListRequest.setRequestType(1);
        getVipListRequest.setOnResponseListener(this);
        orderRequest.setRequestType(2);
        orderRequest.setOnResponseListener(this);
        getVipTimeRequest.setRequestType(3);
        getVipTimeRequest.setOnResponseListener(this);

        //注册创建订单
        getCreateVipOrderRequest.setRequestType(4);
        getCreateVipOrderRequest.setOnResponseListener(this);
        // The defaults are WeChat payment and the one-month term, so one term button is always
        // checked when the buy button is first used.
        payWx.setChecked(true);
        rbtn0.setChecked(true);

        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        hintPopUp.setStringCancel("关闭");
        hintPopUp.setStringConfirm("立即支付");
        hintPopUp.setCancleOrConfirmListener(this);

        //获取可购买的vip列表
        getVipListRequest.setStudentId(UserUtils.getIntances().getUserInfo().getId());
        getVipListRequest.executePost();
        subject_recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no message is delivered while the activity is
        // being torn down.
        MessageCenter.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Every failed request hides the loading dialog and shows the server's message as a toast.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onMessage(int what, Bundle data) {
        this.logger.log(" OnMessage : " + what);
        // A message without a bundle is ignored, so it can never count as a successful payment.
        if (data == null) {
            return;
        }
        switch (what) {
            // Both payment branches read the same keys. A missing "resultFlag" defaults to false,
            // so only an explicit true triggers afterRechargeOk.
            case 1002://微信支付
                // 微信支付回调，支付成功
                String msg_wx = data.getString("result", "");
                boolean  isResult_wx = data.getBoolean("resultFlag", false);
                this.logger.log("WXPay ： ", isResult_wx + " ** " + msg_wx);
                if(isResult_wx){
                    afterRechargeOk();
                }
                break;
            case 1000://支付宝支付
                // 支付宝支付回调，支付成功
                String msg_ali = data.getString("result", "");
                boolean  isResult_ali = data.getBoolean("resultFlag", false);
                this.logger.log(" Alipay : ", isResult_ali + " ** " + msg_ali);
                if(isResult_ali){
                    afterRechargeOk();
                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the expiry text is
        // refreshed each time the screen comes back to the foreground.
        getVipTimeRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Lengths 1 and 3 show a generic loading message. Every other value shows the "generating
        // order" message.
        if (response.getLength() == 1 || response.getLength() == 3) {
            loadDialog.setLoadingMessage("正在加载中...");
            loadDialog.show();
        } else {
            loadDialog.setLoadingMessage("正在生成订单...");
            loadDialog.show();
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                // The cast is unchecked, so the response data must really be a list of
                // VipSubjectResponse.
                listVipSubject = (List<VipSubjectResponse>) response.getData();
                // The adapter is rebuilt from scratch on every list response, which drops any
                // earlier selection state held by the old adapter.
                vipSubjectAdapter = new VipSubjectAdapter(this.getApplicationContext(), listVipSubject);
                vipSubjectAdapter.notifyDataSetChanged();
                vipSubjectAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Clicks are ignored while the subject list is null or empty.
                        if (listVipSubject != null && listVipSubject.size() > 0) {
                            //是否是选中状态
                            if (vipSubjectAdapter.isSelected.get(position)) {
                                selectLists.put(position, false);
                                ((VipSubjectAdapter) vipSubjectAdapter).isSelected.put(position, false);
                               vipSubjectAdapter.notifyItemChanged(position);
                                selectDatas.remove(listVipSubject.get(position));
                            } else {
                                selectLists.clear();
                                selectLists.put(position, true);
                                ((VipSubjectAdapter) vipSubjectAdapter).isSelected.put(position, true);
                               vipSubjectAdapter.notifyItemChanged(position);
                                selectDatas.add(listVipSubject.get(position));
                            }
                            // 遍历list的长度，判断其他的是否和点击的item的类型相同,如果不同则去除选中的状态
                            for (int i = 0; i < vipSubjectAdapter.getItemCount(); i++) {
                                if (!listVipSubject.get(position).getType().equals(
                                        listVipSubject.get(i).getType())) {

                                    ((VipSubjectAdapter) vipSubjectAdapter).isSelected.put(i, false);
                                 ((VipSubjectAdapter)vipSubjectAdapter).notifyItemChanged(i);
                                    selectDatas.remove(listVipSubject.get(i));
                                }
                            }
                            // All three term totals are recomputed from selectDatas on every
                            // click. For example, two subjects priced 30 and 20 per month make the
                            // first button read "50元/月".
                            BigDecimal oneMonthTotal = new BigDecimal("0");
                            BigDecimal halfYearMonthTotal = new BigDecimal("0");
                            BigDecimal oneYearMonthTotal = new BigDecimal("0");
                            if (selectDatas.size()>0) {
                                for (int i = 0; i < selectDatas.size(); i++) {
                                    oneMonthTotal = oneMonthTotal.add( new BigDecimal(selectDatas.get(i).getOneMonthPrice()));
                                    halfYearMonthTotal = halfYearMonthTotal.add(new BigDecimal(selectDatas.get(i).getHalfYearPrice()));
                                    oneYearMonthTotal = oneYearMonthTotal.add(new BigDecimal(selectDatas.get(i).getOneYearPrice()));
                                }
                                rbtn0.setText(String.valueOf(oneMonthTotal)+"元/月");
                                rbtn1.setText(String.valueOf(halfYearMonthTotal)+"元/半年");
                                rbtn2.setText(String.valueOf(oneYearMonthTotal)+"元/年");
                            }else {
                                rbtn0.setText("0元/月");
                                rbtn1.setText("0元/半年");
                                rbtn2.setText("0元/年");
                            }

                            Gson gson = new Gson();
                            // Logs the current selection as JSON.
                            Log.i("gsonSelectDatas",gson.toJson(selectDatas));
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                // The adapter is attached only after its click listener is set, and then the
                // loading dialog is closed.
                subject_recyclerView.setAdapter(vipSubjectAdapter);
                vipSubjectAdapter.notifyDataSetChanged();
                loadDialog.dismiss();
                break;
            case 2:
                BuyVipOrderInfo buyVipOrderInfo = (BuyVipOrderInfo) response.getData();
                // Only a pay type of 1 leads to a payment call. Any other value shows "支付失败"
                // (payment failed) and closes the dialog.
                if(buyVipOrderInfo.getPayType()==1){
                    //生成订单成功之后。调用支付方法
                    switch (payMethod) {
                        case "wxPay":
                            loadDialog.setLoadingMessage("正在调用微信支付...");
                            loadDialog.show();
                            WxPayOrderInfo info = new WxPayOrderInfo();
                            info.setPartner(buyVipOrderInfo.getPartner());
                            info.setOrderNo(buyVipOrderInfo.getOrderNo());
                            info.setPrice(buyVipOrderInfo.getPrice());
                            // The notify URL is built by putting HttpUrlManager.HOST_URL in front
                            // of the path the server returned.
                            info.setNotifyUrl(HttpUrlManager.HOST_URL + buyVipOrderInfo.getNotifyUrl());
                            info.setPartnerKey(buyVipOrderInfo.getPartnerKey());
                            info.setGoodsName(buyVipOrderInfo.getGoodsName());
                            // The dialog is dismissed as soon as pay() returns. The payment result
                            // arrives later through onMessage.
                            PayHelper.getInstance().getWxPay().pay(info);
                            loadDialog.dismiss();
                            break;
                        case "aliPay":
                            loadDialog.setLoadingMessage("正在调用支付宝支付...");
                            loadDialog.show();
                            AlipayOrderInfo alipayOrderInfo = new AlipayOrderInfo();
                            alipayOrderInfo.setDescription(buyVipOrderInfo.getDescription());
                            alipayOrderInfo.setNotifyUrl(HttpUrlManager.HOST_URL + buyVipOrderInfo.getNotifyUrl());
                            alipayOrderInfo.setPrice(buyVipOrderInfo.getPrice());
                            alipayOrderInfo.setGoodsName(buyVipOrderInfo.getGoodsName());
                            alipayOrderInfo.setSeller(buyVipOrderInfo.getSeller());
                            alipayOrderInfo.setKey(buyVipOrderInfo.getKey());
                            alipayOrderInfo.setOrderNo(buyVipOrderInfo.getOrderNo());
                            alipayOrderInfo.setPartner(buyVipOrderInfo.getPartner());
                            PayHelper.getInstance().getAlipay().pay(this, alipayOrderInfo);
                            loadDialog.dismiss();
                            break;
                    }
                }else {
                    ToastUtils.show("支付失败");
                    loadDialog.dismiss();
                }
                break;
            case 3:
                loadDialog.dismiss();
                // A null response, or one equal to the string "[]", is treated as "no VIP yet" and
                // shows the open-VIP title.
                if (response.getData() != null && !response.getData().equals("[]")) {
                    List<VipTimeInfo> listVipTime = new ArrayList<>();
                    // The data is copied through an unchecked cast, so it must be a collection of
                    // VipTimeInfo.
                    listVipTime.addAll((Collection<? extends VipTimeInfo>) response.getData());
                    if (listVipTime.size() != 0) {
                        navigationView.setTitle("举一反三");
                        vipEndtimeTv.setVisibility(View.VISIBLE);
                        String subjectName="";
                        // Builds one clause per subject. Two subjects X and Y give
                        // "X科目将要在<date>到期,Y科目将要在<date>到期," and then the renewal hint is appended.
                        for (int i=0;i<listVipTime.size();i++){
                            subjectName+=listVipTime.get(i).getSubjectName()+"科目将要在"+ DateTimeUtils.formatVipEndDate(listVipTime.get(i).getEndTime())
                                    + "到期,";
                        }
                        vipEndtimeTv.setSelected(true);
                        vipEndtimeTv.setText(subjectName+"点击下方即可续费");
                    } else {
                        navigationView.setTitle("开通举一反三");
                        vipEndtimeTv.setVisibility(View.GONE);

                    }
                } else {//没有开通的话就显示开通的UI
                    navigationView.setTitle("开通举一反三");
                    vipEndtimeTv.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Here the server returns ready-made payment data, so it is passed straight to the
                // helper for the chosen method.
                loadDialog.dismiss();
                switch (payMethod) {
                    case "wxPay":
                        Log.i("vipmsg : ", response.getUrl());
                        // The response data must be a WxPayResult when the method is "wxPay", or
                        // an AlipayOrderInfo when it is "aliPay".
                        WxPayOrderInfo.WxPayResult wxPayResult = (WxPayOrderInfo.WxPayResult) response.getData();
                        PayHelper.getInstance().getWxPay().pay(wxPayResult);
                        break;
                    case "aliPay":
                        AlipayOrderInfo info = (AlipayOrderInfo) response.getData();
                        PayHelper.getInstance().getAlipay().pay(this, info);
                        break;
                }
                break;

        }
    }

    /**
     * Sums the chosen term's price over selectDatas and records one VipPostInfo per subject, with
     * productCn set to "1", "6" or "12" for the term. For example, the half-year term with
     * subjects at 150 and 100 returns "250" and leaves two entries with "6" in the list.
     */
    private String caculatePrice() {
        //选择的时间 （ 0 一个月 1半年 2一年）
        int types = selectPricing;
        // The checked button decides the term. If none is checked, the last stored selectPricing
        // is used.
        if (rbtn0.isChecked()) {//月
            types = 0;
        } else if (rbtn1.isChecked()) {//半年
            types = 1;
        } else if (rbtn2.isChecked()) {//年
            types = 2;
        }
        selectPricing = types;
        BigDecimal allPrice = new BigDecimal("0");
        // The list is cleared first so repeated clicks on buy do not pile up entries from earlier
        // totals.
        vipPostInfoList.clear();
        for (int i = 0; i < selectDatas.size(); i++) {
            switch (types) {
                case 0:
                    allPrice = allPrice.add(new BigDecimal(selectDatas.get(i).getOneMonthPrice()));
                    // A new object is made for each subject so the list entries do not share one
                    // instance.
                    vipPostInfo = new VipPostInfo();
                    vipPostInfo.setProductId(selectDatas.get(i).getProductId());
                    vipPostInfo.setProductCn("1");
                    vipPostInfoList.add(vipPostInfo);
                    break;
                case 1:
                    allPrice = allPrice.add(new BigDecimal(selectDatas.get(i).getHalfYearPrice()));
                    vipPostInfo = new VipPostInfo();
                    vipPostInfo.setProductId(selectDatas.get(i).getProductId());
                    vipPostInfo.setProductCn("6");
                    vipPostInfoList.add(vipPostInfo);
                    break;
                case 2:
                    allPrice = allPrice.add(new BigDecimal(selectDatas.get(i).getOneYearPrice()));
                    vipPostInfo = new VipPostInfo();
                    vipPostInfo.setProductId(selectDatas.get(i).getProductId());
                    vipPostInfo.setProductCn("12");
                    vipPostInfoList.add(vipPostInfo);
                    break;
            }
        }
        // Keeps the total for the zero check in onViewClicked and confirm.
        realPrice = allPrice;
        return String.valueOf(allPrice);
    }

    @OnClick(R.id.btn_buy)
    public void onViewClicked() {
         //支付方式
        payMethod = payWx.isChecked() ? "wxPay" : "aliPay";
        // 获取系统时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String hintString = null;
        // Must run before the checks below, because it sets realPrice and vipPostInfoList.
        String price = caculatePrice();
        if (rbtn0.isChecked()) {
            hintString = "您购买的是一个月套餐，总共 " + price + " 元。请尽快支付";
        } else if (rbtn1.isChecked()) {
            hintString = "您购买的是半年套餐，总共 " + price + " 元。请尽快支付";
        } else if (rbtn2.isChecked()) {
            hintString = "您购买的是一年套餐，总共 " + price + " 元。请尽快支付";
        }
        // An empty selection asks the user to pick a subject. A zero total asks for a valid term.
        // Only a non-empty selection with a non-zero total opens the popup.
        if (selectDatas.size()>0){
            if(realPrice.compareTo(BigDecimal.ZERO)!=0){
                hintPopUp.setStringContent(hintString);
                hintPopUp.showPopup(R.id.parent);
            }else {
                Toast.makeText(this, "请选择正确的购买时长", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请选择正确的购买的科目", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void cancel() {
        // Closing the popup only hides it. No order is created and the selection is kept.
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String phone) {
        hintPopUp.dismissPopup();
        // Repeats the checks from onViewClicked before any order is created.
        if (selectDatas.size()>0) {
            if (realPrice.compareTo(BigDecimal.ZERO) != 0) {
                getCreateVipOrderRequest.setStudentId(UserUtils.getIntances().getUserInfo().getId());
                getCreateVipOrderRequest.setPayMethod(payMethod);
                Gson gson = new Gson();
                // Sends the list built by the last caculatePrice call, so it matches the price
                // shown in the popup.
                getCreateVipOrderRequest.setProducts(gson.toJson(vipPostInfoList));
                getCreateVipOrderRequest.executePost();
            }else {
                Toast.makeText(this, "请选择正确的购买时长", Toast.LENGTH_SHORT).show();
             }
        }else {
            Toast.makeText(this, "请选择正确的购买的科目", Toast.LENGTH_SHORT).show();
        }
    }

    private void afterRechargeOk() {
        // Stores the current time in milliseconds, as a string, as the user's VIP time, then opens
        // the success screen without finishing this activity.
        UserUtils.getIntances().getUserInfo().setVipPassTime(String.valueOf(new Date().getTime()));
        UISkipUtils.startBuySuccessActivity(this);
    }

}
