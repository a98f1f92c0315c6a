/*
 * Stores typed key/value settings in the settings table: each row has a TYPE naming its ValueType
 * and its value in the one column matching that type. insert picks the column from the setting's
 * ValueType and the mapper uses TYPE to choose which column to read, so the two branch chains must
 * stay in step.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.Setting;
import com.pririrex.guardian.storage.model.ValueType;

public class SettingsDao extends BaseDatabase<SettingsDao, Setting> {

    public SettingsDao(final Context context, final StorageDatabase facade) {
        super(context, facade);
    }

    /**
     * Any ValueType other than BOOLEAN, INT, DOUBLE or STRING falls through to the blob column,
     * mirroring the final else of insert.
     */
    final RowMapper<Setting> mapper = new RowMapper<Setting>() {

        @Override
        public Setting mapRow(final Cursor cursor) {
            Setting t = null;
            final String key = cursor.getString(cursor.getColumnIndex("KEYNAME"));
            final ValueType valueType = ValueType.valueOf(cursor.getString(cursor.getColumnIndex("TYPE")));
            if (valueType == ValueType.BOOLEAN) {
                // A boolean comes back true only when BOOLEAN_VAL is exactly 1.
                final boolean value = cursor.getInt(cursor.getColumnIndex("BOOLEAN_VAL")) == 1;
                t = new Setting(key, value);
            } else if (valueType == ValueType.INT) {
                final long value = cursor.getLong(cursor.getColumnIndex("INT_VAL"));
                t = new Setting(key, value);
            } else if (valueType == ValueType.DOUBLE) {
                final double value = cursor.getDouble(cursor.getColumnIndex("DOUBLE_VAL"));
                t = new Setting(key, value);
            } else if (valueType == ValueType.STRING) {
                final String value = cursor.getString(cursor.getColumnIndex("STRING_VAL"));
                t = new Setting(key, value);
            } else {
                final byte[] value = cursor.getBlob(cursor.getColumnIndex("BLOB_VAL"));
                t = new Setting(key, value);
            }
            t.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            return t;
        }
    };

    /**
     * Synchronized on this DAO instance, so concurrent inserts through it run one at a time.
     */
    public synchronized long insert(final Setting setting) {

        final ContentValues values = new ContentValues();
        values.put("TYPE", setting.getValueType().name());
        values.put("KEYNAME", setting.getKey());
        if (setting.getValueType() == ValueType.STRING) {
            values.put("STRING_VAL", setting.getStringValue());
        } else if (setting.getValueType() == ValueType.DOUBLE) {
            values.put("DOUBLE_VAL", setting.getDoubleValue());
        } else if (setting.getValueType() == ValueType.INT) {
            values.put("INT_VAL", setting.getLongValue());
        } else if (setting.getValueType() == ValueType.BOOLEAN) {
            values.put("BOOLEAN_VAL", setting.getBooleanValue());
        } else {
            values.put("BLOB_VAL", setting.getBytesValue());
        }
        return super.insert("settings", values);
    }

    /**
     * Every value column is selected because the mapper only knows which one to read after seeing
     * TYPE.
     */
    public Setting findByKey(final String key) throws NoResultException {
        return super.queryOne("settings", new String[]{"_id", "TYPE", "KEYNAME", "DOUBLE_VAL", "INT_VAL", "BOOLEAN_VAL", "STRING_VAL", "BLOB_VAL"}, "KEYNAME=?", new String[]{key}, null, null, null, null, mapper);
    }
}
