/*
 * Lets the user crop a region of an image for the profile picture. The bitmap is resized once in
 * the constructor and shown in the cropping view by init. Selecting crops the image, forces the
 * crop's size into the 160 to 2000 pixel range, checks the bounds, and stores the result as
 * ProfileManager's temporary profile image before telling the listener. Too-small or too-large
 * results go to dedicated listener callbacks instead.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import de.mivevel.app.databinding.FragmentImageAreaSelectionBinding;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.utils.ImageUtils;

public class ImageAreaSelectionFragmentViewModel {

    private final Context context;
    private final ImageAreaSelectionListener listener;
    private Bitmap bitmap;
    private FragmentImageAreaSelectionBinding binding;

    public ImageAreaSelectionFragmentViewModel(Context context, ImageAreaSelectionListener listener, Bitmap bitmap) {
        this.context = context;
        this.listener = listener;
        // Resized via ImageUtils before display, so cropping and the fallback both work on this
        // resized copy.
        this.bitmap = ImageUtils.resizeBitmap(context, bitmap);
    }

    public void init(View rootView) {
        binding = DataBindingUtil.getBinding(rootView);
        binding.civSelectedImage.setImageBitmap(this.bitmap);
        binding.civSelectedImage.invalidate();
    }

    public void onClickClose(View view) {
        listener.close();
    }

    public void onClickSelect(View view) {

        // Falls back to the resized original when cropping or scaling throws.
        Bitmap bitmap = this.bitmap;
        try {
            bitmap = getScaledBitmap(binding.civSelectedImage.getCroppedImage());
        } catch (Exception e) {
            // Wenn das Bild aus irgendeinem Grund nicht richtig cropbar is, soll das in diesem Fall
            // nicht zum Fehler führen, sondern es wird einfach das originale Bild verwendet
        }
        // getScaledBitmap always returns sides within 160 to 2000, so these limits only reject the
        // uncropped fallback bitmap.
        if (bitmap.getHeight() < 160 || bitmap.getWidth() < 160) {
            listener.imageSelectionToSmall();
        } else if (bitmap.getHeight() > 2000 || bitmap.getWidth() > 2000) {
            listener.imageSelectionToLarge();
        } else {
            ProfileManager.getInstance().setTempProfileImage(bitmap);
            listener.updatedProfilePicture();
        }

    }

    /**
     * Any side below 160 yields 160x160, and any side above 2000 yields 2000x2000, without keeping
     * the aspect ratio. For example, 100x300 becomes 160x160, and 150x3000 also becomes 160x160
     * because the small check comes first.
     */
    private Bitmap getScaledBitmap(Bitmap bitmap) {

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int newWidth = 0;
        int newHeight = 0;

        if (height < 160 || width < 160) {
            newWidth = 160;
            newHeight = 160;
        } else if (height > 2000 || width > 2000) {
            newWidth = 2000;
            newHeight = 2000;
        } else {
            return bitmap;
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }


    public interface ImageAreaSelectionListener {
        void close();

        void updatedProfilePicture();

        void imageSelectionToSmall();

        void imageSelectionToLarge();
    }
}
