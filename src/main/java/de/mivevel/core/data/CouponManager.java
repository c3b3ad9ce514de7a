package de.mivevel.core.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.events.AppTokenValidatedEvent;
import de.mivevel.core.events.CouponsLoadedEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.ServerChangeEvent;
import de.mivevel.core.network.NetworkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton holding the coupon list, persisted to the file "coupons", and a per-locale set of
 * known coupon ids that decides which coupons are flagged as new.
 */
public final class CouponManager implements Callback<List<Coupon>> {
    private static final String TAG = CouponManager.class.getSimpleName();

    private static CouponManager instance;

    public static CouponManager createInstance(@NonNull Context context) {
        synchronized (CouponManager.class) {
            if (instance == null)
                instance = new CouponManager(context);
        }
        return instance;
    }

    public static CouponManager getInstance() {
        synchronized (CouponManager.class) {
            return instance;
        }
    }

    private static final String KNOWN_IDS_KEY = "knownCouponIdSet_%s";

    private final Context context;
    private final Persistator<List<Coupon>> persistator;

    private List<Coupon> couponList;
    /**
     * Empty until a locale is known. It is then replaced by the set stored for that locale.
     */
    private Set<String> knownCouponIds = new LinkedHashSet<>();

    private CouponManager(@NonNull Context context) {
        this.context = context;

        // Create persistator:
        this.persistator = new FilePersistator<>(context, "coupons");

        // On first start there is no file, so the list stays null. getCoupons then yields an empty
        // list.
        try {
            couponList = persistator.queryAll();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // SessionManager must already exist here.
        if (SessionManager.getInstance().getMandator() != null) {
            initKnownCouponIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());
        }

        EventBus.getDefault().register(this);
    }

    private void initKnownCouponIds(String locale) {
        if (!TextUtils.isEmpty(locale)) {
            knownCouponIds = SharedPrefs.getInstance().getStringSet(String.format(KNOWN_IDS_KEY, locale));
            Log.i("COUPONS", "knownIds: " +  knownCouponIds.toString());
        }
    }

    /**
     * Setter of Coupon list
     *
     * @param newCouponList
     */
    public void setCouponList(List<Coupon> newCouponList) {
        // With no stored coupons every coupon is classified from scratch. Otherwise flags are
        // carried over from the stored list.
        if (this.couponList == null || this.couponList.isEmpty()) {

            // add isNew flag to coupons and save known id's
            for (Coupon coupon : newCouponList) {

                Date now = Calendar.getInstance().getTime();
                String couponId = String.valueOf(coupon.getId());

                // New means unused, strictly inside start and end, and id not yet known. Any other
                // coupon is recorded as known, so a coupon first seen before its start date is
                // never flagged new later.
                if (isRunning(coupon, now) && !knownCouponIds.contains(couponId)) {

                    coupon.setIsNew(Boolean.TRUE);
                }
                else {
                    coupon.setIsNew(Boolean.FALSE);
                    knownCouponIds.add(couponId);
                }

                checkStarText(coupon);
            }
            // The passed list itself becomes the stored list and is mutated by the flagging above.
            this.couponList = newCouponList;
        } else {
            this.couponList = updateCouponList(this.couponList, newCouponList);
        }

        saveCouponList();
        saveKnownCouponIds();

        // Observers of Coupon.CONTENT_URI are told about every change, including a reset to an
        // empty list.
        context.getContentResolver().notifyChange(Coupon.CONTENT_URI, null);
    }

    /**
     * Updates the already existing Coupon list with the new one.
     * Known coupons keep their isNew flag; other coupons are flagged as new if they are active and their id is unknown.
     *
     * @param currentCoupons
     * @param newCoupons
     * @return updated Coupon list
     */
    private List<Coupon> updateCouponList(List<Coupon> currentCoupons, List<Coupon> newCoupons) {
        // Matching is by id over both lists. The result is the new list, so coupons missing from
        // the response are dropped.
        for (Coupon newCoupon : newCoupons) {

            boolean wasKnownCoupon = false;

            for (Coupon currentCoupon : currentCoupons) {

                if (currentCoupon.getId().longValue() == newCoupon.getId().longValue()) {
                    // A coupon already in the list keeps its stored flag even if it has since been
                    // used or has expired.
                    newCoupon.setIsNew(currentCoupon.getIsNew());
                    checkStarText(newCoupon);

                    wasKnownCoupon = true;
                }
            }

            if (!wasKnownCoupon) {
                Date now = Calendar.getInstance().getTime();
                String couponId = String.valueOf(newCoupon.getId());
                if (isRunning(newCoupon, now) && !knownCouponIds.contains(couponId)) {
                    newCoupon.setIsNew(Boolean.TRUE);
                } else {
                    newCoupon.setIsNew(Boolean.FALSE);
                    knownCouponIds.add(couponId);
                }

                checkStarText(newCoupon);
            }
        }

        return newCoupons;
    }


    private void saveCouponList() {
        try {
            persistator.save(this.couponList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveKnownCouponIds() {
        if (SessionManager.getInstance().getMandator() != null) {
            String locale = SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase();
            SharedPrefs.getInstance().putStringSet(String.format(KNOWN_IDS_KEY, locale), knownCouponIds);
        }
    }

    /**
     * Get the number of the new coupons
     * @return the number of the new coupons
     */
    public int getNewCouponsCount() {
        int result = 0;

        // Goes through getCoupons, so a null list counts as 0.
        List<Coupon> couponList = getCoupons();
        for (Coupon coupon : couponList) {
            if (Boolean.TRUE.equals(coupon.getIsNew())) result++;
        }
        return result;
    }

    /**
     * Get the number of the active coupons
     * @return the number of the active coupons
     */
    public int getActiveCouponsCount() {
        int result = 0;
        Date now = Calendar.getInstance().getTime();

        List<Coupon> couponList = getCoupons();
        for (Coupon coupon : couponList) {
            if (isRunning(coupon, now)) result++;
        }
        return result;
    }

    /**
     * Unused and strictly inside start and end: a coupon is not running at the exact millisecond
     * of its start or end. A coupon without an end date never ends.
     */
    private static boolean isRunning(Coupon coupon, Date now) {
        return !coupon.getUsed() && now.after(coupon.getStartDate())
                && (coupon.getEndDate() == null || now.before(coupon.getEndDate()));
    }

    /**
     * Add a star to the beginning of a text
     * @param coupon a Coupon to check star's text
     */
    private void checkStarText (Coupon coupon) {
        String starText = coupon.getStarText();
        if (starText != null && !starText.startsWith("*")) {
            coupon.setStarText("* " + starText);
        }
    }

    public List<Coupon> getCoupons() {
        return couponList != null ? couponList : new ArrayList<>();
    }

    /** Get a sorted list of coupons. First active coupons will be sorted
     * and then used and expired coupons.
     *
     * @return Sorted list of coupons.
     */
    public List<Coupon> getSortedCoupons() {

        final List<Coupon> availableCoupons = new ArrayList<>();
        final List<Coupon> usedExpiredCoupons = new ArrayList<>();

        List<Coupon> displayCoupons = new ArrayList<>();

        for (Coupon coupon : getCoupons()) {
            // A coupon without an end date never expires.
            long diff = coupon.getEndDate() == null ? 0 : getDifferenceDays(coupon.getEndDate(), new Date());

            // coupons not used
            if (!coupon.getUsed() && diff >= 0 ) {
                availableCoupons.add(coupon);
            } else if (expiredCouponShouldBeShown(coupon)) {
                // expired coupons that are valid
                usedExpiredCoupons.add(coupon);
            }
        }

        // Available coupons come first, then expired ones still shown. Each group keeps the list
        // order.
        displayCoupons.addAll(availableCoupons);
        displayCoupons.addAll(usedExpiredCoupons);


        return displayCoupons;
    }

    /**
     * Check if the coupon is expired but still should be shown
     * @param coupon a coupon that is expired
     * @return whether or not the coupon should be shown
     */
    private boolean expiredCouponShouldBeShown (Coupon coupon) {
        // The days since the end date, truncated, are compared inclusively: with an end 2.5 days
        // ago and 2 days to show, 2 <= 2, so the coupon is shown.
        return coupon.getEndDate() == null || getDifferenceDays(new Date(), coupon.getEndDate()) <= coupon.getDaysToShowExpired();
    }

    /**
     * Get difference between two dates
     * @param d1
     * @param d2
     * @return difference in days
     */
    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = d1.getTime() - d2.getTime();
        // Returns d1 minus d2 in whole days, truncated toward zero, as both callers read it: 36
        // hours gives 1, minus 36 hours gives -1, and minus 12 hours gives 0.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }


    public void loadCoupons(String appToken) {
        NetworkManager.getInstance().getCoupons(this, appToken);
    }

    /**
     * Stores an empty list and notifies observers. The known ids are kept and saved again.
     */
    public void reset() {
        setCouponList(new ArrayList<>());
    }


    /**
     * Set all coupons to old
     */
    public void setAllCouponsOld() {
        if (couponList != null) {
            for (Coupon coupon : couponList) {
                coupon.setIsNew(false);
                knownCouponIds.add(String.valueOf(coupon.getId()));
            }
        }
        saveCouponList();
        saveKnownCouponIds();
        // The stored coupons now count 0 new.
        EventBus.getDefault().post(new CouponsLoadedEvent(getNewCouponsCount()));
    }

    /**
     * Check if a coupon with given id exists in the coupon list
     * @param id
     * @return true if exists, false otherwise
     */
    public boolean couponsExists(Long id) {
        if (id == null)
            return false;

        boolean result = false;
        for (Coupon coupon : getCoupons())
            if (id.equals(coupon.getId())) {
                result = true;
                break;
            }
        return result;
    }

    @Override
    public void onResponse(Call<List<Coupon>> call, Response<List<Coupon>> response) {
        Log.d(TAG, "coupons code: " + response.code());
        // Only 200 is accepted, so other 2xx codes leave the list unchanged.
        if (response.code() == 200 && response.body() != null) {

            setCouponList(response.body());
            EventBus.getDefault().post(new CouponsLoadedEvent(getNewCouponsCount()));
        }
    }

    @Override
    public void onFailure(Call<List<Coupon>> call, Throwable t) {
        Log.e(TAG, "coupons failed!", t);
    }

    @Subscribe
    public void onAppTokenValidated(AppTokenValidatedEvent event) {
        String appToken = event.getAppToken();
        if (!TextUtils.isEmpty(appToken)) {
            loadCoupons(appToken);
        }
    }

    @Subscribe(priority = 0)
    public void onServerChangedEvent(ServerChangeEvent event) {

        // The ids are reloaded before reset, because reset saves them under the current locale's
        // key. Stale ids from the previous locale would otherwise be written there.
        if (SessionManager.getInstance().getMandator() != null)
            initKnownCouponIds(SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase());

        reset();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        reset();
    }
}
