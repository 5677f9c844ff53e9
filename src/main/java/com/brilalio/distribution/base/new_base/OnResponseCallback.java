package com.brilalio.distribution.base.new_base;

/**
 * Result of one backend call, handed from a model to its presenter.
 */
public interface OnResponseCallback<T> {

    void onSuccess(ResponseEntity<T> responseEntity) throws Exception;

    /**
     * @param isNetWorkError true when the request never got an answer (no connection, timeout)
     */
    void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
