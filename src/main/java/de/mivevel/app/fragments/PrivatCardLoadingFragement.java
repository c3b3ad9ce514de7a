/*
 * Shows a loading layout while the private card is fetched, and remembers which screen is waiting
 * for it. The screen name passed to newInstance is kept in the fragment arguments, so it survives
 * recreation and is read back through getWaitingForScreenName. Each start of the fragment asks the
 * card manager to load the card with the session's app token, if a token exists.
 */
package de.mivevel.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentPrivatcardLoadingBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.PrivatCardManager;

public class PrivatCardLoadingFragement extends Fragment {

	public static final String TAG = PrivatCardLoadingFragement.class.getSimpleName();

	private static final String WAITING_FOR_KEY = "waitingForNativeFunction";
	private static final String PRIVAT_CARD = "privatCard";
	private static final String COFFEESTAMP_CARD = "coffeeStampCard";



	public static PrivatCardLoadingFragement newInstance( @NonNull String screenName ) {
		PrivatCardLoadingFragement fragment = new PrivatCardLoadingFragement();

		Bundle arguments = new Bundle();
		arguments.putString( WAITING_FOR_KEY, screenName);

		fragment.setArguments( arguments );
		return fragment;
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_privatcard_loading, container, false );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		FragmentPrivatcardLoadingBinding binding = DataBindingUtil.bind( view );
	}

	@Override
	public void onStart() {
		super.onStart();

		// fetch the privatcard when loading starts
		if ( SessionManager.getInstance().getAppToken() != null ) {
			// This runs on every onStart, so returning to this screen requests the card again.
			PrivatCardManager.getInstance().loadPrivatCard( SessionManager.getInstance().getAppToken() );
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public String getWaitingForScreenName() {
		// Relies on the arguments set by newInstance; a fragment created another way has null
		// arguments and this call throws.
		return getArguments().getString( WAITING_FOR_KEY );
	}
}
