/*
 * Declares schedulers for computation, I/O and UI work, plus a transformer that applies schedulers
 * to a stream.
 */
package com.belneren.mexueteacher.network.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

  @NonNull
  <T> ObservableTransformer<T, T> applySchedulers();

  @NonNull
  Scheduler computation();

  @NonNull
  Scheduler io();

  @NonNull
  Scheduler ui();
}
