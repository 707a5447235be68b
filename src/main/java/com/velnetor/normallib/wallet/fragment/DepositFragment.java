/*
 * Withdrawal screen that moves money from the wallet to a bound bank card. loadInfo requests bank
 * data through WalletInfoCallback. The user picks a card from a bottom-sheet dialog and, when
 * depositType is 1, a branch province and city. getDeposit then validates the amount and opens
 * either the fee dialog (type 0) or the pay-password dialog, and reqDeposit sends the request with
 * the entered password. bankCards, selectedCardIndex, branchInfo, maxAmount and minDeposit are
 * shared with listener and callback classes in this package. initView must bind the views before
 * initData and initListener use them.
 */
package com.velnetor.normallib.wallet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.BaseFragment2;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.fragment.FragmentBase;
import com.velnetor.normallib.base.fragment.InputPwdErrorDialogFragment;
import com.velnetor.normallib.base.utils.ImageLoadUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.ClearEditText;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.bean.BranchInfo;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.BankCardInfo;
import com.velnetor.normallib.wallet.http.model.ProvinceInfo;
import com.velnetor.normallib.wallet.ui.AddCardFirstActivity;
import com.velnetor.normallib.wallet.ui.SetPayPwdActivity;
import com.velnetor.normallib.wallet.utils.SelectSubBankUtils;
import com.velnetor.normallib.wallet.widget.VerticalScrollView;

import java.util.List;

public class DepositFragment extends BaseFragment2 {
    /**
     * Stays -1 until initData reads "index". A value of 0 hides branch selection and adds a
     * minimum amount plus a fee dialog; a value of 1 requires province and city.
     */
    public int depositType = -1;
    public int mode = 1;

    /**
     * 当前选中项的类型，4 表示添加新卡
     */
    public int selectedType = -1;
    /**
     * Index into bankCards. reqDeposit and getBankNo read it without a bounds check.
     */
    public int selectedCardIndex = 0;  // 默认第一个
    /**
     * Set to 0 for the province picker and 1 for the city picker just before each is opened.
     */
    public int subBankLevel = 0;
    /**
     * Held as a string and parsed with Double.valueOf when compared. An empty value disables the
     * live check in checkOverMoney.
     */
    public String maxAmount;
    public boolean keyboardVisible = true;
    public String minDeposit;
    public String userId, thirdToken;
    public TextView tipView;
    public TextView supBankPromptView;
    public PasswordDialogFragment payPwdDialog;
    public Dialog bankSelectDialog;
    public View dialogView;
    public BranchInfo branchInfo;
    public List<ProvinceInfo> provinces;
    public InputPwdErrorDialogFragment feeErrorDialog;
    public ImageView bankIconView;
    public LinearLayout bankCardLayout, cityLayout, provinceLayout;
    public LinearLayout cardListContainer;
    public List<BankCardInfo> bankCards;
    public TextView limitText;
    public TextView overTipView;// 超过可提金额显示
    public ClearEditText timeEdit;
    public View nextButton;
    public VerticalScrollView scrollView;
    public TextView allMoneyView;
    public TextView provinceText;
    public TextView cityText;
    public ClearEditText amountEdit;
    public TextView cardNameText;
    public LinearLayout addCardLayout;
    public TextView cardTypeText;
    /**
     * Kept together with keyboardListener so that exactly the listener that was added can later be
     * removed from the same view.
     */
    private View keyboardDecorView;
    private View.OnLayoutChangeListener keyboardListener;

    /**
     * 填充银行卡选择列表，末尾追加"添加新卡"项
     */
    private void converseModel() {
        // showButtomDialog calls this on every open, so old rows are cleared first to avoid
        // duplicates.
        cardListContainer.removeAllViews();
        if (bankCards != null && bankCards.size() > 0) {
            for (int i = 0; i < bankCards.size(); i++) {
                final BankCardInfo bankCard = bankCards.get(i);
                RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.jrmf_w_item_select_pay_type, null);
                RelativeLayout layoutPay = (RelativeLayout) view.findViewById(R.id.rl_pay_type);
                ImageView iconSelected = (ImageView) view.findViewById(R.id.iv_selected);
                ImageView iconCard = (ImageView) view.findViewById(R.id.iv_bankCardLogo);
                TextView textCard = (TextView) view.findViewById(R.id.tv_cardName);
                textCard.setText(String.format(getString(
                        R.string.jrmf_w_cardname_card_des), bankCard.bankName, bankCard.bankCardNoDesc));
                if (StringUtil.isNotEmpty(bankCard.logo_url)) {
                    ImageLoadUtil.getInstance().loadImage(iconCard, bankCard.logo_url);
                }
                // Only the row at selectedCardIndex shows the check mark, so the list reflects the
                // current choice each time it is rebuilt.
                if (selectedCardIndex == i) {
                    iconSelected.setVisibility(View.VISIBLE);
                }
                // The listener carries the row index i, which selectedCard later uses to look up
                // the card.
                layoutPay.setOnClickListener(new BankCardClickListener(this, i));

                cardListContainer.addView(view, LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 48));
            }

            // The "add new card" row is appended only after at least one card row. With a null or
            // empty bankCards the container stays empty.
            RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.jrmf_w_item_new_card, null);
            RelativeLayout layoutNewCard = (RelativeLayout) view.findViewById(R.id.rl_new_card);
            layoutNewCard.setOnClickListener(new NewCardClickListener(this));
            cardListContainer.addView(view, LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 48));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_fragment_getdeposit;
    }

    /**
     * Uses the keys "index", "userId" and "thirdToken", the same keys initData reads back from its
     * Bundle.
     */
    public static DepositFragment newInstance(int type, String userId, String thirdToken) {
        DepositFragment f = new DepositFragment();
        Bundle args = new Bundle();
        args.putInt("index", type);
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        f.setArguments(args);
        return f;
    }

    /**
     * 提款,需要提款密码
     *
     * @param gridPasswordView
     */
    final void reqDeposit(GridPasswordView gridPasswordView) {
        // Requires a non-empty bankCards list; getDeposit checks this before either dialog that
        // leads here can open.
        BankCardInfo bankCard = bankCards.get(selectedCardIndex);
        // If no branch has been chosen, all five location fields are sent as empty strings.
        final String provinceCode = branchInfo == null ? "" : branchInfo.provinceCode;
        final String provinceName = branchInfo == null ? "" : branchInfo.provinceName;
        final String cityCode = branchInfo == null ? "" : branchInfo.cityCode;
        final String cityName = branchInfo == null ? "" : branchInfo.cityName;
        final String branchNo = branchInfo == null ? "" : branchInfo.branchNo;
        // Casts the hosting activity to FragmentBase.DialogCallback, so only activities
        // implementing it can host this fragment.
        DialogDisplay.getInstance().dialogLoading(activity,
                getString(R.string.jrmf_w_loading), (FragmentBase.DialogCallback) activity);
        // The amount is the trimmed field text. The type goes out twice, once as depositType + 1
        // and once as depositType, so type 0 sends 1 and 0. DepositCallback receives the password
        // view along with the fragment.
        WalletHttpManager.requestDeposit(activity, userId, thirdToken,
                bankCard.bankCardNo, amountEdit.getText().toString().trim(),
                depositType + 1, provinceCode, provinceName, cityCode, cityName,
                branchNo, gridPasswordView.getPassWord(), depositType, new DepositCallback(this, gridPasswordView)
        );
    }

    /**
     * 选择银行卡后关闭弹窗并更新卡片显示；type 为 4 时跳转添加新卡
     *
     * @param type
     * @param index
     */
    final void selectedCard(int type, int index) {
        //重新选择卡取消分支银行省市的选择
        if (selectedCardIndex != index) {
            // Choosing a different card discards the branch choice and restores the placeholder
            // labels, which getDeposit and the city click treat as "not selected".
            branchInfo = null;
            provinceText.setText(getString(R.string.jrmf_w_sub_bank_province));
            cityText.setText(getString(R.string.jrmf_w_sub_bank_city));
        }

        // A negative index leaves the previous selection in place.
        if (index >= 0) {
            selectedCardIndex = index;
        }
        bankSelectDialog.dismiss();
        selectedType = type;
        // Type 4 only opens the add-card screen and leaves the displayed card unchanged.
        if (selectedType == 4) {
            AddCardFirstActivity.start(activity);
        } else {
            BankCardInfo bankcard = bankCards.get(index);
            cardNameText.setText(bankcard.bankName);
            cardTypeText.setText(String.format(getString(R.string.jrmf_w_card_des), bankcard.bankCardNoDesc));
            if (StringUtil.isNotEmpty(bankcard.logo_url)) {
                ImageLoadUtil.getInstance().loadImage(bankIconView, bankcard.logo_url);
            }
            // For type 1, a card with isTransferSuc == 1 fills and locks the province and city
            // selectors. Other cards keep them clickable, but their stored location is still
            // copied into branchInfo below.
            if (depositType == 1) {
                if (bankcard.isTransferSuc == 1) {
                    provinceText.setText(bankcard.provinceName);
                    cityText.setText(bankcard.cityName);
                    provinceLayout.setClickable(false);
                    cityLayout.setClickable(false);
                } else {
                    provinceLayout.setClickable(true);
                    cityLayout.setClickable(true);
                }
                if (branchInfo == null) {
                    branchInfo = new BranchInfo();
                }
                // Only the province and city fields are overwritten; branchNo is left as it was.
                branchInfo.provinceName = bankcard.provinceName;
                branchInfo.provinceCode = bankcard.provinceCode;
                branchInfo.cityName = bankcard.cityName;
                branchInfo.cityCode = bankcard.cityCode;
            }
        }
    }

    private void setKeyboardListener() {
        // getActivity() must be non-null, so this only works while the fragment is attached.
        View decorView = getActivity().getWindow().getDecorView();
        // Removing any earlier listener first stops repeated initData calls from stacking layout
        // listeners on the decor view.
        removeKeyboardListener();
        keyboardListener = new KeyboardListener(this);
        keyboardDecorView = decorView;
        decorView.addOnLayoutChangeListener(keyboardListener);
    }

    /**
     * Can be called any number of times; both references are cleared even when nothing was
     * registered.
     */
    private void removeKeyboardListener() {
        if (keyboardDecorView != null && keyboardListener != null) {
            keyboardDecorView.removeOnLayoutChangeListener(keyboardListener);
        }
        keyboardDecorView = null;
        keyboardListener = null;
    }

    final void showDialog() {
        // The password dialog is built once and reused. Its arguments are rebuilt on every call so
        // "money" matches the current amount, but the listener is set only at creation.
        if (payPwdDialog == null) {
            payPwdDialog = new PasswordDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountEdit.getText().toString().trim());
            payPwdDialog.setArguments(bundle);
            payPwdDialog.setListener(new PayPwdListener(this));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountEdit.getText().toString().trim());
            payPwdDialog.setArguments(bundle);
        }
        payPwdDialog.show(activity.getSupportFragmentManager(), "input_pwd");
    }

    /**
     * 展示手续费提示对话框
     */
    private void showFeeDialog() {
        // The message is formatted with minDeposit only when the dialog is first built; later
        // calls reuse that text.
        if (feeErrorDialog == null) {
            feeErrorDialog = DialogDisplay.getInstance().dialogLeftAndRight(activity,
                    String.format(getString(R.string.jrmf_w_charge_tip_dialog), minDeposit), "取消", "确定", new FeeDialogListener(this));
        }
        feeErrorDialog.show(activity.getSupportFragmentManager(), "input_pwd_error");
    }

    public void checkOverMoney(CharSequence s) {
        if (StringUtil.isEmpty(maxAmount)) {
            return;
        }
        // A null result from string2double ends the check silently. With maxAmount "100", typing
        // "150" raises the over-limit toast.
        Double amount = StringUtil.string2double(s.toString());
        if (amount == null) {
            return;
        }
        if (amount > Double.valueOf(maxAmount)) {
            ToastUtil.showNoWaitToast(activity, getString(R.string.jrmf_w_get_deposit_over));
        }
    }

    /**
     * Returns "" when there are no cards; otherwise returns the bankNo of the selected card.
     */
    public String getBankNo() {
        String bankNo = "";
        if (bankCards != null && bankCards.size() > 0) {
            BankCardInfo bankCardInfo = bankCards.get(selectedCardIndex);
            bankNo = bankCardInfo.bankNo;
        }
        return bankNo;
    }

    public List<ProvinceInfo> getProvinces() {
        return provinces;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Type, user id and token are read only from savedInstanceState. When it is null, nothing
        // is loaded here and only the keyboard listener is attached.
        if (savedInstanceState != null) {
            depositType = savedInstanceState.getInt("index");
            thirdToken = savedInstanceState.getString("thirdToken");
            userId = savedInstanceState.getString("userId");
            // Type 0 hides the province and city selectors and their prompt; any other type shows
            // the prompt and the tip text.
            if (depositType == 0) {
                cityLayout.setVisibility(View.GONE);
                provinceLayout.setVisibility(View.GONE);
                supBankPromptView.setVisibility(View.GONE);
            } else {
                supBankPromptView.setVisibility(View.VISIBLE);
                tipView.setText(getString(R.string.jrmf_w_deposit_tip));
            }

            loadInfo();
            DialogDisplay.getInstance().dialogLoading(activity, "加载中...");

        }
        setKeyboardListener();
    }

    @Override
    public void initListener() {
        // The fragment itself is the click handler for all these views; onClick dispatches on the
        // view id.
        nextButton.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        allMoneyView.setOnClickListener(this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    public void initView() {
        timeEdit = (ClearEditText) rootView.findViewById(R.id.cet_get_money_time);
        amountEdit = (ClearEditText) rootView.findViewById(R.id.cet_get_money);
        addCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_card);
        bankCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_bankCard);
        bankIconView = (ImageView) rootView.findViewById(R.id.iv_bankIcon);
        cardNameText = (TextView) rootView.findViewById(R.id.tv_cardName);
        cardTypeText = (TextView) rootView.findViewById(R.id.tv_cardType);
        limitText = (TextView) rootView.findViewById(R.id.tv_limit);
        provinceLayout = (LinearLayout) rootView.findViewById(R.id.ll_sub_bank_province);
        cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_sub_bank_city);
        supBankPromptView = (TextView) rootView.findViewById(R.id.tv_sup_bank_prompt);
        overTipView = (TextView) rootView.findViewById(R.id.tv_over_tip);
        allMoneyView = (TextView) rootView.findViewById(R.id.tv_all_money);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        provinceText = (TextView) rootView.findViewById(R.id.tv_sub_bank_province);
        cityText = (TextView) rootView.findViewById(R.id.tv_sub_bank_city);
        nextButton = rootView.findViewById(R.id.btn_next);
        scrollView = (VerticalScrollView) rootView.findViewById(R.id.vertical_scrollview);
    }

    public void loadInfo() {
        WalletHttpManager.queryBankInfo(activity, userId, thirdToken, new WalletInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // isDoubleClick filters rapid repeated taps, so one tap cannot open the dialogs twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                getDeposit();
            }
        } else if (id == R.id.ll_add_card) {
            // 绑定新的银行卡
            AddCardFirstActivity.start(activity);
        } else if (id == R.id.ll_bankCard) {
            showButtomDialog();
        } else if (id == R.id.iv_quit) {
            // iv_quit lives in the bank-select dialog, and its click is routed here by
            // showButtomDialog.
            bankSelectDialog.dismiss();
        } else if (id == R.id.ll_sub_bank_province) {
            subBankLevel = 0;
            SelectSubBankUtils.getInstance(getActivity(), provinces).showButtomPop(subBankLevel,
                    new ProvinceSelectListener(this));
        } else if (id == R.id.ll_sub_bank_city) {
            subBankLevel = 1;
            // The city list needs a province first. The placeholder label stands for "no province
            // chosen".
            if (provinceText.getText().toString().equals(getString(R.string.jrmf_w_sub_bank_province))) {
                ToastUtil.showToast(getActivity(), "请先选择省");
                return;
            }
            // Cities are fetched with the user's credentials before the picker opens.
            SelectSubBankUtils.getInstance(getActivity(), provinces).loadCities(userId, thirdToken,
                    new CitySelectListener(this));
        } else if (id == R.id.tv_all_money) {
            // Fills the field only when a limit is known; the text is formatted by
            // StringUtil.formatMoney.
            if (StringUtil.isNotEmpty(maxAmount)) {
                amountEdit.setText(StringUtil.formatMoney(maxAmount));
                amountEdit.setSelection(String.valueOf(maxAmount).length());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the SelectSubBankUtils instance and the decor-view listener before the base
        // class finishes its teardown.
        SelectSubBankUtils.Destroy();
        removeKeyboardListener();
        super.onDestroy();
    }

    /**
     * 提现前校验：省市选择、金额格式与范围、是否设置过支付密码，
     * 全部通过后展示手续费对话框或输入密码对话框
     */
    private void getDeposit() {
        // Checks run in this order: branch location (type 1), empty amount, trailing dot, above
        // maxAmount, not above zero, below minDeposit (type 0), then the password flag. The first
        // failure shows a toast and stops.
        if (bankCards != null && bankCards.size() > 0) {
            if (depositType == 1) {
                String province = provinceText.getText().toString();
                String city = cityText.getText().toString();
                // An empty label or the placeholder text both count as no selection.
                if (StringUtil.isEmpty(province) || province.equals(getString(R.string.jrmf_w_sub_bank_province))) {
                    ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_sel_province));
                    return;
                }
                if (StringUtil.isEmpty(city) || city.equals(getString(R.string.jrmf_w_sub_bank_city))) {
                    ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_sel_city));
                    return;
                }
            }
            String deposit = amountEdit.getText().toString().trim();
            if (StringUtil.isEmpty(deposit)) {
                ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_input_amount));
                return;
            }
            // Rejects input like "12." before any parsing.
            if (deposit.endsWith(".")) {
                ToastUtil.showToast(activity, "金额格式错误");
                return;
            }
            if (Double.valueOf(deposit) > Double.valueOf(maxAmount)) {
                ToastUtil.showNoWaitToast(activity, getString(R.string.jrmf_w_get_deposit_over));
                return;
            }
            if (Double.valueOf(deposit) <= 0) {
                ToastUtil.showToast(activity, getString(R.string.jrmf_w_input_amount_error));
                return;
            }
            // Only type 0 has a minimum; with minDeposit "2.00", an input of "1.5" is rejected.
            if (depositType == 0 && Double.valueOf(deposit.trim()) < Double.valueOf(minDeposit.trim())) {
                ToastUtil.showToast(activity, getString(R.string.jrmf_w_get_deposit_low));
                return;
            }
            // The default -1 means the flag was never stored. Only an explicit 0 sends the user to
            // set a pay password (request 7); -1 continues.
            int isHasPwd = SPManager.getInstance().getInt(activity, "isHasPwd", -1);
            if (isHasPwd == 0) { // 没有设置过密码
                SetPayPwdActivity.start(activity, 7);
                return;
            }
            // Type 0 goes through the fee dialog first; other types go straight to the password
            // dialog.
            if (depositType == 0) {
                showFeeDialog();
            } else {
                showDialog();
            }
        } else {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_card_bind));
        }
    }

    /**
     * @param branchInfo 分支银行信息
     */
    public void setBranchInfo(BranchInfo branchInfo) {
        // Replaces the branch data that reqDeposit sends; passing null makes all location fields
        // empty.
        this.branchInfo = branchInfo;
    }

    public void showButtomDialog() {
        // The dialog is built once. Building it binds cardListContainer, which converseModel
        // needs, so the list cannot be filled before the first open.
        if (bankSelectDialog == null) {
            bankSelectDialog = new Dialog(activity, R.style.Jrmf_w_ActionSheetDialogStyle);
            dialogView = LayoutInflater.from(activity).inflate(R.layout.jrmf_w_dialog_select_pay_type, null);
            //获取自定义Dialog布局中的控件
            cardListContainer = (LinearLayout) dialogView.findViewById(R.id.ll_paytype_container);
            TextView titleText = (TextView) dialogView.findViewById(R.id.tv_title);
            titleText.setText(getString(R.string.jrmf_w_select_bank_card));

            //注册点击事件监听
            View quitIcon = dialogView.findViewById(R.id.iv_quit);
            quitIcon.setOnClickListener(this);

            converseModel();

            // lp is the window's own attributes object, so the 300dp height and full screen width
            // set below take effect through setAttributes.
            WindowManager.LayoutParams lp = bankSelectDialog.getWindow().getAttributes();
            bankSelectDialog.setContentView(dialogView);
            Window dialogWindow = bankSelectDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);// dialog显示在底部
            lp.height = ScreenUtil.dp2px(activity, 300); // 高度
            lp.width = ScreenUtil.getScreenWidth(activity); // 宽度
            dialogWindow.setAttributes(dialogWindow.getAttributes());

        } else {
            // Later opens only rebuild the rows, so changes to bankCards or selectedCardIndex show
            // up.
            converseModel();
        }
        bankSelectDialog.show();
    }

}
