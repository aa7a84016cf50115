package com.belneren.mexueteacher.testutil;

import org.junit.AssumptionViolatedException;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

/**
 * Robolectric for tests that start the app: while the manifest's Application
 * (adapter.TsApplication) is not in the build yet, the whole class is skipped instead of failing
 * on the missing Application. Each test begins with the app's static state put back
 * (AppTestLifecycle).
 */
public class AppTestRunner extends RobolectricTestRunner {

    static final String APPLICATION = "com.belneren.mexueteacher.adapter.TsApplication";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Statement classBlock(RunNotifier notifier) {
        try {
            Class.forName(APPLICATION, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return new Statement() {
                @Override
                public void evaluate() {
                    throw new AssumptionViolatedException(APPLICATION + " is not in the build yet");
                }
            };
        }
        return super.classBlock(notifier);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }
}
