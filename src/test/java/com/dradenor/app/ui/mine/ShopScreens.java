/*
 * Static helpers for shop and ebook screen tests. open builds an activity through its full setup
 * while reporting it as the top task. Before that, it registers the app's MediaService binder so
 * that binding to it succeeds. settle and click step the main looper clock while replies arrive.
 * Text lookups span every attached window through WindowManagerGlobal, topmost first, so text in
 * dialogs and popups can be found and clicked. inRow narrows a text match to the control with a
 * given id in the same list row.
 */
package com.dradenor.app.ui.mine;

import com.dradenor.app.LoginHelper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.app.service.MediaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * 购买、电子书等界面测试共用：像系统那样打开界面、等替身服务应答、在所有窗口（界面、对话框、弹窗）里找字和点击。
 */
public class ShopScreens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 像系统那样建立Activity（onCreate到onResume），等它的请求应答 */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // 系统替答题界面绑定播放服务（MediaBrowser连上应用自己的MediaService）
        MediaBrowserServiceCompat service = Robolectric.buildService(MediaService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MediaService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(app(), type));
    }

    /** 打开应用接着启动的界面 */
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** 步进主线程，给替身服务的应答留时间 */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            // idleFor moves the main looper clock forward 20 ms per round, so tasks posted with
            // delays up to about 600 ms also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        LoginHelper.awaitRequests();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 × 25 ms = 5 s. It neither settles nor fails afterwards, so callers must
        // check the condition themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 所有窗口的根视图，最上层的在前 */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            // The private mViews list of the WindowManagerGlobal singleton holds the root view of
            // every attached window. Reflection failures become an AssertionError.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            // The list is copied before reversing, so the framework's own list is left untouched.
            List<View> views = new ArrayList<>((List<View>) field.get(instance));
            // mViews is in attach order. Reversing it puts the newest, topmost window first.
            Collections.reverse(views);
            return views;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 屏幕上（所有窗口里）正显示的文字 */
    public static String screenText() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) texts(root, out);
        // Lines are joined with '\n' and, unlike Screens.texts, have no trailing newline.
        return String.join("\n", out);
    }

    public static View findText(String text) {
        for (View root : windows()) {
            // The first match in the topmost window wins, so text in a dialog hides the same text
            // on the screen beneath it.
            View view = find(root, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
            if (view != null) return view;
        }
        return null;
    }

    /** 点击显示着这段文字的控件：有点击监听的上层，没有时就是它自己（如单选按钮） */
    public static void click(String text) throws InterruptedException {
        View view = findText(text);
        assertNotNull("no \"" + text + "\" on screen:\n" + screenText(), view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.hasOnClickListeners() ? target : view).performClick();
        settle();
    }

    public static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** 显示着这段文字的一行（列表项）里的某个控件 */
    public static View inRow(String text, int id) {
        View view = findText(text);
        assertNotNull("no \"" + text + "\" on screen:\n" + screenText(), view);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    public static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        // isShown also checks every ancestor and the window attachment, so hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
