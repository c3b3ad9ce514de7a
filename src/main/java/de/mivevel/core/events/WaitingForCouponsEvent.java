package de.mivevel.core.events;

/**
 * Fires if the app wants to display a dialog to use a coupon.
 * 
 */
public class WaitingForCouponsEvent {

    /**
     * Id of the coupon to offer; not final, but set only here.
     */
    private String couponId;

    public WaitingForCouponsEvent(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }
}
