// Stand-in for the Tencent XG push SDK: no push server; registration and local notifications only.
package com.tencent.android.tpush;

/** A notification that was shown. */
public class XGPushShowedResult {
}
