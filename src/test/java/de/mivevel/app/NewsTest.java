/*
 * Drives the news screen and the news tile through Robolectric, against the server the app talks
 * to. Each test restarts the app in a shop locale, logs a customer in and waits on NewsManager
 * before it reads the RecyclerView rows. TestApp.column reads the rows: column 1 holds each item's
 * text and column 0 its new-mark. Swipes skip touch handling and call the fragment's swipe
 * callback through reflection. settle pumps the main looper between steps, so the loaders' posted
 * answers land before any assertion.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.NewsActivity;
import de.mivevel.app.activities.ProfileActivity;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.fragments.NewsFragment;
import de.mivevel.app.fragments.ProfileFragment;
import de.mivevel.app.widgetMenu.WidgetItemViewHolder;
import de.mivevel.core.data.NewsManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The news center against the stand-in (de: 101 3 h old, Anna's 102 28 h, 103 5 days, 104 20 days). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class NewsTest {

    /**
     * The item texts as the rows show them; the assertions compare row order against these, so a
     * changed text on the server side breaks every list check here.
     */
    private static final String N101 = "Neue Woche, neue Welt: Entdecken Sie die aktuellen Themen.";
    private static final String N102 = "Ihr Gutschein über 10 % auf Kaffee ist da.";
    private static final String N103 = "Nur heute: versandkostenfrei bestellen.";

    @Test
    public void theNewsTileListsTheNewsOfTheLast14DaysMarkedNew() throws Exception {
        // Ends with three news items counted in NewsManager, so the tile and the screen start from
        // a loaded list.
        MainActivity main = loggedInMain();
        // The tile tap only yields the Intent it started; the screen is then built from that same
        // Intent, so extras the tile puts in reach NewsActivity.
        Intent intent = TestApp.openTile(main, "MESSAGES");
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        // The rows are filled asynchronously; waiting for exactly three child views means the
        // older fourth item was filtered out before display.
        TestApp.await(() -> list.getChildCount() == 3);
        // The manager lists the stand-in's answer in reverse; 104 is older than 14 days.
        assertEquals(Arrays.asList(N103, N102, N101), TestApp.column(list, 1));
        // Nothing has been opened yet, so every row carries the new-mark.
        assertEquals(Arrays.asList("Neu", "Neu", "Neu"), TestApp.column(list, 0));
    }

    @Test
    public void aSwipedNewsItemStaysDeletedAfterARestart() throws Exception {
        // Only the login side effects matter here; the screen is built without the tile's Intent.
        loggedInMain();
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_news);
        TestApp.await(() -> list.getChildCount() == 3);

        // Position 2 is the last row, N101, since the list runs N103, N102, N101.
        swipe(controller.get(), list, 2);
        // The removal and the adapter update are posted; without settling, column would still see
        // three rows.
        settle();
        assertEquals(Arrays.asList(N103, N102), TestApp.column(list, 1));
        // Running the full pause, stop, destroy sequence is what marks the remaining items as
        // seen.
        controller.pause().stop().destroy();

        TestApp.restart();
        // Keeps the list object loaded before the new screen exists, so the wait below can tell a
        // freshly loaded list apart by identity, not by content.
        List<?> stored = NewsManager.getInstance().getNews();
        NewsActivity restarted = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView again = restarted.findViewById(R.id.rv_news);
        // The screen reloads the news from the stand-in; the deleted one stays away.
        TestApp.await(() -> NewsManager.getInstance().getNews() != stored);
        settle();
        // Only two rows: the swiped item did not come back with the reload.
        assertEquals(Arrays.asList(N103, N102), TestApp.column(again, 1));
        // Leaving the screen marked everything seen.
        assertEquals(Arrays.asList("", ""), TestApp.column(again, 0));

        // With every item removed, the screen shows its empty state.
        swipe(restarted, again, 1);
        settle();
        swipe(restarted, again, 0);
        settle();
        // A fresh screen is built so that the empty state comes from a reload, not from the
        // emptied adapter of the old one.
        NewsActivity emptied = Robolectric.buildActivity(NewsActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, emptied.findViewById(R.id.sv_empty_news).getVisibility());
        assertEquals(View.GONE, emptied.findViewById(R.id.rv_news).getVisibility());
    }

    @Test
    public void withoutNewsTheEmptyStateShows() throws Exception {
        // A different shop locale and account: the empty state must come from the server's empty
        // answer, not from a missing login.
        TestApp.restartIn("de_CH");
        TestApp.logIn("david", "mocca42");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The Swiss shop has no news: the stand-in answers 204.
        TestApp.await(() -> NewsManager.getInstance().getNews() != null);
        settle();

        assertEquals(View.GONE, activity.findViewById(R.id.rv_news).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_empty_news).getVisibility());
        assertEquals(activity.getString(R.string.news_empty),
                ((TextView) activity.findViewById(R.id.tv_empty_news)).getText().toString());
    }

    @Test
    public void theProfilesNewsCenterSwitchDecidesWhetherTheNewsTileIsActive() throws Exception {
        MainActivity main = loggedInMain();
        // With the news center on and three items loaded, the tile is active and its badge counts
        // all three.
        assertTrue(TestApp.tile(main, "MESSAGES").widgetView.isActive());
        assertEquals(3, TestApp.tile(main, "MESSAGES").widgetViewBadge.getBadgeCount());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile screen adds its fragment under ProfileFragment.TAG; the switch is reached
        // through that fragment's data binding.
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        FragmentProfileBinding binding = DataBindingUtil.getBinding(fragment.getView());
        // Turns the news center off. The change reaches the tiles of the still running
        // MainActivity without that activity being rebuilt.
        binding.swProfileSettingsNewscenter.performClick();
        assertFalse(NewsManager.getInstance().isNewscenterEnabled());

        // The holder is looked up again after the click instead of reusing the one read before it.
        WidgetItemViewHolder news = TestApp.tile(main, "MESSAGES");
        assertFalse(news.widgetView.isActive());
        assertEquals(0, news.widgetViewBadge.getBadgeCount());
        // Switched off, the tile shows no badge and an empty subtitle, even though three items are
        // still stored.
        assertEquals("", news.widgetView.getSubtitle());

        // A second click turns the center back on; the subtitle then shows the count again.
        binding.swProfileSettingsNewscenter.performClick();
        news = TestApp.tile(main, "MESSAGES");
        assertTrue(news.widgetView.isActive());
        assertEquals("3 Nachrichten", news.widgetView.getSubtitle());
    }

    /** Starts the German shop and logs Anna in as the shop page's loginOccurred does. */
    private static MainActivity loggedInMain() throws Exception {
        TestApp.restartIn("de_DE");
        // MainActivity must exist before the login so that it receives the login and loads the
        // news.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.logIn("anna", "bohne42");
        // Returns only once all three news items are counted, so callers see a loaded list.
        TestApp.await(() -> NewsManager.getInstance().getNewsCount() == 3);
        return main;
    }

    /** What a left swipe on the row at position ends in: the view model's ItemTouchHelper callback. */
    private static void swipe(NewsActivity activity, RecyclerView list, int position) throws Exception {
        // The fragment is found by its tag; a screen that adds it under another tag makes this
        // cast fail with a null pointer.
        NewsFragment fragment = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG);
        // The private field names viewModel and simpleItemTouchCallback are read by reflection;
        // renaming either field fails here at run time with NoSuchFieldException.
        Object viewModel = field(fragment, "viewModel");
        ItemTouchHelper.SimpleCallback callback = (ItemTouchHelper.SimpleCallback) field(viewModel, "simpleItemTouchCallback");
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen and settled before the swipe.
        callback.onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses, so the
        // field must be declared on exactly that runtime class.
        Field field = owner.getClass().getDeclaredField(name);
        // Needed because both fields are private; without it field.get throws
        // IllegalAccessException.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Lets the loaders' background work and the answers they post finish. */
    private static void settle() throws Exception {
        // Ten rounds of about 50 ms give background loaders roughly half a second; work that takes
        // longer is not waited for.
        for (int i = 0; i < 10; i++) {
            // Runs every task already posted to the main looper, including results posted by
            // background threads during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
