/*
 * Stateless HelperFactory singleton that turns each create call into a new SqlHelper. It passes
 * the context, name, SQLCipher cursor factory, version and string array straight through.
 */
package app.di.factories;

import android.content.Context;

import app.storage.HelperFactory;
import app.storage.SqlHelper;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseOpenHelperFactory implements HelperFactory {
  /**
   * The private constructor makes INSTANCE the only instance.
   */
  public static final DatabaseOpenHelperFactory INSTANCE = new DatabaseOpenHelperFactory();

  private DatabaseOpenHelperFactory() {
  }

  @Override
  public final SqlHelper create(Context context, String string, SQLiteDatabase.CursorFactory databaseCursorFactory, int version, String[] strings) {
    return new SqlHelper(context, string, databaseCursorFactory, version, strings);
  }
}
