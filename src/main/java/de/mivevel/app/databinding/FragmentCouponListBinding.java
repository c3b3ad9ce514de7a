/*
 * Holds typed references to the coupon list layout's views, a recycler view for coupons, an info
 * scroll view and a no-coupons text view, plus one bindable view-model variable. Instances come
 * from the static inflate and bind factories, which load the coupon list layout through
 * ViewDataBinding; overloads without a component argument use DataBindingUtil's default component.
 * The view fields never change after construction; the view model is read through getViewModel and
 * written through the abstract setViewModel.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CouponListFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentCouponListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvCoupons;
    @NonNull
    public final ScrollView svInfo;
    @NonNull
    public final HMTTextView tvNoCouponsText;
    /**
     * Written by the concrete setViewModel and returned by getViewModel; may be null.
     */
    @Bindable
    protected CouponListFragmentViewModel mViewModel;

    /**
     * Views are stored as resolved from the inflated layout, in the order the concrete binding
     * passes them.
     */
    protected FragmentCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvCoupons,
                                        ScrollView svInfo, HMTTextView tvNoCouponsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCoupons = rvCoupons;
        this.svInfo = svInfo;
        this.tvNoCouponsText = tvNoCouponsText;
    }

    @Nullable
    public CouponListFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable CouponListFragmentViewModel viewModel);

    /**
     * root may be null; attachToRoot true adds the inflated layout to root.
     */
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCouponListBinding>inflateInternal(inflater, R.layout.fragment_coupon_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCouponListBinding>inflateInternal(inflater, R.layout.fragment_coupon_list, null, false, component);
    }

    /**
     * The view must be inflated from the coupon list layout for the cast in the two-argument
     * overload to succeed.
     */
    public static FragmentCouponListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCouponListBinding)bind(component, view, R.layout.fragment_coupon_list);
    }
}
