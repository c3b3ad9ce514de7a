package de.mivevel.core.data;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Persistence contract for one value of type T. The managers here save and read back whole lists
 * or objects through it.
 */
public interface Persistator<T> {

    /**
     * Save an object.
     *
     * @param data object to be saved.
     * @throws IOException exception.
     */
    void save(final @NonNull T data) throws IOException;

    /**
     * Query all objects.
     *
     * @return object T.
     */
    T queryAll() throws IOException, ClassNotFoundException;

    /**
     * Delete all objects.
     *
     * @return true, if objects have been successfully deleted.
     */
    boolean deleteAll();
}
