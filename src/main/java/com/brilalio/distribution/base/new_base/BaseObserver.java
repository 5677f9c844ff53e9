package com.brilalio.distribution.base.new_base;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the ApiServer calls: every reply goes to onSuccess, every error to onFailure with
 * whether it was the network. Exceptions thrown by either are printed and dropped.
 */
public abstract class BaseObserver<T> implements Observer<ResponseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(ResponseEntity<T> tResponseEntity) {
        try {
            onSuccess(tResponseEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        try {
            // IOException covers no connection, unknown host and timeouts.
            onFailure(e, e instanceof IOException);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // After onSuccess, so the end hook sees the state the reply left.
        onRequestEnd();
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }

    protected abstract void onSuccess(ResponseEntity<T> t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
