/*
 * Wraps the view_coffee_stamp_footer layout in a ViewDataBinding and exposes its one text view, an
 * HMTTextView, as a final field. Callers either inflate the layout through an inflate overload or
 * bind a view already inflated from it; overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and call the full variant.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.core.widgets.HMTTextView;

public abstract class ViewCoffeeStampFooterBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView tvNecessaryCoupons;

  /**
   * The text view arrives already resolved from the layout and is kept in a final field.
   */
  protected ViewCoffeeStampFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMTTextView tvNecessaryCoupons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNecessaryCoupons = tvNecessaryCoupons;
  }

  @NonNull
  public static ViewCoffeeStampFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged to inflateInternal together with the footer layout
    // id.
    return ViewDataBinding.<ViewCoffeeStampFooterBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCoffeeStampFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCoffeeStampFooterBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_footer, null, false, component);
  }

  public static ViewCoffeeStampFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoffeeStampFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding through ViewDataBinding.bind for the footer layout and casts it to this
    // type.
    return (ViewCoffeeStampFooterBinding)bind(component, view, R.layout.view_coffee_stamp_footer);
  }
}
