/*
 * Binds a news row: the NewsItem text goes into one text view and the click handler onto the
 * container. The "new" and date views are only located by id and are not written here. Setters set
 * dirty bits under the lock and request a rebind. executeBindings takes and clears the bits and
 * uses mask 0x5 for the listener and 0x6 for the text, with 0x4 as the full-refresh bit common to
 * both.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.widgets.HMTTextView;

public class ViewNewsItemBindingImpl extends ViewNewsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no binding expressions, so they are registered here and
        // land in slots 2 and 3.
        sViewsWithIds.put(R.id.tv_newscenter_list_new, 2);
        sViewsWithIds.put(R.id.tv_newscenter_list_date, 3);
    }

    public ViewNewsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 to 3, matching the indices cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewNewsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the slot order: date is slot 3, "new" is slot 2 and the item text
        // is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (HMTTextView) bindings[3]
            , (HMTTextView) bindings[2]
            , (HMTTextView) bindings[1]
            );
        // Only the container and the text view were found by slot tag, so only their tags are
        // cleared.
        this.llNewsItemContainer.setTag(null);
        this.tvNewscenterListText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, so the next pass sets the text and the listener.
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
        else if (BR.newsItem == variableId) {
            // Id 16 must match notifyPropertyChanged(BR.newsItem) in setNewsItem.
            setNewsItem((de.mivevel.core.data.models.NewsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to property listeners registered on this binding before the views are
        // refreshed.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setNewsItem(@Nullable NewsItem NewsItem) {
        this.mNewsItem = NewsItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.newsItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String newsItemText = null;
        de.mivevel.core.data.models.NewsItem newsItem = mNewsItem;

        // A null news item leaves newsItemText null, so the text view is cleared.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (newsItem != null) {
                        // read newsItem.text
                        newsItemText = newsItem.getText();
                    }
        }
        // Example: setHandler(null) sets 0x1; 0x1 & 0x5 removes the container's listener, while
        // 0x1 & 0x6 is 0, so the text stays as it is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.llNewsItemContainer.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewscenterListText, newsItemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): newsItem
        flag 2 (0x4L): null
    flag mapping end*/
}
