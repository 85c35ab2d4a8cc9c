package com.jalnoto.pmcs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import standin.StandInServer;

/**
 * Robolectric's runner with one backend stand-in for the whole JVM: it starts before any
 * application is made, the app reaches it through the pmcs.server setting, and every
 * sandbox shares its class (package standin is not loaded again per sandbox).
 */
public class StandInRunner extends RobolectricTestRunner {

    static final StandInServer SERVER;

    static {
        try {
            SERVER = new StandInServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SERVER.start();
        System.setProperty("pmcs.server", SERVER.url());
        System.getProperties().put("pmcs.standin", SERVER);
    }

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin")
                .build();
    }
}
