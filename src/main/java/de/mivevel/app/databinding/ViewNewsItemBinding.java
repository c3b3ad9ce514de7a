/*
 * Declares the binding for a news row. It exposes the container and three text views as public
 * final fields and holds a click handler and a NewsItem as bindable state. It also offers static
 * inflate and bind factories for R.layout.view_news_item. The setters are abstract, so marking
 * state dirty and refreshing views is left to the concrete subclass. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which do the
 * work.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.widgets.HMTTextView;

public abstract class ViewNewsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNewsItemContainer;

  @NonNull
  public final HMTTextView tvNewscenterListDate;

  @NonNull
  public final HMTTextView tvNewscenterListNew;

  @NonNull
  public final HMTTextView tvNewscenterListText;

  /**
   * Protected so the subclass setters can assign it; getHandler simply returns the last value
   * stored.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected NewsItem mNewsItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the fields below are
   * assigned once and never change afterwards.
   */
  protected ViewNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNewsItemContainer, HMTTextView tvNewscenterListDate,
      HMTTextView tvNewscenterListNew, HMTTextView tvNewscenterListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNewsItemContainer = llNewsItemContainer;
    this.tvNewscenterListDate = tvNewscenterListDate;
    this.tvNewscenterListNew = tvNewscenterListNew;
    this.tvNewscenterListText = tvNewscenterListText;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setNewsItem(@Nullable NewsItem newsItem);

  @Nullable
  public NewsItem getNewsItem() {
    return mNewsItem;
  }

  /**
   * When attachToRoot is true, the inflated row is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNewsItemBinding>inflateInternal(inflater, R.layout.view_news_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root view somewhere
   * itself.
   */
  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewNewsItemBinding>inflateInternal(inflater, R.layout.view_news_item, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of view_news_item for the cast in the
   * component overload to succeed.
   */
  public static ViewNewsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNewsItemBinding)bind(component, view, R.layout.view_news_item);
  }
}
