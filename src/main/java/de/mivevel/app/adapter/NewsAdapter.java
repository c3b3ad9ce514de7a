/*
 * Binds news items to RecyclerView rows, showing the sent date, a badge for new messages and a
 * click handler that posts NewsItemSelectedEvent on the default EventBus. removeItem is the path
 * for deleting a row: it deletes the item through NewsManager, flags it, and removes it from the
 * adapter's list with a removal notice to the RecyclerView.
 */
package de.mivevel.app.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import de.mivevel.app.databinding.ViewNewsItemBinding;
import de.mivevel.core.adapter.BindingAdapter;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.events.NewsItemSelectedEvent;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *NewsAdapter loads the arraylist with news data to render the view
 */
public class NewsAdapter extends BindingAdapter<ViewNewsItemBinding>  {

    private List<NewsItem> newsItemList;
    private static final SimpleDateFormat newsDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public NewsAdapter(@LayoutRes int layoutId, List<NewsItem> newsItems) {
        super(layoutId);
        this.newsItemList = newsItems;

    }

    @Override
    protected void updateBinding(final ViewNewsItemBinding binding, int pos) {
        final NewsItem newsItem = newsItemList.get(pos);

        // Items flagged deleted are skipped: this call sets no item, date, badge or click handler
        // on their row.
        if(!newsItem.getDeleted()) {
            binding.setNewsItem(newsItem);

            // getTimeSent() must not be null here, since it is formatted directly.
            binding.tvNewscenterListDate.setText(newsDateFormat.format(newsItem.getTimeSent()));

            if (newsItem.isNewMessage()) {
                binding.tvNewscenterListNew.setVisibility(View.VISIBLE);
            } else {
                binding.tvNewscenterListNew.setVisibility(View.GONE);
            }

            binding.setHandler(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new NewsItemSelectedEvent(binding.getNewsItem()));
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return newsItemList.size();
    }

    /**
     * position must be a valid list index. The item is read before removal so that both
     * NewsManager and the deleted flag get it. notifyItemRemoved comes after the list change so
     * the RecyclerView sees the new count and shifts later rows: removing row 2 of 5 leaves 4
     * rows, and the old row 3 becomes row 2.
     */
    public void removeItem(int position) {
        NewsManager.getInstance().deleteNewsItem(newsItemList.get(position));
        newsItemList.get(position).setDeleted(true);
        newsItemList.remove(position);
        notifyItemRemoved(position);
    }
}
