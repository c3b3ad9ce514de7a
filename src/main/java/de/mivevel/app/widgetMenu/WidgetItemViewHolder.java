/*
 * Holds the views of one widget cell, looked up once by id from view_widget_item. WidgetAdapter
 * can then bind title, card, badge, edit icon and padding without repeated lookups.
 */
package de.mivevel.app.widgetMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import de.mivevel.app.R;
import de.mivevel.core.widgetMenu.WidgetView;
import de.mivevel.core.widgetMenu.WidgetViewBadge;

/**
 * Extends the drag library's holder base so cells can be reordered by dragging.
 */
public class WidgetItemViewHolder extends AbstractDraggableItemViewHolder {
    public RelativeLayout relativeLayout;

    public TextView tvTitel;

    public WidgetView widgetView;

    public WidgetViewBadge widgetViewBadge;

    public ImageView ivEdit;

    public WidgetItemViewHolder(final View itemView) {
        super(itemView);
        // The field types assume view_widget_item declares these ids with these view types.
        relativeLayout = itemView.findViewById(R.id.rl_widget_item);
        tvTitel = itemView.findViewById(R.id.tv_widget_menu_item_titel);
        widgetView = itemView.findViewById(R.id.widget_view);
        widgetViewBadge = itemView.findViewById(R.id.widget_view_badge);
        ivEdit = itemView.findViewById(R.id.iv_widget_view_edit);
    }
}
