/*
 * Shows the back camera's live picture on a SurfaceView and, when built for scanning, feeds each
 * preview frame to a barcode detector. The camera is tied to the surface: surfaceCreated marks it
 * ready and calls startCamera, surfaceDestroyed clears the mark and releases the camera, and
 * startCamera does nothing without a surface or while a camera is open. In scanning mode
 * onPreviewFrame wraps a frame and hands it to one background thread, with frameInProgress
 * allowing a single frame in flight. onDetachedFromWindow ends the executor and the detector for
 * good.
 */
package de.mivevel.app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import de.mivevel.core.utils.barcode.BarcodeTracker;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live preview of the back camera through android.hardware.Camera. The camera opens when the
 * surface is created and is released when it goes away or stopCamera is called; startCamera opens
 * it again. In scanning mode every preview frame goes, off the main thread, to a barcode detector
 * that hands each code it finds to a BarcodeTracker.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraPreview";

    /**
     * Both flags are fixed at construction; scanning decides whether detector and frameExecutor
     * exist at all.
     */
    private final boolean autoFocus;
    private final boolean scanning;

    private Camera camera;
    private int cameraId;
    /**
     * Filled by findBackCamera as a side effect and read by startCamera for the sensor
     * orientation.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private boolean surfaceReady;

    private BarcodeDetector detector;
    private ExecutorService frameExecutor;
    /**
     * Set while the detector works on a frame; frames arriving meanwhile are dropped.
     */
    private final AtomicBoolean frameInProgress = new AtomicBoolean(false);
    /**
     * Rotation in quarter turns, the display orientation divided by 90, given to each Frame so the
     * detector knows how the picture is turned.
     */
    private int frameRotation;

    /**
     * @param autoFocus focus continuously where the camera supports it
     * @param scanning  feed the preview frames to the barcode detector
     */
    public CameraPreview(Context context, boolean autoFocus, boolean scanning) {
        super(context);
        this.autoFocus = autoFocus;
        this.scanning = scanning;

        getHolder().addCallback(this);

        // Without scanning, detector and frameExecutor stay null; onPreviewFrame and
        // onDetachedFromWindow check for that.
        if (scanning) {
            detector = new BarcodeDetector.Builder(context).build();
            // The MultiProcessor creates a new BarcodeTracker for every barcode the detector
            // starts following.
            detector.setProcessor(new MultiProcessor.Builder<>(new MultiProcessor.Factory<Barcode>() {
                @Override
                public Tracker<Barcode> create(Barcode barcode) {
                    return new BarcodeTracker();
                }
            }).build());
            // One thread keeps detection in frame order and off the thread that receives the
            // preview callbacks.
            frameExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Opens the camera and starts the preview once the surface exists; without a surface yet,
     * surfaceCreated does it.
     */
    public void startCamera() {
        // A second call while a camera is open does nothing, so startCamera and surfaceCreated can
        // both run without opening the camera twice.
        if (camera != null || !surfaceReady) {
            return;
        }

        // Also fills cameraInfo, which the orientation below needs.
        cameraId = findBackCamera();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // The camera is missing or used by another app.
            Log.e(TAG, "camera could not be opened", e);
            camera = null;
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        // Continuous picture focus is preferred, continuous video focus is the fallback, and with
        // neither the camera keeps its default mode.
        if (autoFocus) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
        // Needs the view's size; before layout getWidth and getHeight are 0 and choosePreviewSize
        // falls back to a 4:3 target.
        Camera.Size previewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        camera.setParameters(parameters);

        int displayRotation = getDisplayRotationDegrees();
        // Back camera: the sensor's orientation minus the display's rotation.
        int orientation = (cameraInfo.orientation - displayRotation + 360) % 360;
        // Example: a sensor at 90 degrees with the display at 0 gives 90 and frameRotation 1; with
        // the display at 270 it is (90 - 270 + 360) % 360 = 180 and frameRotation 2. Adding 360
        // keeps the value from going negative before the modulo.
        camera.setDisplayOrientation(orientation);
        frameRotation = orientation / 90;

        try {
            // A failure is only logged, and the steps below still run.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            Log.e(TAG, "preview display could not be set", e);
        }

        if (scanning) {
            // Frames are requested only in scanning mode, so a plain preview never calls
            // onPreviewFrame.
            camera.setPreviewCallback(this);
        }
        camera.startPreview();
    }

    /**
     * Stops the preview and releases the camera, so other apps can use it.
     */
    public void stopCamera() {
        if (camera == null) {
            return;
        }
        // The callback is removed first so frames stop arriving while the camera is stopped and
        // released; clearing the field afterwards lets startCamera open it again.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Takes a picture with the open camera; the callbacks are those of Camera.takePicture.
     */
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // compareAndSet claims the single slot; while the previous frame is still being detected
        // it fails and this frame is dropped, so at most one frame waits on the executor.
        if (data == null || detector == null || !frameInProgress.compareAndSet(false, true)) {
            return;
        }

        // The size comes from the camera's current parameters, the one startCamera chose.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is the default preview format of android.hardware.Camera, and startCamera never
        // changes it.
        final Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                .setRotation(frameRotation)
                .setTimestampMillis(System.currentTimeMillis())
                .build();

        frameExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The finally frees the slot even when the detector throws; otherwise every later
                // frame would be dropped.
                try {
                    detector.receiveFrame(frame);
                } finally {
                    frameInProgress.set(false);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without an open camera, for example after it failed to open, a size change has nothing
        // to restart.
        if (camera == null) {
            return;
        }
        // The preview is restarted so it follows the new surface.
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display could not be set", e);
        }
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so a later startCamera waits for the next surfaceCreated.
        surfaceReady = false;
        stopCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the camera in case the surface callbacks have not, then stops the frame thread
        // from taking new work and frees the detector.
        stopCamera();
        if (frameExecutor != null) {
            frameExecutor.shutdown();
        }
        if (detector != null) {
            detector.release();
        }
    }

    /**
     * The first back-facing camera, or camera 0 when none is reported as back-facing.
     */
    private int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        // getCameraInfo overwrites the shared cameraInfo on every pass, so after a hit it
        // describes the camera returned.
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        // Without a back camera, cameraInfo is refilled for camera 0 so its orientation matches
        // the id returned; with no camera at all it keeps its earlier contents.
        if (count > 0) {
            Camera.getCameraInfo(0, cameraInfo);
        }
        return 0;
    }

    /**
     * The supported size whose aspect ratio comes closest to the view's (sensor sides taken in
     * landscape), the larger one on a tie.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(getWidth(), getHeight());
        int shortSide = Math.min(getWidth(), getHeight());
        // Example: a 1080 x 1920 view gives 1920 / 1080 = 1.78; ratios are taken long side over
        // short side, so portrait and landscape compare alike.
        double targetRatio = shortSide > 0 ? (double) longSide / shortSide : 4.0 / 3.0;

        Camera.Size best = null;
        double bestDifference = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double difference = Math.abs(ratio - targetRatio);
            // Example with target 1.78: 640 x 480 (ratio 1.33, difference 0.44) is taken first,
            // 1280 x 720 (difference 0) beats it by more than 0.01, and 1920 x 1080 then ties
            // within 0.01 and wins on its larger area.
            if (best == null || difference < bestDifference - 0.01
                    || (Math.abs(difference - bestDifference) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                // Taking the minimum keeps the best difference from rising when a tie within 0.01
                // wins on area.
                bestDifference = Math.min(difference, bestDifference);
            }
        }
        return best;
    }

    private int getDisplayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Maps the Surface rotation constant to degrees for the orientation sum in startCamera; an
        // unknown value counts as 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }
}
