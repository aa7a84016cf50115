/*
 * Stand-in for the school platform's server: the surefire JUnit4 RunListener that starts the
 * server before the first test (from -Dstandin.addr, -Dstandin.keystore, -Dstandin.storepass) and
 * stops it after the last, outside every Robolectric sandbox.
 */
package com.belneren.standin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StandinRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        String addr = System.getProperty("standin.addr");
        if (addr == null || addr.isEmpty() || addr.contains("{")) {
            System.err.println("standin: no -Dstandin.addr, server not started");
            return;
        }
        StandinServer.start(addr, System.getProperty("standin.keystore"), System.getProperty("standin.storepass"));
    }

    @Override
    public void testRunFinished(Result result) {
        StandinServer.stop();
    }
}
