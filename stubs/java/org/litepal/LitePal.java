// Stand-in for LitePal (org.litepal), which no registry serves: the ORM's entry point on Android's
// SQLite (database litepal.db, one table per entity class, named by its simple name in lower
// case). Conditions are SQL with ? placeholders whose values are passed as parameters.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static synchronized SQLiteDatabase db() {
        if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
        if (db == null || !db.isOpen()) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    /**
     * Deletes the rows of modelClass's table that match conditions: the where clause first, then
     * its values. No conditions deletes every row. Returns the number of rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String table = modelClass.getSimpleName().toLowerCase();
        try (Cursor c = db().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            if (!c.moveToFirst()) return 0; // nothing of this class was ever stored
        }
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = null;
        if (conditions != null && conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db().delete(table, where, args);
    }
}
