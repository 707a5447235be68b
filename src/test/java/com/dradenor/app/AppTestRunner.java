/*
 * JUnit runner for the app's Robolectric tests. The static block sets app.host before any test
 * runs, and beforeTest returns the stub to its seed data ahead of each test. Lifecycle prepares
 * and tidies each test inside the sandbox, and the class-loader config decides which packages the
 * sandbox instruments.
 */
package com.dradenor.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

import app.api.volley.VolleyManager;
import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

/**
 * 应用测试的运行器：每个JVM只启动一次后台替身服务（server.StubServer），并在任何沙箱加载
 * HttpUrlManager之前把app.host指向它；server包不进沙箱，测试看到的就是正在应答的同一个Store。
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Runs when the runner class is loaded, before any sandbox exists. StubServer.start
        // returns the host value the app reads.
        System.setProperty("app.host", StubServer.start());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** 每个用例都从种子数据开始 */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The reset comes before Robolectric's own setup, so anything the app does while starting
        // already sees the seed data.
        StubServer.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * 在沙箱里运行：用例之间不互相串扰。上一个用例还在途的网络应答取消掉（否则会送到下一个用例的主线程）；
     * 外部存储固定为同一个目录（FileUtils的路径和FileProvider的根在第一次用到时就记住了）；
     * ButterKnife的防连点开关复位（它靠主线程上的一个post复位，而每个用例的Looper是新的）。
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        private static Path externalStorage;

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                // Created on first use only; later tests get the same path.
                if (externalStorage == null) {
                    externalStorage = Files.createTempDirectory("external-storage");
                }
                ShadowEnvironment.setExternalStorageDirectory(externalStorage);
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                // The field is static, so the target object is null. Setting it to true lets the
                // next click through at once.
                enabled.setBoolean(null, true);
            } catch (Exception e) {
                // Any reflection or I/O failure aborts setup rather than running the test in the
                // wrong state.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void afterTest(Method method) {
            // The predicate matches every request, so the whole queue is cancelled before the
            // default teardown runs.
            VolleyManager.getInstance().queue.cancelAll(request -> true);
            super.afterTest(method);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage leaves classes under server. to the normal class loader instead of
        // loading them anew in each sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .build();
    }
}
