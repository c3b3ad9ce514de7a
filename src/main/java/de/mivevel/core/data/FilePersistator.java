/*
 * Stores one object per file in app-private storage using Java serialization. save writes on a
 * background AsyncTask, queryAll reads synchronously, and deleteAll removes the file. Because save
 * returns before the write finishes, a queryAll right after it may still read the previous
 * contents.
 */
package de.mivevel.core.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FilePersistator<T>  extends AsyncTask<Void, Void, Void> implements Persistator<T> {

    private final String filename;
    private final Context context;


    public FilePersistator(@NonNull Context context, @NonNull String filename) {
        this.context = context;
        this.filename = filename;
    }

    @Override
    public void save(@NonNull T item) throws IOException {
        // Each call starts a new task. Write errors, such as a non-Serializable item, are printed
        // inside the task and never reach the caller.
        new SaveToFileTask().execute(item);
    }

    @Override
    public T queryAll() throws IOException, ClassNotFoundException {
        // Throws FileNotFoundException, which is an IOException, while nothing has been saved yet.
        FileInputStream fis = this.context.openFileInput(this.filename);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of another type fails only where the
            // caller uses it as T.
            T result = (T) ois.readObject();
            ois.close();
            return result;
        } finally {
            // also when the stored file is corrupt or truncated
            fis.close();
        }
    }

    @Override
    public boolean deleteAll() {
        // Same location that openFileOutput writes to. Returns false when the file does not exist.
        File file = new File(this.context.getFilesDir(), this.filename);
        boolean deleted = file.delete();
        Log.i("TEST", "file " + this.filename + " deleted: " + deleted);
        return deleted;
    }



    @Override
    protected Void doInBackground(Void... objects) {
        return null;
    }

    private class SaveToFileTask extends AsyncTask<T, Void, Boolean> {
        @Override
        protected Boolean doInBackground(T... items) {
            try {
                // MODE_PRIVATE replaces any earlier file, so only the last saved item is kept.
                FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
                try {
                    ObjectOutputStream os = new ObjectOutputStream(fos);
                    os.writeObject(items[0]);
                    os.close();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // the save is always reported as successful
                return true;
            }
        }
    }
}
