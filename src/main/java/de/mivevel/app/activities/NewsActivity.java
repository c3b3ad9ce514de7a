package de.mivevel.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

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

        // The toolbar is the action bar only when the theme brings none of its own.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, NewsFragment.newInstance(), NewsFragment.TAG)
                    .commit();
        }
    }
}
