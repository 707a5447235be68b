/*
 * Shows one ebook's details and lets the user try it or buy it. initData posts the detail request,
 * marked as type 1, for the "ebookId" intent extra. Its success fills the views, stores price and
 * loads the description page. Buying goes from showPayPop to onPay, which posts an order request
 * marked as type 2 with the stored price and chosen method. A successful order is handed to WeChat
 * Pay or Alipay through PayHelper. The payment result comes back through MessageCenter to
 * onMessage, which sets RESULT_OK and finishes on success. onStart and onSuccess tell the two
 * requests apart by request type.
 */
package com.dradenor.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BuyEbookOrderInfo;
import com.dradenor.app.api.data.mine.EbookDetaiyInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.GetEbookDetailyRequest;
import com.dradenor.app.api.http.request.mine.PayEbookOrderRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.ShowPayPopu;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import com.dradenor.app.wxapi.PayHelper;
import com.dradenor.app.wxapi.AlipayOrderInfo;
import com.dradenor.app.wxapi.WxPayOrderInfo;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

public class MyEbookDetailyActivity extends BaseActivity implements ShowPayPopu.ConfirmOnClickListener, ApiCallback, MessageCenter.MessageListener {


    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.iv_book)
    public NetImageView ivBook;
    @BindView(R.id.tv_book_title)
    public TextView tvBookTitle;
    @BindView(R.id.tv_book_price)
    public TextView tvBookPrice;
    @BindView(R.id.tv_had_buy)
    public TextView tvHadBuy;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.tv_try_do)
    public TextView tvTryDo;
    @BindView(R.id.tv_pay_immediate)
    public TextView tvPayImmediate;

    @BindView(R.id.wv_webviewDescrition)
    public WebView    wvWebviewDescrition;

    public GetEbookDetailyRequest getEbookDetailyRequest = new GetEbookDetailyRequest();

    /**
     * Created on first use and reused for every later showPayPop call.
     */
    public ShowPayPopu showPayPopu = null;

    public LoadingDialog       loadDialog;

    /**
     * Created on the first onPay and reused, with all its fields set again on each call.
     */
    public PayEbookOrderRequest payEbookOrderRequest;
    /**
     * Keeps the chosen method between onPay and the type-2 response, which uses it to pick the
     * payment path.
     */
    public String payMethod;

    /**
     * Stays null until the detail response arrives. Both the try button and onPay pass on whatever
     * value it holds.
     */
    public String price;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_e_book_detaily);

        initView();
        initData();
    }

    private void initData() {
        // A missing "ebookId" extra defaults to 1, the same default every other read of this extra
        // uses.
        getEbookDetailyRequest.setEbookId(getIntent().getIntExtra("ebookId", 1));
        getEbookDetailyRequest.setOnResponseListener(this);
        // Type 1 marks the detail request, so the shared callbacks can tell it apart from the
        // order request.
        getEbookDetailyRequest.setRequestType(1);
        getEbookDetailyRequest.executePost();
    }

    private void initView() {
        navigationView.setTitle("电子书详情");
        loadDialog = new LoadingDialog(this);
        // Registered here and unregistered in onDestroy, so payment results reach onMessage only
        // while this activity is alive.
        MessageCenter.register(this);
    }

    @OnClick({R.id.tv_try_do, R.id.tv_pay_immediate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_try_do:
                // Opens the directory for this book, passing the loaded price and false.
                UISkipUtils.startMyEbookDirectoryActivity(MyEbookDetailyActivity.this, getIntent().getIntExtra("ebookId", 1), price, false);

                break;
            case R.id.tv_pay_immediate:
                showPayPop();

                break;
        }
    }

    private void showPayPop() {
        if(showPayPopu == null) {
            showPayPopu = new ShowPayPopu(this);
        }
        showPayPopu.showPopup(tvPayImmediate, Gravity.CENTER);
        // The listener is set again after each show, so onPay receives the method the user
        // confirms.
        showPayPopu.setConfirmOnClickListener(this);
    }

    @Override
    public void onPay(String paymethod) {
        payMethod = paymethod;

        if(payEbookOrderRequest == null) {
            payEbookOrderRequest = new PayEbookOrderRequest();
        }

        // Type 2 routes this response to the payment branch of onSuccess and to the order message
        // in onStart.
        payEbookOrderRequest.setRequestType(2);
        payEbookOrderRequest.setEbookId(getIntent().getIntExtra("ebookId", 1));
        // Uses the price taken from the detail response, not a value entered by the user.
        payEbookOrderRequest.setPayAmount(price);
        payEbookOrderRequest.setPayMethod(paymethod);
        payEbookOrderRequest.setOnResponseListener(this);
        payEbookOrderRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

        // Any type other than 1 shows the order message.
        if(response.getRequestType() == 1) {
            loadDialog.setLoadingMessage("正在加载中...");
            loadDialog.show();
        } else {
            loadDialog.setLoadingMessage("正在生成订单号...");
            loadDialog.show();
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {

        if(response.getRequestType() == 1) {
            loadDialog.dismiss();
            EbookDetaiyInfo ebookDetaiyInfo = (EbookDetaiyInfo) response.getData();

            // Null detail data leaves the views empty, but the dialog has already been dismissed
            // above.
            if(ebookDetaiyInfo != null) {
                price = ebookDetaiyInfo.getPrice();
                ivBook.loadImage(HttpUrlManager.getFullImgPath(ebookDetaiyInfo.getLogoPath()), R.mipmap.book);
                tvBookTitle.setText(ebookDetaiyInfo.getTitle());
                tvHadBuy.setText(ebookDetaiyInfo.getBuyCount() + "人已购买");
                tvBookPrice.setText(ebookDetaiyInfo.getPrice());
                tvTotalPrice.setText("总计: " + ebookDetaiyInfo.getPrice() + "元");

                WebViewHelper webViewHelper = new WebViewHelper();
                webViewHelper.initWebView(wvWebviewDescrition);
                wvWebviewDescrition.setWebViewClient(new CommentWebViewClient(null));

                // The description URL is built from the intent's ebookId, not from the response.
                // For example, id 5 gives "?ebookId=5".
                String url = HttpUrlManager.URL_GET_EBBOK_DESCRITION + "?ebookId=" + getIntent().getIntExtra("ebookId", 1);
                logger.log("--->url=" + url);

                // clearCache(true) also drops cached disk files, so the description page is
                // fetched fresh.
                wvWebviewDescrition.clearCache( true );
                wvWebviewDescrition.loadUrl(url);
            }
        } else if (response.getRequestType() == 2) {
            BuyEbookOrderInfo buyEbookOrderInfo = (BuyEbookOrderInfo) response.getData();

            // Only payType 1 starts a payment. Any other value shows a failure toast.
            if(buyEbookOrderInfo.getPayType() == 1) {


                // payMethod must exactly equal one of these two labels. Any other value skips both
                // cases and only dismisses the dialog.
                switch (payMethod) {
                    case "微信":
                        loadDialog.setLoadingMessage("正在调用微信支付...");
                        loadDialog.show();


                        WxPayOrderInfo wxPayOrderInfo = new WxPayOrderInfo();
                        wxPayOrderInfo.setPartner(buyEbookOrderInfo.getPartner());
                        wxPayOrderInfo.setOrderNo(buyEbookOrderInfo.getOrderNo()); //订单号
                        wxPayOrderInfo.setPrice(buyEbookOrderInfo.getPrice()); //价格
                        // The server returns a relative notify path, which is prefixed with
                        // HOST_URL.
                        wxPayOrderInfo.setNotifyUrl(HttpUrlManager.HOST_URL + buyEbookOrderInfo.getNotifyUrl());
                        wxPayOrderInfo.setPartnerKey(buyEbookOrderInfo.getPartnerKey());
                        wxPayOrderInfo.setGoodsName(buyEbookOrderInfo.getGoodsName());//商品的描述。
                        PayHelper.getInstance().getWxPay().pay(wxPayOrderInfo);
                        break;
                    case "支付宝":
                        loadDialog.setLoadingMessage("正在调用支付宝支付...");
                        loadDialog.show();

                        AlipayOrderInfo alipayOrderInfo = new AlipayOrderInfo();
                        alipayOrderInfo.setDescription(buyEbookOrderInfo.getDescription());
                        alipayOrderInfo.setNotifyUrl(HttpUrlManager.HOST_URL + buyEbookOrderInfo.getNotifyUrl()); //通知的连接(网络)
                        alipayOrderInfo.setPrice(buyEbookOrderInfo.getPrice()); //价格
                        alipayOrderInfo.setGoodsName(buyEbookOrderInfo.getGoodsName());
                        alipayOrderInfo.setSeller(buyEbookOrderInfo.getSeller());
                        alipayOrderInfo.setKey(buyEbookOrderInfo.getKey());
                        alipayOrderInfo.setOrderNo(buyEbookOrderInfo.getOrderNo());
                        alipayOrderInfo.setPartner(buyEbookOrderInfo.getPartner());

                        // Unlike the WeChat call, the Alipay call takes this activity as an
                        // argument.
                        PayHelper.getInstance().getAlipay().pay(this, alipayOrderInfo);
                        break;
                }

                // The dialog is dismissed once the pay call returns. The outcome arrives later
                // through onMessage.
                loadDialog.dismiss();
            } else {
                ToastUtils.show("支付失败");
            }

        }

    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failure of either request dismisses the dialog and shows the server's message.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.unregister(this);
    }

    @Override
    public void onMessage(int command, Bundle bundle) {
        logger.log(" OnMessage : " + command);
        // A message without a bundle carries no result, so it is ignored.
        if (bundle == null) {
            return;
        }
        //1000: 支付宝支付结果 1002: 微信支付结果
        switch (command) {
            case 1000:
                String result = bundle.getString("result", "");
                boolean resultFlag = bundle.getBoolean("resultFlag", false);
                logger.log(" Alipay : ", resultFlag + " ** " + result);
                // Only a true resultFlag counts as a purchase. A false or missing flag is just
                // logged.
                if (resultFlag) {
                    ToastUtils.show("购买成功");
                    afterBuy();
                }
                break;
            case 1002:
                result = bundle.getString("result", "");
                resultFlag = bundle.getBoolean("resultFlag", false);
                logger.log("WXPay ： ", resultFlag + " ** " + result);
                if (resultFlag) {
                    ToastUtils.show("购买成功");
                    afterBuy();
                }
                break;
        }
    }

    private void afterBuy() {
        // Reports RESULT_OK to the activity that started this one for a result, then closes this
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When this activity is brought back with a true "showPay" extra, the payment popup opens
        // without a new detail load.
        if(intent.getBooleanExtra("showPay", false)) {
            showPayPop();
        }
    }
}
