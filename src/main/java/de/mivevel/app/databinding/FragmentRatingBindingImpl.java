/*
 * Wires three clickable text views of the rating layout to a RatingFragmentViewModel: the negative
 * button calls onClickNegative, the neutral button onClickNeutral, and the view in binding slot 1
 * onClickPositive. Nothing is observed, so onFieldChange never sets bits; only setViewModel (0x1)
 * and invalidateAll (0x2) schedule a pass. executeBindings then points three cached listener
 * objects at the current model and installs them; with no model all three clicks are cleared.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.RatingFragmentViewModel;

public class FragmentRatingBindingImpl extends FragmentRatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final de.mivevel.core.widgets.HMTTextView mboundView1;
    /**
     * Listener objects are created on the first pass that has a model and then reused; later
     * passes only re-point them with setValue.
     */
    private OnClickListenerImpl mViewModelOnClickNegativeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickPositiveAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnClickNeutralAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are views found by id, which get no binding; slots 0 to 3 are the tagged
        // root and the three click targets.
        sViewsWithIds.put(R.id.rl_rate_app_layer_top_container, 4);
        sViewsWithIds.put(R.id.iv_rate_app_icon, 5);
        sViewsWithIds.put(R.id.tv_rate_app_layer_title, 6);
    }

    public FragmentRatingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentRatingBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 0 observable slots: the model itself is not watched. The scroll view in slot 0 is the
        // layout root.
        super(dataBindingComponent, root, 0
                , (de.mivevel.core.widgets.HMTTextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (de.mivevel.core.widgets.HMTTextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ScrollView) bindings[0]
                , (de.mivevel.core.widgets.HMTTextView) bindings[6]
        );
        this.btnNeutralRateAppLayer.setTag(null);
        this.mboundView1 = (de.mivevel.core.widgets.HMTTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rateAppLayerBtnNegative.setTag(null);
        this.svRateApp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; together with 0x1 it forms mask 0x3, the only mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 19: id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.RatingFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.RatingFragmentViewModel ViewModel) {
        // No updateRegistration here, so property changes inside the model never trigger a pass;
        // only calling this setter again does.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as no slot is ever registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl viewModelOnClickNegativeAndroidViewViewOnClickListener = null;
        RatingFragmentViewModel viewModel = mViewModel;
        OnClickListenerImpl1 viewModelOnClickPositiveAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnClickNeutralAndroidViewViewOnClickListener = null;

        // Example: setViewModel(vm) sets 0x1; the pass sees mask 0x3 hit, creates the three
        // listeners on first use, and setValue(vm) returns each listener itself.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three locals stay null, and the writes below pass null to
                // setOnClickListener, removing the previous handlers.
                if (viewModel != null) {
                    // read (v)->{viewModel.onClickNegative(v)}
                    viewModelOnClickNegativeAndroidViewViewOnClickListener = (((mViewModelOnClickNegativeAndroidViewViewOnClickListener == null) ? (mViewModelOnClickNegativeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickNegativeAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (v)->{viewModel.onClickPositive(v)}
                    viewModelOnClickPositiveAndroidViewViewOnClickListener = (((mViewModelOnClickPositiveAndroidViewViewOnClickListener == null) ? (mViewModelOnClickPositiveAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickPositiveAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (v)->{viewModel.onClickNeutral(v)}
                    viewModelOnClickNeutralAndroidViewViewOnClickListener = (((mViewModelOnClickNeutralAndroidViewViewOnClickListener == null) ? (mViewModelOnClickNeutralAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickNeutralAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnNeutralRateAppLayer.setOnClickListener(viewModelOnClickNeutralAndroidViewViewOnClickListener);
            // The view in slot 1 receives the positive action.
            this.mboundView1.setOnClickListener(viewModelOnClickPositiveAndroidViewViewOnClickListener);
            this.rateAppLayerBtnNegative.setOnClickListener(viewModelOnClickNegativeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model clicks are forwarded to; replaced on each pass through setValue.
         */
        private RatingFragmentViewModel value;
        public OnClickListenerImpl setValue(RatingFragmentViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller install no listener, while the
            // stored reference is still overwritten.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged.
            this.value.onClickNegative(arg0); 
        }
    }
    /**
     * Same pattern as above, forwarding to onClickPositive.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RatingFragmentViewModel value;
        public OnClickListenerImpl1 setValue(RatingFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPositive(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding to onClickNeutral.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private RatingFragmentViewModel value;
        public OnClickListenerImpl2 setValue(RatingFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNeutral(arg0); 
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
