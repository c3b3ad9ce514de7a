/*
 * Drives a coffee stamp card screen: it binds to the fragment layout, receives card data from a
 * loader, animates the stamped cups and the voucher badge, flips the card between front and back
 * on tap, and builds a blurred congratulation overlay the first time vouchers are shown. init must
 * run first, because every loader callback, click and overlay method reads the binding it stores.
 * The flip animator listeners and turnView share isAnimating and currentCardFront to decide which
 * flip to start and to ignore taps mid-flip. onLoadFinished fills cupViewHolderList, and
 * unstampAll later reads it to reset those cups once the congratulation runs.
 */
package de.mivevel.app.fragments.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentCoffeeStampCardBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.loader.PrivatCardLoader;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.CoffeeCardAnimationFinishedEvent;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.utils.BadgeBounceInterpolator;
import de.mivevel.core.utils.BlurUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoffeeStampCardFragmentViewModel extends BaseObservable implements LoaderManager.LoaderCallbacks<PrivatCard>, View.OnClickListener {

    /**
     * Values held by currentCardFront. It changes only when the second half of a flip ends.
     */
    private static final int CARD_FRONT = 1;
    private static final int CARD_BACK = 2;
    /**
     * Duration in milliseconds given to each of the four flip animator sets. A full flip chains
     * two halves, so it takes 300 + 300 = 600 ms.
     */
    private static final int ANIMATION_LENGTH = 300;

    /**
     * Set true when any flip half starts and false when it ends or is cancelled. turnView starts
     * nothing while it is true.
     */
    private boolean isAnimating = false;

    private Context context;
    private int currentCardFront;
    /**
     * Null until init runs. All loader, click and overlay code dereferences it.
     */
    private FragmentCoffeeStampCardBinding binding;
    /**
     * Outer layout used to reach the toolbar overlay views and the teaser image, which are looked
     * up by id rather than through the binding.
     */
    private ConstraintLayout constraintLayout;

    /**
     * Cup row views whose background unstampAll resets to the plain cup drawable. onLoadFinished
     * appends to it on every load.
     */
    private List<View> cupViewHolderList = new ArrayList<>();

    /**
     * First-half sets start the flip, and their end listener swaps which face is visible and
     * starts the matching second-half set.
     */
    private AnimatorSet animFlipFrontBack1;
    private AnimatorSet animFlipFrontBack2;

    private AnimatorSet animFlipBackFront1;
    private AnimatorSet animFlipBackFront2;

    public CoffeeStampCardFragmentViewModel(@NonNull Context context, ConstraintLayout constraintLayout) {
        this.context = context;
        currentCardFront = CARD_FRONT;
        this.constraintLayout = constraintLayout;
    }

    /**
     * The view must carry a data binding. Registering this object as the binding handler routes
     * layout clicks to onClick.
     */
    public void init(View view) {
        binding = DataBindingUtil.getBinding(view);
        initialiseAnimations();
        binding.setHandler(this);
    }

    @Bindable
    public Bitmap getBackImage() {
        Bitmap backImage = PrivatCardManager.getInstance().getBackImage();
        if (backImage == null) {
            backImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.private_card_default_back);
        }
        return backImage;
    }

    @Override
    public Loader<PrivatCard> onCreateLoader(int id, Bundle args) {
        return new PrivatCardLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<PrivatCard> loader, PrivatCard data) {
        final PrivatCard.CoffeeStampInformation coffeeStampInformation;
        if (data == null || data.getCoffeeStampInformation() == null) {
           coffeeStampInformation = new PrivatCard.CoffeeStampInformation(0,0,0);
        } else {
            coffeeStampInformation = data.getCoffeeStampInformation();
        }

        for (int i = 0; i < 10; i++) {
            if (i >= binding.clCoffeeStampCupContainer.getChildCount()) {
                return;
            }

            final View viewToAnimate = binding.clCoffeeStampCupContainer.getChildAt(i).findViewById(R.id.cl_cup_container);
            final View backgroundToAnimate = binding.clCoffeeStampCupContainer.getChildAt(i).findViewById(R.id.coffee_stamp_cup_background);
            // First voucher display: every cup animates as a full card, and cups at or past
            // stampsCollected are remembered so they can be reset afterwards. Example: with 3
            // stamps and 1 voucher, cups 0 to 9 animate and cups 3 to 9 go into the list.
            if((SharedPrefs.getInstance().getBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, false) == false) && coffeeStampInformation.getNumberOfVouchers() > 0){
                setAnimation(viewToAnimate, backgroundToAnimate, i);
                if(i>=coffeeStampInformation.getStampsCollected()) {
                    // remember the cup so it can be unstamped later
                    cupViewHolderList.add(binding.clCoffeeStampCupContainer.getChildAt(i));
                }
            } else {
                // Normal display: only the first stampsCollected cups animate. For example, 3
                // stamps animates cups 0, 1 and 2.
                if(i < coffeeStampInformation.getStampsCollected()) {
                    setAnimation(viewToAnimate, backgroundToAnimate, i);
                    // remember the cup so it can be unstamped later
                    cupViewHolderList.add(binding.clCoffeeStampCupContainer.getChildAt(i));
                }
            }
        }

        if(coffeeStampInformation.getNumberOfVouchers() > 0) {
            // Pulses the badge in the cup12 layout. The congratulation sequence runs only while
            // the seen flag is still unset.
            pulsateVoucher(coffeeStampInformation, binding.cup12.clCouponContainer, binding.cup12.tvCoffeeStampVoucherCount, !SharedPrefs.getInstance().getBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, false));
        }

        /*
            ALL EXCEPTIONS FOR LOCALES SHOULD BE ADDED BELOW
        */

        if(SessionManager.getInstance().getMandator().getLocale().getCountry().equals("SK") || SessionManager.getInstance().getMandator().getLocale().getCountry().equals("CZ")) {
            // For SK and CZ countries the coffee label shrinks and the two labels swap strings,
            // which reverses their word order.
            binding.cup12.tvCoffeeStampVoucherCoffee.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_xxsmall));

            binding.cup12.tvCoffeeStampVoucherFree.setText(R.string.coffee_stamp_card_coffee);
            binding.cup12.tvCoffeeStampVoucherCoffee.setText(R.string.coffee_stamp_card_free);



        }

        // Compares the full locale string, so only French-Swiss matches. That case also swaps the
        // teaser headline image before applying the same label swap.
        if(SessionManager.getInstance().getMandator().getLocale().toString().equals("fr_CH")) {
            binding.ivCoffeeStampCardTeaser.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_headline_fr));

            binding.cup12.tvCoffeeStampVoucherCoffee.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_xxsmall));

            binding.cup12.tvCoffeeStampVoucherFree.setText(R.string.coffee_stamp_card_coffee);
            binding.cup12.tvCoffeeStampVoucherCoffee.setText(R.string.coffee_stamp_card_free);



        }

    }

    @Override
    public void onLoaderReset(Loader<PrivatCard> loader) {

    }

    /**
     * Shrinks a cup to 60% around its centre, then bounces it back while its background fades out
     * and returns as the activated drawable. The pivots come from the measured size, so centred
     * scaling needs the view to be measured already.
     */
    private void setAnimation(final View viewToAnimate, final View backgroundToAnimate, int position) {

        /*
         * SCALING ANIMATIONS
         * */

        //scaling down
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.6f,
                1.0f, 0.6f,
                viewToAnimate.getMeasuredWidth() / 2.0f,
                viewToAnimate.getMeasuredHeight() / 2.0f
        );

        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        int delay = 100;

        // Cups start 100 ms apart, the first at position 0. For example, position 2 shrinks from
        // 2 * 100 = 200 ms and its background fade starts at 200 + 100 = 300 ms.
        final int startDelay = position * delay;

        scaleAnimation.setStartOffset(startDelay);
        // Fill-after keeps the cup at 60% until scaleAnimation2 replaces this animation.
        scaleAnimation.setFillAfter(true);

        //scaling back
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                0.6f, 1.0f,
                0.6f, 1.0f,
                viewToAnimate.getMeasuredWidth() / 2.0f,
                viewToAnimate.getMeasuredHeight() / 2.0f
        );

        scaleAnimation2.setDuration(200);
        scaleAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation2.setFillAfter(true);

        /*
         * ALPHA ANIMATIONS
         * */

        //making background 30%
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The background fade is started from the scale's start callback and carries its own
        // offset of startDelay plus one extra step.
        alphaAnimation.setStartOffset(startDelay + (delay));
        alphaAnimation.setFillAfter(true);

        //making background 100%

        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(200);
        alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation2.setFillAfter(true);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                backgroundToAnimate.startAnimation(alphaAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToAnimate.startAnimation(scaleAnimation2);
                // The background drawable is switched before the fade-in starts, so the fade shows
                // the new activated look rather than the old one.
                backgroundToAnimate.setBackgroundResource(R.drawable.bg_coffee_stamp_cup_activated);
                backgroundToAnimate.startAnimation(alphaAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewToAnimate.startAnimation(scaleAnimation);
    }

    /**
     * Shrinks the voucher badge to 80% after 1300 ms while its count text fades out. When the
     * shrink ends, the badge bounces back, its background and count are updated, and the times
     * sign appears. With showCongratulation set, the overlay set-up is scheduled 450 ms after
     * that.
     */
    private void pulsateVoucher(final PrivatCard.CoffeeStampInformation coffeeStampInformation, final View viewToAnimate, final TextView textToAnimate, final boolean showCongratulation) {
        //scaling down

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f,
                1.0f, 0.8f,
                viewToAnimate.getMeasuredWidth() / 2.0f,
                viewToAnimate.getMeasuredHeight() / 2.0f
        );

        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setStartOffset(1300);
        scaleAnimation.setFillAfter(true);

        //scaling back
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                0.8f, 1.0f,
                0.8f, 1.0f,
                viewToAnimate.getMeasuredWidth() / 2.0f,
                viewToAnimate.getMeasuredHeight() / 2.0f
        );

        scaleAnimation2.setDuration(200);
        scaleAnimation2.setStartOffset(100);
        scaleAnimation2.setInterpolator(new BadgeBounceInterpolator(0.4, 5.0));
        scaleAnimation2.setFillAfter(true);

        //fading the text out
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(50);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setStartOffset(1300);
        alphaAnimation.setFillAfter(true);

        //fading the text back in

        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation2.setDuration(50);
        alphaAnimation2.setStartOffset(100);
        alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation2.setFillAfter(true);

        // Two-digit counts get smaller count text, chosen by screen density. Example: 12 vouchers
        // on a screen at or above extra-high density uses text_small, and below that uses
        // text_xsmall. A count of 9 or less uses text_default.
        if(coffeeStampInformation.getNumberOfVouchers() > 9) {
            ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_free)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_default_small));
            // SK and CZ override the free label size chosen just above.
            if("SK".equals(SessionManager.getInstance().getMandator().getLocale().getCountry()) || "CZ".equals(SessionManager.getInstance().getMandator().getLocale().getCountry())) {
                ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_free)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
            }
            ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_coffee)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_default_small));
            if(context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                textToAnimate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
            } else {
                textToAnimate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_xsmall));
            }
        } else {
            ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_free)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_default_small));
            if("SK".equals(SessionManager.getInstance().getMandator().getLocale().getCountry()) || "CZ".equals(SessionManager.getInstance().getMandator().getLocale().getCountry())) {
                ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_free)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
            }
            ((TextView)viewToAnimate.findViewById(R.id.tv_coffee_stamp_voucher_coffee)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_default_small));
            textToAnimate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_default));
        }

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textToAnimate.startAnimation(alphaAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToAnimate.startAnimation(scaleAnimation2);
                viewToAnimate.setBackgroundResource(R.drawable.bg_coffee_coupon_available);
                // The count is written only when the shrink ends, while the text is faded out, so
                // the change is hidden by the fade.
                textToAnimate.setText(String.valueOf(coffeeStampInformation.getNumberOfVouchers()));
                textToAnimate.startAnimation(alphaAnimation2);

                viewToAnimate.findViewById(R.id.tv_times_cross).setVisibility(View.VISIBLE);

                if(showCongratulation) {
                    // The handler is created inside an animation callback, so it uses the main
                    // thread's looper and the delayed block may touch views.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting the remembered cups happens before the snapshot, so the
                            // captured card image shows only the collected stamps.
                            unstampAll();

                            ImageView teaserImage = constraintLayout.findViewById(R.id.iv_coffee_stamp_card_teaser);

                            teaserImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_headline_blurred));

                            ImageView blurredImage = constraintLayout.findViewById(R.id.iv_foreround_toolbar);

                            blurredImage.setVisibility(View.VISIBLE);
                            constraintLayout.findViewById(R.id.iv_foreround_toolbar_dark).setVisibility(View.VISIBLE);

                            // The toolbar snapshot, once blurred, becomes the overlay background.
                            // The blurred card snapshot is posted on the default EventBus for
                            // whatever subscriber displays it.
                            Bitmap blurredBackground = BlurUtils.blur(blurredImage.getContext(), getBitmapFromView(constraintLayout.findViewById(R.id.toolbar)));
                            Bitmap blurredPrivatCard = BlurUtils.blur(context, getBitmapFromView(binding.flCoffeeStampCardContainer));

                            constraintLayout.findViewById(R.id.iv_foreround_toolbar).setBackground(new BitmapDrawable(constraintLayout.getContext().getResources(), blurredBackground));

                            EventBus.getDefault().post(new CoffeeCardAnimationFinishedEvent(blurredPrivatCard));

                            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL);
                            // A software layer is used so the paint's blur mask filter takes
                            // effect when the text is drawn.
                            binding.tvNecessaryCoupons.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            binding.tvNecessaryCoupons.getPaint().setMaskFilter(blurMaskFilter);

                            // Persisting the flag makes later loads take the normal branch and
                            // keeps this sequence from running again.
                            SharedPrefs.getInstance().putBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, true);
                        }
                    }, 450);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewToAnimate.startAnimation(scaleAnimation);
    }

    private Bitmap getBitmapFromView(View view) {
        // Draws the view at its current size into a new ARGB_8888 bitmap. The view must already
        // have a nonzero width and height, because the bitmap cannot be created otherwise.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return returnedBitmap;
    }

    private void unstampAll() {
        // Only the background drawable is reset. The scale and alpha fill states left by
        // setAnimation stay in place.
        for(View viewHolder : cupViewHolderList) {
            viewHolder.findViewById(R.id.coffee_stamp_cup_background).setBackgroundResource(R.drawable.bg_coffee_stamp_cup);
        }
    }

    /**
     * Initialise all the animations needed during the flip between the front and the back
     */
    private void initialiseAnimations() {
        // A hardware layer keeps the container rendered as one layer while the flip animators
        // rotate it.
        binding.flCoffeeStampCardContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Tapping the front runs FrontBack1 for 300 ms, hides the front, shows the back, then runs
        // FrontBack2 for 300 ms and records CARD_BACK. The back-to-front pair mirrors this.
        animFlipFrontBack1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation_front_back_1);
        animFlipFrontBack1.setTarget(binding.flCoffeeStampCardContainer);
        animFlipFrontBack1.setDuration(ANIMATION_LENGTH);
        animFlipFrontBack1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                binding.coffeeStampFrontContainer.setVisibility(View.INVISIBLE);
                binding.tchibocardBackContainer.setVisibility(View.VISIBLE);
                animFlipFrontBack2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled half only clears the flag. It neither chains the second half nor
                // changes the visible face or currentCardFront.
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animFlipBackFront1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation_back_front_1);
        animFlipBackFront1.setTarget(binding.flCoffeeStampCardContainer);
        animFlipBackFront1.setDuration(ANIMATION_LENGTH);
        animFlipBackFront1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                binding.coffeeStampFrontContainer.setVisibility(View.VISIBLE);
                binding.tchibocardBackContainer.setVisibility(View.INVISIBLE);
                animFlipBackFront2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animFlipFrontBack2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation_front_back_2);
        animFlipFrontBack2.setTarget(binding.flCoffeeStampCardContainer);
        animFlipFrontBack2.setDuration(ANIMATION_LENGTH);
        animFlipFrontBack2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // The side is recorded only after the second half completes, so turnView keeps
                // choosing the old direction until then.
                currentCardFront = CARD_BACK;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animFlipBackFront2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation_back_front_2);
        animFlipBackFront2.setTarget(binding.flCoffeeStampCardContainer);
        animFlipBackFront2.setDuration(ANIMATION_LENGTH);
        animFlipBackFront2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                currentCardFront = CARD_FRONT;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only taps on the card container flip it. Other views bound to this handler are ignored.
        if (view.getId() == R.id.fl_coffee_stamp_card_container) {
            turnView();
        }
    }

    private void turnView() {
        // Taps made while any flip half runs are dropped rather than queued.
        if (!isAnimating) {
            if (currentCardFront == CARD_FRONT) {
                // Tracking is recorded only for front-to-back flips.
                TrackingManager.getInstance(context).trackCoffeeCardShowBarcode();
                animFlipFrontBack1.start();
            } else {
                animFlipBackFront1.start();
            }
        }
    }

    /**
     * Shows the overlay views, places the given bitmap in the background image, and hides the cup
     * grid behind them.
     */
    public void startCongratulationsAnimation(Bitmap bitmap) {
        binding.background.setVisibility(View.VISIBLE);
        binding.ivForeround.setVisibility(View.VISIBLE);
        constraintLayout.findViewById(R.id.iv_foreround_toolbar).setVisibility(View.VISIBLE);
        constraintLayout.findViewById(R.id.iv_foreround_toolbar_dark).setVisibility(View.VISIBLE);

        binding.background.setImageBitmap(bitmap);
        binding.clCoffeeStampCupContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses startCongratulationsAnimation and restores the default headline drawable. The blur
     * mask is cleared and the text invalidated so it redraws sharp.
     */
    public void endCongratulationsAnimation() {
        binding.background.setBackground(null);
        binding.background.setVisibility(View.GONE);
        binding.ivForeround.setVisibility(View.GONE);
        constraintLayout.findViewById(R.id.iv_foreround_toolbar).setVisibility(View.GONE);
        constraintLayout.findViewById(R.id.iv_foreround_toolbar_dark).setVisibility(View.GONE);
        binding.clCoffeeStampCupContainer.setVisibility(View.VISIBLE);

        binding.ivCoffeeStampCardTeaser.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_headline));

        binding.tvNecessaryCoupons.getPaint().setMaskFilter(null);
        binding.tvNecessaryCoupons.invalidate();
    }
}
