/*
 * Hosts RatingFragment in the base layout with the toolbar hidden. The fragment is added only on
 * first creation, because a recreated activity restores it. finish is overridden so that closing
 * the screen fades out instead of using the default transition.
 */
package de.mivevel.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.RatingFragment;
import de.mivevel.core.activities.BaseActivity;

public class RatingActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, RatingFragment.newInstance(), RatingFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish(), so the fade animations replace the default exit
        // transition for this close.
        overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
    }

}
