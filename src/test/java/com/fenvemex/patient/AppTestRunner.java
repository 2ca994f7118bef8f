package com.fenvemex.patient;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner whose sandboxes share the one stub server of the JVM: the stubserver package
 * is loaded by the JVM's own class loader, not by each sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Android's runtime names itself so; Retrofit and OkHttp choose their Android platform by it
        // (replies delivered on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
