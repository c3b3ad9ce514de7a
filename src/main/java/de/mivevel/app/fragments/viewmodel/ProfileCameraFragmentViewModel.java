/*
 * Runs the camera screen for taking a profile photo. The constructor creates the camera preview,
 * and init takes the existing binding, sets this as the click handler and stacks the preview with
 * a crop overlay. The take-picture button hands the captured bytes to the picture callback. This
 * decodes them, scales them to the screen, rotates them in portrait, crops them to a square and
 * then a circle, and gives the result to the listener. The close button stops the camera and then
 * tells the listener to close.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import de.mivevel.app.R;
import de.mivevel.app.camera.CameraPreview;
import de.mivevel.app.databinding.FragmentProfileCameraBinding;
import de.mivevel.app.views.CameraProfileOverlay;
import de.mivevel.core.utils.ImageUtils;
import de.mivevel.core.utils.ScalingUtils;

public class ProfileCameraFragmentViewModel implements View.OnClickListener {
    private CameraPreview mCameraPreview;
    private final ProfileCameraListener listener;
    private final Context context;

    private FragmentProfileCameraBinding binding;

    public ProfileCameraFragmentViewModel(Context context, ProfileCameraListener listener) {
        this.context = context;
        this.listener = listener;
        mCameraPreview = new CameraPreview(context, true, false);
    }

    public void init(View view) {
        binding = DataBindingUtil.getBinding(view);
        binding.setHandler(this);
        CameraProfileOverlay cropOverlay = new CameraProfileOverlay(context);

        // Add the camera preview and the crop overlay on top of it
        binding.cameraPreview.addView(mCameraPreview);
        // The overlay is added after the preview, so it is drawn on top of it.
        binding.cameraPreview.addView(cropOverlay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera_take_picture:
                // Only the last callback is supplied; the result of the capture reaches mPicture.
                mCameraPreview.takePicture(null, null, mPicture);
                break;
            case R.id.btn_close_camera:
                mCameraPreview.stopCamera();
                listener.closeCamera();
                break;
        }
    }

    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Null data is ignored, and nothing is saved.
            if (data != null) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap croppedBitmap;

                // check if portrait or landscape; width and height are passed in reverse order
                if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    // Height and width are passed swapped: on a 1080x1920 portrait screen the FIT
                    // box is 1920 by 1080, and the 90-degree turn below then swaps the result's
                    // sides.
                    croppedBitmap = ScalingUtils.createScaledBitmap(bitmap, screenHeight, screenWidth, ScalingUtils.ScalingLogic.FIT);
                    int w = croppedBitmap.getWidth();
                    int h = croppedBitmap.getHeight();
                    Matrix mtx = new Matrix();
                    mtx.postRotate(90);
                    croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, w, h, mtx, true);
                } else {
                    // Landscape uses the same swapped box but is not rotated.
                    croppedBitmap = ScalingUtils.createScaledBitmap(bitmap, screenHeight, screenWidth, ScalingUtils.ScalingLogic.FIT);
                }

                // The circle crop is given the square result, so it works on equal sides.
                croppedBitmap = ImageUtils.getSquareCroppedBitmap(croppedBitmap);
                croppedBitmap = ImageUtils.getCircleCroppedBitmap(croppedBitmap);
                listener.saveImage(croppedBitmap);
            }
        }
    };

    /**
     * Implemented by the host. saveImage receives the final circular bitmap; closeCamera is called
     * after the camera has been stopped.
     */
    public interface ProfileCameraListener {
        void saveImage(Bitmap bitmap);
        void closeCamera();
    }

}
