/*
 * Typed handle to the fragment_push_notification layout: a scroll view, a content container and
 * two text views, plus a bindable view model. The static inflate and bind factories hand the
 * layout id to the data binding library, which builds the concrete subclass. That subclass
 * implements setViewModel, writes mViewModel, and passes the views to this constructor, which only
 * stores them.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNotificationContentContainer;

  @NonNull
  public final ScrollView svNotification;

  @NonNull
  public final HMTTextView tvNotificationHeadline;

  @NonNull
  public final HMTTextView tvNotificationSubline;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected PushNotificationFragmentViewModel mViewModel;

  protected FragmentPushNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNotificationContentContainer, ScrollView svNotification,
      HMTTextView tvNotificationHeadline, HMTTextView tvNotificationSubline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNotificationContentContainer = llNotificationContentContainer;
    this.svNotification = svNotification;
    this.tvNotificationHeadline = tvNotificationHeadline;
    this.tvNotificationSubline = tvNotificationSubline;
  }

  public abstract void setViewModel(@Nullable PushNotificationFragmentViewModel viewModel);

  @Nullable
  public PushNotificationFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPushNotificationBinding>inflateInternal(inflater, R.layout.fragment_push_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the layout's root element are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPushNotificationBinding>inflateInternal(inflater, R.layout.fragment_push_notification, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_push_notification view instead of creating a new one.
   */
  public static FragmentPushNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPushNotificationBinding)bind(component, view, R.layout.fragment_push_notification);
  }
}
