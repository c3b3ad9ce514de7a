/*
 * Drag checks, the allowed range and the drop check all exclude the last position. onMoveItem
 * reorders the list itself, and onItemDragFinished rebinds everything once the drag ends. Item ids
 * come from each tile's target.
 */
package de.mivevel.core.widgetMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the smart element bar's adapter: holds the tiles and lets advrecyclerview's
 * RecyclerViewDragDropManager reorder them while the bar is in edit mode. The last tile (the edit
 * tile) neither moves nor takes another tile's place. The list starts empty until the subclass
 * sets it.
 */
public abstract class AbstractWidgetAdapter<VH extends AbstractDraggableItemViewHolder> extends RecyclerView.Adapter<VH>
        implements DraggableItemAdapter<VH> {

    /**
     * Protected so the subclass can fill or replace it; getItemCount also tolerates null.
     */
    protected List<WidgetItem> itemList = new ArrayList<>();

    public AbstractWidgetAdapter() {
        // The drag and drop manager needs stable ids to follow the dragged tile.
        setHasStableIds(true);
    }

    /**
     * Tiles can be dragged only while this is true.
     */
    public abstract boolean isEditMode();

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * A tile's target is unique in the bar, so it gives the id.
     */
    @Override
    public long getItemId(int position) {
        String target = itemList.get(position).getTarget();
        // A tile without a target gets NO_ID.
        return target == null ? RecyclerView.NO_ID : target.hashCode();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull VH holder, int position, int x, int y) {
        // With five tiles, only positions 0 to 3 can start a drag.
        return isEditMode() && position < getItemCount() - 1;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull VH holder, int position) {
        // The same bound stops a dragged tile from passing the last tile: for five tiles the range
        // is 0 to 3.
        return new ItemDraggableRange(0, getItemCount() - 2);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the tiles in between: moving 0 to 2 in [A, B, C, D]
        // gives [B, C, A, D].
        itemList.add(toPosition, itemList.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return dropPosition < getItemCount() - 1;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    /**
     * Rebinds every tile, since padding and the edit mode wobble depend on the position.
     */
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
