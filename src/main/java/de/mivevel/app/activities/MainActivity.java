/*
 * Runs the launcher. At creation it shows the shop selection when SessionManager has no mandator;
 * otherwise it shows a web page taken from the intent, or the mandator's web URL. It also sets up
 * the horizontal tile bar, whose edit mode reorders tiles by drag and drop. Later intents,
 * activity results and bus events (page commands, mandator change, network loss, rating, login
 * failure) all lead into showWebPage or into starting a native screen for a result. showWebPage
 * reuses a live WebViewFragment and shows the bar; only the shop selection hides the bar again.
 */
package de.mivevel.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import de.mivevel.app.R;
import de.mivevel.app.fragments.ShopSelectionFragment;
import de.mivevel.app.fragments.WebViewFragment;
import de.mivevel.app.widgetMenu.WidgetAdapter;
import de.mivevel.core.SessionManager;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginFailedEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.NetworkStateChangeEvent;
import de.mivevel.core.events.OpenPushEvent;
import de.mivevel.core.events.RatingLayerEvent;
import de.mivevel.core.fcm.FirebaseInstanceService;
import de.mivevel.core.interfaces.BackClickListener;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.widgetMenu.MenuManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher screen: the shop selection on the first start, afterwards the web shop with the smart
 * element bar above it. Native screens are started for a result, so a screen that hands back
 * createWebFragment/customServerUrl gets its page opened here.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /** Request code of every native screen started from here. */
    private static final int REQUEST_NATIVE_SCREEN = 100;

    /**
     * Result extras read in onActivityResult; customServerUrl is also read from incoming shortcut
     * intents in getUrlFromIntent.
     */
    private static final String EXTRA_CREATE_WEB_FRAGMENT = "createWebFragment";
    private static final String EXTRA_CUSTOM_SERVER_URL = "customServerUrl";
    /**
     * A launch whose appBookmark extra equals MIVEVEL_MOBIL_BOOKMARK is tracked each time such an
     * intent is read.
     */
    private static final String EXTRA_APP_BOOKMARK = "appBookmark";
    private static final String MIVEVEL_MOBIL_BOOKMARK = "mivevelMobilBookmark";

    /**
     * Hidden while the shop selection is shown and while no mandator is set; showWebPage makes it
     * visible again.
     */
    private RecyclerView widgetMenu;

    /**
     * The unwrapped adapter: edit mode and tile order are read from it, while the RecyclerView
     * holds the drag-and-drop wrapper around it.
     */
    private WidgetAdapter widgetAdapter;

    /**
     * Owns the wrapped adapter and the drag touch handling for widgetMenu; released in onDestroy.
     */
    private RecyclerViewDragDropManager dragDropManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setSupportActionBar(findViewById(R.id.toolbar));

        // Must run before the fragment choice below, because showShopSelection and showWebPage
        // both change widgetMenu's visibility.
        initWidgetMenu();

        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            if (SessionManager.getInstance().getMandator() == null) {
                showShopSelection();
            } else {
                String url = getUrlFromIntent(getIntent());
                // Example: a push intent with url_from_notification set opens that URL; a plain
                // launcher intent yields null, so the mandator's shop URL opens.
                showWebPage(url != null ? url : NetworkManager.getInstance().getWebUrl());
                // The launch intent may also name a coupon from a push; its screen opens above the
                // shop page.
                handlePushCoupon(getIntent());
            }
        }
    }

    /**
     * The bar uses the drag and drop manager of advrecyclerview: in edit mode a long press starts
     * moving a tile.
     */
    private void initWidgetMenu() {
        widgetMenu = findViewById(R.id.rv_widget_menu);
        widgetMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        dragDropManager = new RecyclerViewDragDropManager();
        dragDropManager.setInitiateOnLongPress(true);
        // Only a long press starts a drag; moving a finger alone scrolls the bar.
        dragDropManager.setInitiateOnMove(false);

        widgetAdapter = new WidgetAdapter(this);
        // The manager's wrapper, not widgetAdapter itself, goes on the RecyclerView so that drag
        // moves reach the adapter through the manager.
        widgetMenu.setAdapter(dragDropManager.createWrappedAdapter(widgetAdapter));
        widgetMenu.setItemAnimator(new DraggableItemAnimator());
        dragDropManager.attachRecyclerView(widgetMenu);

        if (SessionManager.getInstance().getMandator() != null) {
            // Loads MenuManager's tiles; MenuManager holds none before a mandator is chosen.
            widgetAdapter.setEditMode(false);
            widgetMenu.setVisibility(View.VISIBLE);
        } else {
            widgetMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the drag manager's hold on the RecyclerView and the wrapped adapter before the
        // activity goes away.
        dragDropManager.release();
        // The adapter registers itself on the bus in its constructor.
        EventBus.getDefault().unregister(widgetAdapter);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent rather than the one the activity
        // was launched with.
        setIntent(intent);

        // A shortcut or push reaching the running screen opens its page; an intent without one
        // (e.g. navigating up from a sub screen) keeps the current page.
        if (SessionManager.getInstance().getMandator() != null) {
            String url = getUrlFromIntent(intent);
            if (url != null) {
                showWebPage(url);
            }
            handlePushCoupon(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CouponDetailFragment, CoffeeStampInformationFragment, PrivatCardFragmentViewModel and
        // ScannerFragmentViewModel hand back a page to open.
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra(EXTRA_CREATE_WEB_FRAGMENT, false)
                && !TextUtils.isEmpty(data.getStringExtra(EXTRA_CUSTOM_SERVER_URL))) {
            // Reached only for RESULT_OK with createWebFragment true and a non-empty
            // customServerUrl. The request code is not checked, so any screen started for a result
            // can hand back a page.
            showWebPage(data.getStringExtra(EXTRA_CUSTOM_SERVER_URL));
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Only a fragment that implements BackClickListener and returns true consumes Back; in
        // every other case the default handling pops the back stack or finishes.
        if (fragment instanceof BackClickListener && ((BackClickListener) fragment).onBackClicked()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * The page an intent names: the customServerUrl of a shortcut, else the url_from_notification
     * of a push, else null. Opening a push is tracked with its c/p/t value and campaign.
     */
    @Nullable
    private String getUrlFromIntent(Intent intent) {
        // The tracking steps run on every intent read, including intents that open no page.
        if (MIVEVEL_MOBIL_BOOKMARK.equals(intent.getStringExtra(EXTRA_APP_BOOKMARK))) {
            TrackingManager.getInstance(getApplicationContext()).trackMivevelMobilBookmark();
        }

        // Tracked whenever the extra is present, even when its value is null.
        if (intent.hasExtra(FirebaseInstanceService.CAMPAIGN_NAME_FROM_NOTIFICATION)) {
            TrackingManager.getInstance(getApplicationContext()).trackPushCampaign(intent.getStringExtra(FirebaseInstanceService.CAMPAIGN_NAME_FROM_NOTIFICATION));
        }

        String pushUrl = intent.getStringExtra(FirebaseInstanceService.URL_FROM_NOTIFICATION);
        if (!TextUtils.isEmpty(pushUrl)) {
            // Same precedence as the push service: c, then p, then t.
            String trackedId = intent.getStringExtra(FirebaseInstanceService.MIVEVEL_STRUCTURE_NODE);
            if (trackedId == null) {
                trackedId = intent.getStringExtra(FirebaseInstanceService.MIVEVEL_PRODUCT_IDENTIFIER);
            }
            if (trackedId == null) {
                trackedId = intent.getStringExtra(FirebaseInstanceService.MIVEVEL_TOPIC_IDENTIFIER);
            }
            // Example: c absent and p set, so p is tracked; with none of the three set, null is
            // tracked along with the campaign.
            TrackingManager.getInstance(getApplicationContext()).trackPushnotificationOpened(trackedId, intent.getStringExtra(FirebaseInstanceService.MIVEVEL_CAMPAIGN));
        }

        String customServerUrl = intent.getStringExtra(EXTRA_CUSTOM_SERVER_URL);
        // A shortcut's customServerUrl wins over a push URL when both are present; empty strings
        // count as absent.
        if (!TextUtils.isEmpty(customServerUrl)) {
            return customServerUrl;
        } else if (!TextUtils.isEmpty(pushUrl)) {
            return pushUrl;
        }
        return null;
    }

    /**
     * A coupon push lands here when nobody was logged in at the time it arrived; logged in now,
     * it opens that coupon.
     */
    private void handlePushCoupon(Intent intent) {
        String couponId = intent.getStringExtra(FirebaseInstanceService.DIGITAL_COUPON_ID_FROM_NOTIFICATION);
        // Needs both a non-empty coupon id and a logged-in session; otherwise no coupon screen
        // opens.
        if (!TextUtils.isEmpty(couponId) && SessionManager.getInstance().isLoggedIn()) {
            Intent couponIntent = new Intent(this, CouponActivity.class);
            couponIntent.putExtra(FirebaseInstanceService.DIGITAL_COUPON_ID_FROM_NOTIFICATION, couponId);
            // The id is passed on as a string; CouponActivity parses it into a long.
            startActivityForResult(couponIntent, REQUEST_NATIVE_SCREEN);
        }
    }

    private void showShopSelection() {
        // Hidden because no shop has been chosen yet.
        widgetMenu.setVisibility(View.GONE);
        // replace rather than add, so this works whether or not a fragment is shown. There is no
        // back stack entry, so Back finishes the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, ShopSelectionFragment.newInstance(), ShopSelectionFragment.TAG)
                .commit();
    }

    /**
     * Loads the url in the shown web fragment, so its history stays for Back; otherwise the web
     * fragment replaces the current one.
     */
    private void showWebPage(@NonNull String url) {
        widgetMenu.setVisibility(View.VISIBLE);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // A non-null view means the fragment's page is live. A WebViewFragment without a view is
        // replaced by a new one holding the URL.
        if (fragment instanceof WebViewFragment && fragment.getView() != null) {
            ((WebViewFragment) fragment).loadUrl(url);
        } else {
            // No back stack entry: Back from the new page goes through onBackPressed and the
            // fragment, not back to the previous fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, WebViewFragment.newInstance(url), WebViewFragment.TAG)
                    .commit();
        }
    }

    @Subscribe
    public void onMandatorSelected(@NonNull MandatorSelectedEvent event) {
        // NetworkManager and MenuManager subscribe with a higher priority or earlier, so the web
        // URL and the tiles are already those of the new mandator.
        widgetAdapter.setEditMode(false);
        showWebPage(NetworkManager.getInstance().getWebUrl());
    }

    /**
     * A page's openPush (posted from the page's script thread) shows that carrier push form; its
     * placeholder links and success page come back as the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenPush(@NonNull OpenPushEvent event) {
        // REQUEST_NATIVE_SCREEN sends this screen's result into onActivityResult, the same as
        // every other native screen.
        startActivityForResult(PushNotificationActivity.createIntent(this, event.getPushId()), REQUEST_NATIVE_SCREEN);
    }

    /**
     * Like every handler here, it fires only between onStart and onStop, while the bus
     * registration lasts.
     */
    @Subscribe
    public void onLoginFailed(LoginFailedEvent event) {
        Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onNetworkStateChanged(NetworkStateChangeEvent event) {
        // Only a lost connection acts; a reconnect event does nothing here.
        if (!event.isConnected()) {
            // OfflineActivity returns to a fresh MainActivity once the network is back.
            startActivity(new Intent(this, OfflineActivity.class));
            // A fade replaces the default activity transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Subscribe
    public void onRatingLayer(RatingLayerEvent event) {
        // The rating screen is started without a result, so onActivityResult never hears from it.
        startActivity(new Intent(this, RatingActivity.class));
        overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
    }

    /** The page's goToNativeScreen posts from the page's script thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToNativeScreen(@NonNull GoToNativeScreenEvent event) {
        startNativeScreen(event.getScreenName());
    }

    /**
     * Native screens are started for a result; web targets open their page in the shop. Targets
     * the code names no screen or page for open nothing.
     */
    private void startNativeScreen(String screenName) {
        Intent screenIntent = null;
        TrackingManager trackingManager = TrackingManager.getInstance(getApplicationContext());

        switch (screenName) {
            case "VOUCHER":
                screenIntent = new Intent(this, CouponActivity.class);
                trackingManager.trackSEActionCoupons(true);
                break;
            case "MESSAGES":
                screenIntent = new Intent(this, NewsActivity.class);
                trackingManager.trackSEActionNews(true);
                break;
            case "PRIVATECARD":
                screenIntent = new Intent(this, PrivatCardActivity.class);
                trackingManager.trackSEActionMivevelCard(true);
                break;
            case "COFFEESTAMPCARD":
                screenIntent = new Intent(this, CoffeeStampCardActivity.class);
                // Asks for the card explicitly; that screen may still fall back to the information
                // when no stamp card exists.
                screenIntent.putExtra(CoffeeStampCardActivity.EXTRA_COFFEE_STAMP_VIEW, CoffeeStampCardActivity.VIEW_CARD);
                trackingManager.trackSEActionCoffeeStampCard(true);
                break;
            case "SCANNER":
                screenIntent = new Intent(this, ScannerActivity.class);
                trackingManager.trackSEActionScanner(true);
                break;
            case "PROFILE":
                screenIntent = new Intent(this, ProfileActivity.class);
                trackingManager.trackSEActionProfile(true);
                break;
            case "HOME":
                trackingManager.trackSEActionHome(true);
                showWebPage(NetworkManager.getInstance().getWebUrl());
                break;
            case "COMMUNITY":
                trackingManager.trackSEActionCommunity(true);
                showWebPage(NetworkManager.getInstance().getCommunityUrl());
                break;
            case "TCHIBOMOBILE":
                trackingManager.trackSEActionMivevelMobil(true);
                showWebPage(NetworkManager.getInstance().getMivevelMobilUrl());
                break;
            case "EDIT_MENU":
                // EDIT_MENU starts no screen; its tracking happens inside toggleEditMode.
                toggleEditMode();
                break;
        }

        // Web targets and EDIT_MENU leave screenIntent null, so nothing is started for them.
        if (screenIntent != null) {
            startActivityForResult(screenIntent, REQUEST_NATIVE_SCREEN);
        }
    }

    /**
     * Leaving edit mode stores the new tile order; the hidden tiles are stored by the adapter
     * through MenuManager as they are toggled.
     */
    private void toggleEditMode() {
        if (widgetAdapter.isEditMode()) {
            // The order is stored before setEditMode(false) reloads the tiles from MenuManager, so
            // the reloaded bar keeps the new order.
            MenuManager.getInstance().setItemOrder(widgetAdapter.getItemListOrder());
            TrackingManager.getInstance(getApplicationContext()).trackSEActionEditEnded(true);
            widgetAdapter.setEditMode(false);
        } else {
            TrackingManager.getInstance(getApplicationContext()).trackSEActionEditStarted(true);
            widgetAdapter.setEditMode(true);
        }
    }
}
