package com.brilalio.distribution.base.new_base;

/**
 * Base of the presenters: holds the screen while it is alive. The base activity and fragment
 * attach it after createPresenter and detach it when they are destroyed.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
