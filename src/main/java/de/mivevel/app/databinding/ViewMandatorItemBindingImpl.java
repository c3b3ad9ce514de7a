/*
 * Shows one mandator row: a flag image and a country name, with one click handler shared by both
 * views. Each setter stores its value, sets a dirty bit under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits, then writes only the views whose
 * inputs changed. Bit 0x1 stands for the handler, 0x2 for the mandator and 0x4 for a full refresh,
 * so mask 0x5 guards the listeners and mask 0x6 guards the image and text.
 */
package de.mivevel.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.adapter.MandatorAdapter;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.widgets.HMTTextView;

public class ViewMandatorItemBindingImpl extends ViewMandatorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The selection icon has no binding expression, so it is listed by id here and mapBindings
        // still places it in slot 3 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_mandator_selected, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewMandatorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 4 slots, matching indices 0 to 3 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewMandatorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because neither variable is observed for inner changes; onFieldChange
        // therefore always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (HMTTextView) bindings[2]
            );
        // Clears the slot tags that mapBindings used to locate these views, so they no longer
        // carry them as view tags.
        this.ivMandatorItemFlag.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMandatorItem.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all views, even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; because 0x4 lies in both 0x5 and 0x6, every block
                // in executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.mandator == variableId) {
            setMandator((Mandator) variable);
        }
        else {
            // Unknown ids return false, so the caller learns that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Locked because executeBindings reads and clears mDirtyFlags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setMandator(@Nullable Mandator Mandator) {
        this.mMandator = Mandator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mandator);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the view updates
            // sets a fresh bit for a later pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        int mandatorFlagId = 0;
        Mandator mandator = mMandator;
        java.lang.String mandatorCountryName = null;

        // Example: after only setMandator, dirtyFlags is 0x2, so 0x2 & 0x6 reads the mandator and
        // 0x2 & 0x5 is 0, which leaves the listeners untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (mandator != null) {
                        // read mandator.flagId
                        mandatorFlagId = mandator.getFlagId();
                        // read mandator.countryName
                        mandatorCountryName = mandator.getCountryName();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivMandatorItemFlag.setOnClickListener(handler);
            this.tvMandatorItem.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null mandator, loadImage receives flag id 0 and the text is set to null.
            MandatorAdapter.loadImage(this.ivMandatorItemFlag, mandatorFlagId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMandatorItem, mandatorCountryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): mandator
        flag 2 (0x4L): null
    flag mapping end*/
}
