/*
 * Shows one push form, picked by the content id extra, inside the base layout, and hands the user
 * on to the web shop when the form asks for it. onCreate adds PushNotificationFragment with that
 * id only on a first start. Between onStart and onStop the activity is registered on the default
 * EventBus, so placeholder clicks and successful workflow requests, both delivered on the main
 * thread, end in openInWebShop. There the url is packed into MainActivity's up intent, which is
 * set as this activity's result and then used to navigate up.
 */
package de.mivevel.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.PushNotificationFragment;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.events.PlaceholderClickEvent;
import de.mivevel.core.events.WorkflowRequestSuccessfulEvent;
import de.mivevel.core.fcm.FirebaseInstanceService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the carrier push form whose content id the intent carries in
 * FLAG_NOTIFICATION_ACTION_CONTENTID: a carrier push opens it with the FLAG_NOTIFICATION_ACTION_*
 * extras, a page's openPush through createIntent. A tapped placeholder link and the success page of
 * a submitted form open in the web shop of MainActivity.
 */
public class PushNotificationActivity extends BaseActivity {

    /**
     * The intent that shows the form of the given content id.
     */
    public static Intent createIntent(@NonNull Context context, String contentId) {
        Intent intent = new Intent(context, PushNotificationActivity.class);
        // Uses the same extra key a carrier push uses, so onCreate reads both kinds of start the
        // same way.
        intent.putExtra(FirebaseInstanceService.FLAG_NOTIFICATION_ACTION_CONTENTID, contentId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ScreenToolbar and the fragment transaction below rely on this layout providing
        // R.id.toolbar and R.id.fl_fragment_container.
        setContentView(R.layout.activity_base);
        ScreenToolbar.init(this, R.string.screen_title_push_notification);

        // After a recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            String contentId = getIntent().getStringExtra(FirebaseInstanceService.FLAG_NOTIFICATION_ACTION_CONTENTID);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, PushNotificationFragment.newInstance(contentId), PushNotificationFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only while started, so events posted while the screen is stopped do not open
        // the web shop; every register here is matched by the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaceholderClick(PlaceholderClickEvent event) {
        openInWebShop(event.getDestination());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowRequestSuccessful(WorkflowRequestSuccessfulEvent event) {
        openInWebShop(event.getSuccessUrl());
    }

    /**
     * Hands the url to MainActivity: as the result when MainActivity started this screen for one,
     * otherwise (opened from a notification) in the intent that navigates up to it.
     */
    private void openInWebShop(String url) {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        upIntent.putExtra("createWebFragment", true);
        upIntent.putExtra("customServerUrl", url);

        // The result is set before navigating, so a caller that used startActivityForResult gets
        // the url when this activity finishes; the copy keeps the result intent apart from
        // upIntent.
        setResult(Activity.RESULT_OK, new Intent(upIntent));
        // getCallingActivity is non-null only for a start made with startActivityForResult.
        if (getCallingActivity() != null) {
            NavUtils.navigateUpFromSameTask(this);
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }
    }
}
