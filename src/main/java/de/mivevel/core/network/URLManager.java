/*
 * Keeps one shared pair of host/path allow and block lists, restores them from a file when built,
 * refreshes them from the server and answers whether a URL may be opened. loadUrls asks
 * NetworkManager for the lists once a mandator is set, and this object is the Retrofit callback
 * for that request. A 200 response with a body goes through setUrls, which saves the lists (or
 * deletes the file for null) and notifies observers of MivevelUrls.CONTENT_URI. A server change
 * clears the lists before fetching again, and each return to the foreground fetches again.
 * validateUrl reads whatever lists are current, so while none are loaded every URL passes.
 */
package de.mivevel.core.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.ForegroundWatcher;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.FilePersistator;
import de.mivevel.core.data.Persistator;
import de.mivevel.core.data.models.MivevelUrls;
import de.mivevel.core.events.ServerChangeEvent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that handles the blacklist/whitelist for webviews.
 */
public final class URLManager implements Callback<MivevelUrls>, ForegroundWatcher.Listener
{
    private static final String TAG = URLManager.class.getSimpleName();

    /**
     * Assigned only inside createInstance and only while still null, so the first caller's context
     * and device type are the ones kept.
     */
    private static URLManager instance;

    private Context context;

    private String deviceType;

    /**
     * Current lists. They are null until a saved copy is read or a server response arrives, and
     * again after reset; null makes validateUrl accept everything.
     */
    private MivevelUrls urls;

    private Persistator<MivevelUrls> persistator;

    /**
     * Later calls return the existing instance and ignore their arguments. Construction registers
     * with EventBus and ForegroundWatcher, so both must be usable when this first runs.
     */
    public static URLManager createInstance(@NonNull Context context, @NonNull String deviceType)
    {
        synchronized (URLManager.class)
        {
            if (instance == null)
            {
                instance = new URLManager(context, deviceType);
            }
        }

        return instance;
    }

    /**
     * Returns null until createInstance has run.
     */
    public static URLManager getInstance()
    {
        synchronized (URLManager.class)
        {
            return instance;
        }
    }

    private URLManager(@NonNull final Context context, @NonNull final String deviceType)
    {
        this.context = context;
        this.deviceType = deviceType;

        persistator = new FilePersistator<>(context, "mivevelUrls");

        // A read failure is only printed and leaves urls null, so URLs are unrestricted until the
        // first successful server response.
        try
        {
            urls = persistator.queryAll();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        // register for server change event
        EventBus.getDefault().register(this);

        ForegroundWatcher.getInstance().addListener(this);
    }

    public MivevelUrls getUrls()
    {
        return urls;
    }

    /**
     * The in-memory lists change first. A save or delete failure is only printed, and observers of
     * CONTENT_URI are notified either way.
     */
    public void setUrls(MivevelUrls urls)
    {
        this.urls = urls;

        try
        {
            if (this.urls != null)
            {
                persistator.save(this.urls);
            }
            else
            {
                persistator.deleteAll();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // notify observers of change
        context.getContentResolver().notifyChange(MivevelUrls.CONTENT_URI, null);
    }

    /**
     * Validate a URL against a blacklist and whitelist. If no lists are loaded, or both lists are missing or empty,
     * all URLs are valid. A URL is blocked when a non-empty whitelist does not contain it, or when the blacklist
     * contains it. Malformed URLs are treated as valid.
     *
     * @param url URL to validate
     * @return True if the URL is valid, otherwise false
     */
    public boolean validateUrl(String url)
    {
        try
        {
            if (urls == null)
            {
                return true;
            }

            ArrayList<String> whitelist = urls.getWhiteList();
            ArrayList<String> blacklist = urls.getBlacklist();

            boolean whiteListedValid = true;
            // && binds tighter than ||, so this reads as whitelist non-empty or blacklist
            // non-empty. When both are empty, parsing is skipped, so a malformed url only reaches
            // the catch when some list has entries.
            if (whitelist != null && !whitelist.isEmpty() || blacklist != null && !blacklist.isEmpty())
            {
                URL tmpUrl = new URL(url);
                String host = tmpUrl.getHost();
                String path = tmpUrl.getPath();

                // A missing or empty whitelist leaves whiteListedValid true, meaning no allow
                // restriction.
                if (whitelist != null && !whitelist.isEmpty())
                {
                    whiteListedValid = listContainsHostAndPath(whitelist, host, path);
                }

                boolean blacklistedValid = listContainsHostAndPath(blacklist, host, path);

                if (!whiteListedValid || blacklistedValid)
                {
                    return false;
                }
            }
        } catch (MalformedURLException e)
        {
            // Thrown when parsing url or any list entry inside listContainsHostAndPath. Either way
            // the method falls through to true, so one malformed entry disables the check.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Each entry must be a full URL with a scheme, because it is parsed with java.net.URL. Only
     * host and path are compared; scheme, port and query on both sides are ignored. Entries are
     * parsed again on every call, and a null list counts as no match.
     */
    private boolean listContainsHostAndPath(ArrayList<String> list, String host, String path) throws MalformedURLException
    {
        if (list == null)
        {
            return false;
        }

        for (String entry : list)
        {
            URL tmpUrl = new URL(entry);
            String entryHost = tmpUrl.getHost();
            String entryPath = tmpUrl.getPath();

            if (equalsHost(entryHost, host) && equalsPath(entryPath, path))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * A host pattern containing * is compared label by label and needs the same number of
     * dot-separated labels. Without * it is a case-insensitive exact match. Example: *.a.b matches
     * x.a.b but not y.x.a.b (4 labels against 3) or a.b. A pattern label x* becomes the regex x.*,
     * so it matches xy.
     */
    private boolean equalsHost(String entryHost, String host)
    {
        boolean equalsHost = false;

        if (entryHost.contains("*"))
        {
            String[] entryLabels = entryHost.split("\\.");
            String[] hostLabels = host.split("\\.");
            equalsHost = entryLabels.length == hostLabels.length;
            for (int i = 0; i < entryLabels.length; i++)
            {
                // Reachable only when the label counts differ, since equal counts keep i inside
                // hostLabels.
                if (i >= hostLabels.length)
                {
                    equalsHost = false;
                    break;
                }

                // A label passes if it is a lone *, matches the label turned into a regex (*
                // becomes .*), or equals it ignoring case. The regex test alone is case-sensitive,
                // so the third check covers case differences. A failing label clears the flag, but
                // the loop keeps running.
                if (!(entryLabels[i].equals("*")) && !hostLabels[i].matches(entryLabels[i].replace("*", ".*"))
                        && !entryLabels[i].equalsIgnoreCase(hostLabels[i]))
                {
                    equalsHost = false;
                }
            }
        }
        else
        {
            equalsHost = host.equalsIgnoreCase(entryHost);
        }

        return equalsHost;
    }

    private boolean equalsPath(String entryPath, String path)
    {
        boolean equalsPath;

        if (entryPath.endsWith("*"))
        {
            String entryPrefix = entryPath.substring(0, entryPath.lastIndexOf("*"));
            if (entryPrefix.endsWith("/"))
            {
                entryPrefix = removeTrailingSlash(entryPrefix);
            }

            equalsPath = path.startsWith(entryPrefix);
        }
        else
        {
            String entryPathTrimmed = removeTrailingSlash(entryPath);
            String pathTrimmed = removeTrailingSlash(path);

            equalsPath = pathTrimmed.equalsIgnoreCase(entryPathTrimmed);
        }

        return equalsPath;
    }

    /**
     * Removes a single trailing slash only: /a// becomes /a/, and / becomes the empty path that
     * URL.getPath returns for a URL without a path.
     */
    private String removeTrailingSlash(String url)
    {
        if (url.endsWith("/"))
        {
            return url.substring(0, url.lastIndexOf("/"));
        }

        return url;
    }

    /**
     * The fetch is asynchronous; its result arrives in onResponse or onFailure. Without a session
     * or mandator nothing is requested and the current lists stay as they are.
     */
    public void loadUrls()
    {
        // the blacklist/whitelist can only be loaded once a mandator is set
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getMandator() != null)
        {
            // load from server
            NetworkManager.getInstance().getUrlLists(this, deviceType);
        }
    }

    private void reset()
    {
        setUrls(null);
    }

    @Override
    public void onResponse(Call<MivevelUrls> call, Response<MivevelUrls> response)
    {
        Log.d(TAG, "blacklist/whitelist code: " + response.code());
        // Any other status, or a missing body, keeps the previous lists, and so does onFailure.
        if (response.code() == 200 && response.body() != null)
        {
            // set retrieved urls
            setUrls(response.body());
        }
    }

    @Override
    public void onFailure(Call<MivevelUrls> call, Throwable t)
    {
        Log.e(TAG, "blacklist/whitelist failed!", t);
    }

    /**
     * EventBus delivers to higher priorities first, so this runs before lower-priority subscribers
     * in the same thread mode. Clearing before reloading stops the previous server's lists from
     * applying while the new request runs. If no mandator is set yet, the lists stay empty and
     * every URL passes.
     */
    @Subscribe(priority = 2)
    public void onServerChanged(@NonNull ServerChangeEvent event)
    {
        Log.i("TEST", "Mandator selected URLManager");
        // server change -> reset manager and load url lists
        reset();
        loadUrls();
    }

    /**
     * Fetches again on every return to the foreground; the lists are replaced only when the
     * request succeeds.
     */
    @Override
    public void onAppBecameForeground()
    {
        loadUrls();
    }

    @Override
    public void onAppBecameBackground()
    {
        // do nothing
    }
}
