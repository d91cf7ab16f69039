// Stand-in for ActiveAndroid's com.activeandroid.Cache (not served): holds the database, the table
// info of each Model class and the loaded entities. A Model class is registered on its first use
// (no manifest or dex scan); its table is created in the database before the next statement runs.
// When two classes declare the same table name, the one registered second gets a table of its own
// ("<name>_<ClassName>"), so that both sets of rows stay apart; a class used alone keeps its name.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Cache {

    private static final String DEFAULT_DB_NAME = "Application.db";
    private static final int DEFAULT_DB_VERSION = 1;
    private static final int ENTITY_CACHE_SIZE = 1024;

    private static Context sContext;
    private static DatabaseHelper sHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new HashMap<Class<? extends Model>, TableInfo>();
    private static final Map<String, Class<? extends Model>> sTableOwners = new HashMap<String, Class<? extends Model>>();
    private static final List<TableInfo> sPendingTables = new ArrayList<TableInfo>();
    private static final LruCache<String, Model> sEntities = new LruCache<String, Model>(ENTITY_CACHE_SIZE);

    private Cache() {
    }

    /**
     * Opens the database named by the manifest's AA_DB_NAME / AA_DB_VERSION meta-data (defaults
     * "Application.db", 1). A second call with another application context (a new test run)
     * closes the old database and starts on the new one.
     */
    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A later call with another context reopens the database in this stub, unlike
        // ActiveAndroid, which ignores every call after the first.
        if (app == sContext && sHelper != null) {
            return;
        }
        dispose();
        String name = DEFAULT_DB_NAME;
        int version = DEFAULT_DB_VERSION;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                if (meta.getString("AA_DB_NAME") != null) {
                    name = meta.getString("AA_DB_NAME");
                }
                if (meta.getInt("AA_DB_VERSION", 0) > 0) {
                    version = meta.getInt("AA_DB_VERSION");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // defaults
        }
        sContext = app;
        sHelper = new DatabaseHelper(app, name, version);
        sPendingTables.addAll(sTableInfos.values());
    }

    static synchronized void dispose() {
        sEntities.evictAll();
        sPendingTables.clear();
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sContext = null;
    }

    /**
     * The database, with the tables of every registered Model class in it. The CREATE statements
     * run outside the lock: a thread that holds a transaction may create a table itself while
     * another thread waits for the connection (CREATE ... IF NOT EXISTS makes the repeat harmless).
     */
    public static SQLiteDatabase openDatabase() {
        SQLiteDatabase db;
        List<TableInfo> pending;
        synchronized (Cache.class) {
            if (sHelper == null) {
                throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
            }
            db = sHelper.getWritableDatabase();
            pending = new ArrayList<TableInfo>(sPendingTables);
        }
        while (!pending.isEmpty()) {
            for (TableInfo info : pending) {
                for (String sql : info.createSql()) {
                    db.execSQL(sql);
                }
                synchronized (Cache.class) {
                    sPendingTables.remove(info);
                }
            }
            synchronized (Cache.class) {
                pending = new ArrayList<TableInfo>(sPendingTables);
            }
        }
        return db;
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTableInfos.get(type);
        if (info == null) {
            String name = TableInfo.declaredTableName(type);
            Class<? extends Model> owner = sTableOwners.get(name.toLowerCase(Locale.US));
            if (owner != null && owner != type) {
                name = name + "_" + type.getSimpleName();
                while (sTableOwners.containsKey(name.toLowerCase(Locale.US))) {
                    name = name + "_";
                }
            }
            sTableOwners.put(name.toLowerCase(Locale.US), type);
            info = new TableInfo(type, name);
            sTableInfos.put(type, info);
            sPendingTables.add(info);
        }
        return info;
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).getTableName();
    }

    public static Model getEntity(Class<? extends Model> type, long id) {
        return sEntities.get(getTableName(type) + "@" + id);
    }

    public static void addEntity(Model entity) {
        sEntities.put(getTableName(entity.getClass()) + "@" + entity.getId(), entity);
    }

    public static void removeEntity(Model entity) {
        sEntities.remove(getTableName(entity.getClass()) + "@" + entity.getId());
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created when their Model class is first used.
        }

        /**
         * ActiveAndroid runs the SQL scripts in assets/migrations on an upgrade; this stub runs
         * none.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration scripts: tables that are missing are created on first use.
        }
    }
}
