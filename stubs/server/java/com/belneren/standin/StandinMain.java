/*
 * Stand-in for the school platform's server, run as its own program next to the app:
 *   java -Dsun.net.httpserver.nodelay=true -cp <test classes + gson> com.belneren.standin.StandinMain
 *        ADDR KEYSTORE STOREPASS [SECONDS]
 * It serves until killed, or for SECONDS if given.
 */
package com.belneren.standin;

public final class StandinMain {

    private StandinMain() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StandinMain ADDR KEYSTORE STOREPASS [SECONDS]");
            System.exit(2);
        }
        if (!StandinServer.start(args[0], args[1], args[2])) {
            System.err.println("standin: a server already runs in this JVM");
            System.exit(1);
        }
        long seconds = args.length > 3 ? Long.parseLong(args[3]) : Long.MAX_VALUE / 1000;
        Thread.sleep(seconds * 1000);
        StandinServer.stop();
    }
}
