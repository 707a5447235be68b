/*
 * Static helpers for Robolectric screen tests. They log in and open MainActivity on a bottom tab,
 * and build started activities through their full setup while reporting them as the top task. They
 * pump the main looper while server replies arrive, and walk view trees to read or click visible
 * text. open, next, mainTab and until end in settle, while tap and click only idle the looper
 * once. Callers therefore follow a tap with until when the result depends on a request.
 */
package com.dradenor.app.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.app.LoginHelper;
import com.dradenor.app.ui.mainac.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * 课堂、报告和“我的”各页测试共用：以种子学生登录后打开主界面并切换底部标签，像系统那样打开
 * 被启动的界面，等替身服务应答，找、点可见文字。
 */
public class Screens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 种子学生张三登录后进入主界面，点底部第tab个标签 */
    public static MainActivity mainTab(int tab) throws Exception {
        // ButterKnife挡住紧接着的第二次点击，直到主线程放行；上个用例留下的“挡住”在这里放开
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        LoginHelper.login();
        MainActivity main = open(new Intent(app(), MainActivity.class));
        // Index order: 0 student, 1 schedule, 2 live, 3 tool, 4 mine. Any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {com.dradenor.app.R.id.fragment_table_student, com.dradenor.app.R.id.fragment_table_schedule,
                com.dradenor.app.R.id.fragment_table_live, com.dradenor.app.R.id.fragment_table_tool,
                com.dradenor.app.R.id.fragment_table_mine};
        main.findViewById(ids[tab]).performClick();
        settle();
        return main;
    }

    /** 像系统那样建立Activity（onCreate到onResume），等它的请求应答 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name an explicit component, otherwise getComponent() is null and this
        // line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // ActivityManager is made to report a single task whose top and base activity are the one
        // being opened, so any check of the running tasks sees it in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup runs the activity through create, start, post-create, resume and visible before
        // settle waits for its requests.
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** 打开下一个被启动的界面 */
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The test fails with "no activity started" if nothing was launched.
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** 等约一秒，让替身服务的应答回到主线程 */
    public static void settle() throws InterruptedException {
        // Thirty rounds of a 20 ms sleep followed by a looper idle give about 600 ms of sleep.
        // Replies posted from other threads get run on the main thread before awaitRequests is
        // called.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            idle();
        }
        LoginHelper.awaitRequests();
    }

    /** 等到条件成立（最多5秒） */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 × 20 ms = 5 s and stops early once the condition holds. It never fails
        // by itself, so callers assert afterwards, and settle runs in both cases.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        settle();
    }

    /** 点一下，让主线程处理完 */
    public static void tap(View view) {
        // Only the tasks already queued run here. No time is given for network replies.
        view.performClick();
        idle();
    }

    public static void idle() {
        // idle runs the main-looper tasks that are already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 最新显示着的对话框的根视图 */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** 视图树里可见的文字，一行一个 */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text under
        // hidden parents is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by '\n', so the result always ends with a newline,
            // e.g. "a\nb\n".
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** 点带这段文字的视图（或它最近的可点的上层） */
    public static void click(View root, String text) {
        // Matches the exact text on a shown TextView and takes the first hit in depth-first order.
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown());
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    public static View find(View view, Predicate<View> wanted) {
        // Pre-order depth-first search that returns the first view passing the predicate, or null.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}
