/*
 * onCreateViewHolder inflates the single layout through DataBindingUtil and wraps the resulting
 * binding in a holder. onBindViewHolder lets the subclass fill that binding for the position and
 * then applies the pending bindings at once. All rows share one view type, since getItemViewType
 * is not overridden.
 */
package de.mivevel.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are one data binding layout. Subclasses fill a row's binding in
 * updateBinding and report their item count.
 */
public abstract class BindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder<T>> {

    @LayoutRes
    private final int layoutId;

    public BindingAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Binds the item at pos to the row's binding.
     */
    protected abstract void updateBinding(T binding, int pos);

    @NonNull
    @Override
    public BindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T> holder, int position) {
        updateBinding(holder.binding, position);
        // Applies the binding now instead of on the next frame, so the row is measured with its
        // new content and a recycled row does not briefly show its old item.
        holder.binding.executePendingBindings();
    }

    public static class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        final T binding;

        BindingViewHolder(@NonNull T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
