/*
 * Closes any number of Closeables in one call, in the order they are passed.
 */
package com.belneren.sdk.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring null and failures.
 */
public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // A failing close is printed and skipped, so every later one is still closed.
                    e.printStackTrace();
                }
            }
        }
    }
}
