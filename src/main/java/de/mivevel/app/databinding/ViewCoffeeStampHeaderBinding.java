/*
 * Provides a ViewDataBinding for the view_coffee_stamp_header layout whose only exposed view is
 * the teaser ImageView. The layout is either inflated through the inflate overloads or attached to
 * from an existing view via bind; the overloads without a component supply
 * DataBindingUtil.getDefaultComponent() so all of them reach ViewDataBinding with the header
 * layout id.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;

public abstract class ViewCoffeeStampHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCoffeeStampCardTeaser;

  /**
   * Assigns the teaser image view found in the layout to a final field after the base class has
   * stored the root and field count.
   */
  protected ViewCoffeeStampHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCoffeeStampCardTeaser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoffeeStampCardTeaser = ivCoffeeStampCardTeaser;
  }

  @NonNull
  public static ViewCoffeeStampHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCoffeeStampHeaderBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCoffeeStampHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the header with no parent and unattached; the caller adds the returned root where
    // needed.
    return ViewDataBinding.<ViewCoffeeStampHeaderBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_header, null, false, component);
  }

  public static ViewCoffeeStampHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoffeeStampHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCoffeeStampHeaderBinding)bind(component, view, R.layout.view_coffee_stamp_header);
  }
}
