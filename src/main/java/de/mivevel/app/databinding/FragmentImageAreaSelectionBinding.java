/*
 * Gives typed access to four views of the fragment_image_area_selection layout and holds its view
 * model. The static inflate methods build the view tree from that layout, and bind attaches to a
 * tree that already exists. Both go through ViewDataBinding with the layout id and cast the result
 * to this type. The constructor stores each view reference once in a final field. The view model
 * lives in mViewModel, is written through the abstract setViewModel and is read back through
 * getViewModel.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentImageAreaSelectionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnCloseImageAreaSelection;

    @NonNull
    public final HMTTextView btnSelectImageArea;

    @NonNull
    public final CropImageView civSelectedImage;

    @NonNull
    public final LinearLayout llSelectArea;

    @Bindable
    protected ImageAreaSelectionFragmentViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields are tracked; the subclass
     * shown passes 0.
     */
    protected FragmentImageAreaSelectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView btnCloseImageAreaSelection,
        HMTTextView btnSelectImageArea, CropImageView civSelectedImage, LinearLayout llSelectArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCloseImageAreaSelection = btnCloseImageAreaSelection;
        this.btnSelectImageArea = btnSelectImageArea;
        this.civSelectedImage = civSelectedImage;
        this.llSelectArea = llSelectArea;
    }

    /**
     * Abstract so that the subclass decides how a new view model marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ImageAreaSelectionFragmentViewModel viewModel);

    @Nullable
    public ImageAreaSelectionFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentImageAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentImageAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout.
        return ViewDataBinding.<FragmentImageAreaSelectionBinding>inflateInternal(inflater, R.layout.fragment_image_area_selection, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentImageAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentImageAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FragmentImageAreaSelectionBinding>inflateInternal(inflater, R.layout.fragment_image_area_selection, null, false, component);
    }

    public static FragmentImageAreaSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentImageAreaSelectionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps views that already exist instead of inflating new ones; the layout id tells the
        // library which binding to build for view.
        return (FragmentImageAreaSelectionBinding)bind(component, view, R.layout.fragment_image_area_selection);
    }
}
