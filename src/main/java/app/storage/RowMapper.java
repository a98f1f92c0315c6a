package app.storage;

import android.database.Cursor;

/**
 * A row mapper, used for mapping the current row of a {@link Cursor} into a value.
 */
public interface RowMapper<T> {
    /**
     * Maps only the row the cursor is on; moving the cursor is left to the caller.
     */
    T mapRow(Cursor cursor);
}
