/*
 * Hosts a NestedWebView from a subclass layout and links it to native app features. onViewCreated
 * configures the WebView and installs three helpers: TCHWebViewClient for URL routing and script
 * injection, DefaultChromeClient for fullscreen video, the file chooser and geolocation, and
 * TCHJavascriptInterface under the name android so page script can call back. When the page
 * reports domContentLoaded through readyStateChange, handleJavascript reads page globals, which
 * return through the interface as tracking events, profile data, login results and EventBus posts.
 * The nested classes and the fragment share state such as the pending chooser callback, the saved
 * content view, the orientation flags and clearHistory.
 */
package de.mivevel.core.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.google.gson.Gson;

import de.mivevel.core.R;
import de.mivevel.core.SessionManager;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AdjustAppdata;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.data.models.CommunityData;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MTACloseEvent;
import de.mivevel.core.events.MTAStatusEvent;
import de.mivevel.core.events.OpenPushEvent;
import de.mivevel.core.events.RatingLayerEvent;
import de.mivevel.core.events.SSLErrorEvent;
import de.mivevel.core.events.MivevelMobilLoginEvent;
import de.mivevel.core.events.MivevelMobilLogoutEvent;
import de.mivevel.core.events.WatchlistCountEvent;
import de.mivevel.core.interfaces.BackClickListener;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.network.URLManager;
import de.mivevel.core.utils.FileUtils;
import de.mivevel.core.utils.RatingUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment for the web content
 */
public abstract class TCHWebFragment extends Fragment implements ValueCallback<String>, BackClickListener,
		SensorEventListener {

    /**
     * Ties the chooser started in onShowFileChooser to its result in onActivityResult; results
     * with any other request code, or with no pending callback, go to the superclass.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;

    public static final String TAG = "TCHWebFragment";

	/**
	 * Name under which TCHJavascriptInterface is exposed to page script; the injected snippets
	 * call it as android.* or window.android.*, so the name and those strings must change
	 * together.
	 */
	private static final String MIVEVEL_JAVASCRIPT_INTERFACE_NAME = "android";

	public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";

	/** Pattern for pdf addresses which are excluded from the loading handling */
	public static final String PDF_PATTERN = "^.*.pdf.*";

	/** Index of the roll value in the orientation sensor event */
	private static final int ROLL_EVENT_ID = 2;

	// Javascript for a logout from web context
	private final String javaScriptLogout = "var logout = document.getElementsByClassName('c-tp-simplebutton c-tp-simplebutton--150')[0];" +
			"if(logout){logout.onclick = function() {" +
			"if (logout.dataset.notifyApps == 'logout') {" +
			"window.android.logout();" +
			"}};};";

	/**
	 * Set by goHome and consumed in onPageFinished, so the history is cleared only after the home
	 * page has finished loading and that page remains as the current entry.
	 */
	private boolean clearHistory = false;

	/**
	 * Chrome client created in onViewCreated; it handles fullscreen video, the file chooser,
	 * geolocation prompts and console messages.
	 */
	private DefaultChromeClient chromeClient;

	/**
	 * Pending WebView file chooser callback. At most one is held: a new chooser answers the old
	 * one with null first, and onActivityResult answers it once and then clears it.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;

	/**
	 * Path of the last camera image file, with a file: prefix; onActivityResult returns it when
	 * the camera delivers no data Intent.
	 */
	private String mCameraPhotoPath;

	/**
	 * Main sensor manager.
	 */
	@SuppressWarnings("deprecation")
	private SensorManager sensorManager;

	/** store the orientation sensor */
	private Sensor orientationSensor;

	/** Upper roll bound of the portrait range in the orientation change */
	private static final float MAX_PORTRAIT_ANGLE = 35F;

	/** Lower roll bound of the portrait range in the orientation change */
	private static final float MIN_PORTRAIT_ANGLE = -45F;

	/**
	 * Store if the actual orientation of the device is landscape. Needed for the threshold validation to prevent portrait and landscape orientation change when the orientation is getting changed
	 * and won't block the other orientation then
	 */
	private boolean changeToLandscape;

	/**
	 * Store if the actual orientation of the device is portrait. Needed for the threshold validation to prevent portrait and landscape orientation change when the orientation is getting changed and
	 * won't block the other orientation then
	 */
	private boolean changeToPortrait;

	/** View which holds the layout content while a fullscreen view is shown */
	private View mContentView;

	/** Framelayout for the fullscreen webviews (video) */
	private FrameLayout mCustomViewContainer;

	/** Callback for the fullscreen webviews (video) to grant the fullscreen content */
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	/** Fullscreen custom view (video) */
	private View mCustomView;

	/** Cache of the actual orientation for the video player */
	private int activityOrientation;

	/** Local variable for the activity on which it is attached. Needed for the orientation change in the activity with the fullscreen logic */
	private AppCompatActivity activity;

	/** Stores the javascript code which should be used in the webview. Will be executed on the same code over and over again */
	private String javaScript;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fullscreen code needs the support action bar and window of an AppCompatActivity; a
		// host of any other type fails here with a ClassCastException.
		this.activity = (AppCompatActivity) activity;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The subclass layout must contain a NestedWebView under getWebViewId, because every
		// setting below is applied to this field.
		webView = view.findViewById(getWebViewId());
		// The host activity receives download requests, so the fragment can only be hosted by a
		// BaseActivity.
		webView.setDownloadListener((BaseActivity) getActivity());
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Geolocation is enabled with its database in the app's files directory; the permission
		// prompts are answered in DefaultChromeClient.
		webView.getSettings().setGeolocationDatabasePath(getContext().getFilesDir().getPath());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCachePath(getContext().getCacheDir().toString());

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// TCHWebViewClient decides which URLs stay in the WebView and injects the bundled scripts
		// after each load.
		webView.setWebViewClient(new TCHWebViewClient());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The third-party cookie switch exists only from API 21, so older devices keep the
			// WebView default.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		chromeClient = new DefaultChromeClient();
		webView.setWebChromeClient(chromeClient);

		// Every page loaded in this WebView can call the annotated methods of
		// TCHJavascriptInterface; they are the only route for page data to reach native code.
		webView.addJavascriptInterface(new TCHJavascriptInterface(), MIVEVEL_JAVASCRIPT_INTERFACE_NAME);

		// Read once and injected again after every finished page and whenever mivevelApp.js is
		// loaded; this runs before any page load, so the field is set when TCHWebViewClient first
		// uses it.
		javaScript = FileUtils.getStringFromInputstream(getContext().getResources().openRawResource(R.raw.tchiboapp));
	}

	/** Web view of the given layout */
	protected NestedWebView webView;

	/**
	 * Get the specific webview id
	 * @return The webview id of the given layout
	 */
	protected abstract int getWebViewId();

	@Override
	public void onResume() {
		super.onResume();
		// Only the sensor lookup happens here; the listener is registered in onShowCustomView and
		// removed in onHideCustomView or onDestroy. onShowCustomView relies on this having run,
		// because it uses both fields.
		sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a fullscreen video left open keeps its orientation listener until here
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * This method checks whether or not any web-history exists. If so, the Activity goes one in the web-History. If there is no history, we don't consume the back-press, which brings the user to
	 * the last activity.
	 *
	 * @return True if the back event was handled, false otherwise
	 */
	@Override
	public boolean onBackClicked() {
		if (webView != null && webView.canGoBack()) {

			// Check for refreshing of the landingpage
			WebBackForwardList historyList = webView.copyBackForwardList();
			// canGoBack guarantees a current index of at least 1, so index minus one is a valid
			// history entry.
			String lastUri = historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl();
			// Going back to the intro page would show it again. Example: with history [intro,
			// home] at index 1, the history is cleared and the main web URL is loaded fresh
			// instead of returning to intro.
			if (lastUri.equals(NetworkManager.getInstance().getIntroWebUrl()))
			{
				webView.clearHistory();
				webView.loadUrl(NetworkManager.getInstance().getWebUrl());
			}
			else
			{
				webView.goBack();
			}

			// Both branches consume the back press; false is returned only when the WebView has no
			// back entry or does not exist yet.
			return true;
		}

		return false;
	}

	@SuppressLint("NewApi")
	public void handleJavascript() {
		// Each snippet checks a page global and sends it back through the android interface to the
		// matching method; a global that is missing or falsy causes no call. This runs on the UI
		// thread from readyStateChange after domContentLoaded.
		loadJS("if(typeof appdata !== 'undefined' && appdata){" +
				"android.appdataResult(JSON.stringify(appdata));" +
				"};");

		loadJS("if(typeof communityInformation !== 'undefined' && communityInformation){" +
				"android.communityDataResult(communityInformation);" +
				"};");

        loadJS("if(typeof appToken !== 'undefined' && appToken){" +
				"android.appTokenResult(appToken);" +
				"};");

        // Unlike the other snippets this one has no existence check; each loadJS is a separate
        // evaluation, so an exception here does not stop the snippets before or after it.
        loadJS("window.fdc.mivevelApp.videoListener()");

        // When the count is defined it reaches updateWatchListEntryCount, which posts it as
        // WatchlistCountEvent.
        loadJS("if(typeof this.fdc.watchListCount !== 'undefined' && typeof this.fdc.watchListCount){" +
                "android.updateWatchListEntryCount(this.fdc.watchListCount);" +
                "};");

	}

	/**
	 * Function which handles the javascript of the websites. You can inject a callback function as a parameter which gets called with the return value of the javascript.
	 * @param javascript Javascript string which should be executed in the javascript context of the website
	 * @param callback Callback to get noticed if the javascript is done with the execution
	 */
	private void loadJSWithCallback(@NonNull String javascript, ValueCallback callback) {
		// Before KitKat there is no evaluateJavascript; loadUrl with the javascript: scheme runs
		// the code but returns nothing, so the callback is never called there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webView.loadUrl(String.format("javascript:%s", javascript));
		} else {
			// The javascript: prefix is kept here too; in script text it parses as a statement
			// label, so the code after it runs unchanged.
			webView.evaluateJavascript(String.format("javascript:%s", javascript), callback);
		}
	}

	/**
	 * Receives the result of every loadJS evaluation; the results are discarded.
	 */
	@Override
	public void onReceiveValue(String value) {
	}
	/**
	 * Function which handles the javascript of the websites. The parameter is the javascript code to execute in the given context of the website
	 *
	 * @param javascript Javascript string which should be executed in the javascript context of the website
	 */
	private void loadJS(@NonNull String javascript) {
		loadJSWithCallback(javascript, this);
	}

	/**
	 * Formats a callback identifier handed over by the page as a javascript argument. Numeric identifiers are used as they are,
	 * every other value is passed as a string literal.
	 *
	 * @param value Callback identifier from the page
	 * @return Javascript expression for the identifier
	 */
	private static String toJsArgument(String value) {
		// An optionally negative integer or decimal passes through as a number literal, for
		// example 42 or -3.5.
		if (value != null && value.matches("-?\\d+(\\.\\d+)?")) {
			return value;
		}
		// Any other value becomes a quoted JSON string with quotes and backslashes escaped, for
		// example abc becomes "abc"; null becomes the literal null.
		return new Gson().toJson(value);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor, values[2] is the roll in degrees.
		float roll = event.values[ROLL_EVENT_ID];
		// Leaving the band on either side requests landscape once. Example: a roll of 50 while not
		// landscape sets landscape, and later events at 50 do nothing because changeToLandscape is
		// already true.
		if ((roll > MAX_PORTRAIT_ANGLE && !changeToLandscape) || (roll < MIN_PORTRAIT_ANGLE && !changeToLandscape)) {
			changeToLandscape = true;
			changeToPortrait = false;

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (roll > MIN_PORTRAIT_ANGLE && roll < MAX_PORTRAIT_ANGLE && !changeToPortrait) {
			// Applies strictly inside (-45, 35): a roll of -10 after landscape switches back to
			// portrait once. A roll of exactly 35 or -45 matches neither branch, so the current
			// request stays.
			changeToLandscape = false;
			changeToPortrait = true;

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

    private File createImageFile() throws IOException {
        // createTempFile appends a random part to this prefix, so two calls in the same second
        // still get distinct files named like img_<yyyyMMdd_HHmmss>_<random>.jpg in the public
        // Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws IOException when the file cannot be created there; onShowFileChooser then drops
        // the camera option.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser request with a pending callback is handled here; everything else goes
        // to the superclass.
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A camera given EXTRA_OUTPUT commonly returns no data Intent, so the path stored
                // in onShowFileChooser becomes the result.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // Always answered, with null on cancel or on missing data, because the WebView waits
            // for an answer to each chooser. Clearing the field afterwards ensures one answer per
            // callback.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Handles WebView UI requests that need native views: the fullscreen custom view for video,
	 * the image chooser and geolocation prompts. Fullscreen state lives in the fragment's fields,
	 * so show and hide must alternate.
	 */
	private class DefaultChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
			MediaPlayer.OnBufferingUpdateListener {

		/**
		 * One parameter instance, filling the parent in both directions, is shared by the
		 * fullscreen container and the video view.
		 */
		FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Returning true marks every console message as handled, so the WebView does not log
			// page console output.
			return true;
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one chooser can be pending; the previous page request is answered with no files
            // before the new callback replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }

            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only when some app can take pictures; otherwise only
            // the gallery intent remains.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("FILE CHOOSER", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The path is set only after the file exists, and onActivityResult returns it
                    // when the camera delivers no data.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    // Without a target file the camera option is dropped rather than launched
                    // without output.
                    takePictureIntent = null;
                }
            }

            // The main choice opens the content picker for images that can be opened as streams.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            // The chooser shows the content picker and adds the camera as an extra entry; an empty
            // array adds nothing.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

			// true tells the WebView the request was taken over; the callback is answered later in
			// onActivityResult.
			return true;
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// The orientation requested by the page is ignored; the two-argument version forces
			// portrait and then lets the sensor switch.
			onShowCustomView(view, callback);
		}

		/**
		 * Shows the fullscreen custom view (for example a video) and starts listening to orientation changes. The previous orientation is stored so it can be restored when the view is hidden.
		 *
		 * @param view
		 *            reference on the fullscreen view
		 * @param callback
		 *            reference on the callback to reset the orientation when the session ends (close the video)
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// the global stored sensor service for the orientation has to be registered to react on each orientation change
			sensorManager.registerListener(TCHWebFragment.this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);

			// A second custom view while one is shown is closed at once through its own callback,
			// and the current one stays.
			if (mCustomView != null) {

				// for now, calling the default behavior if there is a mediaplayer running
				callback.onCustomViewHidden();
				return;
			}

			// The subclass layout is hidden and a black container holding the video view becomes
			// the activity content; onHideCustomView reverses each step using the fields set here.
			mContentView = getLayout();
			mContentView.setVisibility(View.GONE);
			mCustomViewContainer = new FrameLayout(getActivity());
			mCustomViewContainer.setLayoutParams(layoutParameters);
			mCustomViewContainer.setBackgroundResource(android.R.color.black);
			view.setLayoutParams(layoutParameters);
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);

			// Fullscreen flags hide the status bar while the video is shown; onHideCustomView sets
			// them back the other way round.
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().hide();
			}

			// show the video in a fullscreen view
			getActivity().setContentView(mCustomViewContainer);

			// The previous orientation is saved before portrait is forced, so onHideCustomView can
			// restore it; the sensor listener then switches between portrait and landscape.
			activityOrientation = getActivity().getRequestedOrientation();
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		@Override
		public void onHideCustomView() {

			// stop the orientation monitor service
			sensorManager.unregisterListener(TCHWebFragment.this);

			// prevent the videoplayer from exiting the video completely (as default behavior) for browser sessions without a new customview (as the video player needs one)
			if (mCustomView == null) {
				// With no custom view shown there is nothing to restore; the sensor listener was
				// still removed above.
				return;
			}

			// set the video player to the default state
			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			// Tells the WebView its fullscreen view is gone, after the view has left the container
			// and the field is cleared.
			mCustomViewCallback.onCustomViewHidden();
			mContentView.setVisibility(View.VISIBLE);

			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			if (activity.getSupportActionBar() != null) {
				activity.getSupportActionBar().show();
			}

			// The saved layout becomes the activity content again, and the orientation saved in
			// onShowCustomView is restored.
			activity.setContentView(mContentView);
			activity.setRequestedOrientation(activityOrientation);
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
			// afterwards; the saved layout is shown again.
			activity.setContentView(mContentView);
			return true;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// width and height of the video
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// reset player and restore the content view
			mp.stop();
			mCustomViewContainer.setVisibility(View.GONE);
			// onHideCustomView removes the sensor listener and restores the window flags, the
			// action bar, the content view and the orientation.
			onHideCustomView();

			activity.setContentView(mContentView);
		}

		@Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// For now we allow geolocation for every request, when we know, we use the correct information, when not, it will also get a value...
			callback.invoke(origin, true, false);

            // The page has already been granted above; the runtime permission is requested through
            // the activity, so its result goes to the activity and not to this fragment.
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        17);
            }
        }
	}

	protected class TCHJavascriptInterface {
        @JavascriptInterface
        public void goToNativeScreen(String target) {
            Log.i(getClass().getSimpleName(), "gotToNativeScreen: " + target);
            // Posted directly from the bridge thread; subscribers choose their own thread mode.
            EventBus.getDefault().post(new GoToNativeScreenEvent(target));
        }

		@JavascriptInterface
		public void readyStateChange(String readyState) {
			// main callback which is used if the javascript reports a ready state change
			if (getActivity() == null) {
				Log.w(getClass().getSimpleName(), "Missing activity!");
				return;
			}

			// react on a complete js state
			if ("complete".equalsIgnoreCase(readyState)) {

			} else if ("domContentLoaded".equalsIgnoreCase(readyState)) {
				// The WebView and the subclass hook must be used on the UI thread. The order is:
				// subclass hook, privacy cookie check, then handleJavascript, which triggers the
				// other result callbacks.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onDomContentLoaded();

						// look for a privacy cookie to remove the privacy overlay
						TCHCookieManager.getInstance().checkForPrivacyCookie();

						handleJavascript();
					}
				});
			}
		}

		@JavascriptInterface
		public void communityDataResult(String jsonCommunityData) {
			Log.i(getClass().getSimpleName(), "AppData Result: " + jsonCommunityData);
			// A missing or empty string ends the call before Gson parses anything.
			if (TextUtils.isEmpty(jsonCommunityData)) {
				return;
			}

			CommunityData communityData = new Gson().fromJson(new StringReader(jsonCommunityData), CommunityData.class);

			Log.i("PROFILE_IMAGE", String.valueOf(communityData.getCommunityProfileImage()));

			// The parsed data is handed to ProfileManager without further checks.
			ProfileManager.getInstance().updateCommunityData(communityData);
		}

		@JavascriptInterface
		public void appdataResult(String jsonAdjustData) {
			Log.i(getClass().getSimpleName(), "AppData Result: " + jsonAdjustData);
			// An empty or null payload sends no tracking event.
			if (TextUtils.isEmpty(jsonAdjustData)) {
				return;
			}

			AdjustAppdata adjustData = new Gson().fromJson(new StringReader(jsonAdjustData), AdjustAppdata.class);

			// May not exist if the page crashed
			if (adjustData == null) {
				return;
			}

			// String.matches tests the whole value, so Homepage|Category accepts exactly Homepage
			// or Category. A sitegroup outside the four groups sends no event.
			if(adjustData.getSitegroup().matches("Homepage|Category")) {

				// view homepage | view category
				AdjustEvent adjustEventAdditional = new AdjustEvent("ny9wj4");

				adjustEventAdditional.addPartnerParameter("subshop", adjustData.getSubshop());
				adjustEventAdditional.addPartnerParameter("subshop_category", adjustData.getSubshopCategory());

				Adjust.trackEvent(adjustEventAdditional);

			} else if (adjustData.getSitegroup().matches("Product View")) {
				AdjustEvent adjustEventAdditional = new AdjustEvent("k8svzk");

				adjustEventAdditional.addPartnerParameter("subshop_source", adjustData.getSubshopSource());
				adjustEventAdditional.addPartnerParameter("subshop_category_source", adjustData.getSubshopCategorySource());

				adjustEventAdditional.addPartnerParameter("product category 1", adjustData.getProductCategory1());
				adjustEventAdditional.addPartnerParameter("product category 2", adjustData.getProductCategory2());

				adjustEventAdditional.addPartnerParameter("product_id", adjustData.getProductId());
				adjustEventAdditional.addPartnerParameter("product_price", adjustData.getProductPrice());

				// criteo
				AdjustCriteo.injectViewProductIntoEvent(adjustEventAdditional, adjustData.getProductId());

				Adjust.trackEvent(adjustEventAdditional);
			}  else if (adjustData.getSitegroup().matches("shopping_basket")) {
				AdjustEvent adjustEventAdditional = new AdjustEvent("dbw055");
				List<CriteoProduct> criteoProductList = new ArrayList<>();

				// Manages a String, which contains a pipeline "|" separator
				List<String> productIds = Arrays.asList(adjustData.getProductId().split("\\|"));
				List<Float> priceArray = this.splitToFloatByPipe(adjustData.getProductPrice());
				List<Integer> quantityArray = this.splitToIntByPipe(adjustData.getProductQuantity());

				// Products are built only for positions present in all three lists. Example: ids
				// A|B|C, prices 1.5|2, quantities 1|1|3 yield two products, A (1.5, 1) and B (2.0,
				// 1).
				for (int x = 0; x < productIds.size(); x++) {
					if (x < productIds.size() && x < priceArray.size() && x < quantityArray.size()) {
						criteoProductList.add(new CriteoProduct(priceArray.get(x), quantityArray.get(x), productIds.get(x)));
					}
				}

				adjustEventAdditional.addPartnerParameter("subshop_source", adjustData.getSubshopSource());
				adjustEventAdditional.addPartnerParameter("subshop_category_source", adjustData.getSubshopCategorySource());

				adjustEventAdditional.addPartnerParameter("product category 1", adjustData.getProductCategory1());
				adjustEventAdditional.addPartnerParameter("product category 2", adjustData.getProductCategory2());

				adjustEventAdditional.addPartnerParameter("total_price", adjustData.getTotalPrice());

				// criteo
				AdjustCriteo.injectCartIntoEvent(adjustEventAdditional, criteoProductList);

				Adjust.trackEvent(adjustEventAdditional);

			} else if (adjustData.getSitegroup().matches("Order Confirmation")) {
				AdjustEvent adjustEventAdditional = new AdjustEvent("54pf97");
				List<CriteoProduct> criteoProductList = new ArrayList<>();

				// Products are built the same way as for the basket, from three lists matched by
				// position.
				List<String> productIds = Arrays.asList(adjustData.getProductId().split("\\|"));
				List<Float> priceArray = this.splitToFloatByPipe(adjustData.getProductPrice());
				List<Integer> quantityArray = this.splitToIntByPipe(adjustData.getProductQuantity());

				for (int x = 0; x < productIds.size(); x++) {
					if (x < productIds.size() && x < priceArray.size() && x < quantityArray.size()) {
						criteoProductList.add(new CriteoProduct(priceArray.get(x), quantityArray.get(x), productIds.get(x)));
					}
				}

				adjustEventAdditional.addPartnerParameter("subshop_source", adjustData.getSubshopSource());
				adjustEventAdditional.addPartnerParameter("subshop_category_source", adjustData.getSubshopCategorySource());

				adjustEventAdditional.addPartnerParameter("product category 1", adjustData.getProductCategory1());
				adjustEventAdditional.addPartnerParameter("product category 2", adjustData.getProductCategory2());

				adjustEventAdditional.addPartnerParameter("total_price", adjustData.getTotalPrice());
				adjustEventAdditional.addPartnerParameter("order_id", adjustData.getOrderId());

				// An empty or null customer id is reported as Unknown, both as a partner parameter
				// and to Criteo.
				adjustEventAdditional.addPartnerParameter("customer_id", TextUtils.isEmpty(adjustData.getCustomerId()) ? "Unknown" : adjustData.getCustomerId());

				// criteo
				AdjustCriteo.injectTransactionConfirmedIntoEvent(adjustEventAdditional, criteoProductList, adjustData.getOrderId(),
						!TextUtils.isEmpty(adjustData.getCustomerId()) ? adjustData.getCustomerId() : "Unknown");

				Adjust.trackEvent(adjustEventAdditional);
			}
		}

		/**
		 * Split a given string by the separator "|" to a float list
		 *
		 * @param input Input to split
		 * @return List of the parsable values for further processing
		 */
		private List<Float> splitToFloatByPipe(String input) {
			List<Float> floatArray = new ArrayList<>();

			// Unparsable parts are dropped, not replaced, so later values move up: 1.5|x|2 yields
			// [1.5, 2.0]. An empty string yields an empty list, and a null input throws
			// NullPointerException.
			for (String value : input.split("\\|")) {
				try {
					floatArray.add(Float.parseFloat(value));

				} catch (NumberFormatException px) {
					Log.d(getClass().getSimpleName(), "Could not parse string to float");
				}
			}

			return floatArray;
		}

		/**
		 * Split a given string by the separator "|" to a integer list
		 *
		 * @param input Input to split
		 * @return List of the parsable values for further processing
		 */
		private List<Integer> splitToIntByPipe(String input) {
			List<Integer> intArray = new ArrayList<>();

			for (String value : input.split("\\|")) {
				try {
					// Integer.parseInt rejects surrounding spaces and decimals, which
					// Float.parseFloat handles differently: 2| 3|4.0 yields only [2].
					intArray.add(Integer.parseInt(value));

				} catch (NumberFormatException px) {
					Log.d(getClass().getSimpleName(), "Could not parse string to integer");
				}
			}

			return intArray;
		}

		@JavascriptInterface
		public void loginOccurred(final String data, final String callbackNumber) {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Data is parsed only when it is present and no session exists.
					// LoginSuccessEvent is posted only when the parsed app token is not empty.
					if (!TextUtils.isEmpty(data) && !SessionManager.getInstance().isLoggedIn()) {

						// hand over the data to the session manager which will manager the login state
						AppLoginResult result = new Gson().fromJson(new StringReader(data), AppLoginResult.class);

						// prevent propagation of empty sessions
						if (!TextUtils.isEmpty(result.getAppToken())) {
							// send the login to all registered components
							EventBus.getDefault().post(new LoginSuccessEvent(result));
						}
					}

					// The page callback runs whenever an id was given, whether or not a login was
					// posted; toJsArgument keeps a non-numeric id a quoted string.
					if (!TextUtils.isEmpty(callbackNumber)) {
						loadJS("this.fdc.mivevelApp.callback(" + toJsArgument(callbackNumber) + ");");
					}
				}
			});
		}

		@JavascriptInterface
		public void logout() {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// LogoutEvent is posted on the UI thread, for subscribers that update views.
					EventBus.getDefault().post(new LogoutEvent());
				}
			});
		}

		@JavascriptInterface
		public void appTokenResult(final String token) {
			Log.i(getClass().getSimpleName(), "Nutzerdaten aus Seite gelesen");

			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// This follows the same rule as loginOccurred: the token string itself is
					// parsed as JSON into AppLoginResult. There is no page callback afterwards.
					if (!TextUtils.isEmpty(token) && !SessionManager.getInstance().isLoggedIn()) {
						Log.i(getClass().getSimpleName(), "Nutzer wurde über webseite eingeloggt");

						// hand over the data to the session manager which will manager the login state
						AppLoginResult result = new Gson().fromJson(new StringReader(token), AppLoginResult.class);

						// prevent propagation of empty sessions
						if (!TextUtils.isEmpty(result.getAppToken())) {
							// send the login to all registered components
							EventBus.getDefault().post(new LoginSuccessEvent(result));
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void mivevelMobilLogin(String simId, String secureToken, String username, String password, boolean persist) {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The five values are passed on to subscribers unchanged.
					EventBus.getDefault().post(new MivevelMobilLoginEvent(simId, secureToken, username, password, persist));

					Log.i(getClass().getSimpleName(), String.format("simId: %s username: %s persist: %s",
							simId, username, persist));
				}
			});
		}

		@JavascriptInterface
		public void mivevelMobilRelogin() {
			Log.i(getClass().getSimpleName(), "relogin()");
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The relogin runs only with stored credentials. Both values are
					// percent-encoded with Uri.encode, so an & or = inside them cannot split the
					// form fields.
					if (MivevelMobilSessionManager.getInstance().hasCredentials()) {
						// Send login via post to the server
						String postData = String.format("user=%s&pass=%s&logintype=login&stayLoggedIn=true",
								Uri.encode(MivevelMobilSessionManager.getInstance().getMivevelMobilUser()),
								Uri.encode(MivevelMobilSessionManager.getInstance().getMivevelMobilPassword()));

						webView.postUrl("https://m.mobile-portal.example/account", postData.getBytes());
					}
				}
			});
		}

		@JavascriptInterface
		public void mivevelMobilLogout() {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					EventBus.getDefault().post(new MivevelMobilLogoutEvent());
					Log.i(getClass().getSimpleName(), "tm logout");
				}
			});
		}

		@JavascriptInterface
		public void openPush(String contentId) {
			// Posted directly from the bridge thread, without switching to the UI thread.
			EventBus.getDefault().post(new OpenPushEvent(contentId));
			Log.i(getClass().getSimpleName(), "tm open push with contentId: " + contentId);
		}

		@JavascriptInterface
		public void goBackToPrevious() {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					WebBackForwardList backForwardList = webView.copyBackForwardList();
					String webHost = Uri.parse(NetworkManager.getInstance().getWebUrl()).getHost();

					// Counts history entries from the end of the list whose original host differs
					// from the main web URL's host. It issues one goBack per such entry and stops
					// at the first entry on that host or when no back step remains.
					for (int x = backForwardList.getSize() - 1; x >= 0 && !Uri.parse(backForwardList.getItemAtIndex(x).getOriginalUrl()).getHost().equals(webHost)
							&& webView.canGoBack(); x--) {
						webView.goBack();
					}
				}
			});
		}

		@JavascriptInterface
		public void goHome() {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The flag is consumed in onPageFinished, so history is cleared only once the
					// home page has loaded.
					clearHistory = true;
					webView.loadUrl(NetworkManager.getInstance().getWebUrl());
				}
			});
		}


		@JavascriptInterface
		public void getCurrentPosition(final String callback) {
			if (TCHWebFragment.this.getActivity() != null) {
				TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(TCHWebFragment.this.getActivity(), "getCurrentPosition()", Toast.LENGTH_SHORT).show();

						// no position is available, so both coordinates are reported as null
						webView.loadUrl("javascript:this.fdc.mivevelApp.callback(" + toJsArgument(callback) + ",[null,null]);");
					}
				});
			}
		}

		@JavascriptInterface
		public void showInfoMsg(final String msg) {
			if (TCHWebFragment.this.getActivity() != null) {
				TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(TCHWebFragment.this.getActivity(), "showInfoMsg(): " + msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		@JavascriptInterface
		public void callPhoneNumber(final String number) {
			if (TCHWebFragment.this.getActivity() != null) {
				TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(TCHWebFragment.this.getActivity(), "callPhoneNumber(): " + number, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		@JavascriptInterface
		public void showRouteTo(final String street, final String streetNumber, final String city, final String postCode, final String country) {
			if (TCHWebFragment.this.getActivity() != null) {
				TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(TCHWebFragment.this.getActivity(), "showRouteTo(): " + street, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

        @JavascriptInterface
        public void recommendApp() {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Prevent new dialogs if the user has rated the app
					boolean userRated = RatingUtils.getUserRatedApp();

					// The rating layer is requested only when the user has not rated and
					// RatingUtils reports that the time threshold has passed.
					if (!userRated && RatingUtils.isTimeOverTreshold()) {
						EventBus.getDefault().post(new RatingLayerEvent());
					}
				}
			});
        }

        @JavascriptInterface
        public void updateWatchListEntryCount(final String newValue) {
			TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A page that has no count sends the string undefined; both that and an empty
					// value are reported as 0.
					if ("undefined".equals(newValue) || TextUtils.isEmpty(newValue)) {
						EventBus.getDefault().post(new WatchlistCountEvent("0"));
					} else {
						EventBus.getDefault().post(new WatchlistCountEvent(newValue));
					}
				}
			});
        }

        @JavascriptInterface
        public void enableMTA(final String scrolling) {
            TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // parseBoolean is true only for true in any letter case; any other value, null
                    // included, turns scrolling off.
                    boolean enableScrolling = Boolean.parseBoolean(scrolling);
                    EventBus.getDefault().post(new MTAStatusEvent(enableScrolling));
                    // Nested scrolling of the WebView follows the same value that was posted in
                    // MTAStatusEvent.
                    ViewCompat.setNestedScrollingEnabled(webView, enableScrolling);
                }
            });
        }

        @JavascriptInterface
        public void closeMTA() {
            TCHWebFragment.this.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    EventBus.getDefault().post(new MTACloseEvent());
                }
            });
        }
	}

	/**
	 * Default client for the web context
	 */
	protected class TCHWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A tel: link opens the dialer and a mailto: link opens a mail app; the WebView never
			// loads either scheme itself.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				view.reload();
				return true;
			} else if (url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startActivity(intent);
				return true;
			}

			// Other URLs that URLManager rejects are not loaded in the WebView. A non-cancelable
			// dialog lets the user open them outside the app or stay.
			if (!URLManager.getInstance().validateUrl(url)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getContext().getResources().getString(R.string.dialog_external_page_alert_title));
				builder.setMessage(getContext().getResources().getString(R.string.dialog_external_page_alert_message));
				builder.setPositiveButton(getContext().getResources().getString(R.string.dialog_positive_button), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sessionId = TCHCookieManager.getInstance().getJSessionId();
						String externalUrl = url;

						// JsessionID available? It belongs to the web shop's host only.
						Uri target = Uri.parse(externalUrl);
						if (!TextUtils.isEmpty(sessionId) && Uri.parse(NetworkManager.getInstance().getWebUrl()).getHost().equalsIgnoreCase(target.getHost())) {
							if (!TextUtils.isEmpty(target.getQuery())) {
								externalUrl = String.format("%s://%s%s;jsessionid=%s?%s", target.getScheme(), target.getHost(), target.getPath(), sessionId, target.getQuery());
							} else {
								externalUrl = String.format("%s://%s%s;jsessionid=%s", target.getScheme(), target.getHost(), target.getPath(), sessionId);
							}

							//set url fragment
							if (!TextUtils.isEmpty(target.getFragment())) {
								externalUrl = String.format("%s#%s", externalUrl, target.getFragment());
							}
						}

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
						startActivity(intent);
					}
				});

				builder.setNegativeButton(getContext().getResources().getString(R.string.dialog_negative_button), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog dialog = builder.create();
				// Back presses and outside touches are ignored, so only the two buttons close the
				// dialog.
				dialog.setCancelable(false);
				dialog.show();

				return true;
			}

            // false lets the WebView load the accepted URL itself.
            return false;
		}

		@Override
        public void onPageStarted(WebView webView, String url, Bitmap icon) {
            super.onPageStarted(webView, url, icon);

            // pdf addresses are excluded from the usual loading handling
            if (!url.matches(PDF_PATTERN)) {
                onStartLoading(webView, url);
            }
        }

		@SuppressLint("NewApi")
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// This is consumed only once per goHome, after the new page has become the current
			// entry.
			if(clearHistory) {
				clearHistory = false;
				view.clearHistory();
			}

			// The bundled script runs after every finished page, followed by the page's
			// mivevelAppJsLoaded if the page defines it. This happens even when onLoadResource
			// already injected the script.
			loadJS(javaScript);
			loadJS("if(typeof(mivevelAppJsLoaded) == \"function\"){mivevelAppJsLoaded();};");

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// Before API 21, cookies are written to storage only through CookieSyncManager;
				// newer versions persist them without this call.
				CookieSyncManager.getInstance().sync();
			}

            // Called for every URL, PDFs included, unlike onStartLoading.
            onFinishedLoading(view, url);

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before API 21, the whole cache is cleared after every page, including the files
                // on disk.
                webView.clearCache(true);
            }
		}

		@SuppressLint("NewApi")
		@Override
		public void onLoadResource(WebView webView, String resource) {
			// Runs for every resource the page requests. When the page loads mivevelApp.js, the
			// bundled script is injected again.
			if (resource.contains("mivevelApp.js")) {
				loadJS(javaScript);
				loadJS("if(typeof(mivevelAppJsLoaded) == \"function\"){mivevelAppJsLoaded();};");
			} else {
				super.onLoadResource(webView, resource);
			}

			// Injected on every resource load. Assigning onclick replaces any earlier handler, so
			// only one handler is ever attached to the first button with both classes; it calls
			// android.logout only when its data-notify-apps is logout.
			loadJS(javaScriptLogout);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default implementation cancels the load; the event lets other components react
			// to the failed page.
			super.onReceivedSslError(view, handler, error);
            EventBus.getDefault().post(new SSLErrorEvent());
		}
	}

	/**
	 * Get the content view without the actual webview element
	 *
	 * @return The base layout view
	 */
	protected abstract View getLayout();

    /**
     * Callback to handle a page starts loading.
     *
     * @param webView The page loading on
     * @param url Loaded page url
     */
    protected abstract void onStartLoading(WebView webView, String url);

    /**
     * Called from onPageFinished after history clearing and script injection, for every finished
     * URL, PDFs included.
     */
    protected abstract void onFinishedLoading(WebView webView, String url);

    /**
     * Callback to handle the DOM content of a page being loaded. DOM is ready at this point
     */
    protected abstract void onDomContentLoaded();

}
