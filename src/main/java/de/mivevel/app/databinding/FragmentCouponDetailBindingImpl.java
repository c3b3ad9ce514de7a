/*
 * Concrete binding for the coupon detail layout, filling the title, description, star text, date,
 * redeem button and cover image from a view model and a click handler. Pending work is kept as
 * bits in one long: 1 a new view model, 2 a new handler, 4 an image url change, 8 a view-model
 * field change reported with id 6, and 16 a full invalidation. Setters and the observed view model
 * set bits under the lock and request a rebind; executeBindings snapshots and clears them, then
 * refreshes only the groups whose mask hits, so an image change does not rewrite the coupon texts.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.load.model.GlideUrl;

import de.mivevel.app.BR;
import de.mivevel.app.fragments.viewmodel.CouponDetailFragmentViewModel;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.widgets.DynamicImageView;
import de.mivevel.core.widgets.HMTTextView;

public class FragmentCouponDetailBindingImpl extends FragmentCouponDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No id map is needed because every view in this layout carries a binding expression and
        // is found by its tag.
        sViewsWithIds = null;
    }

    public FragmentCouponDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 to 6: the root plus the six public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout, for example slot 6 is the redeem button and slot 1 the
        // cover image; the 1 reserves observable slot 0 for the view model.
        super(bindingComponent, root, 1, (Button) bindings[6], (DynamicImageView) bindings[1], (HMTTextView) bindings[4], (HMTTextView) bindings[5], (HMTTextView) bindings[3], (HMTTextView) bindings[2]);
        // Each bound view's tag is cleared after mapping so it no longer carries the lookup
        // marker.
        this.btnCouponRedeem.setTag(null);
        this.ivCouponCover.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCouponDate.setTag(null);
        this.tvCouponStarText.setTag(null);
        this.tvCouponText.setTag(null);
        this.tvCouponTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is the highest bit, so every mask in executeBindings (18, 29, 25, 21) includes it
            // and a full invalidation refreshes all views.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((CouponDetailFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 2 only, so the next pass re-sets the button listener without recomputing coupon
     * data.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setViewModel(@Nullable CouponDetailFragmentViewModel ViewModel) {
        // Moves observable slot 0 to the new view model so its change notices reach onFieldChange;
        // passing null stops observation.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in both the coupon mask 25 and the image mask 21, so a new view model
            // refreshes all data-driven views.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CouponDetailFragmentViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each recognised field id sets its own bit and returns true to request a rebind; any other id
     * returns false and nothing is redrawn.
     */
    private boolean onChangeViewModel(CouponDetailFragmentViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.imageUrlCouponDetail) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 6) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Locals default to null, so a null view model or coupon pushes null into the text views
        // and the static setters rather than leaving old values.
        String couponStarText = null;
        String couponName = null;
        String couponDescription = null;
        GlideUrl couponImageUrl = null;
        Coupon couponModel = null;
        android.view.View.OnClickListener handler = this.mHandler;
        CouponDetailFragmentViewModel viewModel = this.mViewModel;
        // 18 is the handler bit 2 plus the invalidation bit 16.
        long handlerDirty = dirtyFlags & 18;
        // 29 joins the coupon mask 25 and the image mask 21, skipping view-model reads when only
        // the handler changed.
        if ((dirtyFlags & 29) != 0) {
            if ((dirtyFlags & 25) != 0) {
                couponModel = viewModel != null ? viewModel.getCoupon() : null;
                if (couponModel != null) {
                    couponStarText = couponModel.getStarText();
                    couponName = couponModel.getName();
                    couponDescription = couponModel.getDescription();
                }
            }
            // Example: with flags 4 after an image url change, 4 & 29 is nonzero, 4 & 25 is zero
            // so the coupon is not read, and 4 & 21 is nonzero so only the url is fetched.
            if ((dirtyFlags & 21) != 0 && viewModel != null) {
                couponImageUrl = viewModel.getImageUrlCouponDetail();
            }
        }
        if (handlerDirty != 0) {
            this.btnCouponRedeem.setOnClickListener(handler);
        }
        if ((dirtyFlags & 25) != 0) {
            // These static setters receive the coupon itself, possibly null, and decide how the
            // button and date appear.
            CouponDetailFragmentViewModel.setCouponRedeem(this.btnCouponRedeem, couponModel);
            CouponDetailFragmentViewModel.setCouponDate(this.tvCouponDate, couponModel);
            TextViewBindingAdapter.setText(this.tvCouponStarText, couponStarText);
            TextViewBindingAdapter.setText(this.tvCouponText, couponDescription);
            TextViewBindingAdapter.setText(this.tvCouponTitle, couponName);
        }
        if ((dirtyFlags & 21) != 0) {
            // couponImageUrl stays null when the view model is null, so the setter receives null
            // for the cover.
            CouponDetailFragmentViewModel.setImageUrlCouponDetail(this.ivCouponCover, couponImageUrl);
        }
    }
}
