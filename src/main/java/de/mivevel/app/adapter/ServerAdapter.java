/*
 * Lists server names as RecyclerView rows, wrapping each name in a ServerItemViewModel for the
 * layout. A tap posts one of two events on the default EventBus: CustomServerSelectedEvent for the
 * entry named custom, or ServerSelectedEvent carrying the name for any other entry.
 */
package de.mivevel.app.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import de.mivevel.app.adapter.viewmodel.ServerItemViewModel;
import de.mivevel.app.databinding.ViewServerItemBinding;
import de.mivevel.core.adapter.BindingAdapter;
import de.mivevel.core.events.CustomServerSelectedEvent;
import de.mivevel.core.events.ServerSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServerAdapter extends BindingAdapter<ViewServerItemBinding> {

    private List<String> servers;

    public ServerAdapter(@LayoutRes int layoutId, List<String> servers) {
        super(layoutId);
        this.servers = servers;
    }

    @Override
    protected void updateBinding(final ViewServerItemBinding binding, int pos) {
        String serverName = servers.get(pos);
        binding.setViewModel(new ServerItemViewModel(serverName));
        binding.setHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive match on the literal "custom"; list entries must not be
                // null, since equals is called on them.
                if(binding.getViewModel().getServer().equals("custom")) {
                    EventBus.getDefault().post(new CustomServerSelectedEvent());
                } else {
                    EventBus.getDefault().post(new ServerSelectedEvent(binding.getViewModel().getServer()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

}
