/*
 * Binds a list of mandators to RecyclerView rows and marks one row with a selection icon. On bind,
 * the mark follows the mandator held by SessionManager, compared by country name. On a tap, the
 * adapter moves the mark itself: it hides the icon on the view holder at lastSelectedPosition,
 * shows it on the tapped row and posts MandatorSelectedEvent. A static binding adapter lets
 * layouts set an ImageView drawable from a resource id.
 */
package de.mivevel.app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.databinding.ViewMandatorItemBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.adapter.BindingAdapter;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.events.MandatorSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *MandatorAdapter handles and loads the arraylist for mandators
 */
public class MandatorAdapter extends BindingAdapter<ViewMandatorItemBinding> {

    private List<Mandator> mandators;
    /**
     * Row of the mandator that matches the session. It is set while binding and on a click, and
     * starts at 0.
     */
    private int lastSelectedPosition = 0;

    public MandatorAdapter(@LayoutRes int layoutId, List<Mandator> mandators) {
        super(layoutId);
        this.mandators = mandators;
    }

    @Override
    protected void updateBinding(final ViewMandatorItemBinding binding, final int pos) {
        final Mandator mandator = mandators.get(pos);
        binding.setMandator(mandator);
        binding.setHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // An offscreen row is hidden when it is bound again.
                 RecyclerView.ViewHolder lastSelected = ((RecyclerView) binding.getRoot().getParent()).findViewHolderForAdapterPosition(lastSelectedPosition);
                 // The lookup above needs the row root's parent to be the RecyclerView; it returns
                 // null when that position has no attached view holder, so only a previous row on
                 // screen is cleared here.
                 if (lastSelected != null) {
                     lastSelected.itemView.findViewById(R.id.iv_mandator_selected).setVisibility(View.GONE);
                 }
                 binding.ivMandatorSelected.setVisibility(View.VISIBLE);
                 // pos is the position captured when this row was bound, so the stored index is
                 // that bind-time position.
                 lastSelectedPosition = pos;
                 EventBus.getDefault().post(new MandatorSelectedEvent(binding.getMandator()));
            }
        });

        // Rows are compared by country name, so any mandator sharing the session mandator's
        // country name is marked, and with no session mandator every row is unmarked. Rebinding
        // derives the mark from the session alone. lastSelectedPosition is set here too, so a
        // later tap clears this row's mark.
        if (SessionManager.getInstance().getMandator() != null && SessionManager.getInstance().getMandator().getCountryName().equals(mandator.getCountryName())) {
            binding.ivMandatorSelected.setVisibility(View.VISIBLE);
            lastSelectedPosition = pos;
        } else {
            binding.ivMandatorSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mandators.size();
    }

    /**
     * Registered with data binding for the imageViewDrawable attribute; id must be a drawable
     * resource id, which is resolved through the view's own context.
     */
    @androidx.databinding.BindingAdapter("bind:imageViewDrawable")
    public static void loadImage(ImageView view,int id) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), id);
        view.setImageDrawable(drawable);
    }
}
