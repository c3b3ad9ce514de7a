/*
 * Binds each coupon in a list to a RecyclerView row through the BindingAdapter base class:
 * updateBinding fills the row's binding, toggles the new badge and hands the date line to setDate,
 * while getItemCount reports the list size. A tap does not call back into the adapter; it posts
 * CouponSelectedEvent on the default EventBus. The list is kept by reference, not copied, so its
 * size and order are what the RecyclerView sees.
 */
package de.mivevel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import de.mivevel.app.R;
import de.mivevel.app.databinding.ViewCouponListItemBinding;
import de.mivevel.core.adapter.BindingAdapter;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.events.CouponSelectedEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *CouponAdapter handles and loads the arraylist for rendering the view
 */
public class CouponAdapter extends BindingAdapter<ViewCouponListItemBinding> {

    /**
     * Shared by all instances; dd.MM.yyyy prints day and month as two digits and the year as four.
     */
    private static final SimpleDateFormat couponDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private List<Coupon> coupons;
    private Context context;

    public CouponAdapter(Context context, @LayoutRes int layoutId, List<Coupon> coupons) {
        super(layoutId);
        this.context = context;
        this.coupons = coupons;

    }

    @Override
    protected void updateBinding(final ViewCouponListItemBinding binding, int pos) {
        final Coupon coupon = coupons.get(pos);
        binding.setCoupon(coupon);
        binding.setHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the coupon from the binding at click time rather than the captured local,
                // so the event carries whatever coupon the row shows when tapped.
                EventBus.getDefault().post(new CouponSelectedEvent(binding.getCoupon()));
            }
        });

        // Both branches set visibility because a recycled row keeps the badge state of the coupon
        // it showed before.
        if(coupon.getIsNew()) {
            binding.tvCouponListitemNew.setVisibility(View.VISIBLE);
        } else {
            binding.tvCouponListitemNew.setVisibility(View.GONE);
        }

        setDate(binding.tvCouponListDate, coupon);
    }

    private void setDate(TextView textView, Coupon coupon) {
        // today is taken once per call, so the start-date test and daysLeft use the same instant.
        Date today = new Date();
        // A coupon without an end date stays valid and shows its start date.
        if(coupon.getStartDate().after(today) || coupon.getEndDate() == null && !coupon.getUsed()) {
            textView.setTextColor(context.getResources().getColor(R.color.textColorDefault));
            textView.setText(context.getString(R.string.coupon_valid_from, couponDateFormat.format(coupon.getStartDate())));
        } else {
            // Milliseconds left are divided by 86,400,000 per day as a float. An end date 36 hours
            // ahead gives 1.5 and shows the valid-until text, 12 hours ahead gives 0.5 and shows
            // the last-day text, and a past end date gives a negative value. A missing end date
            // reaches here only for a used coupon and counts as 0.
            float daysLeft = coupon.getEndDate() == null ? 0 : (coupon.getEndDate().getTime() - today.getTime()) / (float) (24 * 60 * 60 * 1000);
            // Used is checked before any day count, so a used coupon shows the used text even if
            // days remain.
            if(coupon.getUsed()) {
                textView.setTextColor(0xffc10023);
                textView.setText(context.getString(R.string.coupons_used));
            } else if(daysLeft > 1) {
                textView.setTextColor(0xff008631);
                textView.setText(context.getString(R.string.coupon_valid_until, couponDateFormat.format(coupon.getEndDate())));
            } else if(daysLeft > 0) {
                textView.setTextColor(0xff008631);
                textView.setText(context.getString(R.string.coupon_last_day));
            } else {
                // Zero or negative days means the end time is now or past; it shows the expired
                // text in the same color as the used text.
                textView.setTextColor(0xffc10023);
                textView.setText(context.getString(R.string.coupon_old));
            }
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

}
