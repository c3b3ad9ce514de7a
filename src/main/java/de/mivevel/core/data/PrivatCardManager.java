/*
 * Holds the user's card data and its front and back images, each written to its own file and read
 * back when the single instance is created. An AppTokenValidatedEvent starts loadPrivatCard.
 * onResponse stores the card through setPrivatCard, which works out stamp and voucher changes
 * against the stored card, then starts both image downloads and posts a PrivatCardLoadedEvent with
 * rounded progress percentages. Each image callback decodes the body, rotates it and stores it
 * through its setter, which posts an image event. A server change or a logout sets the card and
 * both images to null and saves that.
 */
package de.mivevel.core.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.AppTokenValidatedEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.PrivatCardBackImageLoadedEvent;
import de.mivevel.core.events.PrivatCardFrontImageLoadedEvent;
import de.mivevel.core.events.PrivatCardLoadedEvent;
import de.mivevel.core.events.ServerChangeEvent;
import de.mivevel.core.network.NetworkManager;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrivatCardManager implements Callback<PrivatCard> {

    private static final String TAG = "PrivatCardManager";

    /**
     * SharedPrefs flag that setPrivatCard sets to false whenever the number of vouchers grows.
     */
    public static final String KEY_VOUCHER_ANIMATION_SEEN = "KEY_VOUCHER_ANIMATION_SEEN";

    private static PrivatCardManager instance;

    private final Context context;

    /**
     * Three separate files, "privatCard", "privatCardFrontImage" and "privatCardBackImage", so the
     * card and each image are saved independently.
     */
    private final Persistator<PrivatCard> persistator;
    private final Persistator<PrivatcardImage> frontImagePersistator;
    private final Persistator<PrivatcardImage> backImagePersistator;

    private PrivatCard privatCard;

    private PrivatcardImage frontImage;
    private PrivatcardImage backImage;

    /**
     * The first call creates the instance and keeps its context; later calls ignore their
     * argument. getInstance returns null until this has run.
     */
    public static PrivatCardManager createInstance(@NonNull Context context) {
        synchronized (PrivatCardManager.class) {
            if (instance == null) {
                instance = new PrivatCardManager(context);
            }

            return instance;
        }
    }

    public static PrivatCardManager getInstance() {
        synchronized (PrivatCardManager.class) {
            return instance;
        }
    }

    private PrivatCardManager(@NonNull Context context) {
        this.context = context;

        persistator = new FilePersistator<>(context, "privatCard");
        frontImagePersistator = new FilePersistator<>(context, "privatCardFrontImage");
        backImagePersistator = new FilePersistator<>(context, "privatCardBackImage");

        // All three reads share one try block. If reading the card throws, neither image is read
        // and both stay null; if the front image throws, the back image stays null.
        try {
            privatCard = persistator.queryAll();

            frontImage = frontImagePersistator.queryAll();
            backImage = backImagePersistator.queryAll();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().register(this);
    }

    public void setPrivatCard(PrivatCard privatCard) {
        // stampDiff is the stored count minus the new one: 5 stored and 7 received gives -2. The
        // voucher difference is the new count minus the stored one: 1 stored and 2 received gives
        // 1, which clears KEY_VOUCHER_ANIMATION_SEEN. With no stored card, or a new card without
        // stamp information, the card is stored as given.
        if (getPrivatCard() != null && privatCard != null && privatCard.getCoffeeStampInformation() != null) {
            try {
                // If the stored card has no stamp information, the new card is stored without a
                // stamp difference, and the stored vouchers count as 0, as in onResponse.
                PrivatCard.CoffeeStampInformation stored = getPrivatCard().getCoffeeStampInformation();
                if (stored != null) {
                    int diff = stored.getStampsCollected() - privatCard.getCoffeeStampInformation().getStampsCollected();
                    privatCard.getCoffeeStampInformation().setStampDiff(diff);
                }
                int voucherDiff = privatCard.getCoffeeStampInformation().getNumberOfVouchers() - (stored == null ? 0 : stored.getNumberOfVouchers());
                if (voucherDiff > 0) {
                    SharedPrefs.getInstance().putBoolean(KEY_VOUCHER_ANIMATION_SEEN, false);
                }
            } catch (NullPointerException e) {
            }
        }
        this.privatCard = privatCard;
        saveData(persistator, this.privatCard);
        // Passing null, as reset does, still stores it, saves it and notifies. The true argument
        // also notifies observers of URIs below CONTENT_URI.
        context.getContentResolver().notifyChange(PrivatCard.CONTENT_URI, null, true);
    }

    /**
     * A null image is saved but posts no event, so listeners hear only about actual images.
     */
    public void setPrivatCardFrontImage(PrivatcardImage image) {
        frontImage = image;
        saveData(frontImagePersistator, frontImage);

        if (frontImage != null) {
            EventBus.getDefault().post(new PrivatCardFrontImageLoadedEvent(frontImage.getImage()));
        }
    }

    public void setPrivatCardBackImage(PrivatcardImage image) {
        backImage = image;
        saveData(backImagePersistator, backImage);

        if (backImage != null) {
            EventBus.getDefault().post(new PrivatCardBackImageLoadedEvent(backImage.getImage()));
        }
    }

    /**
     * Takes a raw Persistator so one helper serves the card and both image stores. Save errors are
     * printed, and the field keeps its new value anyway.
     */
    private void saveData(Persistator persistator, Object data) {
        try {
            persistator.save(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PrivatCard getPrivatCard() {
        return privatCard;
    }

    @Nullable
    public Bitmap getFrontImage() {
        return (frontImage == null ? null :  frontImage.getImage());
    }

    @Nullable
    public Bitmap getBackImage() {
        return (backImage == null ? null : backImage.getImage());
    }

    /**
     * Returns false when there is no card or the gold flag is null, so a null Boolean is never
     * unboxed.
     */
    public boolean isGoldStatus() {
        return !(privatCard == null || privatCard.isGoldMember() == null) && privatCard.isGoldMember();
    }

    /**
     * No card, an empty status or the status "NONE" all count as having no card.
     */
    public boolean hasPrivatCard() {
        if (privatCard != null && !TextUtils.isEmpty(privatCard.getCardStatus())) {
            return !privatCard.getCardStatus().equals("NONE");
        } else {
            return false;
        }
    }

    public boolean hasCoffeeStampCard() {
        return privatCard != null && privatCard.getCoffeeStampInformation() != null;
    }

    public boolean hasCoffeeVouchers() {
        return privatCard != null && privatCard.getCoffeeStampInformation() != null && privatCard.getCoffeeStampInformation().getNumberOfVouchers() > 0;
    }

    /**
     * Posts the PrivatCardLoadedEvent again for the stored card, with the same percentages
     * onResponse computes and a voucher difference of 0. privatCard must not be null here, because
     * it is read without a check.
     */
    public void setAllCouponsSeen() {
        int percent = 0;

        if (privatCard.getStatusBeans() != null && privatCard.getNecessaryStatusBeans() != null) {
            int necessaryStatusBeans = privatCard.getNecessaryStatusBeans();

            if (necessaryStatusBeans > 0) {
                float statusBeans = Float.valueOf(privatCard.getStatusBeans());
                float necessary = Float.valueOf(necessaryStatusBeans);

                float p = ((statusBeans / necessary) * 100f);

                // Adding 0.5 before the int cast rounds halves up for non-negative values: 3 of 8
                // beans is 37.5, which gives 38.
                percent  = (int) (p + 0.5f);
            }
        }

        int couponPercent = 0;

        if (privatCard.getCoffeeStampInformation() != null) {
            // Float division does not throw on a zero divisor: 4 stamps of 0 gives Infinity, which
            // the int cast turns into Integer.MAX_VALUE, and 0 of 0 gives NaN, which becomes 0.
            float p = ((float) privatCard.getCoffeeStampInformation().getStampsCollected() / (float) privatCard.getCoffeeStampInformation().getStampsForVoucher()) * 100f;

            couponPercent = (int) (p + 0.5f);
        }

        EventBus.getDefault().post(new PrivatCardLoadedEvent(privatCard.getCardStatus(), percent, privatCard.getPoints(), privatCard.isGoldMember(), (privatCard.getCoffeeStampInformation() != null), couponPercent, 0));
    }

    public void loadPrivatCard(@Nullable String appToken) {
        NetworkManager.getInstance().getPrivatCard(this, appToken);
    }

    /**
     * Each setter saves its null. Only setPrivatCard notifies, because the image setters post
     * nothing for null.
     */
    private void reset() {
        setPrivatCard(null);
        setPrivatCardFrontImage(null);
        setPrivatCardBackImage(null);
    }

    @Override
    public void onResponse(Call<PrivatCard> call, Response<PrivatCard> response) {
        Log.d(TAG, "privatCard code: " + response.code());

        // Other codes, and a 200 without a body, leave everything unchanged.
        if (response.code() == 200 && response.body() != null) {
            // Read before setPrivatCard replaces the card, so it still holds the previous voucher
            // count, or 0 when none was stored. When the response has no stamp information,
            // voucherDiff stays 0.
            int oldNumberOfVouchers = 0;

            if (getPrivatCard() != null && getPrivatCard().getCoffeeStampInformation() != null) {
                oldNumberOfVouchers = getPrivatCard().getCoffeeStampInformation().getNumberOfVouchers();
            }

            int voucherDiff = 0;

            if (response.body().getCoffeeStampInformation() != null) {
                voucherDiff = response.body().getCoffeeStampInformation().getNumberOfVouchers() - oldNumberOfVouchers;
            }

            setPrivatCard(response.body());

            // Images are fetched only after a successful card load, and their callbacks notify
            // the card's observers again.
            loadFrontImage();
            loadBackImage();

            int percent = 0;

            if (response.body().getStatusBeans() != null && response.body().getNecessaryStatusBeans() != null) {
                int necessaryStatusBeans = response.body().getNecessaryStatusBeans();

                if (necessaryStatusBeans > 0) {
                    float statusBeans = Float.valueOf(response.body().getStatusBeans());
                    float necessary = Float.valueOf(necessaryStatusBeans);

                    float p = ((statusBeans / necessary) * 100f);

                    percent  = (int) (p + 0.5f);
                }
            }

            int couponPercent = 0;

            if (response.body().getCoffeeStampInformation() != null) {
                float p = ((float) response.body().getCoffeeStampInformation().getStampsCollected() / (float) response.body().getCoffeeStampInformation().getStampsForVoucher()) * 100f;

                couponPercent = (int) (p + 0.5f);
            }

            // The voucher difference travels with the event: 1 stored and 3 received gives 2.
            EventBus.getDefault().post(new PrivatCardLoadedEvent(response.body().getCardStatus(), percent, response.body().getPoints(), response.body().isGoldMember(), (response.body().getCoffeeStampInformation() != null), couponPercent, voucherDiff));
        }
    }

    /**
     * Uses the app token the session holds at call time, not the token passed to loadPrivatCard.
     */
    public void loadFrontImage() {
        NetworkManager.getInstance().getPrivatCardFrontImage(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Observers are notified again without storing the card anew, which would
                    // compare it with itself and lose its stamp difference.
                    context.getContentResolver().notifyChange(PrivatCard.CONTENT_URI, null, true);

                    // The stream must be decoded before close(), since closing first would leave
                    // nothing to read.
                    Bitmap bitmap = rotatePrivatCardImage(response.body().byteStream());
                    response.body().close();

                    // A PrivatcardImage is stored even when decoding gave null, so the image event
                    // is posted in that case as well.
                    setPrivatCardFrontImage(new PrivatcardImage(bitmap));
                }
            }

            // A failed download is ignored, and the stored front image stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        }, SessionManager.getInstance().getAppToken());
    }

    public void loadBackImage() {
        NetworkManager.getInstance().getPrivatCardBackImage(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    context.getContentResolver().notifyChange(PrivatCard.CONTENT_URI, null, true);

                    Bitmap bitmap = rotatePrivatCardImage(response.body().byteStream());
                    response.body().close();

                    setPrivatCardBackImage(new PrivatcardImage(bitmap));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        }, SessionManager.getInstance().getAppToken());
    }

    /**
     * Returns null for a missing stream. Otherwise it returns a copy rotated 90 degrees clockwise,
     * with width and height swapped: 400x250 becomes 250x400. The true argument filters pixels
     * during the transform.
     */
    @Nullable
    private Bitmap rotatePrivatCardImage(InputStream inputStream) {
        if (inputStream == null) return null;

        Bitmap rawBitmap = BitmapFactory.decodeStream(inputStream);
        // a body that is no image
        if (rawBitmap == null) return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        return Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
    }

    @Override
    public void onFailure(Call<PrivatCard> call, Throwable t) {
        Log.e(TAG, "privatCard failed!", t);
    }

    /**
     * Loads only for a non-empty token, and uses the event's token rather than the session's.
     */
    @Subscribe
    public void onAppTokenValidated(AppTokenValidatedEvent event) {
        String appToken = event.getAppToken();

        if (!TextUtils.isEmpty(appToken)) {
            loadPrivatCard(appToken);
        }
    }

    /**
     * Clears without reloading. The card comes back only through a later loadPrivatCard call, such
     * as the one onAppTokenValidated makes.
     */
    @Subscribe(priority = 0)
    public void onServerChangedEvent(ServerChangeEvent event) {
        reset();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        reset();
    }
}
