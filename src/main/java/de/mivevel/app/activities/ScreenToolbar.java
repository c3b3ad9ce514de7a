/*
 * Gives the sub screens a white title and a white up arrow on the base layout's toolbar, and a tap
 * on the arrow runs the activity's Back handling. init must run after setContentView, because it
 * finds the toolbar among the activity's views.
 */
package de.mivevel.app.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import de.mivevel.app.R;

/**
 * Sets up the toolbar of the base layout for the sub screens: their title and an up arrow that acts
 * like Back. The toolbar stays a plain view.
 */
final class ScreenToolbar {

    private ScreenToolbar() {
    }

    static void init(final AppCompatActivity activity, @StringRes int titleId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        toolbar.setTitleTextColor(Color.WHITE);

        // mutate gives this drawable its own state, so the white tint does not reach other users
        // of the same resource.
        Drawable upArrow = DrawableCompat.wrap(AppCompatResources.getDrawable(activity, R.drawable.abc_ic_ab_back_material)).mutate();
        DrawableCompat.setTint(upArrow, Color.WHITE);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
