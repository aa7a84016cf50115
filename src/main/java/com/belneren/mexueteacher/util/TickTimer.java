/*
 * Wraps an Android CountDownTimer and passes its ticks and finish to the subclass's abstract
 * callbacks. Each start() cancels any running countdown and builds a new one from the current
 * length and the fixed interval.
 */
package com.belneren.mexueteacher.util;

import android.os.CountDownTimer;

/**
 * A countdown whose length can be changed between runs: setMillisInFuture takes effect at the
 * next start().
 */
public abstract class TickTimer {

    private long millisInFuture;
    private final long countDownInterval;
    private CountDownTimer timer;

    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public synchronized void start() {
        // Cancelling first keeps at most one countdown alive, so a restart never leaves an old
        // timer still sending ticks.
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // TickTimer.this is needed because the anonymous timer has its own onTick with the
                // same signature.
                TickTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                TickTimer.this.onFinish();
            }
        }.start();
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a repeated cancel() do nothing.
            timer = null;
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
