/*
 * Lazily created singleton that maps the provider interface onto RxJava's computation and io pools
 * and the Android main thread. applySchedulers combines the last two, so subscription work runs on
 * the io pool and items reach subscribers on the main thread.
 */
package com.belneren.mexueteacher.network.schedulers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements BaseSchedulerProvider {

  @Nullable
  private static SchedulerProvider INSTANCE;

  private SchedulerProvider() {

  }

  /**
   * synchronized so two threads calling this first at the same moment cannot each create an
   * instance.
   */
  public static synchronized SchedulerProvider getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new SchedulerProvider();
    }
    return INSTANCE;
  }

  @Override
  @NonNull
  public Scheduler computation() {
    return Schedulers.computation();
  }

  @NonNull
  @Override
  public Scheduler io() {
    return Schedulers.io();
  }

  @NonNull
  @Override
  public Scheduler ui() {
    return AndroidSchedulers.mainThread();
  }

  @Override
  @NonNull
  public <T> ObservableTransformer<T, T> applySchedulers() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn moves the upstream subscription onto io, and observeOn, placed last,
        // delivers every later item to the subscriber on the main thread.
        return upstream.subscribeOn(io()).observeOn(ui());
      }
    };
  }
}
