/*
 * Holds typed references to the views of the coffee-stamp information layout and declares two
 * bindable variables, a click handler and a view model, that a concrete subclass applies to those
 * views. Callers get an instance only through the static inflate or bind factories. Each overload
 * without a component argument passes DataBindingUtil's default component to its twin, and the
 * twin hands this layout's resource id to ViewDataBinding, which builds the concrete binding. The
 * view fields are set once in the constructor; the two variables are read through the getters here
 * and written through the abstract setters.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardInformationFragmentViewModel;
import de.mivevel.core.widgets.DynamicImageView;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentCoffeeStampInformationBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCircle;
    @NonNull
    public final Guideline guide1;
    @NonNull
    public final Guideline guide2;
    @NonNull
    public final Guideline guide3;
    @NonNull
    public final Guideline guide4;
    @NonNull
    public final Guideline guide5;
    @NonNull
    public final ImageView ivCard;
    @NonNull
    public final DynamicImageView ivCoffeeStampHero;
    @NonNull
    public final HMTTextView tvInfoTitle;
    @NonNull
    public final HMTTextView tvVoucherShortExplanation;
    @NonNull
    public final HMTTextView tvVoucherShortExplanationFree;
    /**
     * Written by the concrete setHandler and read back by getHandler; null is allowed and means no
     * listener.
     */
    @Bindable
    protected android.view.View.OnClickListener mHandler;
    /**
     * Read back by getViewModel; may be null before a view model is supplied.
     */
    @Bindable
    protected CoffeeStampCardInformationFragmentViewModel mViewModel;

    /**
     * The views arrive already resolved from the inflated hierarchy and are stored as given, so
     * each field always points at the same view for the life of the binding; _localFieldCount
     * tells the base class how many observable slots to track.
     */
    protected FragmentCoffeeStampInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    ConstraintLayout clCircle, Guideline guide1, Guideline guide2, Guideline guide3,
                                                    Guideline guide4, Guideline guide5, ImageView ivCard,
                                                    DynamicImageView ivCoffeeStampHero, HMTTextView tvInfoTitle,
                                                    HMTTextView tvVoucherShortExplanation, HMTTextView tvVoucherShortExplanationFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCircle = clCircle;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.guide3 = guide3;
        this.guide4 = guide4;
        this.guide5 = guide5;
        this.ivCard = ivCard;
        this.ivCoffeeStampHero = ivCoffeeStampHero;
        this.tvInfoTitle = tvInfoTitle;
        this.tvVoucherShortExplanation = tvVoucherShortExplanation;
        this.tvVoucherShortExplanationFree = tvVoucherShortExplanationFree;
    }

    @Nullable
    public CoffeeStampCardInformationFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public android.view.View.OnClickListener getHandler() {
        return mHandler;
    }

    /**
     * Implementations store the listener and schedule a rebind so the new listener reaches the
     * views on the next binding pass.
     */
    public abstract void setHandler(@Nullable android.view.View.OnClickListener handler);

    public abstract void setViewModel(@Nullable CoffeeStampCardInformationFragmentViewModel viewModel);

    /**
     * With attachToRoot true the inflated layout is added to root; with a null root the layout has
     * no parent to take layout parameters from.
     */
    @NonNull
    public static FragmentCoffeeStampInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument overload but with an explicit binding component, which may be
     * null.
     */
    @Deprecated
    @NonNull
    public static FragmentCoffeeStampInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCoffeeStampInformationBinding>inflateInternal(inflater, R.layout.fragment_coffee_stamp_information, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy.
     */
    @NonNull
    public static FragmentCoffeeStampInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCoffeeStampInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCoffeeStampInformationBinding>inflateInternal(inflater, R.layout.fragment_coffee_stamp_information, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the cast in the two-argument overload fails if
     * the view came from another layout.
     */
    public static FragmentCoffeeStampInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCoffeeStampInformationBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCoffeeStampInformationBinding)bind(component, view, R.layout.fragment_coffee_stamp_information);
    }
}
