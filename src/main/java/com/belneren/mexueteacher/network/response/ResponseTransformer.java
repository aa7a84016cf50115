/*
 * Supplies an RxJava transformer for Response streams. An upstream error is replaced by a single
 * Response from CustomException.handleException, so subscribers receive an item instead of
 * onError. Each item, real or substituted, then passes through flatMap, which emits it again
 * unchanged.
 */
package com.belneren.mexueteacher.network.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import com.belneren.mexueteacher.network.exception.CustomException;

public class ResponseTransformer {

  /**
   * 处理返回结果
   */
  public static <T> ObservableTransformer<Response<T>, Response<T>> handleResult() {
    // onErrorResumeNext comes first, so the Response that replaces an error also goes through the
    // flatMap step.
    return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<T>())
        .flatMap(new ResponseFunction<T>());
  }

  /**
   * 返回结果处理
   */
  private static class ResponseFunction<T> implements Function<Response<T>, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> apply(Response<T> response) throws Exception {
      if (response == null) {
        return null;
      }
      return Observable.just(response);
    }
  }

  /**
   * 错误处理
   */
  private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends Response<T>>> {

    @Override
    public ObservableSource<? extends Response<T>> apply(Throwable throwable) throws Exception {
      return Observable.just(CustomException.handleException(throwable));
    }
  }

}
