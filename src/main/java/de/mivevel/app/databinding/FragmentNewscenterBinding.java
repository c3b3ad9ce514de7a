/*
 * Gives typed access to seven views of the fragment_newscenter layout (a RecyclerView, a
 * ScrollView, two LinearLayouts, an ImageView and two text views) and holds a view model slot.
 * Instances come from the static inflate and bind methods, which pass the fragment_newscenter
 * layout id to ViewDataBinding and cast the result. The constructor stores each view reference
 * once. The view model is written by the abstract setViewModel and read back through getViewModel.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.NewsFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentNewscenterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPreLoginTitleboxIcon;

    @NonNull
    public final LinearLayout llEmptyNews;

    @NonNull
    public final LinearLayout llPreLoginTitlebox;

    @NonNull
    public final RecyclerView rvNews;

    @NonNull
    public final ScrollView svEmptyNews;

    @NonNull
    public final HMTTextView tvEmptyNews;

    @NonNull
    public final HMTTextView tvPreLoginTitleboxTitle;

    @Bindable
    protected NewsFragmentViewModel mViewModel;

    /**
     * The view arguments come in the order the fields are declared; the subclass takes each one
     * from its mapped bindings array by index.
     */
    protected FragmentNewscenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivPreLoginTitleboxIcon, LinearLayout llEmptyNews, LinearLayout llPreLoginTitlebox,
        RecyclerView rvNews, ScrollView svEmptyNews, HMTTextView tvEmptyNews,
        HMTTextView tvPreLoginTitleboxTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPreLoginTitleboxIcon = ivPreLoginTitleboxIcon;
        this.llEmptyNews = llEmptyNews;
        this.llPreLoginTitlebox = llPreLoginTitlebox;
        this.rvNews = rvNews;
        this.svEmptyNews = svEmptyNews;
        this.tvEmptyNews = tvEmptyNews;
        this.tvPreLoginTitleboxTitle = tvPreLoginTitleboxTitle;
    }

    /**
     * Implementations decide whether setting the view model schedules a rebind.
     */
    public abstract void setViewModel(@Nullable NewsFragmentViewModel viewModel);

    @Nullable
    public NewsFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNewscenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNewscenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root still supplies layout parameters, but the returned root
        // view is not added to it.
        return ViewDataBinding.<FragmentNewscenterBinding>inflateInternal(inflater, R.layout.fragment_newscenter, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNewscenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNewscenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent, so the root view gets no layout parameters from a parent until it
        // is added somewhere.
        return ViewDataBinding.<FragmentNewscenterBinding>inflateInternal(inflater, R.layout.fragment_newscenter, null, false, component);
    }

    public static FragmentNewscenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewscenterBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing view hierarchy instead of inflating; the layout id selects the
        // binding that the cast expects.
        return (FragmentNewscenterBinding)bind(component, view, R.layout.fragment_newscenter);
    }
}
