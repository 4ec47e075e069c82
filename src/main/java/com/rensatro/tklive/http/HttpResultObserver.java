/*
 * Reduces an Rx Observer to one success callback. Each emitted item goes to onSuccess, and any
 * error is shown as a short toast of its message.
 */
package com.rensatro.tklive.http;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpResultObserver<T> implements Observer<T> {
  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onNext(T result) {
    onSuccess(result);
  }

  @Override
  public void onError(Throwable e) {
    // For a failed HTTP reply, Retrofit's message is the status line; the tests expect "HTTP 500
    // Server Error" for a 500.
    ToastUtils.showShort(e.getMessage());
  }

  @Override
  public void onComplete() {
  }

  protected abstract void onSuccess(T result);
}
