/*
 * Supplies CouponManager's sorted coupon list and reloads whenever the coupon content URI is
 * notified.
 */
package de.mivevel.core.data.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.models.Coupon;

import java.util.List;

public class CouponsLoader extends BaseLoader<List<Coupon>> {

    public CouponsLoader(@NonNull Context context) {
        super(context);

        context.getContentResolver().registerContentObserver(Coupon.CONTENT_URI, false, getObserver());

        // load coupons with the loading of the coupon list (login important)
        String appToken = SessionManager.getInstance().getAppToken();
        // TextUtils.isEmpty treats null and a zero-length token alike. With no token, no fetch
        // starts, and loadInBackground returns only what CouponManager already holds.
        if (!TextUtils.isEmpty(appToken)) {
            CouponManager.getInstance().loadCoupons(appToken);
        }
    }

    @Override
    public List<Coupon> loadInBackground() {
        return CouponManager.getInstance().getSortedCoupons();
    }
}
