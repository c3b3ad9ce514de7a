/*
 * Encodes the bitmap once in the constructor and keeps only the bytes across Java serialization.
 * After the object is read back, the transient field is null, and getImage rebuilds the Bitmap
 * from the bytes and caches it.
 */
package de.mivevel.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * A card image that FilePersistator can write: the Bitmap itself is not Serializable, so it is
 * kept as PNG bytes and decoded again on first use. A null bitmap stays null.
 */
public class PrivatcardImage implements Serializable {

    private static final long serialVersionUID = -6119573420836518370L;

    private final byte[] imageBytes;

    private transient Bitmap image;

    public PrivatcardImage(@Nullable Bitmap image) {
        this.image = image;

        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored and decoding gives back the
            // original pixels.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes = stream.toByteArray();
        } else {
            imageBytes = null;
        }
    }

    @Nullable
    public Bitmap getImage() {
        // The decode runs on the calling thread, only on the first call after deserialization.
        if (image == null && imageBytes != null) {
            image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        return image;
    }
}
