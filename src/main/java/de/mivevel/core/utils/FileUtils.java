/*
 * Two file helpers that log failures instead of throwing them: one reads a stream into a String,
 * the other copies a file or a whole directory tree. copyFileOrDirectory checks that the source
 * exists and then hands it to the private copy. copy recurses through directories and streams each
 * file's bytes in 8 KiB chunks.
 */
package de.mivevel.core.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it. Lines are joined with "\n". On a read
     * error the text read so far is returned.
     */
    @NonNull
    public static String getStringFromInputstream(@NonNull InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();

        // Try-with-resources closes the reader, and with it the given stream, even when reading
        // fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes before every line but the first, so "a\r\nb\n" gives "a\nb"
                // with no trailing newline.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('\n');
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "reading stream failed", e);
        }

        return stringBuilder.toString();
    }

    /**
     * Copies the file or directory at srcPath into dstDir under the name dstName; a directory is
     * copied with its whole content. Returns the copy, or null when the source does not exist or
     * copying fails.
     */
    @Nullable
    public static File copyFileOrDirectory(@NonNull String srcPath, @NonNull String dstDir, @NonNull String dstName) {
        File src = new File(srcPath);
        File dst = new File(dstDir, dstName);

        if (!src.exists()) {
            return null;
        }

        try {
            // A failure partway through leaves the files copied so far in place; only the null
            // return signals the error.
            copy(src, dst);
        } catch (IOException e) {
            Log.e(TAG, "copying " + srcPath + " failed", e);
            return null;
        }

        return dst;
    }

    private static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            // An existing destination directory is reused, and mkdirs also creates any missing
            // parent directories.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }

            String[] children = src.list();
            // list() returns null on an I/O error, and the directory is then copied empty.
            if (children != null) {
                for (String child : children) {
                    copy(new File(src, child), new File(dst, child));
                }
            }
        } else {
            // FileOutputStream truncates an existing destination file, so its old content is
            // overwritten.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
