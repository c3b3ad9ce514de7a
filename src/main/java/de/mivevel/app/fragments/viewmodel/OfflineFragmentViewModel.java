/*
 * Builds the offline start screen: a welcome text, customer number and profile picture exposed to
 * data binding, plus a grid of tappable widget tiles supplied by the menu manager. init binds the
 * view and calls initView, which empties the grid, asks the menu manager for the tiles that fit
 * the current card and login state, inflates one tile per item and can fade and scale them in one
 * after another. Each tile's subtitle, icon, progress and badge are read from the coupon, news,
 * card and session managers at build time. The constructor registers on the default event bus, and
 * loaded coupons or news rebuild the grid without animation. initView relies on the binding that
 * init sets.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentOfflineBinding;
import de.mivevel.app.widgetMenu.WidgetItemViewHolder;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.events.CouponsLoadedEvent;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.NewsLoadedEvent;
import de.mivevel.core.widgetMenu.MenuManager;
import de.mivevel.core.widgetMenu.WidgetItem;
import de.mivevel.core.widgetMenu.WidgetView;
import de.mivevel.core.widgetMenu.WidgetViewBadge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfflineFragmentViewModel extends BaseObservable {
    /**
     * Length in milliseconds of each tile's animation. It is also the first tile's start delay and
     * the gap between tiles' start times.
     */
    private static final int ANIMATION_DURATION = 400;

    private final Context context;
    private FragmentOfflineBinding binding;

    private List<WidgetItemViewHolder> widgetItemViewHolderList = new ArrayList<>();
    /**
     * Taken from the session once, at construction; nothing in this class updates it afterwards,
     * while initView reads the session afresh.
     */
    public final ObservableBoolean isLoggedIn = new ObservableBoolean(SessionManager.getInstance().isLoggedIn());
    private int offlineWidgetCount;
    /**
     * Replaced with the menu manager's list on every rebuild.
     */
    private List<WidgetItem> offlineWidgetItemList = new ArrayList<>();

    public OfflineFragmentViewModel(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void init(View view, boolean triggerAnimation) {
        binding = DataBindingUtil.bind(view);
        initView(triggerAnimation);
    }

    private void initView(boolean triggerAnimation) {
        // Both the grid and the holder list are emptied first because the event callbacks call
        // this again, and tiles would otherwise pile up.
        binding.glWidgetViews.removeAllViews();
        widgetItemViewHolderList.clear();
        boolean showPrivatCard = PrivatCardManager.getInstance().hasPrivatCard();
        boolean isLoggedIn = SessionManager.getInstance().isLoggedIn();
        initWidgetViews(showPrivatCard, isLoggedIn);

        if (triggerAnimation) {
            // Staggered start: with 400 ms, tile 0 starts after 400, tile 1 after 800 and tile 2
            // after 1200, since each call returns its offset plus the duration.
            int delay = ANIMATION_DURATION;
            for (int i = 0; i < binding.glWidgetViews.getChildCount(); i++) {
                delay = startWidgetAnimation(binding.glWidgetViews.getChildAt(i), delay, i);
            }
        }
    }

    private int startWidgetAnimation(View widgetView, int startOffset, int position) {
        // The tile starts at 0.234 opacity and 80% size, scaled around its centre, overshoots
        // slightly and settles at full size; fillAfter keeps that end state.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.234f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setDuration(ANIMATION_DURATION);
        animationSet.setStartOffset(startOffset);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        widgetView.startAnimation(animationSet);
        // The next tile starts when this one ends.
        return startOffset + ANIMATION_DURATION;
    }

    @Bindable
    public String getName() {
        // Set the name of the customer, if available
        if (TextUtils.isEmpty(ProfileManager.getInstance().getFirstName())) {
            return context.getString(R.string.offline_welcome);
        } else {
            return String.format(context.getString(R.string.offline_welcome_with_name), ProfileManager.getInstance().getFirstName());
        }
    }

    @Bindable
    public String getCustomerNumber() {
        return ProfileManager.getInstance().getCustomerNumber();
    }

    @Bindable
    public Bitmap getProfilePicture() {
        Bitmap profileImage = ProfileManager.getInstance().getProfileImage();
        if (profileImage != null) {
            return profileImage;
        } else {
            // With no stored profile image, a bundled placeholder is decoded again on every call.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.profileadd);
        }
    }

    /**
     * Lets layouts pass a Bitmap through the profilePicture attribute into an ImageView.
     */
    @BindingAdapter("bind:profilePicture")
    public static void setProfilePicture(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    private void initWidgetViews(boolean showPrivatCard, boolean isLoggedIn) {
        // The tile set depends on the card and login flags that initView computes just before
        // this.
        offlineWidgetItemList = MenuManager.getInstance().getOfflineWidgetItemList(showPrivatCard, isLoggedIn);
        for (WidgetItem offlineWidgetItem : offlineWidgetItemList) {
            WidgetItemViewHolder holder = inflateWidgetView(offlineWidgetItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tile posts that item's target on the event bus; each listener
                    // captures the item from its own iteration.
                    EventBus.getDefault().post(new GoToNativeScreenEvent(offlineWidgetItem.getTarget()));
                }
            });
            binding.glWidgetViews.addView(holder.itemView);
            widgetItemViewHolderList.add(holder);
        }
    }

    private WidgetItemViewHolder inflateWidgetView(WidgetItem widgetItem) {
        // The grid is passed only for layout parameters, with attachToRoot false; initWidgetViews
        // adds the view itself.
        WidgetItemViewHolder holder = new WidgetItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_widget_item, binding.glWidgetViews, false));

        holder.tvTitel.setText(widgetItem.getTitle());
        // The subtitle must be set before initProgress, which reads it back for watchlist and
        // voucher tiles to choose their progress.
        initSubtitle(holder.widgetView, widgetItem);

        initIcon(holder.widgetView, widgetItem);

        initProgress(holder.widgetView, widgetItem);
        initBadge(holder.widgetViewBadge, widgetItem);

        holder.widgetView.setActive(true);
        return holder;
    }

    private void initIcon(WidgetView widgetView, WidgetItem widgetItem) {
        // The card tile's icon depends on gold status; every other tile finds a drawable in the
        // app package by the icon name the item gives.
        if ("PRIVATECARD".equals(widgetItem.getTarget())) {
            if (MenuManager.getInstance().isGoldStatus()) {
                widgetView.setIcon(ContextCompat.getDrawable(context, R.drawable.tchibocard_gold));
            } else {
                widgetView.setIcon(ContextCompat.getDrawable(context, R.drawable.tchibocard_blau));
            }
        } else {
            int resId = (context.getResources().getIdentifier(widgetItem.getIcon(), "drawable", context.getPackageName()));
            widgetView.setIcon(ContextCompat.getDrawable(context, resId));
        }
    }

    private void initSubtitle(WidgetView widgetView, WidgetItem widgetItem) {
        // Set subtitle
        if ("VOUCHER".equals(widgetItem.getTarget())) {
            // Example: with 3 coupons the item's subtitle format gets "3"; with none the subtitle
            // stays empty, and initProgress then shows 0.
            int couponsCount = CouponManager.getInstance().getCoupons().size();
            String subtitle = "";

            if (couponsCount > 0) {
                // coupons available
                subtitle = String.format(widgetItem.getSubtitle(), String.valueOf(couponsCount));
                widgetView.setSubtitle(subtitle);
            } else {
                widgetView.setSubtitle(subtitle);
            }



        } else if ("PRIVATECARD".equals(widgetItem.getTarget())) {
            String subtitle = "";

            // Gold status wins over login; a logged-out user without gold gets an empty subtitle.
            if (MenuManager.getInstance().isGoldStatus()) {
                subtitle = context.getString(R.string.tchibocard_gold);
            } else if (SessionManager.getInstance().isLoggedIn()) {
                subtitle = context.getString(R.string.tchibocard_blue);
            }

            widgetView.setSubtitle(subtitle);
        } else {
            widgetView.setSubtitle(widgetItem.getSubtitle());
        }
    }

    private void initProgress(WidgetView widgetView, WidgetItem widgetItem) {
        // A positive progress from the item is used as it is; only items at zero or below fall
        // through to the target rules.
        if (widgetItem.getProgress() > 0) {
            widgetView.setProgress(widgetItem.getProgress(), false);
        } else {
            switch (widgetItem.getTarget()) {
                case "WATCHLIST":
                case "VOUCHER":
                    // Watchlist and voucher tiles show full progress when their subtitle has text,
                    // and none otherwise.
                    if (!TextUtils.isEmpty(widgetView.getSubtitle())) {
                        widgetView.setProgress(100);
                    } else {
                        widgetView.setProgress(0);
                    }
                    break;
                case "PRIVATECARD":
                    // static progress for PrivatCard
                    if (SessionManager.getInstance().isLoggedIn() && (widgetItem.getProgress() == 0 || widgetItem.getProgress() > 100)) {
                        widgetView.setProgress(100);
                    } else if (SessionManager.getInstance().isLoggedIn()){
                        widgetView.setProgress(widgetItem.getProgress(), false);
                    } else {
                        widgetView.setProgress(0);
                    }
                    break;
                default:
                    // don't show a progress for other WidgetItems
                    widgetView.setProgress(0);
                    break;
            }
        }
    }


    /**
     * Only message and voucher tiles get a badge count; other badges are left as the holder
     * created them.
     */
    private void initBadge(WidgetViewBadge widgetViewBadge, WidgetItem widgetItem) {
        if ("MESSAGES".equals(widgetItem.getTarget())) {
            widgetViewBadge.setBadgeCount(NewsManager.getInstance().getNewNewsCount());
        } else if ("VOUCHER".equals(widgetItem.getTarget())) {
            widgetViewBadge.setBadgeCount(CouponManager.getInstance().getNewCouponsCount());
        }
    }

    /**
     * Callback if Coupons loaded, now update views
     */
    @Subscribe
    public void onCouponsLoaded(CouponsLoadedEvent couponsLoadedEvent) {
        // Rebuilds without animation so that coupon subtitles, progress and badges show the new
        // counts.
        initView(false);
    }

    /**
     * Callback if News loaded, now update views
     */
    @Subscribe
    public void onNewsLoaded(NewsLoadedEvent newsLoadedEvent) {
        initView(false);
    }
}
