/*
 * Keeps the push-notification screen in step with a PushNotificationFragmentViewModel: header
 * image visibility and URL, headline and subline text and visibility, and a progress bar. The
 * constructor maps the layout's views, then invalidateAll schedules a first full pass. Observable
 * changes reach onFieldChange, which only ORs bits into mDirtyFlags under the object lock.
 * executeBindings later takes and clears those bits, reads just the view-model values whose masks
 * are hit, renews the observable registrations, and writes to the matching views. setViewModel
 * swaps the watched model and sets bit 0x8, which every mask contains, so every view refreshes.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel;

/**
 * Holds the three bound views that have no public field in the parent class, plus the dirty-bit
 * state shared by the change callbacks and executeBindings.
 */
public class FragmentPushNotificationBindingImpl extends FragmentPushNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final de.mivevel.core.widgets.DynamicImageView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    /**
     * Starts with all bits set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows it to 0x100; after construction every read and write of it is inside
     * synchronized (this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 5 and 6 of the bindings array are views found only by their ids, the scroll view
        // and the content container; slots 0 to 4 are the tagged views that the constructor later
        // untags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_notification, 5);
        sViewsWithIds.put(R.id.ll_notification_content_container, 6);
    }

    public FragmentPushNotificationBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 through 6.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPushNotificationBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the local ids 0 to 4 used by
        // updateRegistration and onFieldChange; the array entries follow the parent constructor's
        // parameter order: container, scroll view, headline, subline.
        super(dataBindingComponent, root, 5
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ScrollView) bindings[5]
                , (de.mivevel.core.widgets.HMTTextView) bindings[2]
                , (de.mivevel.core.widgets.HMTTextView) bindings[3]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag used to locate each bound view is cleared once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.mivevel.core.widgets.DynamicImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.tvNotificationHeadline.setTag(null);
        this.tvNotificationSubline.setTag(null);
        // Links this binding to the root view; invalidateAll then marks every binding dirty and
        // asks for a rebind, so the views get their first values without any setter call.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is a bit no callback sets, but it is part of every mask in executeBindings
            // (0x109, 0x10c, 0x118, 0x128, 0x10a, 0x148, 0x188), so assigning it alone forces
            // every read and every view write in the next pass.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change; that method resets
            // the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable exists for this layout; any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        // 19: id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel ViewModel) {
        // Registers the new model under local id 3 before storing it, so its property
        // notifications arrive at onFieldChange case 3 and are mapped to narrower bits there.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 lies in every mask, so a new model, or null, refreshes all seven view
            // writes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 showProgress, 1 hasHeadline, 2
        // hasSubline, 3 the view model, 4 hasHeaderImage. Each handler only sets bits and returns
        // whether it did; the views change later in executeBindings. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelHasHeadline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelHasSubline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModel((de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel) object, fieldId);
            case 4:
                return onChangeViewModelHasHeaderImage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowProgress(androidx.databinding.ObservableBoolean ViewModelShowProgress, int fieldId) {
        // Only whole-object notifications (BR._all) mark the flag, which is how ObservableBoolean
        // reports its own value changes; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasHeadline(androidx.databinding.ObservableBoolean ViewModelHasHeadline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSubline(androidx.databinding.ObservableBoolean ViewModelHasSubline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel ViewModel, int fieldId) {
        // Maps the model's notifications to bits: BR._all gives 0x8 and refreshes everything;
        // headerImageUrl gives 0x20, present only in mask 0x128, so only the image URL is
        // rewritten; headline 0x40 rewrites only headline text (0x148); subline 0x80 only subline
        // text (0x188). The boolean flags arrive through their own slots 0, 1, 2 and 4 instead.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.headerImageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.headline) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.subline) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasHeaderImage(androidx.databinding.ObservableBoolean ViewModelHasHeaderImage, int fieldId) {
        // Sets 0x10, which only masks 0x118 and 0x1ff contain, so just the header image visibility
        // is recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step: a change that lands while the views are
        // being written sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeaderImageUrl = null;
        java.lang.String viewModelHeadline = null;
        int viewModelHasSublineViewVISIBLEViewGONE = 0;
        int viewModelShowProgressViewVISIBLEViewGONE = 0;
        boolean viewModelHasSublineGet = false;
        java.lang.String viewModelSubline = null;
        androidx.databinding.ObservableBoolean viewModelHasHeaderImage = null;
        androidx.databinding.ObservableBoolean viewModelShowProgress = null;
        androidx.databinding.ObservableBoolean viewModelHasSubline = null;
        // The model is read once into a local, so one pass works against one model even if
        // setViewModel runs meanwhile.
        PushNotificationFragmentViewModel viewModel = mViewModel;
        int viewModelHasHeadlineViewVISIBLEViewGONE = 0;
        boolean viewModelShowProgressGet = false;
        int viewModelHasHeaderImageViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelHasHeadline = null;
        boolean viewModelHasHeadlineGet = false;
        boolean viewModelHasHeaderImageGet = false;

        // 0x1ff covers bits 0 to 8, every bit a callback or invalidateAll can set; when none is
        // set no model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x109 is showProgress (0x1), the model (0x8) and the full refresh (0x100). Example:
            // showProgress.set(true) reaches onFieldChange slot 0, sets 0x1, and this block then
            // reads true, giving View.VISIBLE for the progress bar.
            if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelShowProgress = viewModel.showProgress;
                    }
                    // Registration is renewed on each pass, so the binding watches whichever
                    // ObservableBoolean the model holds now; with no model the local stays null.
                    updateRegistration(0, viewModelShowProgress);


                    // With no model or no field the value stays false, so the progress bar becomes
                    // GONE.
                    if (viewModelShowProgress != null) {
                        // read viewModel.showProgress.get()
                        viewModelShowProgressGet = viewModelShowProgress.get();
                    }
                if((dirtyFlags & 0x109L) != 0) {
                    if(viewModelShowProgressGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.showProgress.get() ? View.VISIBLE : View.GONE
                    viewModelShowProgressViewVISIBLEViewGONE = viewModelShowProgressGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x10c: hasSubline (0x4), a new model or a full refresh.
            if ((dirtyFlags & 0x10cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSubline
                        viewModelHasSubline = viewModel.hasSubline;
                    }
                    updateRegistration(2, viewModelHasSubline);


                    if (viewModelHasSubline != null) {
                        // read viewModel.hasSubline.get()
                        viewModelHasSublineGet = viewModelHasSubline.get();
                    }
                if((dirtyFlags & 0x10cL) != 0) {
                    if(viewModelHasSublineGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.hasSubline.get() ? View.VISIBLE : View.GONE
                    viewModelHasSublineViewVISIBLEViewGONE = viewModelHasSublineGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x188: the subline text comes from getSubline(), not an observable field, so it
            // refreshes only on the model's BR.subline notification (0x80), a new model or a full
            // refresh.
            if ((dirtyFlags & 0x188L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.subline
                                viewModelSubline = viewModel.getSubline();
                            }
            }
            // 0x118: hasHeaderImage (0x10), a new model or a full refresh; the result drives the
            // image view's visibility.
            if ((dirtyFlags & 0x118L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.hasHeaderImage
                                viewModelHasHeaderImage = viewModel.hasHeaderImage;
                            }
                            updateRegistration(4, viewModelHasHeaderImage);


                            if (viewModelHasHeaderImage != null) {
                                // read viewModel.hasHeaderImage.get()
                                viewModelHasHeaderImageGet = viewModelHasHeaderImage.get();
                            }
                if((dirtyFlags & 0x118L) != 0) {
                    if(viewModelHasHeaderImageGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                            // read viewModel.hasHeaderImage.get() ? View.VISIBLE : View.GONE
                            viewModelHasHeaderImageViewVISIBLEViewGONE = viewModelHasHeaderImageGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x128: the header image URL, read through getHeaderImageUrl() on BR.headerImageUrl
            // (0x20), a new model or a full refresh.
            if ((dirtyFlags & 0x128L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.headerImageUrl
                                viewModelHeaderImageUrl = viewModel.getHeaderImageUrl();
                            }
            }
            // 0x10a: hasHeadline (0x2), a new model or a full refresh.
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasHeadline
                        viewModelHasHeadline = viewModel.hasHeadline;
                    }
                    updateRegistration(1, viewModelHasHeadline);


                    if (viewModelHasHeadline != null) {
                        // read viewModel.hasHeadline.get()
                        viewModelHasHeadlineGet = viewModelHasHeadline.get();
                    }
                if((dirtyFlags & 0x10aL) != 0) {
                    if(viewModelHasHeadlineGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.hasHeadline.get() ? View.VISIBLE : View.GONE
                    viewModelHasHeadlineViewVISIBLEViewGONE = viewModelHasHeadlineGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x148: headline text via getHeadline(), refreshed on BR.headline (0x40), a new model
            // or a full refresh.
            if ((dirtyFlags & 0x148L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.headline
                                viewModelHeadline = viewModel.getHeadline();
                            }
            }
        }
        // Each view write uses the same mask as the read that fills its local; outside that mask
        // the local keeps its default (null or 0) and writing it would overwrite the view, so
        // reads and writes must keep matching masks.
        if ((dirtyFlags & 0x118L) != 0) {

            this.mboundView1.setVisibility(viewModelHasHeaderImageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            // The image URL goes through a static method on the view model class that takes the
            // image view; with no model it receives null.
            PushNotificationFragmentViewModel.setHeaderImageUrl(this.mboundView1, viewModelHeaderImageUrl);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.mboundView4.setVisibility(viewModelShowProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            // Text is set through the library's TextViewBindingAdapter with the value read above,
            // null when there is no model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotificationHeadline, viewModelHeadline);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            this.tvNotificationHeadline.setVisibility(viewModelHasHeadlineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            this.tvNotificationSubline.setVisibility(viewModelHasSublineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotificationSubline, viewModelSubline);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgress
        flag 1 (0x2L): viewModel.hasHeadline
        flag 2 (0x4L): viewModel.hasSubline
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.hasHeaderImage
        flag 5 (0x20L): viewModel.headerImageUrl
        flag 6 (0x40L): viewModel.headline
        flag 7 (0x80L): viewModel.subline
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.showProgress.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showProgress.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.hasSubline.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.hasSubline.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.hasHeaderImage.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.hasHeaderImage.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.hasHeadline.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.hasHeadline.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
