/*
 * Holds one coupon delivered by a LoaderManager and exposes it to data binding. Static binding
 * adapters then render the coupon image, the validity text and the redeem button from that coupon.
 * init must be given a view already inflated through data binding. onLoadFinished stores the
 * result and notifies the bound properties. Clicks forward the coupon's rebate link to the
 * listener, so they depend on a coupon having been loaded first.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentCouponDetailBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.loader.CouponDetailLoader;
import de.mivevel.core.data.models.Coupon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CouponDetailFragmentViewModel extends BaseObservable implements LoaderManager.LoaderCallbacks<Coupon>, View.OnClickListener {

    /**
     * Formats start and end dates as two-digit day, two-digit month and four-digit year. One
     * instance is shared by every view model and every binding call.
     */
    private static final SimpleDateFormat couponDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Callers must put the coupon id as a long under this key in the loader arguments;
     * onCreateLoader reads it from there.
     */
    public final static String COUPON_ID_KEY = "couponIdKey";

    private Context context;

    private Coupon coupon;

    private FragmentCouponDetailBinding binding;
    private final CouponDetailListener listener;

    public CouponDetailFragmentViewModel(@NonNull Context context, CouponDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init(View view) {
        // getBinding only returns a binding that already exists, so the view must have been
        // inflated through DataBindingUtil. Setting the handler lets the layout route clicks to
        // onClick.
        binding = DataBindingUtil.getBinding(view);
        binding.setHandler(this);
    }

    @Bindable
    public Coupon getCoupon() {
        return this.coupon;
    }

    @Bindable
    public GlideUrl getImageUrlCouponDetail() {
        // Stays null until a coupon has loaded. The app token is read on every call, so each
        // property notification builds the image URL with the current token in the request
        // headers.
        return coupon != null ?
                new GlideUrl(coupon.getImageUrl(), new LazyHeaders.Builder()
                        .addHeader("X-App-Platform", "Android")
                        .addHeader("X-App-Token", SessionManager.getInstance().getAppToken())
                        .build())
                : null;
    }

    @BindingAdapter("bind:imageUrlCouponDetail")
    public static void setImageUrlCouponDetail(ImageView imageView, GlideUrl url) {
        // RESULT caches the transformed image on disk. The placeholder shows while loading and
        // when the URL is still null.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.phase_default)
                .crossFade()
                .into(imageView);
    }

    @BindingAdapter("bind:couponDate")
    public static void setCouponDate(TextView textView, Coupon coupon) {
        Context context = textView.getContext();
        if (coupon != null) {
            Date now = new Date();
            // not yet valid, or valid without an end date
            if (coupon.getStartDate().after(now) || coupon.getEndDate() == null && !coupon.getUsed()) {
                textView.setText(context.getString(R.string.coupon_valid_from, couponDateFormat.format(coupon.getStartDate())));
            } else {
                // Remaining time as fractional days. For example, 36 hours left gives 1.5 and
                // shows "valid until"; 12 hours gives 0.5 and shows "last day"; a past end date
                // gives a negative value and shows "old".
                float remainingDays = coupon.getEndDate() == null ? 0 : (coupon.getEndDate().getTime() - now.getTime()) / (float)(1000 * 60 * 60 * 24);

                if (coupon.getUsed()) {
                    textView.setText(context.getString(R.string.coupons_used));
                    textView.setTextColor(0xFFC10023);
                    textView.setBackgroundResource(0);
                    // The used and valid-until branches clear padding, and last-day adds
                    // horizontal padding, because a recycled view may keep padding from an earlier
                    // state.
                    textView.setPadding(0,0,0,0);
                } else if (remainingDays > 1) {
                    textView.setText(context.getString(R.string.coupon_valid_until, couponDateFormat.format(coupon.getEndDate())));
                    textView.setTextColor(0xFF008631);
                    textView.setPadding(0,0,0,0);
                } else if (remainingDays > 0) {
                    textView.setText(context.getString(R.string.coupon_last_day));
                    textView.setTextColor(0xFF008631);
                    int padding = (int) context.getResources().getDimension(R.dimen.coupon_last_day_padding);
                    textView.setPadding(padding, 0, padding, 0);
                } else {
                    textView.setTextColor(0xFFC10023);
                    textView.setText(context.getString(R.string.coupon_old));
                }
            }
        }
    }

    @BindingAdapter("bind:couponRedeem")
    public static void setCouponRedeem(Button button, Coupon coupon) {
        // The button is made visible only for coupons with a rebate link; otherwise its visibility
        // stays as the layout set it. Expiry is checked before use, so a coupon that is both
        // expired and used shows "old".
        if (coupon != null && !TextUtils.isEmpty(coupon.getRebateUrlHref())) {
            button.setVisibility(View.VISIBLE);

            if (isCouponExpired(coupon)) {
                button.setText(R.string.coupon_old);
                button.setEnabled(false);
            } else if (coupon.getUsed()) {
                button.setText(R.string.coupons_used);
                button.setEnabled(false);
            }
        }
    }

    @Override
    public Loader<Coupon> onCreateLoader(int id, Bundle args) {
        // args must carry COUPON_ID_KEY; a null Bundle would throw here.
        return new CouponDetailLoader(context, args.getLong(COUPON_ID_KEY));
    }

    @Override
    public void onLoadFinished(Loader<Coupon> loader, Coupon data) {
        // A null result keeps the previously shown coupon and bindings unchanged.
        if (data == null) {
            return;
        }
        coupon = data;
        // The image URL is derived from the coupon, so both properties must be refreshed together.
        notifyPropertyChanged(BR.coupon);
        notifyPropertyChanged(BR.imageUrlCouponDetail);
    }

    @Override
    public void onLoaderReset(Loader<Coupon> loader) {

    }

    /**
     * A coupon counts as expired only when its end date is strictly before now. A coupon with no
     * end date never expires.
     */
    public static boolean isCouponExpired(Coupon coupon) {
        Calendar calendar = Calendar.getInstance();
        Date endDate = coupon.getEndDate();
        return endDate != null && calendar.getTime().after(endDate);
    }

    @Override
    public void onClick(View view) {
        // coupon is null until onLoadFinished has delivered data.
        listener.showCouponTarget(coupon.getRebateUrlHref());
    }

    public interface CouponDetailListener {
        public void showCouponTarget(String target);
    }
}
