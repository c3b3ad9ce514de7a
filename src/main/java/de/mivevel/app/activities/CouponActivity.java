/*
 * Keeps the coupon list at the bottom of the container and stacks a coupon's detail over it. The
 * detail comes either from CouponSelectedEvent, received only while started, or from a push's
 * coupon id read at creation. The detail replaces the list through a back stack entry, so a pop
 * restores the list.
 */
package de.mivevel.app.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.app.R;
import de.mivevel.app.fragments.CouponDetailFragment;
import de.mivevel.app.fragments.CouponListFragment;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.events.CouponSelectedEvent;
import de.mivevel.core.fcm.FirebaseInstanceService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the coupon list; a selected coupon opens its detail on top of it, and Back returns to the
 * list. A coupon push opens the named coupon's detail directly.
 */
public class CouponActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        ScreenToolbar.init(this, R.string.screen_title_coupons);

        if (savedInstanceState == null) {
            // The list is committed first, so a push's detail committed right after it lands on
            // top, with the list waiting behind it on the back stack.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new CouponListFragment(), CouponListFragment.TAG)
                    .commit();

            String couponId = getIntent().getStringExtra(FirebaseInstanceService.DIGITAL_COUPON_ID_FROM_NOTIFICATION);
            if (!TextUtils.isEmpty(couponId)) {
                // The id must be the decimal text of a long, because Long.parseLong throws on
                // anything else. It is read only on a first creation, so a recreation does not
                // open the detail a second time.
                showCouponDetail(Long.parseLong(couponId));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only from onStart to onStop, so a coupon selection is handled only while this
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCouponSelected(@NonNull CouponSelectedEvent event) {
        showCouponDetail(event.getCoupon().getId());
    }

    private void showCouponDetail(long couponId) {
        // replace with addToBackStack removes the list's view but keeps the transaction
        // reversible, so Back brings the list back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, CouponDetailFragment.newInstance(couponId), CouponDetailFragment.TAG)
                .addToBackStack(CouponDetailFragment.TAG)
                .commit();
    }
}
