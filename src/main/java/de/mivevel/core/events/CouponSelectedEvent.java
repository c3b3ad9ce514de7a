/*
 * Carries one selected Coupon, whose reference is fixed at construction and cannot be reassigned.
 */
package de.mivevel.core.events;

import de.mivevel.core.data.models.Coupon;

public class CouponSelectedEvent {

    private final Coupon coupon;

    public CouponSelectedEvent(Coupon coupon) {
        this.coupon = coupon;
    }

    public Coupon getCoupon() {
        return coupon;
    }

}
