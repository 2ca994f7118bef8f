package com.fenvemex.patient;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.security.Security;

/**
 * Robolectric runner whose sandboxes share the one stub server of the JVM: the stubserver package
 * is loaded by the JVM's own class loader, not by each sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Android's runtime names itself so; Retrofit and OkHttp choose their Android platform by it
        // (replies delivered on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
        // Android's RSA ciphers report their block size, which the Alipay SDK splits its input by;
        // the JDK's report 0 (the SDK would loop), BouncyCastle's report it as Android's do.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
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
