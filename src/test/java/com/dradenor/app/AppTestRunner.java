package com.dradenor.app;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import server.StubServer;

/**
 * 应用测试的运行器：每个JVM只启动一次后台替身服务（server.StubServer），并在任何沙箱加载
 * HttpUrlManager之前把app.host指向它；server包不进沙箱，测试看到的就是正在应答的同一个Store。
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        System.setProperty("app.host", StubServer.start());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** 每个用例都从种子数据开始 */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        StubServer.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .build();
    }
}
