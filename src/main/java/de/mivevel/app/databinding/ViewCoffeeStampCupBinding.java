/*
 * Binds the view_coffee_stamp_cup layout and exposes three of its views: the ConstraintLayout
 * container, a plain background View and the cup ImageView. Instances come from the inflate
 * overloads, which build the layout, or from bind, which wraps a view already built from it; the
 * component-free overloads add DataBindingUtil.getDefaultComponent() and forward.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;

public abstract class ViewCoffeeStampCupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCupContainer;

  @NonNull
  public final View coffeeStampCupBackground;

  @NonNull
  public final ImageView ivCoffeeStampCup;

  /**
   * Takes the three views in the order container, background, image and assigns each to its final
   * field, so the references never change after construction.
   */
  protected ViewCoffeeStampCupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCupContainer, View coffeeStampCupBackground, ImageView ivCoffeeStampCup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCupContainer = clCupContainer;
    this.coffeeStampCupBackground = coffeeStampCupBackground;
    this.ivCoffeeStampCup = ivCoffeeStampCup;
  }

  @NonNull
  public static ViewCoffeeStampCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the cup layout is built with root's layout parameters but left for
    // the caller to attach.
    return ViewDataBinding.<ViewCoffeeStampCupBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_cup, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCoffeeStampCupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCoffeeStampCupBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_cup, null, false, component);
  }

  public static ViewCoffeeStampCupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoffeeStampCupBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the given view; the view must come from view_coffee_stamp_cup.
    return (ViewCoffeeStampCupBinding)bind(component, view, R.layout.view_coffee_stamp_cup);
  }
}
