/*
 * Gives typed access to four views of the fragment_supplement_payment layout (a TextView, an
 * EditText, a RecyclerView and a SwipeRefreshLayout) and provides static factories that create the
 * binding. The inflate overloads without a component pass the default one to their deprecated
 * twins, which call ViewDataBinding.inflateInternal with this layout id. bind attaches to a view
 * already inflated from the layout. The concrete binding the library returns locates the views and
 * passes them to the protected constructor.
 */
package com.brilalio.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilalio.distribution.R;

public abstract class FragmentSupplementPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSupplementSearch;

  @NonNull
  public final EditText etSupplementSearch;

  @NonNull
  public final RecyclerView rvSupplement;

  @NonNull
  public final SwipeRefreshLayout srlSupplement;

  /**
   * Stores the located views once; the fields are final and non-null by contract.
   */
  protected FragmentSupplementPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSupplementSearch, EditText etSupplementSearch,
      RecyclerView rvSupplement, SwipeRefreshLayout srlSupplement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSupplementSearch = btnSupplementSearch;
    this.etSupplementSearch = etSupplementSearch;
    this.rvSupplement = rvSupplement;
    this.srlSupplement = srlSupplement;
  }

  @NonNull
  public static FragmentSupplementPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupplementPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSupplementPaymentBinding>inflateInternal(inflater, R.layout.fragment_supplement_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupplementPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupplementPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back unattached.
    return ViewDataBinding.<FragmentSupplementPaymentBinding>inflateInternal(inflater, R.layout.fragment_supplement_payment, null, false, component);
  }

  public static FragmentSupplementPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupplementPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library builds the binding registered for this layout id.
    return (FragmentSupplementPaymentBinding)bind(component, view, R.layout.fragment_supplement_payment);
  }
}
