package com.brilalio.distribution.base.new_base;

/**
 * Result of a call whose reply is not read as a plain ResponseEntity, typed by the caller.
 */
public interface OtherOnResponseCallback<T> {

    void onSuccess(T t) throws Exception;

    void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
