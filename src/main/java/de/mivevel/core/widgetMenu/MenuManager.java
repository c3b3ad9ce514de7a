/*
 * Builds and holds the widget menu for the current mandator as a process-wide singleton that
 * listens on the default EventBus. Items come from a raw JSON resource chosen by locale. Hidden
 * flags and order come from SharedPrefs, stored per locale, and titles and active flags come from
 * AppConfigManager. initMenu runs these steps in that order and runs again when a mandator is
 * selected or the app config changes. Other events update badge counts, progress, bean count, gold
 * status and the watchlist count in memory, and the two list methods turn the map into ordered
 * lists for display.
 */
package de.mivevel.core.widgetMenu;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.AppConfigManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.mobil.AppConfig;
import de.mivevel.core.events.AppConfigUpdatedEvent;
import de.mivevel.core.events.CouponsLoadedEvent;
import de.mivevel.core.events.CustomerDataReceivedEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.NewsLoadedEvent;
import de.mivevel.core.events.PrivatCardLoadedEvent;
import de.mivevel.core.events.WatchlistCountEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuManager {

    private static final String TAG = MenuManager.class.getSimpleName();

    /**
     * Set once by createInstance; getInstance returns null before that.
     */
    private static MenuManager instance;

    private final Context context;

    /**
     * Formatted with the lowercased locale, for example smartElementOrder_de_de for de_DE, so each
     * locale keeps its own order and its own hidden set.
     */
    private static final String ITEMORDER_KEY = "smartElementOrder_%s";

    private static final String HIDDEN_ELEMENTS_KEY = "hiddenSmartElements_%s";

    /**
     * Keyed by mapped target in resource order. It stays null until the first initMenu, so methods
     * that read it need a mandator to have been set.
     */
    private HashMap<String, WidgetItem> widgetItemHashMap;

    /**
     * Replaced as a whole by initItemOrder or setItemOrder.
     */
    private Set<String> itemOrder = new LinkedHashSet<>();

    private Set<String> hiddenElements = new LinkedHashSet<>();

    private String watchlistCount = "0";
    private String beanCount = "0";
    private boolean goldStatus = false;

    private MenuManager(@NonNull Context context) {
        this.context = context;
        // Registered before initMenu so that later events reach it. Without a mandator the map
        // stays null until a MandatorSelectedEvent arrives.
        EventBus.getDefault().register(this);
        Mandator mandator = SessionManager.getInstance().getMandator();
        if (mandator != null) {
            initMenu(mandator);
        }
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static MenuManager createInstance(@NonNull Context context) {
        synchronized (MenuManager.class) {
            if (instance == null) {
                instance = new MenuManager(context);
            }
            return instance;
        }
    }

    public static MenuManager getInstance() {
        synchronized (MenuManager.class) {
            return instance;
        }
    }

    private void initMenu(Mandator mandator) {
        widgetItemHashMap = new LinkedHashMap<>();
        // Picks the resource by lowercased locale, for example raw/smart_elements_de_de for de_DE.
        // getIdentifier returns 0 when no such resource exists, and openRawResource then throws.
        String region = mandator.getLocale().toString().toLowerCase();
        int smartElementsResId = context.getResources().getIdentifier("smart_elements_" + region, "raw", context.getPackageName());
        InputStream is = context.getResources().openRawResource(smartElementsResId);
        Reader reader = new InputStreamReader(is);
        Type itemListType = new TypeToken<List<WidgetItem>>() {
        }.getType();

        // WidgetItemJsonReader maps each entry's target name to the keys used below.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(WidgetItem.class, new WidgetItemJsonReader(context))
                .create();
        List<WidgetItem> items = gson.fromJson(reader, itemListType);
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Hidden elements must load before the loop, because the loop copies their membership onto
        // each item. Order and config sync come after it because they need the filled map.
        initHiddenElements();
        for (int i = 0; i < items.size(); i++) {
            WidgetItem item = items.get(i);
            item.setHidden(hiddenElements.contains(item.getTarget()));
            // Entries whose target maps to null share the null key, so a later one replaces an
            // earlier one.
            widgetItemHashMap.put(item.getTarget(), item);
        }
        initItemOrder();
        syncItemsWithConfig();
    }

    private void initItemOrder() {
        // Assumes a mandator is set. An empty saved set counts as none and falls back to the
        // config order.
        String locale = SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase();
        itemOrder = SharedPrefs.getInstance().getStringSet(String.format(ITEMORDER_KEY, locale));
        if (itemOrder == null || itemOrder.isEmpty()) {
            itemOrder = AppConfigManager.getInstance().getSmartElementOrder();
        }
    }

    private void initHiddenElements() {
        String locale = SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase();
        hiddenElements = SharedPrefs.getInstance().getStringSet(String.format(HIDDEN_ELEMENTS_KEY, locale));
        if (hiddenElements == null) {
            hiddenElements = new LinkedHashSet<>();
        }
    }

    private void resetBadges() {
        widgetItemHashMap.get("VOUCHER").setBadgeCount(0);
        widgetItemHashMap.get("COFFEESTAMPCARD").setBadgeCount(0);
    }

    private void syncItemsWithConfig() {
        // Config entries for targets missing from the resource are skipped. EDIT_MENU is then
        // forced active, so the resource must contain it.
        for (AppConfig.SEConfig seConfig : AppConfigManager.getInstance().getSmartElementConfig()) {
            WidgetItem item = widgetItemHashMap.get(seConfig.getTarget());
            if (item == null) continue;
            item.setTitle(seConfig.getTitle());
            item.setActive(seConfig.isActive());
        }
        widgetItemHashMap.get("EDIT_MENU").setActive(true);
    }

    public List<WidgetItem> getWidgetItemList(boolean withHidden) {
        List<WidgetItem> itemList = new ArrayList<>();
        // Starts from the config order and drops each target the first pass places, so the second
        // pass only appends what the saved order left out. For example, saved order VOUCHER,
        // PROFILE and config order HOME, VOUCHER, PROFILE, EDIT_MENU, with all items active and
        // shown and the user logged in, give HOME, VOUCHER, PROFILE, EDIT_MENU.
        Set<String> itemsLeft = new LinkedHashSet<>(AppConfigManager.getInstance().getSmartElementOrder());
        for (String target : itemOrder) {
            WidgetItem item = widgetItemHashMap.get(target);
            // EDIT_MENU is never placed from the saved order. If shown, it lands among the
            // appended items, and only for logged-in users.
            if (item != null && !"EDIT_MENU".equals(item.getTarget()) && item.isActive() && (withHidden || !item.isHidden())) {
                itemList.add(item);
                itemsLeft.remove(target);
            }
        }
        for (String target : itemsLeft) {
            WidgetItem item = widgetItemHashMap.get(target);
            if (item != null && (!"EDIT_MENU".equals(item.getTarget()) || SessionManager.getInstance().isLoggedIn()) && item.isActive() && (withHidden || !item.isHidden())) {
                if ("HOME".equals(item.getTarget())) {
                    itemList.add(0, item);
                } else {
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }

    public void setItemOrder(LinkedHashSet<String> itemOrder) {
        // Kept in memory even without a mandator, but saved only when one is set.
        this.itemOrder = itemOrder;
        if (SessionManager.getInstance().getMandator() != null)
            SharedPrefs.getInstance().putStringSet(String.format(ITEMORDER_KEY, SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase()), itemOrder);
    }

    public void addHiddenElement(String element) {
        // The element must be a key of the map. The whole set is written back under the locale
        // key.
        hiddenElements.add(element);
        widgetItemHashMap.get(element).setHidden(true);
        if (SessionManager.getInstance().getMandator() != null)
            SharedPrefs.getInstance().putStringSet(String.format(HIDDEN_ELEMENTS_KEY, SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase()), hiddenElements);
    }

    public void removeHiddenElement(String element) {
        hiddenElements.remove(element);
        widgetItemHashMap.get(element).setHidden(false);
        if (SessionManager.getInstance().getMandator() != null)
            SharedPrefs.getInstance().putStringSet(String.format(HIDDEN_ELEMENTS_KEY, SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase()), hiddenElements);
    }

    public List<WidgetItem> getOfflineWidgetItemList(boolean isPrivateCardSaved, boolean isVoucherSaved) {
        List<WidgetItem> itemList = new ArrayList<>();
        // Follows resource order and ignores the saved order and the hidden and active flags. The
        // coffee stamp card needs both a saved card and PrivatCardManager reporting one.
        for (WidgetItem item : widgetItemHashMap.values()) {
            if ("SCANNER".equals(item.getTarget()) ||
                    "MESSAGES".equals(item.getTarget())) {
                itemList.add(item);
            } else if ((isPrivateCardSaved && "PRIVATECARD".equals(item.getTarget())) ||
                    (isVoucherSaved && "VOUCHER".equals(item.getTarget())) ) {
                itemList.add(item);
            } else if (isPrivateCardSaved && "COFFEESTAMPCARD".equals(item.getTarget())) {
                if (PrivatCardManager.getInstance().hasCoffeeStampCard()) {
                    itemList.add(item);
                }
            }
        }

        return itemList;
    }

    public String getWatchlistCount() {
        return watchlistCount;
    }

    public String getBeanCount() {
        return beanCount;
    }

    public boolean isGoldStatus() {
        return goldStatus;
    }

    public int getTotalBadgeCount(){
        WidgetItem vouchers = widgetItemHashMap.get("VOUCHER");
        WidgetItem news = widgetItemHashMap.get("MESSAGES");
        WidgetItem coffeeStampCard = widgetItemHashMap.get("COFFEESTAMPCARD");

        // Missing items count as 0, and messages count only when the news center is enabled. For
        // example, vouchers 2, messages 3 with it off, and stamp card 1 give 3.
        int badges = vouchers != null ? vouchers.getBadgeCount() : 0;
        if(news != null && NewsManager.getInstance().isNewscenterEnabled()){
            badges += news.getBadgeCount();
        }
        badges += (coffeeStampCard != null ? coffeeStampCard.getBadgeCount() : 0);

        return badges;
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        // Reloads the order, clears the voucher and stamp card badges, and zeroes progress on
        // every active item, hidden ones included. The messages badge and the watchlist count are
        // left unchanged.
        initItemOrder();
        resetBadges();
        for (WidgetItem item : getWidgetItemList(true)) {
            item.setProgress(0);
        }
        beanCount = "0";
        goldStatus = false;
    }

    @Subscribe
    public void onCustomerDataReceived(CustomerDataReceivedEvent customerDataReceivedEvent) {
        initItemOrder();
    }

    @Subscribe
    public void onCouponsLoadedEvent(CouponsLoadedEvent couponsLoadedEvent) {
        WidgetItem voucherItem = widgetItemHashMap.get("VOUCHER");
        if (voucherItem != null) {
            voucherItem.setBadgeCount(couponsLoadedEvent.getNewCount());
        }
    }

    @Subscribe
    public void onNewsLoadedEvent(NewsLoadedEvent newsLoadedEvent) {
        WidgetItem newsItem = widgetItemHashMap.get("MESSAGES");
        if (newsItem != null) {
            newsItem.setBadgeCount(newsLoadedEvent.getNewCount());
        }
    }

    @Subscribe
    public void onPrivatCardLoadedEvent(PrivatCardLoadedEvent privatCardLoadedEvent) {
        WidgetItem privatCardItem = widgetItemHashMap.get("PRIVATECARD");
        if (privatCardItem != null) {
            privatCardItem.setProgress(privatCardLoadedEvent.getProgress());
            // Bean count and gold status update only when a PRIVATECARD item exists.
            beanCount = String.valueOf(privatCardLoadedEvent.getBeans());
            goldStatus = privatCardLoadedEvent.isGoldStatus();
        }
        WidgetItem coffeeStampCardItem = widgetItemHashMap.get("COFFEESTAMPCARD");
        if (coffeeStampCardItem != null) {
            coffeeStampCardItem.setProgress(privatCardLoadedEvent.getCoffeeStampProgress());
            int stampCardDiff = privatCardLoadedEvent.getCoffeeStampVoucherCountDiff();
            // A zero or negative difference clears the badge; for example, -2 shows 0.
            if(stampCardDiff > 0){
                coffeeStampCardItem.setBadgeCount(stampCardDiff);
            } else {
                coffeeStampCardItem.setBadgeCount(0);
            }
        }
    }

    @Subscribe
    public void onWatchlistCountChanged(WatchlistCountEvent watchlistCountChanged) {
        if (!watchlistCount.equals(watchlistCountChanged.getWatchlistCount())) {
            watchlistCount = watchlistCountChanged.getWatchlistCount();
        }
    }

    @Subscribe
    public void onMandatorSelected(MandatorSelectedEvent mandatorSelectedEvent) {
        Mandator mandator = mandatorSelectedEvent.getMandator();
        if (mandator != null) {
            initMenu(mandator);
        }
    }

    /**
     * Priority 1 makes EventBus deliver here before default-priority subscribers in the same
     * thread mode, so those subscribers read the rebuilt menu.
     */
    @Subscribe(priority = 1)
    public void onAppConfiUpdated(AppConfigUpdatedEvent appConfigUpdatedEvent) {
        Mandator mandator = SessionManager.getInstance().getMandator();
        if (mandator != null) {
            initMenu(mandator);
        }
    }
}
