/*
 * Drives the congratulations screen for coffee stamp vouchers: it loads a PrivatCard through the
 * LoaderManager callbacks, exposes its points to data binding, and then fills and animates the
 * bound views. init must run before the load finishes, because onLoadFinished writes through the
 * binding it stores. When loading finishes, one fade-in starts on the voucher, close button, text,
 * header image and coupon container. When that fade begins, the coupon and voucher image get a
 * bounce, which then schedules repeated fly-ins of the cup view.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentCoffeeCardCongratulationsBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.loader.PrivatCardLoader;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.CoffeeCardAnimationCloseEvent;
import de.mivevel.core.utils.BadgeBounceInterpolator;

import org.greenrobot.eventbus.EventBus;

public class CoffeeStampCardCongratulationsFragmentViewModel extends BaseObservable implements LoaderManager.LoaderCallbacks<PrivatCard> {

    private Context context;
    private FragmentManager fragmentManager;
    private PrivatCard privatCard;
    private static final int SPAN_SIZE = 3;
    private static final int FIRST_TIME_ANIMATION_DELAY = 2000;
    private static final int MIN_VISIBLE_ROWS = 4;
    private boolean isAnimatingFirstTime = true;
    private final Handler handler = new Handler();
    private FragmentCoffeeCardCongratulationsBinding binding;

    public CoffeeStampCardCongratulationsFragmentViewModel(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void init(View view) {
        // Reuses the binding already attached to the inflated fragment view; every later view
        // access goes through this field, so it stays null until this runs.
        binding = DataBindingUtil.getBinding(view);
    }

    @Bindable
    public String getPoints() {
        // Before any card has loaded, the bound points text shows "0".
        if (privatCard == null) {
            return String.valueOf(0);
        }
        return String.valueOf(privatCard.getPoints());
    }

    @Override
    public Loader<PrivatCard> onCreateLoader(int id, Bundle args) {
        return new PrivatCardLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<PrivatCard> loader, PrivatCard data) {
        Log.i(getClass().getSimpleName(), "PrivatKarten Daten bekommen");
        privatCard = data;
        // Tells data binding to re-read getPoints, whose generated id is BR.points, so the points
        // text refreshes.
        notifyPropertyChanged(BR.points);

        String coffees = String.format(context.getResources().getQuantityString(R.plurals.coffee_stamp_card_free_coffee_info,
                PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation().getNumberOfVouchers()),
                PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation().getNumberOfVouchers());
        // The part to highlight is enclosed in '|' markers, which are stripped before display
        int first = coffees.indexOf("|");
        // The resource text must contain two '|' markers around the highlight. With "You have |2
        // free coffees| left", first is 9 and last is 24. After stripping, the highlight sits at 9
        // to 22, so the exclusive span end is last - 1 = 23, because removing the first marker
        // shifts it left by one. With no markers, both indexes are -1 and setSpan rejects the
        // range.
        int last = coffees.indexOf("|", coffees.indexOf("|") + 1);
        String fixedString = coffees.replaceAll("\\|", "");
        Spannable spannable = new SpannableString(fixedString);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coffecard_gold)), first, last - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.frameInclude.clCouponContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_coffee_coupon_available));
        // This label counts vouchers on the loaded data, while the highlighted sentence above
        // reads the count from the PrivatCardManager card.
        binding.frameInclude.tvCoffeeStampVoucherCount.setText(data.getCoffeeStampInformation().getNumberOfVouchers() + "");

        binding.tvFreeCoffee.setText(spannable, TextView.BufferType.SPANNABLE);
        // Closing posts a CoffeeCardAnimationCloseEvent before popping the back stack, so
        // subscribers learn of it as the fragment leaves.
        binding.ivCloseBtn.setOnClickListener(view -> {
            EventBus.getDefault().post(new CoffeeCardAnimationCloseEvent());
            fragmentManager.popBackStack();
        });

        // For mandators in Slovakia, the Czech Republic or exactly fr_CH, the two coupon labels
        // trade words and the lower one uses the extra-small text size.
        if(SessionManager.getInstance().getMandator().getLocale().getCountry().equals("SK") ||
                SessionManager.getInstance().getMandator().getLocale().getCountry().equals("CZ") ||
                    SessionManager.getInstance().getMandator().getLocale().toString().equals("fr_CH")) {
            binding.frameInclude.tvCoffeeStampVoucherCoffee.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_xsmall));
            binding.frameInclude.tvCoffeeStampVoucherFree.setText(R.string.coffee_stamp_card_coffee);
            binding.frameInclude.tvCoffeeStampVoucherCoffee.setText(R.string.coffee_stamp_card_free);
        }

        // One instance is shared by all five views: each fades from transparent to opaque over 300
        // ms after a 100 ms offset, and fillAfter keeps them opaque.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setStartOffset(100);
        alphaAnimation.setFillAfter(true);
        binding.ivVoucher.startAnimation(alphaAnimation);
        binding.ivCloseBtn.startAnimation(alphaAnimation);
        binding.tvFreeCoffee.startAnimation(alphaAnimation);
        binding.ivCongratulations.startAnimation(alphaAnimation);
        binding.frameInclude.clCouponContainer.startAnimation(alphaAnimation);
        binding.ivVoucher.startAnimation(alphaAnimation);
        // Attached after startAnimation, this still works, because the animation starts on a later
        // drawn frame on this same thread.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                pulsateVoucher(binding.frameInclude.clCouponContainer, binding.ivVoucher);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Both views grow from half to full size around a pivot in pixels at their measured center,
     * bouncing for 200 ms after a 200 ms offset. An unmeasured view has size 0, which puts the
     * pivot at its top-left corner.
     */
    private void pulsateVoucher(View view, View icon) {
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f,
                0.5f, 1.0f, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
        anim.setDuration(200);
        anim.setStartOffset(200);
        anim.setInterpolator(new BadgeBounceInterpolator(0.5, 10.0));
        anim.setFillAfter(true);
        ScaleAnimation anim2 = new ScaleAnimation(0.5f, 1.0f,
                0.5f, 1.0f, icon.getMeasuredWidth() / 2, icon.getMeasuredHeight() / 2);
        anim2.setDuration(200);
        anim2.setStartOffset(200);
        anim2.setInterpolator(new BadgeBounceInterpolator(0.5, 10.0));
        anim2.setFillAfter(true);
        // The cups start 100 ms after this call, before the scale offsets end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCups(10);
            }
        }, 100);
        view.startAnimation(anim);
        icon.startAnimation(anim2);
    }

    /**
     * Posts cupsToAnimate restarts of one loaded fly-in animation on the single cup view, 300 ms
     * apart. For 10, they run at 0, 300, ..., 2700 ms, and each restart replaces the run before
     * it.
     */
    private void animateCups(int cupsToAnimate) {
        Animation flyInAnim = AnimationUtils.loadAnimation(context, R.anim.fly_in);
        for (int i = 0; i < cupsToAnimate; i++) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.cup.startAnimation(flyInAnim);
                }
            }, i * 300);
        }
    }

    /**
     * Nothing is released on reset; privatCard keeps the last loaded card.
     */
    @Override
    public void onLoaderReset(Loader<PrivatCard> loader) {

    }
}
