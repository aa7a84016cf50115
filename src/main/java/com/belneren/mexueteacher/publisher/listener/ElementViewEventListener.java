/*
 * Callback contract that delivers an integer request code together with an Android Bundle of extra
 * values.
 */
package com.belneren.mexueteacher.publisher.listener;

import android.os.Bundle;

public interface ElementViewEventListener {

    void onEvent(int requestCode,Bundle bundle);

}
