/*
 * Handles the buttons of an app-rating prompt. Each button closes the prompt through the listener
 * and sends a tracking event. The positive button also opens the app's store page and records that
 * the user rated the app. The negative button stores the current time through RatingUtils.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import de.mivevel.app.databinding.FragmentRatingBinding;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.utils.RatingUtils;

import java.util.Calendar;

public class RatingFragmentViewModel{

    public static final String TAG = "RatingFragmentViewModel";
    private final Context context;
    private FragmentRatingBinding binding;
    private final RatingListener listener;

    public RatingFragmentViewModel(Context context, RatingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * initializes the DataBinding
     * @param view view bound instance
     */
    public void init(View view) {
        // bind attaches a binding to the already inflated view.
        binding = DataBindingUtil.bind(view);
    }

    /**
     * Close and neutral behave the same way and are both tracked as the "later" action.
     */
    public void onClickClose(View view) {
        listener.closeRatingLayer();
        TrackingManager.getInstance(context).trackRatingLaterAction();

    }

    public void onClickPositive(View view) {
        try {
            // Tries the store app's market URI first. If no activity handles it, the catch opens
            // the web store page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.mivevel.app")));
        } catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "ActivityNotFoundException", anfe);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.mivevel.app")));
        }
        // Recorded after either launch attempt, before the prompt closes.
        RatingUtils.setUserRatedApp(true);
        listener.closeRatingLayer();
        TrackingManager.getInstance(context).trackRatingNowAction();
    }

    public void onClickNeutral(View view) {
        listener.closeRatingLayer();
        TrackingManager.getInstance(context).trackRatingLaterAction();

    }

    public void onClickNegative(View view) {
        // Stores the current time in milliseconds before closing the prompt.
        RatingUtils.setTime(Calendar.getInstance().getTimeInMillis());
        listener.closeRatingLayer();
        TrackingManager.getInstance(context).trackRatingNeverAction();

    }

    /**
     * this interface method can be used by the calling activity to trigger the end of process in the ui
     */
    public interface RatingListener {
        void closeRatingLayer();
    }
}
