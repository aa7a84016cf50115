/*
 * Callback contract for handing an android.os.Message to an implementer that loads data from it.
 */
package com.belneren.mexueteacher.util;

import android.os.Message;

public interface HomeInterface {
    public void loadData(Message msg);
}
