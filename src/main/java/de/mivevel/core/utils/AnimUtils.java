/*
 * Runs view animations for a profile panel and its badge. Showing scales and fades the container
 * in, then starts a looping pulse on the badge when MenuManager reports a positive total badge
 * count. Hiding stops that pulse and collapses the container. The pulse is a chain of separate
 * animations joined by end listeners and held in static fields, so only one chain is tracked at a
 * time and stopPulseAnimation acts on the most recent one.
 */
package de.mivevel.core.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import de.mivevel.core.widgetMenu.MenuManager;

public class AnimUtils {

    /**
     * Steps of the pulse loop, shared by startPulseAnimation and stopPulseAnimation; each start
     * call replaces all of them. They stay null until the first start, so stopPulseAnimation must
     * not run before it.
     */
    private static ScaleAnimation anim1;
    private static ScaleAnimation anim2;
    private static ScaleAnimation anim3;
    private static ScaleAnimation anim4;
    private static AnimationSet enterSet;

    /**
     * Timeline: after 50 ms the view grows from half size and fades in over 200 ms, then waits
     * 1500 ms. It grows to 1.1 and back, then to 1.15 and back, each leg taking 300 ms, and
     * repeats from the wait. One cycle therefore lasts 1500 + 4 × 300 = 2700 ms and runs until
     * stopPulseAnimation removes the listeners.
     */
    public static void startPulseAnimation(final View view) {

        // The pivot is half the width on both axes, using integer division, so it is the centre
        // only for a square view. A view not yet laid out (width 0) scales from its top-left
        // corner.
        final ScaleAnimation scaleIn = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, view.getWidth() / 2, view.getWidth() / 2);
        final AlphaAnimation fadeIn = new AlphaAnimation(0, 1f);
        enterSet = new AnimationSet(true);
        enterSet.setDuration(200);
        enterSet.setStartOffset(50);
        // Applies the half-size, transparent start state during the 50 ms start offset.
        enterSet.setFillBefore(true);
        enterSet.setInterpolator(new AccelerateDecelerateInterpolator());
        enterSet.addAnimation(scaleIn);
        enterSet.addAnimation(fadeIn);

        anim1 = new ScaleAnimation(1, 1.1f, 1f, 1.1f, view.getWidth() / 2, view.getWidth() / 2);
        anim1.setDuration(300);
        anim1.setFillAfter(false);
        // Fill-after is off, so each step's end scale is dropped when it ends; continuity comes
        // from the next step starting at that same scale.
        anim1.setFillEnabled(false);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        // The 1500 ms offset is the rest between pulses; only anim1 has it, so the pause happens
        // once per cycle.
        anim1.setStartOffset(1500);

        anim2 = new ScaleAnimation(1.1f, 1, 1.1f, 1, view.getWidth() / 2, view.getWidth() / 2);
        anim2.setDuration(300);
        anim2.setFillAfter(false);
        anim2.setFillEnabled(false);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());

        anim3 = new ScaleAnimation(1, 1.15f, 1, 1.15f, view.getWidth() / 2, view.getWidth() / 2);
        anim3.setDuration(300);
        anim3.setFillAfter(false);
        anim3.setFillEnabled(false);
        anim3.setInterpolator(new AccelerateDecelerateInterpolator());

        anim4 = new ScaleAnimation(1.15f, 1, 1.15f, 1, view.getWidth() / 2, view.getWidth() / 2);
        anim4.setDuration(300);
        anim4.setFillAfter(false);
        anim4.setFillEnabled(false);
        anim4.setInterpolator(new AccelerateDecelerateInterpolator());

        // animation listeners
        enterSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each listener reads the static field when it fires, so after another start call
                // it launches the newest animation object.
                view.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(anim3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(anim4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returning to anim1 closes the loop; nothing in the chain itself ends it.
                view.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(enterSet);
    }

    /**
     * Removing the listeners breaks the chain so no step starts another. If no pulse was ever
     * started, the first cancel throws NullPointerException.
     */
    public static void stopPulseAnimation() {

        enterSet.cancel();
        enterSet.setAnimationListener(null);
        anim1.cancel();
        anim1.setAnimationListener(null);
        anim2.cancel();
        anim2.setAnimationListener(null);
        anim3.cancel();
        anim3.setAnimationListener(null);
        anim4.cancel();
        anim4.setAnimationListener(null);
    }

    /**
     * Both panel views become visible when the animation starts. The container grows from half
     * size around (size/2, size/2) while fading in over 200 ms, and the badge appears only after
     * that. size sets the pivot in pixels, so it should equal the container's side for a centred
     * scale.
     */
    public static void showProfileViewAnimation(final View profileContainer, final View profileView, final TextView
            profileBadge, float size) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleIn = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, size / 2f, size / 2f
        );

        AnimationSet backSet = new AnimationSet(true);
        backSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                profileView.setVisibility(View.VISIBLE);
                profileContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // display and animate badge
                int badgeCount = MenuManager.getInstance().getTotalBadgeCount();
                // A count of zero or less leaves the badge untouched, so it keeps whatever
                // visibility it had.
                if (badgeCount > 0) {
                    profileBadge.setText(String.valueOf(badgeCount));
                    profileBadge.setVisibility(View.VISIBLE);
                    startPulseAnimation(profileBadge);
                }

                // The end state is full size and full opacity, the same as no animation, so
                // clearing drops the fill-after hold without a visible jump.
                profileContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backSet.addAnimation(scaleIn);
        backSet.addAnimation(alphaAnimation);
        backSet.setInterpolator(new AccelerateDecelerateInterpolator());
        backSet.setFillAfter(true);
        backSet.setDuration(200);

        profileContainer.startAnimation(backSet);
    }

    /**
     * Mirrors the show animation: shrink to half size and fade out over 200 ms, then hide both
     * views.
     */
    public static void hideProfileViewAnimation(final View profileContainer, final View profileView, final TextView profileBadge, float size) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        ScaleAnimation scaleOut = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, size / 2f, size / 2f
        );
        AnimationSet backSet = new AnimationSet(true);
        backSet.addAnimation(scaleOut);
        backSet.addAnimation(alphaAnimation);
        backSet.setInterpolator(new AccelerateDecelerateInterpolator());
        backSet.setFillAfter(true);
        backSet.setDuration(200);
        backSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // disable badge view
                if (profileBadge.getVisibility() == View.VISIBLE) {
                    stopPulseAnimation();
                    // Removes whichever step is still attached to the badge once the listeners are
                    // gone.
                    profileBadge.clearAnimation();
                    profileBadge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are hidden before clearing, so dropping the fill-after hold does not
                // flash the container back at full size. The next show starts again from half
                // size.
                profileContainer.setVisibility(View.GONE);
                profileView.setVisibility(View.GONE);
                profileContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        profileContainer.startAnimation(backSet);
    }

}
