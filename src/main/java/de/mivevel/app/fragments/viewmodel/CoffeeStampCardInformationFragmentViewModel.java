/*
 * Binds itself as the click handler of a data-bound information layout and passes every click it
 * receives to the listener's showRegistration, whatever view was tapped. init must run before
 * clicks arrive.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import de.mivevel.app.databinding.FragmentCoffeeStampInformationBinding;

public class CoffeeStampCardInformationFragmentViewModel extends BaseObservable implements View.OnClickListener {

    private Context context;
    private FragmentCoffeeStampInformationBinding binding;
    private final ClickListener listener;

    public CoffeeStampCardInformationFragmentViewModel(@NonNull Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init(View view) {
        binding = DataBindingUtil.getBinding(view);
        binding.setHandler(this);
    }

    @Override
    public void onClick(View view) {
        listener.showRegistration();
    }

    /**
     * Implemented by the owner to open registration. It is called once per click.
     */
    public interface ClickListener {
        void showRegistration();
    }
}
