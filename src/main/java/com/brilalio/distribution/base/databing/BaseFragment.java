/*
 * Splits the shared startup of a tab fragment across its lifecycle. The context and preferences
 * are set in onAttach, the binding in onCreateView, and the presenter and init hooks in
 * onViewCreated. The loading dialog closes with the view in onDestroyView, while the presenter is
 * detached only in onDestroy.
 */
package com.brilalio.distribution.base.databing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.IView;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.WeiboDialogUtils;

/**
 * Base of the tab fragments: inflates setLayout(), creates and attaches the presenter, then runs
 * initWidget, initLiveData and initData; refreshData runs each time the tab is shown again.
 */
public abstract class BaseFragment<P extends BasePresenter, B extends ViewDataBinding> extends Fragment
        implements View.OnClickListener, IView {

    public B mBinding;
    public P mPresenter;
    public Context mContext;
    public SharePreferenceUtil sharePreferenceUtil;
    private Dialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set at attach so showToast works before the view exists.
        mContext = context;
        sharePreferenceUtil = new SharePreferenceUtil(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout must return a data-binding layout id, because, unlike BaseActivity, there is
        // no reflection fallback.
        mBinding = DataBindingUtil.inflate(inflater, setLayout(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate, so mBinding is already set when initWidget runs.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initWidget();
        initLiveData();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires only for show or hide transactions, not on the first display, which initData
        // covers.
        if (!hidden) {
            refreshData();
        }
    }

    protected abstract int setLayout();

    protected abstract P createPresenter();

    protected abstract void initWidget();

    protected abstract void initData();

    protected void initLiveData() {
    }

    protected void refreshData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading() {
        // getActivity is null once the fragment is detached, and then no dialog is built.
        if (getActivity() != null && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
        }
    }

    @Override
    public void hideLoading() {
        WeiboDialogUtils.closeDialog(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void showToast(String msg) {
        CustomToast.show(mContext, msg, 2000);
    }

    /** A message that stays until the driver closes it. */
    public void showWindowToast(String msg) {
        if (getActivity() != null) {
            // When the fragment is detached the message is dropped.
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("知道了", null).show();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the host window, so it is closed together with this view.
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached here rather than in onDestroyView.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
