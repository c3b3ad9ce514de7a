/*
 * Gives typed access to eight views of the fragment_offline layout and holds an
 * OfflineFragmentViewModel for it. The static inflate methods create the view tree from that
 * layout and return the binding, while bind wraps a view already inflated from it. Both go through
 * ViewDataBinding with the fragment_offline layout id. The constructor keeps each view reference
 * once in a final field, and the view model is set through the abstract setViewModel, whose
 * implementation belongs to a subclass.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.OfflineFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentOfflineBinding extends ViewDataBinding {
    @NonNull
    public final GridLayout glWidgetViews;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final RelativeLayout rlProfileInfo;

    @NonNull
    public final ScrollView svOffline;

    @NonNull
    public final HMTTextView tvCustomerNumber;

    @NonNull
    public final HMTTextView tvCustomerNumberLeft;

    @NonNull
    public final HMTTextView tvOfflineInfo;

    @NonNull
    public final HMTTextView tvOfflineTitle;

    @Bindable
    protected OfflineFragmentViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields a subclass watches; the
     * views are stored in the order their fields are declared.
     */
    protected FragmentOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        GridLayout glWidgetViews, ImageView ivProfile, RelativeLayout rlProfileInfo,
        ScrollView svOffline, HMTTextView tvCustomerNumber, HMTTextView tvCustomerNumberLeft,
        HMTTextView tvOfflineInfo, HMTTextView tvOfflineTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.glWidgetViews = glWidgetViews;
        this.ivProfile = ivProfile;
        this.rlProfileInfo = rlProfileInfo;
        this.svOffline = svOffline;
        this.tvCustomerNumber = tvCustomerNumber;
        this.tvCustomerNumberLeft = tvCustomerNumberLeft;
        this.tvOfflineInfo = tvOfflineInfo;
        this.tvOfflineTitle = tvOfflineTitle;
    }

    /**
     * Abstract so that the subclass controls whether a new view model marks the binding dirty and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable OfflineFragmentViewModel viewModel);

    @Nullable
    public OfflineFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_offline under root, attaching it only when attachToRoot is true, and
        // returns the binding created for that layout.
        return ViewDataBinding.<FragmentOfflineBinding>inflateInternal(inflater, R.layout.fragment_offline, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root view to a
        // hierarchy.
        return ViewDataBinding.<FragmentOfflineBinding>inflateInternal(inflater, R.layout.fragment_offline, null, false, component);
    }

    public static FragmentOfflineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOfflineBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to views already inflated from fragment_offline, so no new views are created.
        return (FragmentOfflineBinding)bind(component, view, R.layout.fragment_offline);
    }
}
