/*
 * Holds typed references to the coupon detail layout's views, a redeem button, a cover image and
 * four text views, plus two bindable variables, a click handler and a view model. Instances come
 * from the static inflate and bind factories, which load the coupon detail layout through
 * ViewDataBinding; overloads without a component argument use DataBindingUtil's default component.
 * The view fields are fixed after construction, while the variables change only through the
 * abstract setters that the concrete binding implements.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CouponDetailFragmentViewModel;
import de.mivevel.core.widgets.DynamicImageView;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentCouponDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCouponRedeem;
    @NonNull
    public final DynamicImageView ivCouponCover;
    @NonNull
    public final HMTTextView tvCouponDate;
    @NonNull
    public final HMTTextView tvCouponStarText;
    @NonNull
    public final HMTTextView tvCouponText;
    @NonNull
    public final HMTTextView tvCouponTitle;
    /**
     * Set through setHandler; the concrete binding attaches it to btnCouponRedeem.
     */
    @Bindable
    protected android.view.View.OnClickListener mHandler;
    /**
     * Set through setViewModel; the coupon and image url shown on screen are read from it during
     * binding.
     */
    @Bindable
    protected CouponDetailFragmentViewModel mViewModel;

    /**
     * Views are stored exactly as resolved from the inflated hierarchy; the concrete binding
     * passes them in the order of this parameter list.
     */
    protected FragmentCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCouponRedeem,
                                          DynamicImageView ivCouponCover, HMTTextView tvCouponDate, HMTTextView tvCouponStarText,
                                          HMTTextView tvCouponText, HMTTextView tvCouponTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCouponRedeem = btnCouponRedeem;
        this.ivCouponCover = ivCouponCover;
        this.tvCouponDate = tvCouponDate;
        this.tvCouponStarText = tvCouponStarText;
        this.tvCouponText = tvCouponText;
        this.tvCouponTitle = tvCouponTitle;
    }

    @Nullable
    public CouponDetailFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public android.view.View.OnClickListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(@Nullable android.view.View.OnClickListener handler);

    /**
     * Implementations also start observing the given view model so later property changes trigger
     * a rebind.
     */
    public abstract void setViewModel(@Nullable CouponDetailFragmentViewModel viewModel);

    /**
     * attachToRoot true adds the inflated layout to root; root may be null.
     */
    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCouponDetailBinding>inflateInternal(inflater, R.layout.fragment_coupon_detail, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent; the caller adds the root view to a hierarchy.
     */
    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCouponDetailBinding>inflateInternal(inflater, R.layout.fragment_coupon_detail, null, false, component);
    }

    /**
     * The view must come from the coupon detail layout, or the cast in the two-argument overload
     * fails.
     */
    public static FragmentCouponDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCouponDetailBinding)bind(component, view, R.layout.fragment_coupon_detail);
    }
}
