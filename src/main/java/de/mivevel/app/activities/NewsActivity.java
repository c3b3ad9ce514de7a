/*
 * Puts the news list into the base layout's container, under the news title, on a first creation
 * only.
 */
package de.mivevel.app.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import de.mivevel.app.R;
import de.mivevel.app.fragments.NewsFragment;
import de.mivevel.core.activities.BaseActivity;

/**
 * Hosts the news center list.
 */
public class NewsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        ScreenToolbar.init(this, R.string.screen_title_news);

        // Skipped after a recreation, when the fragment manager has already restored the list;
        // adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, NewsFragment.newInstance(), NewsFragment.TAG)
                    .commit();
        }
    }
}
