/*
 * Keeps the app's news list, with a "new" and a "deleted" flag on each item, in a file, and
 * fetches it from the server when the app comes to the foreground, when the server changes and on
 * logout. NetworkManager hands the result to onResponse, which empties the held list and passes
 * the body to setNews. setNews restores each item's flags from two id sets kept in SharedPrefs
 * under keys built from the mandator's lowercased locale. It then saves the list and both sets and
 * notifies observers of NewsItem.CONTENT_URI. setAllNewsOld and deleteNewsItem add to the same id
 * sets, so their marks survive the next fetch.
 */
package de.mivevel.core.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.core.ForegroundWatcher;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.NewsLoadedEvent;
import de.mivevel.core.events.ServerChangeEvent;
import de.mivevel.core.network.NetworkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewsManager implements Callback<List<NewsItem>>, ForegroundWatcher.Listener {

    private static final String NEWSCENTER_ENABLED_KEY = "newscenter_enabled";

    /**
     * %s takes the lowercased locale string, so a locale printing as "de_DE" gives the key
     * "knownNewsIdSet_de_de", and each locale keeps its own sets.
     */
    private static final String KNOWN_IDS_KEY = "knownNewsIdSet_%s";
    private static final String DELETED_IDS_KEY = "deletedNewsIdSet_%s";

    public static final String TAG = "NewsManager";

    private static NewsManager instance;

    private final Context context;

    private final Persistator<List<NewsItem>> persistator;

    /**
     * Stays null when the stored file cannot be read, until a server response arrives; the count
     * methods treat null as 0, but getNews returns it as it is.
     */
    private List<NewsItem> newsList;

    /**
     * Ids are kept as the String form of the item's Long id, e.g. "42". initKnownNewsIds replaces
     * the set as a whole whenever a mandator locale is available.
     */
    private Set<String> knownNewsIds = new LinkedHashSet<>();
    private Set<String> deletedNewsIds = new LinkedHashSet<>();

    private boolean newscenterEnabled;

    /**
     * A failed file read is printed and leaves newsList null. The id sets are loaded only when a
     * mandator is set; otherwise they stay empty. No code here unregisters from EventBus or
     * ForegroundWatcher, so the instance keeps receiving those callbacks.
     */
    private NewsManager(@NonNull Context context) {
        this.context = context;

        persistator = new FilePersistator<>(context, "news");
        try {
            newsList = persistator.queryAll();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (SessionManager.getInstance().getMandator() != null) {
            initKnownNewsIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());
            initDeletedNewsIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());
        }

        newscenterEnabled = SharedPrefs.getInstance().getBoolean(NEWSCENTER_ENABLED_KEY, true);

        EventBus.getDefault().register(this);

        ForegroundWatcher.getInstance().addListener(this);
    }

    /**
     * The first call creates the instance and keeps its context; later calls return it and ignore
     * their argument. getInstance returns null until this has run.
     */
    public static NewsManager createInstance(@NonNull Context context) {
        synchronized (NewsManager.class) {
            if (instance == null) {
                instance = new NewsManager(context);
            }

            return instance;
        }
    }

    public static NewsManager getInstance() {
        synchronized (NewsManager.class) {
            return instance;
        }
    }

    /**
     * An empty locale leaves the current set in place. The set read from SharedPrefs becomes the
     * live set that setNews and the other methods add to.
     */
    private void initKnownNewsIds(String locale) {
        if (!TextUtils.isEmpty(locale)) {
            knownNewsIds = SharedPrefs.getInstance().getStringSet(String.format(KNOWN_IDS_KEY, locale));
            Log.i("NEWS", "knownIds: " + knownNewsIds.toString());
        }
    }

    private void initDeletedNewsIds(String locale) {
        if (!TextUtils.isEmpty(locale)) {
            deletedNewsIds = SharedPrefs.getInstance().getStringSet(String.format(DELETED_IDS_KEY, locale));
            Log.i("NEWS", "deletedIds: " + deletedNewsIds.toString());
        }
    }

    /**
     * Reverses the given list in place, so the caller's list changes too: a server order of [A, B,
     * C] is held as [C, B, A].
     */
    public void setNews(List<NewsItem> newsList) {
        Collections.reverse(newsList);

        // When the held list has items, flags carry over from it by id. Coming from onResponse,
        // reset() has just emptied the held list, so the else branch runs and the id sets alone
        // decide the flags.
        if (this.newsList != null && !this.newsList.isEmpty()) {
            this.newsList = updateNewsList(this.newsList, newsList);
        } else {
            this.newsList = newsList;

            // An id found in knownNewsIds is shown as read and any other id as new; the deleted
            // set decides the deleted flag in the same way.
            for (NewsItem newsItem : this.newsList) {
                String nid = String.valueOf(newsItem.getId());

                if (knownNewsIds.contains(nid)) {
                    newsItem.setNewMessage(false);
                    knownNewsIds.add(nid);
                } else {
                    newsItem.setNewMessage(true);
                }

                if (deletedNewsIds.contains(nid)) {
                    newsItem.setDeleted(true);
                    deletedNewsIds.add(nid);
                } else {
                    newsItem.setDeleted(false);
                }
            }
        }

        // The id sets are saved along with the list so that the next fetch can restore the same
        // flags.
        saveNewsList();
        saveKnownNewsIds();
        saveDeletedNewsIds();

        context.getContentResolver().notifyChange(NewsItem.CONTENT_URI, null);
    }

    /**
     * Ids are compared through longValue(), since == on two Long objects would compare identity.
     * New items that match an old one copy its flags, and the others fall back to the id sets. Old
     * items missing from newList are dropped, because newList is what is returned. Example: old [1
     * read] and new [1, 2] with 2 unknown gives [1 read, 2 new].
     */
    private List<NewsItem> updateNewsList(List<NewsItem> oldList, List<NewsItem> newList) {
        for (NewsItem newNewsItem : newList) {
            boolean existing = false;

            for (NewsItem oldItem : oldList) {
                if (oldItem.getId().longValue() == newNewsItem.getId().longValue()) {
                    newNewsItem.setNewMessage(oldItem.isNewMessage());
                    newNewsItem.setDeleted(oldItem.getDeleted());

                    existing = true;
                }
            }

            String nid = String.valueOf(newNewsItem.getId());

            if (!existing) {
                if (knownNewsIds.contains(nid)) {
                    newNewsItem.setNewMessage(false);
                    knownNewsIds.add(nid);
                } else {
                    newNewsItem.setNewMessage(true);
                }

                if (deletedNewsIds.contains(nid)) {
                    newNewsItem.setDeleted(true);
                    deletedNewsIds.add(nid);
                } else {
                    newNewsItem.setDeleted(false);
                }
            }
        }

        return newList;
    }

    /**
     * Adds every held id to knownNewsIds so that later fetches also show these items as read. Only
     * the list and the known ids are saved. The posted count is 0, because every item has just
     * been marked old.
     */
    public void setAllNewsOld() {
        if (newsList != null) {
            for (NewsItem newsItem : newsList) {
                newsItem.setNewMessage(false);
                knownNewsIds.add(String.valueOf(newsItem.getId()));
            }
        }

        saveNewsList();
        saveKnownNewsIds();

        EventBus.getDefault().post(new NewsLoadedEvent(getNewNewsCount()));
    }

    public void saveNewsList() {
        try {
            persistator.save(newsList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The matching item stays in the list with its deleted flag set, so getNewsCount leaves it
     * out. Unlike setNews, this sends no content notification.
     */
    public void deleteNewsItem(NewsItem item) {
        if (newsList == null) {
            return;
        }

        for (NewsItem newsItem : newsList) {
            if (newsItem.getId().longValue() == item.getId().longValue()) {
                newsItem.setDeleted(true);
                deletedNewsIds.add(String.valueOf(newsItem.getId()));
            }
        }

        saveNewsList();
        saveDeletedNewsIds();
    }

    /**
     * Without a mandator nothing is written, so marks made in that state last only in memory.
     */
    private void saveKnownNewsIds() {
        if (SessionManager.getInstance().getMandator() != null) {
            SharedPrefs.getInstance().putStringSet(String.format(KNOWN_IDS_KEY, SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase()), knownNewsIds);
        }
    }

    private void saveDeletedNewsIds() {
        if (SessionManager.getInstance().getMandator() != null) {
            SharedPrefs.getInstance().putStringSet(String.format(DELETED_IDS_KEY, SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase()), deletedNewsIds);
        }
    }

    public List<NewsItem> getNews() {
        return newsList;
    }

    public int getNewsCount() {
        if (newsList == null) {
            return 0;
        }

        int count = 0;

        for (NewsItem newsItem : newsList) {
            if (!newsItem.getDeleted()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Counts new items whether or not they are also flagged deleted.
     */
    public int getNewNewsCount() {
        if (newsList == null) {
            return 0;
        }

        int count = 0;

        for (NewsItem newsItem : newsList) {
            if (newsItem.isNewMessage()) {
                count++;
            }
        }

        return count;
    }

    /**
     * The result arrives at this object's onResponse or onFailure.
     */
    public void loadNews(@Nullable String appToken) {
        NetworkManager.getInstance().getNewsList(this, appToken);
    }

    public void setNewscenterEnabled(boolean enabled) {
        newscenterEnabled = enabled;

        SharedPrefs.getInstance().putBoolean(NEWSCENTER_ENABLED_KEY, enabled);

        // The bar redraws its news tile (active state, badge, count) on this event.
        EventBus.getDefault().post(new NewsLoadedEvent(getNewNewsCount()));
    }

    public boolean isNewscenterEnabled() {
        return newscenterEnabled;
    }

    /**
     * Only the in-memory list is replaced; the file keeps the old list until setNews saves.
     */
    private void reset() {
        newsList = new ArrayList<>();
    }

    /**
     * A 200 with a body replaces the list, and a 204 stores an empty one; both post
     * NewsLoadedEvent with the new count. Any other code leaves the held and stored list
     * unchanged.
     */
    @Override
    public void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response) {
        Log.d(TAG, "news code: " + response.code());

        if (response.code() == 200 && response.body() != null) {
            reset();
            setNews(response.body());

            EventBus.getDefault().post(new NewsLoadedEvent(getNewNewsCount()));
        } else if (response.code() == 204) {
            reset();
            setNews(new ArrayList<>());
            EventBus.getDefault().post(new NewsLoadedEvent(getNewNewsCount()));
        }
    }

    /**
     * Failures are only logged, and the held list stays as it was.
     */
    @Override
    public void onFailure(Call<List<NewsItem>> call, Throwable t) {
        Log.e(TAG, "news failed!", t);
    }

    /**
     * Refreshes only when a session with a mandator exists.
     */
    @Override
    public void onAppBecameForeground() {
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getMandator() != null) {
            loadNews(SessionManager.getInstance().getAppToken());
        }
    }

    @Override
    public void onAppBecameBackground() {

    }

    /**
     * The id sets for the new mandator's locale are loaded before the list is cleared and fetched
     * again, so the response is flagged with that locale's marks. Without a mandator the previous
     * sets stay in use.
     */
    @Subscribe(priority = 0)
    public void onServerChangedEvent(ServerChangeEvent event) {
        if (SessionManager.getInstance().getMandator() != null) {
            initKnownNewsIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());
            initDeletedNewsIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());
        }

        reset();
        loadNews(SessionManager.getInstance().getAppToken());
    }

    /**
     * Fetches again with whatever app token the session holds at this moment; loadNews accepts a
     * null token.
     */
    @Subscribe(priority = 0)
    public void onLogout(LogoutEvent event) {
        loadNews(SessionManager.getInstance().getAppToken());
    }
}
