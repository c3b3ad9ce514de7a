/*
 * Builds the mandator list from a JSON file bundled as a raw resource, parsing it with
 * MandatorJsonReader. The load runs again whenever the mandator content URI is notified.
 */
package de.mivevel.core.data.loader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.R;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.MandatorJsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MandatorLoader extends BaseLoader<List<Mandator>> {

    private static final String TAG = "MandatorLoader";

    public MandatorLoader(@NonNull Context context) {
        super(context);
        context.getContentResolver().registerContentObserver(Mandator.CONTENT_URI, false, getObserver());
    }

    @Override
    public List<Mandator> loadInBackground() {

        InputStream content = getContext().getResources().openRawResource(R.raw.mandators);
        try {
            // An IOException is logged and the loader yields null. JsonParseException is unchecked
            // and is not caught here, so malformed JSON propagates out of loadInBackground.
            return new MandatorJsonReader(getContext()).readContent(content);
        } catch (IOException e) {
            Log.e(TAG, "error:", e);
        }

        return null;
    }
}
