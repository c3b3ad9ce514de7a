package de.mivevel.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;

import de.mivevel.app.R;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.events.FinishedLoadingUrlEvent;
import de.mivevel.core.events.ProfilePictureUpdatedEvent;
import de.mivevel.core.events.StartLoadingUrlEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.web.TCHWebFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends TCHWebFragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Package name and TAG are joined without a separator, giving
     * "de.mivevel.app.fragmentsWebViewFragment.url". This key must stay the same for reading and
     * writing.
     */
    private static final String URL_TAG = WebViewFragment.class.getPackage().getName() + TAG + ".url";
    private static final String HEADER_KEY = "Referer";
    private static final String HEADER_VALUE_TAG = WebViewFragment.class.getPackage().getName() + TAG + ".header";


    private ProgressBar progressBar;

    private boolean sendEventOnFinish = false;

    /**
     * Create a new instance of the webview fragment
     *
     * @param url the url to load initialy
     * @return an instance of the fragment
     */
    public static WebViewFragment newInstance( String url ) {
        Bundle bundle = new Bundle();
        bundle.putString( URL_TAG, url );

        if ( url.contains( "wt_uk" ) ) {
            Uri uri = Uri.parse( url );
            String uriBeginning = uri.getScheme() + "://" + uri.getHost();
            bundle.putString( HEADER_VALUE_TAG, uriBeginning );
        }

        WebViewFragment fragment = new WebViewFragment();

        fragment.setArguments( bundle );

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister( this );
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_webview, container, false );
    }

    @Override
    public void onViewCreated( final View view, @Nullable final Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Subscribes so that onProfilePictureUpdated can reload the page while this view exists.
        EventBus.getDefault().register( this );

        // Initialize all views
        progressBar = view.findViewById( R.id.pb_webview );

        // load the initial url, with a referer header if one was set
        if ( getArguments() != null && !TextUtils.isEmpty( getArguments().getString( URL_TAG ) )
                && !TextUtils.isEmpty( getArguments().getString( HEADER_VALUE_TAG ) ) ) {

            // The Referer header is sent only when newInstance stored a value, which happens only
            // for wt_uk URLs. An empty or missing url loads nothing.
            Map<String, String> headers = new HashMap<>();
            headers.put( HEADER_KEY, getArguments().getString( HEADER_VALUE_TAG ) );
            webView.loadUrl( getArguments().getString( URL_TAG ), headers );
        } else if ( getArguments() != null && !TextUtils.isEmpty( getArguments().getString( URL_TAG ) ) ) {
            webView.loadUrl( getArguments().getString( URL_TAG ) );
        }
    }

    /**
     * An empty original URL means no page has finished yet. In that case the start event is not
     * posted here. sendEventOnFinish makes onDomContentLoaded post FinishedLoadingUrlEvent
     * instead.
     */
    @Override
    protected void onStartLoading( WebView webView, String url ) {
        progressBar.setVisibility( View.VISIBLE );

        // Check if the page has already loaded to send the startloading event
        if ( !TextUtils.isEmpty( this.webView.getOriginalUrl() ) ) {
            EventBus.getDefault().post( new StartLoadingUrlEvent() );
        } else {
            sendEventOnFinish = true;
        }
    }

    /**
     * The Exactag mapping is attempted after every finished load until one attempt gets a server
     * response.
     */
    @Override
    protected void onFinishedLoading( WebView webView, String url ) {
        // Set visibility if not done in onDomContentLoaded
        if ( progressBar.getVisibility() == View.VISIBLE ) {
            progressBar.setVisibility( View.GONE );
        }

        //Perform adjust mapping
        doExactagCDKMappingIfNeeded();
    }

    @Override
    protected void onDomContentLoaded() {
        // Set visibility if not done in onFinishedLoading
        if ( progressBar.getVisibility() == View.VISIBLE ) {
            progressBar.setVisibility( View.GONE );
        }

        // The flag is cleared before posting, so each deferred event is posted at most once.
        if ( sendEventOnFinish ) {
            sendEventOnFinish = false;
            EventBus.getDefault().post( new FinishedLoadingUrlEvent() );
        }
    }

    @Override
    protected View getLayout() {
        // The hosting activity must contain an activity_container view.
        return getActivity().findViewById( R.id.activity_container );
    }

    @Override
    protected int getWebViewId() {
        return R.id.wv_main;
    }

    /**
     * Load a given url in the webview
     *
     * @param url the given url
     */
    public void loadUrl( @NonNull String url ) {
        webView.loadUrl( url );
    }

    @Subscribe
    public void onProfilePictureUpdated( ProfilePictureUpdatedEvent event ) {
        Log.d( TAG, "Profile Picture Update event received!" );

        // Reloads only while a community page is shown, so other pages keep their state.
        if ( webView.getUrl().contains( NetworkManager.getInstance().getCommunityUrl() ) ) {
            Log.d( TAG, "Refresh webView. Caused by: Profile picture update whilst showing community page." );
            webView.reload();
        }
    }

    /**
     * Perform a call to the mapping of Adjust/Exacttag to advertiser once.
     * If it was already performed once, this will be skipped. Also, if the EXACTTAG cookie is not present
     * then the call will be skipped.
     */
    private void doExactagCDKMappingIfNeeded() {
        // First check if this was already done
        if ( SharedPrefs.getInstance().getExactagCdkSet() ) {
            return;
        }

        // Secondly check if the exactTag cookie is present!
        if ( TCHCookieManager.getInstance().getExactagCDKCookie().isEmpty() ) {
            return;
        }

        // Check if there is an adjust ID
        if ( !checkAdjustIDNotNullOrEmpty() ) {
            return;
        }

        // If all requirements are met, do the adjust ID cookie mapping
        String adjustID = getAvailableAdjustIDOrEmptyString();
        // The ID passed is non-empty here, because checkAdjustIDNotNullOrEmpty has passed.
        NetworkManager.getInstance().submitExactagCDK( new Callback<Void>() {
            @Override
            public void onResponse( Call<Void> call, Response<Void> response ) {
                // Retrofit calls onResponse for any HTTP status, so error responses also mark the
                // mapping as done. Only failures in onFailure leave it to be retried on a later
                // page load.
                SharedPrefs.getInstance().setExactagCdkSet( true );
            }

            @Override
            public void onFailure( Call<Void> call, Throwable t ) {
                Log.d( TAG, "Adjust to Exactag mapping not successful." );
            }
        }, adjustID, TCHCookieManager.getInstance().getExactagCDKCookie() );
    }

    /**
     * Returns true if either the TrackingManager ID or Adjust.getAdid() is non-empty. A valid
     * Adjust ID overrides a missing tracking ID.
     */
    private boolean checkAdjustIDNotNullOrEmpty() {
        boolean adjustIDAvailable = true;

        if ( TrackingManager.getInstance( getContext() ).getAdjustID() == null || TrackingManager.getInstance( getContext() ).getAdjustID().isEmpty() ) {
            adjustIDAvailable = false;
        }

        if ( Adjust.getAdid() != null && !Adjust.getAdid().isEmpty() ) {
            adjustIDAvailable = true;
        }

        return adjustIDAvailable;
    }

    /**
     * Adjust.getAdid() takes precedence when both IDs are set. With neither set, the result is an
     * empty string.
     */
    private String getAvailableAdjustIDOrEmptyString() {
        String adjustID = "";

        if ( TrackingManager.getInstance( getContext() ).getAdjustID() != null && !TrackingManager.getInstance( getContext() ).getAdjustID().isEmpty() ) {
            adjustID = TrackingManager.getInstance( getContext() ).getAdjustID();
        }

        if ( Adjust.getAdid() != null && !Adjust.getAdid().isEmpty() ) {
            adjustID = Adjust.getAdid();
        }

        return adjustID;
    }
}
