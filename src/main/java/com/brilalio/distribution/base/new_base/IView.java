package com.brilalio.distribution.base.new_base;

/**
 * What a presenter may ask of any screen.
 */
public interface IView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
