/*
 * Keeps the customer's account data and community profile in memory, saved as JSON in shared
 * preferences, and manages a permanent profile picture plus a temporary one used for uploads. The
 * single instance is built by createInstance and registered on the EventBus. A validated app token
 * starts an asynchronous customer data load; logout, mandator or server selection clear the cached
 * data. updateCommunityData compares new community data with the cached copy and chooses to
 * download the server image, upload the local one, delete it, or just store the data. An upload
 * writes the temp file, sends it, copies it into the permanent file on HTTP 200 and then deletes
 * the temp file.
 */
package de.mivevel.core.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.CommunityData;
import de.mivevel.core.data.models.CustomerData;
import de.mivevel.core.events.AppTokenValidatedEvent;
import de.mivevel.core.events.AutoProfileImageUploadEvent;
import de.mivevel.core.events.CustomerDataReceivedEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.NewProfilePictureEvent;
import de.mivevel.core.events.ProfilePictureDeletedEvent;
import de.mivevel.core.events.ServerSelectedEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.utils.FileUtils;
import de.mivevel.core.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileManager implements Callback<CustomerData> {

    private static final String TAG = "ProfileManager";

    /**
     * Shared preference keys: the first two hold file URIs as strings, the last two hold Gson JSON
     * of the cached models.
     */
    private static final String PROFILE_IMAGE_URI = "profileImageUri";
    private static final String PROFILE_TEMP_IMAGE_URI = "tempProfileImageUri";
    private static final String CUSTOMER_DATA_KEY = "customerData";
    private static final String COMMUNITY_DATA_KEY = "communityData";

    /**
     * The permanent image lives in the app's files directory and the temp image in its cache
     * directory.
     */
    private static final String PROFILE_IMAGE_NAME = "IMG_profile.jpg";
    private static final String PROFILE_TEMP_IMAGE_NAME = "IMG_profile_temp.jpg";

    /**
     * Reports the outcome of a server-side picture change; if postProfilePicture finds no temp
     * image URI, neither method is called.
     */
    public interface UpdateProfileImageListener {
        void onSuccess();
        void onFailure();
    }

    private static ProfileManager instance;

    private final Context context;

    private CustomerData customerData;
    private CommunityData communityData;

    /**
     * Only the first call creates the instance, so the context passed to later calls is ignored.
     */
    public static ProfileManager createInstance(@NonNull final Context context) {
        synchronized (ProfileManager.class) {
            if (instance == null) {
                instance = new ProfileManager(context);
            }
        }
        return instance;
    }

    /**
     * Returns null until createInstance has run.
     */
    public static ProfileManager getInstance() {
        synchronized (ProfileManager.class) {
            return instance;
        }
    }

    private ProfileManager(@NonNull final Context context) {
        this.context = context;

        // Restores both models from the preference cache, so the last known data is available
        // before any network call.
        customerData = new Gson().fromJson(SharedPrefs.getInstance().getString(CUSTOMER_DATA_KEY), CustomerData.class);
        communityData = new Gson().fromJson(SharedPrefs.getInstance().getString(COMMUNITY_DATA_KEY), CommunityData.class);

        // Registering here keeps the @Subscribe handlers below active for the life of the
        // instance.
        EventBus.getDefault().register(this);
    }

    public void setProfileImage(Bitmap bitmap) {
        File photoFile = new File(context.getApplicationContext().getFilesDir() + File.separator + PROFILE_IMAGE_NAME);
        saveImageFile(bitmap, photoFile, PROFILE_IMAGE_URI);
    }

    public void setTempProfileImage(Bitmap bitmap) {
        File photoFile = new File(context.getApplicationContext().getCacheDir() + File.separator + PROFILE_TEMP_IMAGE_NAME);
        saveImageFile(bitmap, photoFile, PROFILE_TEMP_IMAGE_URI);
    }

    /**
     * Writes the bitmap as JPEG, stores the file URI under uriPrefKey and recycles the bitmap. When
     * compression yields no bytes or the file cannot be written, no URI is stored, and the bitmap
     * is not recycled.
     */
    private void saveImageFile(Bitmap bitmap, File photoFile, String uriPrefKey) {
        if (photoFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return;
        }

        // Quality is fixed at 30; compressImage lowers it only after an OutOfMemoryError.
        byte[] data = compressImage(bitmap, Bitmap.CompressFormat.JPEG, 30);
        // An empty array means compression still ran out of memory at quality 10.
        if (data.length == 0) {
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e);
            return;
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e);
            return;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        Uri uri = Uri.fromFile(photoFile);
        // getProfileImage and getTempProfileImage read the file back through this stored URI, not
        // through the file path.
        SharedPrefs.getInstance().putString(uriPrefKey, uri.toString());
        // The caller's bitmap is recycled here and must not be drawn or reused afterwards.
        bitmap.recycle();
    }

    /**
     * Compresses the passed Bitmap into a Byte array of the passed quality values
     *
     * @param bitmap BitMap to get compressed
     * @param format JPG will be used
     * @param qualityValue Quality value for compression (0-100)
     * @return compressed Byte array
     */
    private byte[] compressImage(Bitmap bitmap, Bitmap.CompressFormat format, int qualityValue) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            bitmap.compress(format, qualityValue, stream);
            return stream.toByteArray();
        } catch (OutOfMemoryError outOfMemory) {
            // Retries 10 points lower: starting at 30, repeated failures try 20, then 10, and a
            // failure at 10 returns an empty array.
            if (qualityValue > 10) {
                return compressImage(bitmap, format, qualityValue -= 10);
            } else {
                return new byte[0];
            }
        }
    }

    public Bitmap getProfileImage() {
        // An empty default makes getBitmapFromFile return null when no image was saved.
        String stringUri = SharedPrefs.getInstance().getString(PROFILE_IMAGE_URI, "");
        return getBitmapFromFile(stringUri);
    }

    public Bitmap getTempProfileImage() {
        String stringUri = SharedPrefs.getInstance().getString(PROFILE_TEMP_IMAGE_URI, "");
        return getBitmapFromFile(stringUri);
    }

    private Bitmap getBitmapFromFile(String stringUri) {
        if (stringUri != null && !stringUri.isEmpty()) {
            Uri imageUri = Uri.parse(stringUri);
            try {
                // Every bitmap returned is circle-cropped, so callers never get the stored
                // rectangular image.
                return ImageUtils.getCircleCroppedBitmap(MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri));
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public void deleteProfileImage(UpdateProfileImageListener callback) {
        // With community terms accepted the picture is deleted on the server first, and the local
        // copy only goes after a 200 response.
        if (isCommunityTermsAccepted()) {
            NetworkManager.getInstance().deleteProfilePicture(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.code() == 200) {
                        deletePicture();
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    callback.onFailure();
                }
            }, TCHCookieManager.getInstance().getSingleSignOnToken());
        } else {
            // Without community terms the picture exists only locally, so it is removed at once
            // and success is reported.
            deletePicture();
            callback.onSuccess();
        }
    }

    private void deletePicture() {
        File image = new File(context.getApplicationContext().getFilesDir() + File.separator + PROFILE_IMAGE_NAME);
        // Clearing the URI makes isProfileImageExisting false even if the file delete does not
        // succeed.
        SharedPrefs.getInstance().putString(PROFILE_IMAGE_URI, "");
        image.delete();
        // The event is posted whether or not a file was there to delete.
        EventBus.getDefault().post(new ProfilePictureDeletedEvent());
    }

    public void deleteTempPicture() {
        File tempImage = new File(context.getApplicationContext().getCacheDir() + File.separator + PROFILE_TEMP_IMAGE_NAME);
        SharedPrefs.getInstance().putString(PROFILE_TEMP_IMAGE_URI, "");
        if (tempImage.exists()) {
            tempImage.delete();
        }
    }

    private boolean isProfileImageExisting() {
        File file = new File(context.getApplicationContext().getFilesDir() + File.separator + PROFILE_IMAGE_NAME);
        // Both the file and its stored URI are needed to count as an existing image.
        return file.exists() && !TextUtils.isEmpty(SharedPrefs.getInstance().getString(PROFILE_IMAGE_URI, ""));
    }

    public void updateCommunityData(final CommunityData data) {
        // A null cache means no community data was stored since install or the last reset, so this
        // is treated as the first sync.
        if (communityData == null) {
            //FIRST TIME
            if (!TextUtils.isEmpty(data.getCommunityProfileImage())) {
                getCommunityImageByUrl(data);
            } else if (TextUtils.isEmpty(data.getCommunityProfileImage()) && isProfileImageExisting()) {
                // The permanent image is copied into the cache directory as the temp image, which
                // postProfilePicture uploads.
                File tempImage = FileUtils.copyFileOrDirectory(context.getApplicationContext().getFilesDir() + File.separator + PROFILE_IMAGE_NAME, context.getApplicationContext().getCacheDir().toString(), PROFILE_TEMP_IMAGE_NAME);
                if (tempImage != null) {
                    // The event is posted before the copy is decoded, so it fires even when
                    // decoding fails below.
                    EventBus.getDefault().post(new AutoProfileImageUploadEvent());
                    Uri uri = Uri.fromFile(tempImage);
                    SharedPrefs.getInstance().putString(PROFILE_TEMP_IMAGE_URI, uri.toString());
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        // Out-of-range images are stretched to a square without keeping aspect
                        // ratio: 100x300 becomes 160x160 and 2500x1800 becomes 2000x2000; images
                        // within range are uploaded as copied.
                        if (bitmap.getHeight() < 160 || bitmap.getWidth() < 160) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 160, 160, false);
                            setTempProfileImage(bitmap);
                        } else if (bitmap.getHeight() > 2000 || bitmap.getWidth() > 2000){
                            bitmap = Bitmap.createScaledBitmap(bitmap, 2000, 2000, false);
                            setTempProfileImage(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a decode error nothing is stored, so the next update again takes the
                        // first-sync path.
                        SharedPrefs.getInstance().putString(PROFILE_TEMP_IMAGE_URI, "");
                        tempImage.delete();
                        return;
                    }
                    // Community data is saved only after a successful upload; on failure it stays
                    // null and the upload is tried again on the next update.
                    postProfilePicture(new UpdateProfileImageListener() {
                        @Override
                        public void onSuccess() {
                            setCommunityData(data);
                            TrackingManager.getInstance(context).trackNewProfileImage();
                        }

                        @Override
                        public void onFailure() { }
                    });
                }
            } else {
                // Neither the server nor the device has an image, so only the data is stored.
                setCommunityData(data);
            }
        } else {
            if (!TextUtils.equals(data.getCommunityProfileImage(), communityData.getCommunityProfileImage())) {
                //NEW COMMUNITY IMAGE
                if (TextUtils.isEmpty(data.getCommunityProfileImage())) {
                    deleteProfileImage(new UpdateProfileImageListener() {
                        @Override
                        public void onSuccess() {
                            setCommunityData(data);
                        }

                        @Override
                        public void onFailure() { }
                    });
                } else {
                    getCommunityImageByUrl(data);
                }
            } else {
                //EVERYTHING ELSE
                if (!data.getCommunityHash().equals(communityData.getCommunityHash())) {
                    setCommunityData(data);
                }
            }
        }
    }

    private void getCommunityImageByUrl(final CommunityData data) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(data.getCommunityProfileImage())
                .get()
                .build();

        okhttp3.Call call = client.newCall(request);
        // The request runs asynchronously, and OkHttp calls back on a background thread.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    Bitmap bm = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    // A body that is no image counts as a failure.
                    if (bm != null) {
                        // setProfileImage recycles bm, and the data is stored only after the image
                        // is saved.
                        setProfileImage(bm);
                        setCommunityData(data);
                        EventBus.getDefault().post(new NewProfilePictureEvent());
                    }
                } finally {
                    // Closing in finally releases the connection even when decoding throws.
                    response.close();
                }
            }
        });
    }

    private void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
        // Each change is written to preferences at once, so the constructor can restore it after a
        // restart.
        SharedPrefs.getInstance().putString(CUSTOMER_DATA_KEY, new Gson().toJson(this.customerData));
    }

    private void setCommunityData(CommunityData communityData) {
        this.communityData = communityData;
        SharedPrefs.getInstance().putString(COMMUNITY_DATA_KEY, new Gson().toJson(this.communityData));
    }

    public String getBalance() {
        if (customerData == null) {
            return "";
        }
        return customerData.getBalance();
    }

    public String getCustomerNumber() {
        if (customerData == null || TextUtils.isEmpty(customerData.getCustomerNumber())) {
            return "";
        }
        return customerData.getCustomerNumber();
    }

    public String getFirstName() {
        if (customerData == null || TextUtils.isEmpty(customerData.getName())) {
            return "";
        }
        String fullName = customerData.getName();
        // Returns the text before the first space, so "Ann Lee" gives "Ann" and a name with a
        // leading space gives an empty string.
        String[] names = fullName.split(" ");
        return names[0];
    }

    public String getFullName() {
        if (customerData == null) {
            return "";
        }
        return customerData.getName();
    }

    public boolean isCommunityTermsAccepted() {
        if (customerData == null) {
            return false;
        }
        return customerData.isCommunityTermsAccepted();
    }

    public void loadCustomerData(String accessToken) {
        // Runs asynchronously; the result arrives in onResponse below.
        NetworkManager.getInstance().getCustomerData(this, accessToken);
    }

    public void postProfilePicture(final UpdateProfileImageListener callback) {
        // With no temp URI stored, nothing is sent and the callback is never invoked.
        String imageUri = SharedPrefs.getInstance().getString(PROFILE_TEMP_IMAGE_URI, "");
        if (imageUri != null && !imageUri.isEmpty()) {
            Uri uri = Uri.parse(imageUri);
            File imageFile = new File(uri.getPath());
            NetworkManager.getInstance().sendProfilePicture(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.code() == 200) {
                        // On 200 the temp image is read back circle-cropped and saved as the
                        // permanent image at JPEG quality 30.
                        setProfileImage(getTempProfileImage());
                        deleteTempPicture();
                        callback.onSuccess();
                    } else {
                        // The temp file and its URI are removed on every outcome, so a failed
                        // upload needs a new temp image.
                        deleteTempPicture();
                        callback.onFailure();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    deleteTempPicture();
                    callback.onFailure();
                }
            }, TCHCookieManager.getInstance().getSingleSignOnToken(), imageFile);
        }
    }

    /**
     * Clears only the models; image files and their URIs are left as they are.
     */
    private void reset() {
        customerData = null;
        communityData = null;
        SharedPrefs.getInstance().putString(CUSTOMER_DATA_KEY, "");
        SharedPrefs.getInstance().putString(COMMUNITY_DATA_KEY, "");
    }

    @Override
    public void onResponse(Call<CustomerData> call, Response<CustomerData> response) {
        // Any response replaces the cache, including a non-success one whose body is null.
        setCustomerData(response.body());
        EventBus.getDefault().post(new CustomerDataReceivedEvent());
    }

    @Override
    public void onFailure(Call<CustomerData> call, Throwable t) { }

    @Subscribe
    public void onAppTokenValidated(AppTokenValidatedEvent event) {
        final String appToken = event.getAppToken();

        if (!TextUtils.isEmpty(appToken)) {
            loadCustomerData(appToken);
        }
    }

    @Subscribe
    public void onMandatorSelected(@NonNull final MandatorSelectedEvent event) {
        // The terms check must come before reset, because reset nulls customerData and
        // isCommunityTermsAccepted would then return false.
        if (isCommunityTermsAccepted()) {
            deletePicture();
        }
        reset();
    }

    @Subscribe
    public void onServerSelected(@NonNull final ServerSelectedEvent event) {
        // Same order as above: delete the picture while the terms flag is still readable, then
        // reset.
        if (isCommunityTermsAccepted()) {
            deletePicture();
        }
        reset();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Same order as above: delete the picture while the terms flag is still readable, then
        // reset.
        if (isCommunityTermsAccepted()) {
            deletePicture();
        }
        reset();
    }
}
