/*
 * Concrete binding for a coupon list row. The setters store their value, set a dirty bit, notify
 * observers and request a rebind. executeBindings takes the bits under the lock and applies only
 * what changed: the handler goes on the row root as its click listener, and the coupon's name goes
 * into the first text view. The date and badge views are passed to the superclass but never
 * touched here. A full invalidate uses its own bit, which matches both checks.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binds a Coupon and a click handler onto the list row. Dirty bits: 0x1 is the handler, 0x2 is
 * the coupon and 0x4 is a full rebind.
 */
public class ViewCouponListItemBindingImpl extends ViewCouponListItemBinding {

    /**
     * Null because the row includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The "new" badge and the date have no expression; CouponAdapter sets them itself.
        sViewsWithIds.put(R.id.tv_coupon_listitem_new, 2);
        sViewsWithIds.put(R.id.tv_coupon_list_date, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final HMTTextView mboundView1;

    public ViewCouponListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the LinearLayout root at 0, the name text at 1 (found by its binding tag,
        // since it has no id entry), and the badge at 2 and the date at 3 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCouponListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (date) comes before slot 2 (badge), following the superclass parameter order.
        super(bindingComponent, root, 0
            , (HMTTextView) bindings[3]
            , (HMTTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (HMTTextView) bindings[1];
        // The name text's tag is cleared once found, like the root's.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass applies both the listener and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and the 0x6 checks in executeBindings.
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
        // Starts as true and turns false only for an id this layout does not know.
        boolean variableSet = true;
        // 3: handler, 6: coupon. Any other id returns false.
        if (BR.handler == variableId) {
            // A value of the wrong type throws ClassCastException here.
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.coupon == variableId) {
            setCoupon((Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // The field is written before the bit is set, so the pass that the bit triggers sees the
        // new value.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // can share one pass.
        super.requestRebind();
    }
    @Override
    public void setCoupon(@Nullable Coupon Coupon) {
        // Bit 0x2 marks the coupon. Both the name read and the setText call test it through the
        // 0x6 mask.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.coupon);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared. A setter that runs in between leaves
        // its bit set, so its value is bound again on the next pass.
        android.view.View.OnClickListener handler = mHandler;
        Coupon coupon = mCoupon;
        java.lang.String couponName = null;

        // Example: after only setCoupon the flags are 0x2. 0x2 & 0x6 is nonzero, so the name is
        // read and set, while 0x2 & 0x5 is 0, so the click listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null coupon passes null to setText, which clears the old name.
                if (coupon != null) {
                    // read coupon.name
                    couponName = coupon.getName();
                }
        }
        // The whole row takes the click.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null handler replaces any earlier listener with null.
            this.mboundView0.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a coupon change or a full rebind, and couponName is null when there is no
            // coupon.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): coupon
        flag 2 (0x4L): null
    flag mapping end*/
}
