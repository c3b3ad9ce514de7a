/*
 * Shows news items in a RecyclerView where rows can be swiped left to remove them, with an empty
 * view when nothing is left. init builds the list from NewsManager's cached news, and
 * onLoadFinished rebuilds it from loader results. Both skip items flagged deleted and pass each
 * kept item through clone(). The swipe callback shares the binding with these methods, so init
 * must run before any swipe or load result. While a row slides, onChildDraw paints a grey strip
 * with a delete label behind it.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.adapter.NewsAdapter;
import de.mivevel.app.databinding.FragmentNewscenterBinding;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.loader.NewsLoader;
import de.mivevel.core.data.models.NewsItem;

import java.util.LinkedList;
import java.util.List;

public class NewsFragmentViewModel  implements LoaderManager.LoaderCallbacks<List<NewsItem>> {

    private final Context context;

    private FragmentNewscenterBinding binding;

    /**
     * No drag directions and only left swipes are enabled.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false disables reordering.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The row index is taken from the holder.
            int position = viewHolder.getAdapterPosition();
            // An adapter is only set when the list has items, so a swipeable row implies a
            // NewsAdapter is present. Removing the last item switches to the empty view.
            NewsAdapter adapter = (NewsAdapter) binding.rvNews.getAdapter();
            adapter.removeItem(position);
            if (adapter.getItemCount() == 0) {
                binding.rvNews.setVisibility(View.GONE);
                binding.svEmptyNews.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            // The paints and the typeface from assets are created again on every draw frame of a
            // swipe.
            Paint textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_medium));
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/InterstateOT-Regular.otf"));

            float padding = context.getResources().getDimension(R.dimen.text_padding_right);
            float paddingTop = context.getResources().getDimension(R.dimen.text_padding_top);
            float textWidth = textPaint.measureText(context.getResources().getString(R.string.news_item_delete));

            // Right-aligns the label. For example, a 1080-pixel row, 200-pixel text and 40-pixel
            // padding give x = 840. y is the row's vertical middle plus half the top padding, used
            // as the text baseline.
            int xPos = (int) (viewHolder.itemView.getWidth() - textWidth - padding);
            int yPos = (int) (viewHolder.itemView.getTop() + viewHolder.itemView.getHeight() / 2 + paddingTop / 2);

            Paint backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(ContextCompat.getColor(context, R.color.grey));

            // The strip spans the full row. It is drawn beneath the row, which super then offsets
            // by dX, so the label is revealed as the row slides left.
            Rect rect = new Rect(0, viewHolder.itemView.getTop(), viewHolder.itemView.getWidth(), viewHolder.itemView.getBottom());
            c.drawRect(rect, backgroundPaint);
            c.drawText(context.getResources().getString(R.string.news_item_delete), xPos, yPos, textPaint);

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }


    };

    public NewsFragmentViewModel(Context context) {
        this.context = context;
    }

    public void init(View view) {
        this.binding = DataBindingUtil.bind(view);

        binding.rvNews.setLayoutManager(new LinearLayoutManager(context));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvNews);

        List<NewsItem> listData = NewsManager.getInstance().getNews();

        // A separate list is passed to the adapter, so swipe removals act on this list rather than
        // the list NewsManager returned.
        List<NewsItem> list = new LinkedList<>();

        if (listData != null) {
            for (NewsItem item: listData) {
                if (!item.getDeleted())
                    list.add(item.clone());
            }
        }

        // A null cache, or one holding only deleted items, shows the empty view.
        if (list.isEmpty()) {
            binding.rvNews.setVisibility(View.GONE);
            binding.svEmptyNews.setVisibility(View.VISIBLE);
        } else {
            binding.rvNews.setAdapter(new NewsAdapter(R.layout.view_news_item, list));
            binding.svEmptyNews.setVisibility(View.GONE);
            binding.rvNews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
        return new NewsLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {

        // Null or empty data, or data whose items are all deleted, shows the empty view.
        if (data != null && !data.isEmpty()) {
            List<NewsItem> newsList = new LinkedList<>();

            for (NewsItem item: data) {
                if (!item.getDeleted())
                    newsList.add(item.clone());
                }

            // A new adapter replaces any earlier one. Visibility is decided from the filtered
            // list, not from the raw data.
            binding.rvNews.setAdapter(new NewsAdapter(R.layout.view_news_item, newsList));
            binding.svEmptyNews.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
            binding.rvNews.setVisibility(newsList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            binding.rvNews.setVisibility(View.GONE);
            binding.svEmptyNews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<NewsItem>> loader) {

    }
}
