package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.ProfileActivity;
import de.mivevel.app.camera.CameraPreview;
import de.mivevel.app.databinding.FragmentImageAreaSelectionBinding;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.databinding.FragmentProfileCameraBinding;
import de.mivevel.app.fragments.ImageAreaSelectionFragment;
import de.mivevel.app.fragments.ProfileCameraFragment;
import de.mivevel.app.fragments.ProfileFragment;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.network.NetworkManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.ShutterCamera.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void probeGallery() throws Exception {
        TestApp.restartIn("de_DE");
        logIn();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        System.out.println("SCREEN " + activity.getResources().getDisplayMetrics().widthPixels + "x" + activity.getResources().getDisplayMetrics().heightPixels);
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        System.out.println("PIXEL " + Integer.toHexString(b.getPixel(3, 3)) + " shadow=" + Shadow.extract(b).getClass());
        pickFromGallery(activity, png(600, 400));
        ImageAreaSelectionFragment area = (ImageAreaSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag(ImageAreaSelectionFragment.TAG);
        System.out.println("AREA " + area);
        FragmentImageAreaSelectionBinding ab = DataBindingUtil.getBinding(area.getView());
        ab.btnSelectImageArea.performClick();
        TestApp.await(() -> standInLog().contains("PICTURE_UPLOAD user=anna"));
        TestApp.await(() -> ProfileManager.getInstance().getProfileImage() != null);
        FragmentProfileBinding binding = binding(activity);
        Bitmap shown = ((BitmapDrawable) binding.ivProfileImage.getDrawable()).getBitmap();
        System.out.println("SHOWN " + shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void probeCamera() throws Exception {
        TestApp.restartIn("de_DE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        profileFragment(activity).takePicture();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("FRAGS " + activity.getSupportFragmentManager().getFragments());
        ProfileCameraFragment camera = (ProfileCameraFragment) activity.getSupportFragmentManager().findFragmentByTag(ProfileCameraFragment.TAG);
        FragmentProfileCameraBinding cb = DataBindingUtil.getBinding(camera.getView());
        CameraPreview preview = (CameraPreview) cb.cameraPreview.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        cb.btnCameraTakePicture.performClick();
        System.out.println("JPEG " + ShutterCamera.jpeg);
        ShutterCamera.jpeg.onPictureTaken(jpeg(640, 480), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap pending = ProfileManager.getInstance().getTempProfileImage();
        System.out.println("PENDING " + pending.getWidth() + "x" + pending.getHeight() + " top=" + activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
    }

    @Implements(Camera.class)
    public static class ShutterCamera extends ShadowCamera {
        static Camera.PictureCallback jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ShutterCamera.jpeg = jpeg;
        }
    }

    /** The page's login in the WebView: its cookies (app token, single sign-on) stay with the shop's pages. */
    private static void logIn() throws Exception {
        String webUrl = NetworkManager.getInstance().getWebUrl();
        Request request = new Request.Builder().url(webUrl + "ext/appLogin")
                .post(new FormBody.Builder().add("username", "anna").add("password", "bohne42").build()).build();
        String body;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(webUrl, cookie);
            }
            body = response.body().string();
        }
        EventBus.getDefault().post(new LoginSuccessEvent(new Gson().fromJson(body, AppLoginResult.class)));
        TestApp.await(() -> !ProfileManager.getInstance().getCustomerNumber().isEmpty());
    }

    private static void pickFromGallery(ProfileActivity activity, byte[] image) throws Exception {
        binding(activity).ivProfileImageEdit.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.profile_picture_select));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("PICK " + pick.intent);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("REQ " + pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("FRAGS " + activity.getSupportFragmentManager().getFragments());
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static ProfileFragment profileFragment(ProfileActivity activity) {
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
    }

    private static FragmentProfileBinding binding(ProfileActivity activity) {
        return DataBindingUtil.getBinding(profileFragment(activity).getView());
    }

    private static String standInLog() throws Exception {
        File dir = new File(System.getProperty("jdk.net.hosts.file")).getParentFile();
        return new String(Files.readAllBytes(new File(dir, "standin.log").toPath()), StandardCharsets.UTF_8);
    }
}
