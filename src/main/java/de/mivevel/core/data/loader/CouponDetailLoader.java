/*
 * Finds one coupon by its id in the list CouponManager holds, and reloads when the coupon content
 * URI is notified through the observer that BaseLoader supplies. It starts no fetch of its own, so
 * it only sees coupons that are already loaded.
 */
package de.mivevel.core.data.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.models.Coupon;

import java.util.List;

public class CouponDetailLoader extends BaseLoader<Coupon> {

    private long couponId;

    public CouponDetailLoader(@NonNull Context context, long couponId) {
        super(context);

        this.couponId = couponId;
        context.getContentResolver().registerContentObserver(Coupon.CONTENT_URI, false, getObserver());
    }

    @Override
    public Coupon loadInBackground() {
        List<Coupon> couponList = CouponManager.getInstance().getCoupons();
        if (couponList != null && !couponList.isEmpty()) {
            for (Coupon coupon : couponList) {
                // The ids are compared by value and the first coupon with that id wins. A null
                // list, an empty list or no match all give null.
                if (coupon.getId().equals(couponId)) {
                    return coupon;
                }
            }
        }

        return null;
    }
}
