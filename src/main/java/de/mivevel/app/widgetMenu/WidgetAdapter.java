/*
 * Binds the widget items held in itemList into draggable RecyclerView cells and decides, per
 * target string, whether each card is active and what icon, subtitle, progress and badge it shows.
 * It also decides what a tap does. State is read from singleton managers for session, private
 * card, news, coupons, profile and menu. The adapter registers on the default EventBus when it is
 * built, so login, data-loaded and config events either reload itemList from MenuManager or
 * refresh a single position. The editMode flag turns taps from navigation events into toggling an
 * item's hidden state, and getItemListOrder returns the current target order.
 */
package de.mivevel.app.widgetMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.mivevel.app.R;
import de.mivevel.core.SessionManager;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.events.AppConfigUpdatedEvent;
import de.mivevel.core.events.CouponsLoadedEvent;
import de.mivevel.core.events.CustomerDataReceivedEvent;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.NewProfilePictureEvent;
import de.mivevel.core.events.NewsLoadedEvent;
import de.mivevel.core.events.PrivatCardLoadedEvent;
import de.mivevel.core.events.ProfilePictureDeletedEvent;
import de.mivevel.core.events.MivevelMobilLoginEvent;
import de.mivevel.core.events.MivevelMobilLogoutEvent;
import de.mivevel.core.events.WatchlistCountEvent;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.widgetMenu.AbstractWidgetAdapter;
import de.mivevel.core.widgetMenu.MenuManager;
import de.mivevel.core.widgetMenu.WidgetItem;
import de.mivevel.core.widgetMenu.WidgetView;

import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * itemList is inherited from AbstractWidgetAdapter. Binding, padding, position lookup and
 * getItemListOrder all index into it, and it is replaced wholesale whenever MenuManager is asked
 * for a fresh list.
 */
public class WidgetAdapter extends AbstractWidgetAdapter<WidgetItemViewHolder> {
    private static final String TAG = "WidgetAdapter";

    /**
     * Base padding in dp, converted to pixels in initPadding using the display density.
     */
    private static final int RELATIVE_LAYOUT_PADDING_IN_DP = 5;

    /**
     * Subtracted from the pixel padding of every item except the first, as raw pixels without
     * density scaling.
     */
    private static final int HALF_WIDGET_VIEW_MARGIN = 6;

    /**
     * Used for resources, drawable lookup, strings and the tracking manager.
     */
    private Context context;

    /**
     * Read during every bind; change it through setEditMode so itemList is reloaded for the
     * matching mode.
     */
    private boolean editMode;

    public WidgetAdapter(final Context context) {
        this.context = context;

        EventBus.getDefault().register(this);
    }

    @Override
    public WidgetItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflates view_widget_item without attaching it to the parent; the holder resolves its
        // child views once here so later binds reuse them.
        final View view =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_widget_item, parent, false);

        return new WidgetItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WidgetItemViewHolder holder, final int position) {
        final WidgetItem widgetItem = itemList.get(position);

        // Passes the item's stored hidden flag; the edit-mode click handler calls the same method
        // with the freshly toggled flag instead.
        initActiveState(holder, widgetItem, widgetItem.isHidden());

        initPadding(holder, position);

        initIcon(holder.widgetView, widgetItem);

        initSubtitle(holder.widgetView, widgetItem);

        // Must run after initSubtitle, because initProgress reads the subtitle just written to
        // decide binary progress for several targets.
        initProgress(holder.widgetView, widgetItem);

        initWidgetbackground(holder.widgetView, widgetItem);

        holder.widgetView.setType(widgetItem.getTarget());

        holder.tvTitel.setText(widgetItem.getTitle());

        // The news badge is forced to 0 whenever the news center is disabled, whatever count the
        // item carries.
        if ("MESSAGES".equals(widgetItem.getTarget()) && !NewsManager.getInstance().isNewscenterEnabled()) {
            holder.widgetViewBadge.setBadgeCount(0);
        } else {
            holder.widgetViewBadge.setBadgeCount(widgetItem.getBadgeCount());
        }

        // The target is read once at bind time, and the listeners below close over that value.
        final String target = holder.widgetView.getType();
        // In edit mode every card except the edit card toggles its hidden state; the edit card,
        // and all cards outside edit mode, navigate instead.
        if (editMode && !target.equals("EDIT_MENU")) {
            if (widgetItem.isCanBeHidden()) {
                holder.widgetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // hide element and change item state in MenuManager
                        widgetItem.setHidden(!widgetItem.isHidden());
                        // The flag is flipped first, so this branch reads the new state: a newly
                        // hidden item is tracked as deleted, added to MenuManager's hidden set and
                        // given the add icon, and a newly shown item gets the reverse.
                        if (widgetItem.isHidden()) {
                            // set disabled / hidden state
                            TrackingManager.getInstance(context).trackSEActionDeleted(target);
                            MenuManager.getInstance().addHiddenElement(target);
                            holder.ivEdit.setImageResource(R.drawable.add_se);
                            initActiveState(holder, widgetItem, true);
                        } else {
                            // set enabled / shown state
                            TrackingManager.getInstance(context).trackSEActionAdded(target);
                            MenuManager.getInstance().removeHiddenElement(target);
                            holder.ivEdit.setImageResource(R.drawable.hide_se);
                            initActiveState(holder, widgetItem, false);
                        }
                    }
                });
            } else {
                // Items that cannot be hidden get no tap action in edit mode, which also clears
                // any listener left from a recycled binding.
                holder.widgetView.setOnClickListener(null);
            }
        } else {
            holder.widgetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Navigation is left to whoever subscribes to GoToNativeScreenEvent; the
                    // adapter only posts the target string.
                    EventBus.getDefault().post(new GoToNativeScreenEvent(target));
                }
            });
        }

        // Runs last so the edit overlay and the hide/add icon reflect the final editMode and
        // hidden state of this bind.
        initItemEditMode(position, holder, widgetItem);
    }

    private void initItemEditMode(final int position, @NonNull final WidgetItemViewHolder holder, final WidgetItem widgetItem) {
        // change Item/container if we're in editMode or not
        if (!editMode || position == getItemCount() - 1) {
            holder.widgetView.disableEditMode();
        } else {
            holder.widgetView.enableEditMode(position);
        }

        // show hide / add icon for hideable items in edit mode
        if (editMode && widgetItem.isCanBeHidden()) {
            // The icon shows what a tap will do: add for a hidden item, hide for a visible one.
            holder.ivEdit.setVisibility(View.VISIBLE);
            if (widgetItem.isHidden()) {
                holder.ivEdit.setImageResource(R.drawable.add_se);
            } else {
                holder.ivEdit.setImageResource(R.drawable.hide_se);
            }
        } else {
            holder.ivEdit.setVisibility(View.GONE);
        }
    }

    /**
     * A card is active only when it is not hidden and its target's preconditions hold; inactive
     * cards also get a title alpha of 0.234. isHidden is a parameter so the click handler can
     * apply a new state without a full rebind.
     */
    private void initActiveState(@NonNull final WidgetItemViewHolder holder, final WidgetItem widgetItem, final boolean isHidden) {

        // deactivate widgets per default and activate on mapping for logged in user
        switch (widgetItem.getTarget()) {
            // Needs the login condition, a private card and a coffee stamp card.
            case "COFFEESTAMPCARD":
                if ((!widgetItem.isLoggedInOnly() || SessionManager.getInstance().isLoggedIn())
                        && PrivatCardManager.getInstance().hasPrivatCard()
                        && PrivatCardManager.getInstance().hasCoffeeStampCard()
                        && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
            // Same rule as LOYALTYPOINTS: the login condition plus a private card, without the
            // stamp card check.
            case "PRIVATECARD":
                if ((!widgetItem.isLoggedInOnly() || SessionManager.getInstance().isLoggedIn())
                        && PrivatCardManager.getInstance().hasPrivatCard()
                        && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
            case "LOYALTYPOINTS":
                if ((!widgetItem.isLoggedInOnly() || SessionManager.getInstance().isLoggedIn())
                        && PrivatCardManager.getInstance().hasPrivatCard()
                        && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
            case "TCHIBOMOBILE":
                // Uses the separate MivevelMobil session rather than the main SessionManager login.
                if ((!widgetItem.isLoggedInOnly() || MivevelMobilSessionManager.getInstance().isLoggedIn())
                        && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
            // Depends only on the news center switch and the hidden flag; isLoggedInOnly is not
            // consulted.
            case "MESSAGES":
                if (NewsManager.getInstance().isNewscenterEnabled() && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
            default:
                // Any other target is gated only by isLoggedInOnly against the main session.
                if ((!widgetItem.isLoggedInOnly() || SessionManager.getInstance().isLoggedIn()) && !isHidden) {
                    holder.widgetView.setActive(true);
                    holder.tvTitel.setAlpha(1);
                } else {
                    holder.widgetView.setActive(false);
                    holder.tvTitel.setAlpha(0.234f);
                }
                break;
        }
    }

    /**
     * Only the edit card changes its background with editMode; all other cards share one
     * background.
     */
    private void initWidgetbackground(final WidgetView widgetView, final WidgetItem widgetItem) {
        // set background for edit card differently
        if ("EDIT_MENU".equals(widgetItem.getTarget())) {
            if (isEditMode()) {
                widgetView.setBackgroundResource(R.drawable.bg_edit_mta_editable);
            } else {
                widgetView.setBackgroundResource(R.drawable.bg_edit_mta_default);
            }
        } else  {
            widgetView.setBackgroundResource(R.drawable.bg_smartelement);
        }
    }

    /**
     * With density 2.0, dpOffset is (int)(5 * 2.0 + 0.5) = 10. The first item then gets padding
     * 20,10,10,10, middle items 4,10,10,10 and the last 4,10,20,10 (left, top, right, bottom). A
     * one-item list takes the first-item branch because position 0 is checked first.
     */
    private void initPadding(@NonNull final WidgetItemViewHolder holder, final int position) {
        // calculate dp in px (with screen density)
        final int dpOffset = (int) (RELATIVE_LAYOUT_PADDING_IN_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        // first and last item bigger padding to the left / right
        if (position == 0) {
            // first item of recyclerview
            holder.relativeLayout.setPadding(dpOffset * 2, dpOffset, dpOffset, dpOffset);
            // Requests a redraw of the whole cell after the inner layout's padding changed.
            holder.itemView.invalidate();
        } else if (position == itemList.size() - 1) {
            // last item of recyclerview
            holder.relativeLayout.setPadding(dpOffset - HALF_WIDGET_VIEW_MARGIN, dpOffset, dpOffset * 2, dpOffset);
            holder.itemView.invalidate();
        } else {
            // all other items of the list
            holder.relativeLayout.setPadding(dpOffset - HALF_WIDGET_VIEW_MARGIN, dpOffset, dpOffset, dpOffset);
            holder.itemView.invalidate();
        }

    }

    /**
     * PROFILE, the edit card in edit mode and PRIVATECARD get fixed icons. Every other target,
     * including the edit card outside edit mode, resolves widgetItem.getIcon() as a drawable
     * resource name in this package.
     */
    private void initIcon(final WidgetView widgetView, final WidgetItem widgetItem) {
        if ("PROFILE".equals(widgetItem.getTarget())) {
            // get profile picture if already saved - else set default image
            final Bitmap bitmap = ProfileManager.getInstance().getProfileImage();
            if (bitmap != null) {
                widgetView.setIcon(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                widgetView.setIcon(ContextCompat.getDrawable(context, R.drawable.profile));
            }
        } else if ("EDIT_MENU".equals(widgetItem.getTarget()) && isEditMode()) {
            // deliver checkmark image if in edit mode
            widgetView.setIcon(ContextCompat.getDrawable(context, R.drawable.check));
        } else if ("PRIVATECARD".equals(widgetItem.getTarget())) {
            // Gold status selects the gold card image, otherwise the blue one, regardless of login
            // or card state.
            widgetView.setIcon(MenuManager.getInstance().isGoldStatus() ? ContextCompat.getDrawable(context, R.drawable.tchibocard_gold) :ContextCompat.getDrawable(context, R.drawable.tchibocard_blau));
        }else {
            // getIdentifier returns 0 when no drawable has that name, so item icon names must
            // match drawable resource names exactly.
            final int resourceId = context.getResources().getIdentifier(widgetItem.getIcon(), "drawable", context.getPackageName());
            widgetView.setIcon(ContextCompat.getDrawable(context, resourceId));
        }
    }

    /**
     * Several targets use the item's subtitle as a format pattern filled with live manager values.
     * An empty result also turns binary progress off in initProgress.
     */
    private void initSubtitle(@NonNull final WidgetView widgetView, final WidgetItem widgetItem) {
        // reset grey to default
        widgetView.setSubtitleColor(0xFF333333);

        // The color is reset before the switch because a recycled cell may still carry the edit
        // card's edit-mode color.
        switch (widgetItem.getTarget()) {
            case "PROFILE":
                // The first name is formatted into the item's subtitle pattern; without a login or
                // a non-empty name the subtitle is blank.
                if (SessionManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(ProfileManager.getInstance().getFirstName())) {
                    widgetView.setSubtitle(String.format(widgetItem.getSubtitle(), ProfileManager.getInstance().getFirstName()));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            case "EDIT_MENU":
                if (isEditMode()) {
                    widgetView.setSubtitleColor(0xFFFFFFFF);
                    widgetView.setSubtitle(context.getString(R.string.edit_mta_done));
                } else {
                    widgetView.setSubtitle(widgetItem.getSubtitle());
                }
                break;
            case "LOYALTYPOINTS":
                // The bean count is formatted into the pattern only for a logged-in user with a
                // private card.
                if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard()) {
                    widgetView.setSubtitle(String.format(widgetItem.getSubtitle(), MenuManager.getInstance().getBeanCount()));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            case "WATCHLIST":
                // Shown regardless of login, so a count of 0 still yields a non-empty subtitle
                // whenever the pattern has text.
                widgetView.setSubtitle(String.format(widgetItem.getSubtitle(), MenuManager.getInstance().getWatchlistCount()));
                break;
            case "VOUCHER":
                int activeCoupons = CouponManager.getInstance().getActiveCouponsCount();
                // Example: 1 coupon uses the singular string, 3 coupons use the plural string with
                // "3", and 0 or a negative count leaves the subtitle empty.
                if (activeCoupons == 1) {
                    widgetView.setSubtitle(context.getString(R.string.coupon_count_single, String.valueOf(activeCoupons)));
                } else if (activeCoupons > 0) {
                    widgetView.setSubtitle(context.getString(R.string.coupon_count, String.valueOf(activeCoupons)));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            case "PRIVATECARD":
                // The gold text needs only gold status and a card, not a login; the blue text
                // needs both a login and a card.
                if(MenuManager.getInstance().isGoldStatus() && PrivatCardManager.getInstance().hasPrivatCard()){
                    widgetView.setSubtitle(context.getString(R.string.tchibocard_gold));
                }else if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard()) {
                    widgetView.setSubtitle(context.getString(R.string.tchibocard_blue));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            case "COFFEESTAMPCARD":
                // Free-coffee vouchers take precedence over the stamp count; the stamp string
                // receives collected and required stamps as two arguments.
                if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasCoffeeVouchers()) {
                    widgetView.setSubtitle(String.format(context.getString(R.string.coffee_stamp_card_free_coffee), String.valueOf(PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation().getNumberOfVouchers())));
                } else if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasCoffeeStampCard()) {
                    widgetView.setSubtitle(String.format(context.getString(R.string.coffee_stamp_card_stamp_count), PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation()
                    .getStampsCollected(), PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation().getStampsForVoucher()));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            case "MESSAGES":
                int newsCount = NewsManager.getInstance().getNewsCount();
                // Same singular/plural rule as VOUCHER, but a disabled news center blanks the
                // subtitle before the count is looked at.
                if (!NewsManager.getInstance().isNewscenterEnabled()) {
                    widgetView.setSubtitle("");
                } else if (newsCount == 1) {
                    widgetView.setSubtitle(context.getString(R.string.news_count_single,  String.valueOf(newsCount)));
                } else if (newsCount > 0) {
                    widgetView.setSubtitle(context.getString(R.string.news_count,  String.valueOf(newsCount)));
                } else {
                    widgetView.setSubtitle("");
                }
                break;
            default:
                // Other targets show the configured subtitle unchanged.
                widgetView.setSubtitle(widgetItem.getSubtitle());
        }
    }

    private void initProgress(final WidgetView widgetView, final WidgetItem widgetItem) {
        // A positive stored progress always wins and is applied through the two-argument overload
        // with false; otherwise progress is derived per target.
        if (widgetItem.getProgress() > 0) {
            widgetView.setProgress(widgetItem.getProgress(), false);
        } else {
            switch (widgetItem.getTarget()) {
                // Binary progress: 100 when initSubtitle produced text and 0 when it left the
                // subtitle empty, which is why subtitles are bound first.
                case "VOUCHER":
                case "STORELOCATOR":
                case "WATCHLIST":
                case "MESSAGES":
                case "LOYALTYPOINTS":
                    // display binary progress if any subtitle value is available
                    if (!TextUtils.isEmpty(widgetView.getSubtitle())) {
                        widgetView.setProgress(100);
                    } else {
                        widgetView.setProgress(0);
                    }
                    break;
                case "PRIVATECARD":
                    // Stored progress is reset to 0 before the checks, so a logged-in user with a
                    // private card gets the starter value 5 and everyone else gets 0.
                    widgetItem.setProgress(0);
                    if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard() && widgetItem.getProgress() == 0) {
                        // display starter progress
                        widgetView.setProgress(5);
                    } else if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard() && widgetItem.getProgress() >= 100) {
                        widgetView.setProgress(0);
                    } else if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard()) {
                        widgetView.setProgress(widgetItem.getProgress(), false);
                    } else {
                        widgetView.setProgress(0);
                    }
                    break;
                case "COFFEESTAMPCARD":
                    // A logged-in user with a card, a stamp card and zero collected stamps sees
                    // the starter value 5.
                    if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard() && PrivatCardManager.getInstance().hasCoffeeStampCard() && PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation()
                    .getStampsCollected() == 0) {
                        // display starter progress for unstamped coffeecard
                        widgetView.setProgress(5);
                    } else if (SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().hasPrivatCard() && PrivatCardManager.getInstance().hasCoffeeStampCard()) {
                        // display progress for stamps, if anything is in there
                        widgetView.setProgress(widgetItem.getProgress(), false);
                    } else {
                        // Without login, card or stamp card, both the stored progress and the view
                        // are cleared.
                        widgetItem.setProgress(0);
                        widgetView.setProgress(0);
                    }
                    break;
                default:
                    // Targets with no rule show no progress.
                    widgetView.setProgress(0);
            }
        }
    }


    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(final boolean editMode) {
        this.editMode = editMode;
        // MenuManager returns a list per mode, so it is fetched again. Every cell is then redrawn
        // so listeners, icons, backgrounds and edit overlays follow the new mode.
        this.itemList = MenuManager.getInstance().getWidgetItemList(this.editMode);
        notifyDataSetChanged();
    }

    /**
     * Reloads only when the event carries a login result; an event without one leaves the list as
     * it is.
     */
    @Subscribe
    public void onLoggedIn(@NonNull final LoginSuccessEvent event) {
        // verify the login result is not null
        if (event != null && event.getLoginResult() != null) {
            itemList = MenuManager.getInstance().getWidgetItemList(editMode);
            notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onLoggedOut(@NonNull final LogoutEvent event) {
        // After a logout the list is reloaded so login-only cards rebind as inactive.
        itemList = MenuManager.getInstance().getWidgetItemList(editMode);
        notifyDataSetChanged();
    }

    @Subscribe
    public void onPrivatCardLoadedEvent(final PrivatCardLoadedEvent event) {
        // Card data affects three targets, so each of their positions is refreshed individually.
        notifyItemChanged(getPositionForTarget("PRIVATECARD"));
        notifyItemChanged(getPositionForTarget("COFFEESTAMPCARD"));
        notifyItemChanged(getPositionForTarget("LOYALTYPOINTS"));
    }

    @Subscribe
    public void onCouponsLoaded(final CouponsLoadedEvent event) {
        notifyItemChanged(getPositionForTarget("VOUCHER"));
    }

    @Subscribe
    public void onNewsLoaded(final NewsLoadedEvent event) {
        notifyItemChanged(getPositionForTarget("MESSAGES"));
    }

    @Subscribe
    public void onWatchlistCountChanged(final WatchlistCountEvent event) {
        notifyItemChanged(getPositionForTarget("WATCHLIST"));
    }

    /**
     * Linear search by target; when no item matches it returns 0, so the first cell is refreshed
     * instead.
     */
    private int getPositionForTarget(final String target) {
        for (int index = 0; index < itemList.size(); index++) {
            if (target.equals(itemList.get(index).getTarget())) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Public refresh for the three cells that show counts: vouchers, news and coffee stamps.
     */
    public void updateBadges() {
        notifyItemChanged(getPositionForTarget("VOUCHER"));
        notifyItemChanged(getPositionForTarget("MESSAGES"));
        notifyItemChanged(getPositionForTarget("COFFEESTAMPCARD"));
    }

    /**
     * Customer data, a deleted profile picture and a config update replace the whole list rather
     * than refreshing one cell.
     */
    @Subscribe
    public void onCustomerDataReceived(final CustomerDataReceivedEvent event) {
        itemList = MenuManager.getInstance().getWidgetItemList(editMode);
        notifyDataSetChanged();
    }

    /**
     * The only handler forced onto the main thread; the others use EventBus's default posting mode
     * and run on whichever thread posted the event.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onNewProfileImage(final NewProfilePictureEvent event) {
        // display new uploaded profile image in swipemenu
        notifyItemChanged(getPositionForTarget("PROFILE"));
    }

    @Subscribe
    public void onProfilePictureDeleted(final ProfilePictureDeletedEvent event) {
        // refresh all Items
        itemList = MenuManager.getInstance().getWidgetItemList(editMode);
        notifyDataSetChanged();
    }

    /**
     * Both mobile session events refresh only the cell whose active state depends on that separate
     * session.
     */
    @Subscribe
    public void onMivevelMobilLogin(@NonNull final MivevelMobilLoginEvent event) {
        notifyItemChanged(getPositionForTarget("TCHIBOMOBILE"));
    }

    @Subscribe
    public void onMivevelMobilLogout(final MivevelMobilLogoutEvent event) {
        notifyItemChanged(getPositionForTarget("TCHIBOMOBILE"));
    }

    @Subscribe
    public void onAppConfigUpdated(AppConfigUpdatedEvent event) {
        itemList = MenuManager.getInstance().getWidgetItemList(editMode);
        notifyDataSetChanged();
    }

    /**
     * A LinkedHashSet keeps insertion order, so the set lists targets in current display order,
     * for example after dragging; a duplicate target keeps only its first position.
     */
    public LinkedHashSet<String> getItemListOrder() {
        // pass back which intem was put on which position
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        for (WidgetItem item : itemList) {
            linkedHashSet.add(item.getTarget());
        }
        return linkedHashSet;
    }
}
