package com.velnetor.normallib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.velnetor.normallib.base.utils.NoDoubleClickUtils;

import server.StubServer;
import server.WalletBackend;

/** Starts the stand-in server once, inits the module as a host would, and drives screens. */
public class WalletTestSupport {

    public static final String ID_CARD = "11010519491231002X";
    public static final String CARD_NO = "6222020000000000009";
    public static final String MOBILE = "13800138000";

    public static void start() {
        System.setProperty("jrmf.host", StubServer.start() + "/jrmf/");
        JrmfClient.setBaseUrl(System.getProperty("jrmf.host"));
        JrmfClient.init(RuntimeEnvironment.getApplication());
        WalletBackend.payer = null;
        // The double-click guard keeps the last tap time of an earlier test (the clock restarts each
        // test): take one tap now so that every later tap of this test counts.
        NoDoubleClickUtils.isDoubleClick();
    }

    /** A user with identity, a bound card, a pay password 123456 and the given balance. */
    public static WalletBackend.Account user(String userId, String balance) {
        WalletBackend.Account a = WalletBackend.account(userId);
        a.realName = "张三";
        a.identityNo = ID_CARD;
        a.authenticated = true;
        a.password = "123456";
        a.balance = new java.math.BigDecimal(balance);
        WalletBackend.Card card = new WalletBackend.Card();
        card.bankCardNo = CARD_NO;
        card.bankName = "工商银行";
        card.bankNo = "ICBC";
        card.mobileNo = MOBILE;
        a.cards.add(card);
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the main looper until cond holds (server answers arrive on other threads). */
    public static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user's tap: time passes first, so the double-click guard lets it through. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen that activity starts and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity activity, Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }
}
