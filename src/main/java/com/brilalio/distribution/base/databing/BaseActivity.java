/*
 * Gives each data-binding screen one teardown path as well as the startup path. onDestroy closes
 * the loading dialog, detaches the presenter and drops the screen from AppManager's stack.
 * Subclasses reach mBinding, mPresenter, mContext and sharePreferenceUtil directly, and all four
 * are set before initWidget runs.
 */
package com.brilalio.distribution.base.databing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.AppManager;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.IView;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.WeiboDialogUtils;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the data-binding screens: inflates the layout of setLayout() (or, when it gives 0, the
 * binding class of the second type argument), creates and attaches the presenter, then runs
 * initWidget, initLiveData and initData in that order.
 */
public abstract class BaseActivity<P extends BasePresenter, B extends ViewDataBinding> extends AppCompatActivity
        implements View.OnClickListener, IView {

    public B mBinding;
    public P mPresenter;
    public Context mContext;
    public SharePreferenceUtil sharePreferenceUtil;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sharePreferenceUtil = new SharePreferenceUtil(this);
        // The screen is registered before inflation, so AppManager.currentActivity() already
        // returns it while the init hooks run.
        AppManager.getAppManager().addActivity(this);
        int layout = setLayout();
        if (layout != 0) {
            mBinding = DataBindingUtil.setContentView(this, layout);
        } else {
            mBinding = inflateBinding();
            setContentView(mBinding.getRoot());
        }
        // The presenter is attached after the view exists and before initWidget, so every init
        // hook can use both mBinding and mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initWidget();
        initLiveData();
        initData();
    }

    @SuppressWarnings("unchecked")
    private B inflateBinding() {
        try {
            // Only the direct superclass's type arguments are visible here. A screen must
            // therefore extend BaseActivity itself with concrete types, or the cast fails and is
            // rethrown below.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            // Index 1 is B; index 0 is the presenter type P.
            Class<B> bindingClass = (Class<B>) type.getActualTypeArguments()[1];
            // The receiver is null because inflate is a static method of the binding class.
            return (B) bindingClass.getMethod("inflate", android.view.LayoutInflater.class)
                    .invoke(null, getLayoutInflater());
        } catch (Exception e) {
            // Any failure, such as a missing inflate method or a wrong type argument, ends
            // onCreate here instead of leaving a screen with no view.
            throw new IllegalStateException("no layout for " + getClass().getName(), e);
        }
    }

    /** The layout to inflate, or 0 to inflate the binding class of the type argument. */
    protected int setLayout() {
        return 0;
    }

    /** The screen's presenter, or null for a screen without one (the default). */
    protected P createPresenter() {
        return null;
    }

    protected abstract void initWidget();

    protected abstract void initData();

    protected void initLiveData() {
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick must call super to keep the ll_left back button
        // working.
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        // A second dialog is not stacked while one is showing; a dialog already dismissed
        // elsewhere is replaced.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        }
    }

    @Override
    public void hideLoading() {
        WeiboDialogUtils.closeDialog(loadingDialog);
        // Clearing the field makes the next showLoading build a new dialog.
        loadingDialog = null;
    }

    @Override
    public void showToast(String msg) {
        CustomToast.show(mContext, msg, 2000);
    }

    /** A message that stays until the driver closes it. */
    public void showWindowToast(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("知道了", null).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away.
        hideLoading();
        if (mPresenter != null) {
            // After this, the presenter's mView is null, so replies that arrive later do not reach
            // the destroyed screen.
            mPresenter.detachView();
        }
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
