/*
 * Runs a wallet top-up screen. It loads the user's bank cards, lets the user pick one from a
 * bottom sheet and checks the typed amount against that card's limit. It then asks the server for
 * a trade id and collects a password to confirm the payment. Control runs from initData to
 * loadBankCards, then from the next button to submit, requestRecharge, showPasswordDialog and
 * confirmRecharge. The methods share the fields bankCards, selectedIndex, maxMoney and
 * currentTradeId. A confirm only works after submit has stored a trade id, and submit only works
 * after a card list has loaded.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.ImageLoadUtil;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.fragment.PasswordDialogFragment;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.AccountListResult;
import com.velnetor.normallib.wallet.http.model.BankCardInfo;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.http.model.TradeIdResult;

import java.util.List;

/**
 * des:钱包-充值
 */
public class RechargeActivity extends BaseActivity {
    /**
     * Shows the selected card. It is filled when at least one card loads and hidden when the list
     * request fails or returns null.
     */
    private LinearLayout bankCardLayout;
    /**
     * Becomes visible when the card list comes back empty; a click on it starts
     * AddCardFirstActivity.
     */
    private LinearLayout addCardLayout;
    private ImageView bankCardIcon;
    private TextView cardNameView;
    private TextView cardTypeView;
    private ClearEditText moneyEdit;
    private Button nextButton;

    /**
     * Set by onPayTypeSelected to the code of the last pick: 4 for adding a card, 5 for an
     * existing card, and -1 until the first pick.
     */
    private int checkedType = -1;

    //充值密码框
    private PasswordDialogFragment passwordDialog;
    //当前充值交易号
    private String currentTradeId;
    //充值限额
    private float maxMoney;
    /**
     * Created once, on the first call to showSelectPayTypeDialog, and reused afterwards; later
     * opens only rebuild its rows.
     */
    private Dialog selectPayTypeDialog;
    private View dialogView;
    /**
     * Holds one row per card, followed by a new-card row and a final change row, all rebuilt by
     * renderPayTypes.
     */
    private LinearLayout payTypeContainer;
    /**
     * Cards from the last successful load. It is null until then, and submit stops with a toast
     * while it is null or empty.
     */
    private List<BankCardInfo> bankCards;
    //选择的卡片坐标
    private int selectedIndex = 0;
    //充值限额提示
    private TextView mountTipView;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("充值");
        // The loading dialog stays up until a loadBankCards callback closes it, which happens on
        // every outcome of the request.
        DialogDisplay.getInstance()
                .dialogLoading(this, "加载中...", this);
        loadBankCards();
    }

    @Override
    public void initListener() {
        // The activity is the single click handler for these views, and onClick dispatches on view
        // id.
        titleBar.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        bankCardLayout = findViewById(R.id.ll_bankCard);
        addCardLayout = findViewById(R.id.ll_add_card);
        bankCardIcon = findViewById(R.id.iv_bankCardIcon);
        cardNameView = findViewById(R.id.tv_cardName);
        cardTypeView = findViewById(R.id.tv_cardType);
        mountTipView = findViewById(R.id.tv_mount_tip);
        moneyEdit = findViewById(R.id.cet_money);
        nextButton = findViewById(R.id.btn_next);
    }


    @Override
    public void onClick(View v) {
        // iv_quit lives inside the pay-type dialog, but showSelectPayTypeDialog registers this
        // activity as its listener, so it is dispatched here as well.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.ll_bankCard) {// 银行卡
            showSelectPayTypeDialog();

        } else if (i == R.id.btn_next) {// 下一步
            // submit runs only when NoDoubleClickUtils does not flag this tap as a repeat.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                submit();
            }

            /*************************选择支付类型**************************/
        } else if (i == R.id.iv_quit) {
            // Reachable only after showSelectPayTypeDialog has created the dialog, because that is
            // where the quit listener is attached.
            selectPayTypeDialog.dismiss();

        } else if (i == R.id.ll_add_card) {
            AddCardFirstActivity.start(this);

        }
    }

    /**
     * 获取银行卡列表
     */
    private void loadBankCards() {
        // On a successful, non-empty result it displays the first card, resets selectedIndex to 0
        // and takes maxMoney from that card's payOrderlimit. Both failure paths hide the card
        // layout and show a network toast.
        WalletHttpManager.getAccountList(context, userId, thirdToken, new OkHttpModelCallBack<AccountListResult>() {

            @Override
            public void onSuccess(AccountListResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(RechargeActivity.this);
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.accountList != null && result.accountList.size() > 0) {
                            addCardLayout.setVisibility(View.GONE);
                            bankCardLayout.setVisibility(View.VISIBLE);
                            bankCards = result.accountList;
                            // Resetting to 0 keeps selectedIndex inside the new list, even if a
                            // reload returns fewer cards than before.
                            selectedIndex = 0;
                            BankCardInfo card = result.accountList.get(0);


                            cardNameView.setText(card.bankName);
                            cardTypeView.setText(String.format(getString(R.string.jrmf_w_card_des), card.bankCardNoDesc));
                            mountTipView.setVisibility(View.VISIBLE);
                            mountTipView.setText(String.format(getString(R.string.jrmf_w_card_recharge_limit), card.payOrderlimit));
                            // maxMoney is parsed from the same limit string shown in mountTipView,
                            // so the check in submit compares against the number the user sees.
                            maxMoney = StringUtil.formatMoneyFloat(card.payOrderlimit);

                            if (StringUtil.isNotEmpty(card.logo_url)) {
                                ImageLoadUtil.getInstance().loadImage(bankCardIcon, card.logo_url);
                            }

                            // Opens the keyboard on the amount field once a card is ready to use.
                            KeyboardUtil.popInputMethod(moneyEdit);

                        } else {
                            // The card layout's visibility is left as it was; only the add-card
                            // entry and the tip change.
                            addCardLayout.setVisibility(View.VISIBLE);
                            mountTipView.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        // The server answered but refused. Its message is shown and the layouts
                        // are left as they were.
                        ToastUtil.showToast(context, result.respmsg);
                    }

                } else {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    bankCardLayout.setVisibility(View.GONE);

                    DialogDisplay.getInstance().dialogCloseLoading(RechargeActivity.this);
                }
            }

            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(RechargeActivity.this);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                bankCardLayout.setVisibility(View.GONE);
            }

        });
    }


    /************************* 充值 ******************************/
    private void submit() {
        // A recharge needs a card to charge, and submit is also called from forgetPwd, so the
        // check runs on that path too.
        if (bankCards == null || bankCards.size() <= 0) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_no_card_bind));
            return;
        }

        final String mount = moneyEdit.getText().toString().trim();
        if (StringUtil.isEmpty(mount)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_input_recharge_amount));
            return;
        }

        // Only input ending in a point, such as "12.", passes through StringUtil.formatMoney; any
        // other text is checked and sent exactly as typed.
        String money = mount;
        // 输入金额结尾为小数点
        if (money.endsWith(".")) {
            money = StringUtil.formatMoney(money);
        }

        //金额超限
        if (StringUtil.formatMoneyFloat(money) > maxMoney) {
            ToastUtil.showToast(RechargeActivity.this, "充值金额超限");
            return;
        }

        // Charges the card at selectedIndex, which is 0 after a load or the last row picked in the
        // sheet.
        BankCardInfo card = bankCards.get(selectedIndex);
        DialogDisplay.getInstance()
                .dialogLoading(context, "加载中...", this);

        // Sends the card number and the normalised amount; a successful reply carries the trade_id
        // that confirmRecharge needs later.
        WalletHttpManager.requestRecharge(context,
                userId,
                thirdToken,
                card.bankCardNo,
                money,
                new OkHttpModelCallBack<TradeIdResult>() {

                    @Override
                    public void onSuccess(TradeIdResult entity) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);

                        // The loading dialog is already closed; if the activity is finishing when
                        // the reply arrives, no toast or password dialog is shown.
                        if (isFinishing()) {
                            return;
                        }

                        if (entity != null) {
                            if (entity.isSuccess()) {
                                ToastUtil.showToast(context, getString(R.string.jrmf_w_send_code_suc));
                                showPasswordDialog(entity.trade_id);

                            } else {
                                ToastUtil.showToast(context, entity.respmsg);
                            }

                        } else {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });

    }

/***********************充值方式选择*****************************/


    /**
     * 填充可选的支付方式列表
     */
    private void renderPayTypes() {
        // Runs on every open of the sheet, so old rows are cleared before rows for the current
        // bankCards and selectedIndex are built.
        payTypeContainer.removeAllViews();

        if (bankCards != null && bankCards.size() > 0) {
            for (int i = 0; i < bankCards.size(); i++) {

                // A final copy per pass lets each row's listener capture its own index instead of
                // the loop variable.
                final int index = i;
                BankCardInfo card = bankCards.get(i);
                // 支付方式
                RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.jrmf_w_item_select_pay_type, null);
                RelativeLayout rlPayType = (RelativeLayout) view.findViewById(R.id.rl_pay_type);
                ImageView selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
                ImageView payTypeIcon = (ImageView) view.findViewById(R.id.iv_bankCardLogo);

                TextView payTypeName = (TextView) view.findViewById(R.id.tv_cardName);
                payTypeName.setText(String.format(getString(R.string.jrmf_w_cardname_card_des), card.bankName, card.bankCardNoDesc));

                if (StringUtil.isNotEmpty(card.logo_url)) {
                    ImageLoadUtil.getInstance().loadImage(payTypeIcon, card.logo_url);
                }

                // Only the row that matches selectedIndex has its check icon made visible here.
                if (selectedIndex == i) {
                    selectedIcon.setVisibility(View.VISIBLE);
                }

                rlPayType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 together with the row index tells onPayTypeSelected that an
                        // existing card was picked.
                        onPayTypeSelected(5, index);
                    }
                });

                // Every row is added full width with a fixed height of 48 dp converted to pixels.
                payTypeContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48));
            }

            // 新增银行卡
            RelativeLayout newCardView = (RelativeLayout) View.inflate(context, R.layout.jrmf_w_item_new_card, null);
            RelativeLayout newCardlayout = (RelativeLayout) newCardView.findViewById(R.id.rl_new_card);
            newCardlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index -1 leaves selectedIndex unchanged, so the current card stays selected
                    // while the add-card screen opens.
                    onPayTypeSelected(4, -1);
                }
            });

            payTypeContainer.addView(newCardView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48));

            RelativeLayout changeCardView = (RelativeLayout) View.inflate(context, R.layout.jrmf_w_item_select_change, null);
            ImageView changeCardIcon = (ImageView) changeCardView.findViewById(R.id.iv_changeLogo);
            Drawable draw = changeCardIcon.getBackground();
            // mutate() gives this drawable its own state, so the alpha of 100 out of 255 dims only
            // this icon and not other drawables loaded from the same resource.
            draw.mutate().setAlpha(100);

            // This last row is added without a click listener.
            payTypeContainer.addView(changeCardView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48));
        }
    }

    public void showSelectPayTypeDialog() {
        if (selectPayTypeDialog == null) {
            // 创建Dialog并设置样式主题
            selectPayTypeDialog = new Dialog(this, R.style.Jrmf_w_ActionSheetDialogStyle);
            // Captures the window's layout params before the content is set; the size and width
            // below are written into this object.
            final WindowManager.LayoutParams attributes = selectPayTypeDialog.getWindow().getAttributes();

            // 填充对话框的布局
            dialogView = LayoutInflater.from(this).inflate(R.layout.jrmf_w_dialog_select_pay_type, null);
            payTypeContainer = (LinearLayout) dialogView.findViewById(R.id.ll_paytype_container);
            // The quit button is routed to onClick, which dismisses the dialog.
            dialogView.findViewById(R.id.iv_quit).setOnClickListener(this);

            // renderPayTypes needs payTypeContainer, so the container must be looked up before
            // this call.
            renderPayTypes();

            // 设置参数并取得窗口
            selectPayTypeDialog.setContentView(dialogView);
            Window dialogWindow = selectPayTypeDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The sheet is 300 dp tall and as wide as the screen, and it is anchored to the bottom
            // by the gravity set above.
            attributes.height = ScreenUtil.dp2px(this, 300);
            attributes.width = ScreenUtil.getScreenWidth(this);
            dialogWindow.setAttributes(dialogWindow.getAttributes());

        } else {
            // On later opens only the rows are rebuilt, so selection or list changes since the
            // last open are shown.
            renderPayTypes();
        }

        selectPayTypeDialog.show();

    }

    private void onPayTypeSelected(int type, int index) {
        // A negative index means the new-card row was tapped, and the current selection is kept.
        if (index >= 0) {
            selectedIndex = index;

        }

        selectPayTypeDialog.dismiss();
        checkedType = type;
        // When adding a card, the displayed card and maxMoney stay as they were.
        if (checkedType == 4) {// 绑定银行卡
            AddCardFirstActivity.start(this);

        } else {
            // 选中银行卡类型
            BankCardInfo card = bankCards.get(index);
            // Repeats the first-card display from loadBankCards for the picked row, but leaves
            // mountTipView's visibility unchanged.
            cardNameView.setText(card.bankName);
            cardTypeView.setText(String.format(getString(R.string.jrmf_w_card_des), card.bankCardNoDesc));
            mountTipView.setText(String.format(getString(R.string.jrmf_w_card_recharge_limit), card.payOrderlimit));
            // From here on, submit checks amounts against the limit of the picked card.
            maxMoney = StringUtil.formatMoneyFloat(card.payOrderlimit);
            if (StringUtil.isNotEmpty(card.logo_url)) {
                ImageLoadUtil.getInstance().loadImage(bankCardIcon, card.logo_url);
            }

        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 重新加载银行卡
     */
    public void reloadBankCards() {
        // Loads the list again with the same callbacks, so the selection resets to the first card.
        // Unlike initData, it does not open a loading dialog first.
        loadBankCards();
    }

    /**************************** 输入充值密码 ****************************/
    private void showPasswordDialog(final String tradeId) {
        // Kept in a field because the password listener is built only once and reads
        // currentTradeId when confirming, so each new trade id reaches it.
        currentTradeId = tradeId;
        // The fragment is created once; later calls only replace its arguments with the current
        // amount text before showing it again.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialogFragment();
            Bundle data = new Bundle();
            // The arguments carry fromKey 0 and the trimmed amount as typed, not the normalised
            // money value from submit.
            data.putInt("fromKey", 0);
            data.putString("jrmf_w_recharge", moneyEdit.getText().toString().trim());
            passwordDialog.setArguments(data);
            passwordDialog.setListener(new PasswordDialogFragment.PasswordListener() {
                @Override
                public void onFinish(final GridPasswordView passwordView) {
                    KeyboardUtil.hideKeyboard(RechargeActivity.this);
                    DialogDisplay.getInstance()
                            .dialogLoading(context, getString(R.string.jrmf_w_loading), RechargeActivity.this);

                    // Confirms the stored trade id with the password typed into the grid view.
                    WalletHttpManager.confirmRecharge(context, userId, thirdToken, currentTradeId,
                            passwordView.getPassWord(),
                            new OkHttpModelCallBack<BaseResponse>() {

                                @Override
                                public void onSuccess(BaseResponse entity) {
                                    DialogDisplay.getInstance().dialogCloseLoading(context);
                                    if (entity != null) {
                                        if (entity.isSuccess()) {
                                            // If a MyWalletActivity is still tracked by
                                            // CusActivityManager, its wallet info is reloaded so
                                            // it shows the new balance.
                                            MyWalletActivity act = CusActivityManager.getInstance()
                                                    .findActivity(MyWalletActivity.class);

                                            if (act != null) {
                                                act.loadWalletInfo();
                                            }

                                            ToastUtil.showToast(context, getString(R.string.jrmf_w_recharge_suc));
                                            // Clears the password so the reused fragment opens
                                            // empty on its next show.
                                            passwordView.clearPassword();
                                            passwordDialog.dismiss();
                                            // The activity finishes 1000 ms after the password
                                            // dialog is dismissed, through a Runnable posted on
                                            // nextButton.
                                            nextButton.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 1000);
                                        } else {
                                            ToastUtil.showToast(context, entity.respmsg);
                                        }
                                    } else {
                                        ToastUtil.showToast(context, getString(R.string.jrmf_w_recharge_fail));
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    DialogDisplay.getInstance().dialogCloseLoading(context);
                                    ToastUtil.showToast(context, getString(R.string.jrmf_w_recharge_fail));
                                }
                            });
                }

                @Override
                public void forgetPwd() {
                    // Dismisses while allowing state loss, then calls submit, which validates the
                    // amount again, requests a new trade id and shows this dialog again on
                    // success.
                    passwordDialog.dismissAllowingStateLoss();
                    submit();
                }
            });

        } else {
            Bundle data = new Bundle();
            data.putInt("fromKey", 0);
            data.putString("jrmf_w_recharge", moneyEdit.getText().toString().trim());
            passwordDialog.setArguments(data);
        }

        // Shown under the tag "input_pwd" through the support fragment manager.
        passwordDialog.show(getSupportFragmentManager(), "input_pwd");
    }

}
