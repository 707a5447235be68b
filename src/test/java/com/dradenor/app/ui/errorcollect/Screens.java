/*
 * Shared helpers for the error-book and marking tests that drive screens the way the system would
 * and wait for the stub server. open() fakes the running-task list and the media-service binding,
 * then builds the activity through setup and window focus and settles before returning it. click,
 * tap and row find views by their exact text and settle after each press, and texts() flattens the
 * visible text so a test can use contains-checks. task() and submit() index into the stub store's
 * seeded student tasks by arithmetic that relies on the seed order.
 */
package com.dradenor.app.ui.errorcollect;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.app.service.MediaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.StubServer;
import server.Store;

/**
 * 错题与批阅测试共用：像系统那样按intent打开界面、等替身服务应答、找字点击、读出界面文字，
 * 以及在替身服务里替某个学生交一份作业（错的答案进错题本）。
 */
public class Screens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 像系统那样建立Activity（onCreate到onResume，取得焦点），等它的请求应答 */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so the intent must name one; the
        // cast to T is unchecked, so a mismatched T fails only where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Reports a single running task whose top and base activity are this screen, for code that
        // asks the ActivityManager which screen is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        bindMediaService();
        // setup() runs create, start, postCreate, resume and visible; window focus is given
        // afterwards, and settle() lets the first requests be answered before the activity is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        settle();
        return controller.get();
    }

    /** 系统替答题界面绑定播放服务（MediaBrowser连上应用自己的MediaService） */
    private static void bindMediaService() {
        // Creates the app's MediaService and registers its binder for its component, so a
        // MediaBrowser connecting while the screen is created finds a bound service.
        MediaBrowserServiceCompat service = Robolectric.buildService(MediaService.class).create().get();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        ComponentName name = new ComponentName(app(), MediaService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(name, service.onBind(bind));
    }

    public static <T extends Activity> T open(Class<T> type, Intent extras) throws Exception {
        return open(extras.setClass(app(), type));
    }

    /** 打开应用刚启动的下一个界面 */
    public static <T extends Activity> T next() throws Exception {
        // Takes the next recorded start off the queue, so a second call sees the start after it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** 等替身服务的应答（主线程Looper一步步走） */
    public static void settle() throws InterruptedException {
        // 40 rounds of a 25 ms sleep plus a main-looper idle give background replies about one
        // second to post back, and LoginHelper.awaitRequests runs after that.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idle();
        }
        LoginHelper.awaitRequests();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让主线程时钟走过去（延时的任务随之执行） */
    public static void later(long millis) {
        // Advances the main looper's clock so tasks posted with a delay up to that point run,
        // which idle() alone leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 点一下视图，等应答 */
    public static void click(View view) throws InterruptedException {
        // A null view fails here as an assertion, so a missing id shows where it was looked up.
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** 点界面上写着text的那个视图 */
    public static void click(View root, String text) throws InterruptedException {
        // Matches the whole text exactly and only views that are shown; the first match in
        // depth-first order is clicked.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
        assertNotNull("no \"" + text + "\" on screen", view);
        click(view);
    }

    /** 点任一窗口（界面、弹窗、对话框）里写着text的视图，最上层的窗口先找 */
    public static void tap(String text) throws Exception {
        // Roots are walked from the last-added window back to the first, so a dialog or popup on
        // top is searched before the screen under it.
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
            if (view != null) {
                // 手指点到的是最近的可点的那一层
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.isClickable()) {
                        view = v;
                        break;
                    }
                }
                click(view);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in any window");
    }

    /** 列表里含text的那一行（看不见的先滚过去） */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        // Scrolls to each adapter position in turn and settles so layout runs, then checks every
        // attached child, so a row is found as soon as it is on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row with \"" + text + "\"");
    }

    /** 当前所有窗口的根视图（WindowManagerGlobal记着的） */
    public static List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's hidden mViews list by reflection and returns a copy, so
        // windows added while a caller walks the list do not change it.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    public static View find(View view, Predicate<View> wanted) {
        // Pre-order depth-first search: the view is tested before its children, and null comes
        // back when nothing matches.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 界面上看得见的文字，一行一个 */
    public static String texts(View view) {
        // Texts are joined with " / ", so a contains-check matches text inside one view, and text
        // split across two views matches only if the separator is included.
        List<String> out = new ArrayList<>();
        texts(view, out);
        return String.join(" / ", out);
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view, List<String> out) {
        // A view that is not shown cuts off its whole subtree, and empty TextViews add nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** 替身服务里学生sid（"1"-"3"）那份任务taskId（种子里的101-107）：种子按任务、学生的次序从101编号 */
    public static Store.StudentTask task(String sid, int taskId) {
        // The seed numbers tasks from 101 by task and then by student, three students per task;
        // for student "2" and task 103 the key is 101 + 3·2 + 1 = 108, and the id check fails if
        // the seed order no longer fits.
        Store.StudentTask t = StubServer.store().studentTasks.get(101 + 3 * (taskId - 101) + Integer.parseInt(sid) - 1);
        if (!t.student.id.equals(sid)) throw new AssertionError("seed order changed");
        return t;
    }

    /** 学生sid交了作业：answers是题号和答案，客观题当场判分，错的进错题本 */
    public static Store.StudentTask submit(String sid, int taskId, Map<Integer, String> answers) {
        Store.StudentTask t = task(sid, taskId);
        // Each question number in answers must already be in the task's answers; StubServer's
        // submit then does the marking.
        for (Map.Entry<Integer, String> e : answers.entrySet()) t.answers.get(e.getKey()).answer = e.getValue();
        StubServer.store().submit(t);
        return t;
    }
}
