package com.velnetor.normallib.wallet;

import static com.velnetor.normallib.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnetor.normallib.R;
import com.velnetor.normallib.WalletTestSupport;
import com.velnetor.normallib.wallet.ui.MyWalletActivity;
import com.velnetor.normallib.wallet.ui.RechargeActivity;
import com.velnetor.normallib.wallet.ui.TradeHistoryActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;

import java.math.BigDecimal;

import server.WalletBackend;

/** Wallet jobs, each started from JrmfWalletClient as the host would. */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        WalletTestSupport.start();
    }

    private MyWalletActivity openWallet(String userId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JrmfWalletClient.checkAccount(host, userId, "token-" + userId, "张三", "");
        MyWalletActivity wallet = follow(host, MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_change).startsWith("¥ ") && !text(wallet, R.id.tv_cardNum).isEmpty());
        return wallet;
    }

    @Test
    public void w1_walletHomeShowsBalanceAndCards() {
        user("w1", "12.50");
        MyWalletActivity wallet = openWallet("w1");
        assertEquals("¥ 12.50", text(wallet, R.id.tv_change));
        assertEquals("1张", text(wallet, R.id.tv_cardNum));
    }

    @Test
    public void w2_rechargeIsRefusedUnpaidAndCreditedWhenPaid() {
        user("w2", "0.00");
        MyWalletActivity wallet = openWallet("w2");
        click(wallet.findViewById(R.id.ll_wallet_recharge));
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        waitFor(() -> text(recharge, R.id.tv_cardName).equals("工商银行"));

        type(recharge, R.id.cet_money, "6000");
        click(recharge.findViewById(R.id.btn_next));
        waitToast("充值金额超限");

        type(recharge, R.id.cet_money, "20");
        click(recharge.findViewById(R.id.btn_next));
        waitToast("验证码已发送");
        PasswordTyping.enter(recharge, "123456");
        waitToast("充值未完成，请稍后查看");
        assertEquals(new BigDecimal("0.00"), WalletBackend.account("w2").balance);

        WalletBackend.payer = (user, what, amount) -> true;
        PasswordTyping.enter(recharge, "123456");
        waitToast("充值成功");
        waitFor(() -> text(wallet, R.id.tv_change).equals("¥ 20.00"));
        assertTrue(WalletBackend.account("w2").trades.size() == 1);
    }

    @Test
    public void w8_tradeHistoryListsTheTrades() {
        WalletBackend.Account account = user("w8", "30.00");
        WalletBackend.trade(account, "充值", new BigDecimal("30.00"));
        MyWalletActivity wallet = openWallet("w8");
        click(wallet.findViewById(R.id.rl_tradeDetail));
        TradeHistoryActivity history = follow(wallet, TradeHistoryActivity.class);
        waitFor(() -> history.allFragment.viewFlipper != null && history.allFragment.viewFlipper.getDisplayedChild() == 1);
        ListView list = history.allFragment.rootView.findViewById(R.id.lv_trade);
        String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        assertTrue(row, row.startsWith("充值    +30.00"));
    }
}
