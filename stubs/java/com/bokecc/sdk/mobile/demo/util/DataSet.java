// Stand-in for the bokecc demo's download list store: the app keeps no downloads, so there is nothing to open.
package com.bokecc.sdk.mobile.demo.util;

import android.content.Context;

public class DataSet {
    public static void init(Context context) {
    }
}
