/*
 * Returns the news items NewsManager holds and reloads when the news content URI is notified. The
 * constructor passes the current app token to NewsManager without checking it first, unlike
 * CouponsLoader.
 */
package de.mivevel.core.data.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import de.mivevel.core.SessionManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.models.NewsItem;

import java.util.List;

public class NewsLoader extends BaseLoader<List<NewsItem>> {

    public NewsLoader(@NonNull Context context) {
        super(context);

        context.getContentResolver().registerContentObserver(NewsItem.CONTENT_URI, false, getObserver());
        NewsManager.getInstance().loadNews(SessionManager.getInstance().getAppToken());
    }

    @Override
    public List<NewsItem> loadInBackground() {
        return NewsManager.getInstance().getNews();
    }
}
