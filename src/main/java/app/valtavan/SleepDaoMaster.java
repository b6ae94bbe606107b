/*
 * Sets up the greenDAO schema for the sleep database. The helper classes open the file named
 * DB_NAME at SCHEMA_VERSION and create four tables when the database is new. The master wraps an
 * open SQLiteDatabase, registers one DAO class per table and hands out sessions built from those
 * registrations. The order is: open the database through a helper, construct SleepDaoMaster on it,
 * then call newSession to get the DAOs.
 */
package app.valtavan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao;

public final  class SleepDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; the helper compares it with the
     * version stored in the database file to decide between create and upgrade.
     */
    public static final int SCHEMA_VERSION = 54;
    public static final String DB_NAME = "sleep-db";



    /**
     * onCreate is final, so subclasses cannot change table creation and only supply the remaining
     * open-helper callbacks.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper( Context context) {
            super(context, DB_NAME, SCHEMA_VERSION);
        }
        /** Creates all tables of the schema. */
        @Override
        public final void onCreate(Database db) {
            // Runs only when the database file has no schema yet. The CREATE statements have no IF
            // NOT EXISTS, so running them on an existing database would fail at the first table.
            Log.i("greenDAO", "Creating tables for schema version 54");
            // Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT, unlike the next two tables,
            // so SQLite may reuse ids freed by deleted rows. All four tables carry the same spare
            // OTHER, INT1-3, BOOLEAN1-3, FLOAT1-3, LONG1-3 and TEMP1-3 columns, with booleans
            // stored as INTEGER.
            db.execSQL("CREATE TABLE \"USER_AUDIO_DATA\" (\"_id\" INTEGER PRIMARY KEY ,\"mp3_id\" INTEGER NOT NULL ,\"_section_id\" INTEGER NOT NULL ,\"OTHER\" TEXT,\"INT1\" INTEGER NOT NULL ,\"INT2\" INTEGER NOT NULL ,\"INT3\" INTEGER NOT NULL ,\"BOOLEAN1\" INTEGER NOT NULL ,\"BOOLEAN2\" INTEGER NOT NULL ,\"BOOLEAN3\" INTEGER NOT NULL ,\"FLOAT1\" REAL NOT NULL ,\"FLOAT2\" REAL NOT NULL ,\"FLOAT3\" REAL NOT NULL ,\"LONG1\" INTEGER NOT NULL ,\"LONG2\" INTEGER NOT NULL ,\"LONG3\" INTEGER NOT NULL ,\"TEMP1\" TEXT,\"TEMP2\" TEXT,\"TEMP3\" TEXT);");
            db.execSQL("CREATE TABLE \"USER_AUDIO_FILE_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"file_name\" TEXT NOT NULL ,\"create_date\" INTEGER NOT NULL ,\"total_duration\" INTEGER NOT NULL ,\"file_avg_volume\" INTEGER NOT NULL ,\"file_path\" TEXT,\"file_size\" INTEGER NOT NULL ,\"hour_zone\" INTEGER NOT NULL ,\"temp\" INTEGER NOT NULL ,\"OTHER\" TEXT,\"INT1\" INTEGER NOT NULL ,\"INT2\" INTEGER NOT NULL ,\"INT3\" INTEGER NOT NULL ,\"BOOLEAN1\" INTEGER NOT NULL ,\"BOOLEAN2\" INTEGER NOT NULL ,\"BOOLEAN3\" INTEGER NOT NULL ,\"FLOAT1\" REAL NOT NULL ,\"FLOAT2\" REAL NOT NULL ,\"FLOAT3\" REAL NOT NULL ,\"LONG1\" INTEGER NOT NULL ,\"LONG2\" INTEGER NOT NULL ,\"LONG3\" INTEGER NOT NULL ,\"TEMP1\" TEXT,\"TEMP2\" TEXT,\"TEMP3\" TEXT);");
            db.execSQL("CREATE TABLE \"USER_SAMPLE_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"sample_section_id\" INTEGER NOT NULL ,\"_section_id\" INTEGER NOT NULL ,\"min_volume\" REAL NOT NULL ,\"max_volume\" REAL NOT NULL ,\"avg_volume\" REAL NOT NULL ,\"repeat_count\" INTEGER NOT NULL ,\"sample_curr_time\" INTEGER NOT NULL ,\"last_duration\" INTEGER NOT NULL ,\"sample_base_db\" REAL NOT NULL ,\"sensor_max_dx\" REAL NOT NULL ,\"sensor_max_dy\" REAL NOT NULL ,\"sensor_max_dz\" REAL NOT NULL ,\"sample_channel\" INTEGER NOT NULL ,\"OTHER\" TEXT,\"INT1\" INTEGER NOT NULL ,\"INT2\" INTEGER NOT NULL ,\"INT3\" INTEGER NOT NULL ,\"BOOLEAN1\" INTEGER NOT NULL ,\"BOOLEAN2\" INTEGER NOT NULL ,\"BOOLEAN3\" INTEGER NOT NULL ,\"FLOAT1\" REAL NOT NULL ,\"FLOAT2\" REAL NOT NULL ,\"FLOAT3\" REAL NOT NULL ,\"LONG1\" INTEGER NOT NULL ,\"LONG2\" INTEGER NOT NULL ,\"LONG3\" INTEGER NOT NULL ,\"TEMP1\" TEXT,\"TEMP2\" TEXT,\"TEMP3\" TEXT);");
            // Keyed by section_id rather than _id; the column named delete is quoted because
            // DELETE is an SQL keyword.
            db.execSQL("CREATE TABLE \"USER_SLEEP_DATA\" (\"section_id\" INTEGER PRIMARY KEY UNIQUE ,\"section_date\" INTEGER NOT NULL ,\"mark_Status\" INTEGER NOT NULL ,\"sample_id\" INTEGER NOT NULL ,\"section_end_date\" INTEGER NOT NULL ,\"sample_end_id\" INTEGER NOT NULL ,\"section_ratings\" INTEGER NOT NULL ,\"sleep_duration\" INTEGER NOT NULL ,\"text_note\" TEXT,\"section_score\" INTEGER NOT NULL ,\"new_score\" REAL NOT NULL ,\"dur_fall_sleep\" INTEGER NOT NULL ,\"BAR_CHART_ITEM_STAGE_ARRAY\" TEXT,\"BAR_CHART_ITEM_DATA_ARRAY\" TEXT,\"delete\" INTEGER NOT NULL ,\"LIGHT_LENGTH\" INTEGER NOT NULL ,\"DEEP_LENGTH\" INTEGER NOT NULL ,\"AWAKE_LENGTH\" INTEGER NOT NULL ,\"REM_LENGTH\" INTEGER NOT NULL ,\"BASE_DB\" INTEGER NOT NULL ,\"SLEEP_GOAL\" INTEGER NOT NULL ,\"SHOWTRIP\" INTEGER NOT NULL ,\"DATA_TYPE\" INTEGER NOT NULL ,\"MIN_DEEP\" REAL NOT NULL ,\"MAX_AWAKE\" REAL NOT NULL ,\"SLEEP_NOTES_UPDATE_TIME\" INTEGER NOT NULL ,\"SLEEP_MOOD_UPDATE_TIME\" INTEGER NOT NULL ,\"OTHER\" TEXT,\"INT1\" INTEGER NOT NULL ,\"INT2\" INTEGER NOT NULL ,\"INT3\" INTEGER NOT NULL ,\"BOOLEAN1\" INTEGER NOT NULL ,\"BOOLEAN2\" INTEGER NOT NULL ,\"BOOLEAN3\" INTEGER NOT NULL ,\"FLOAT1\" REAL NOT NULL ,\"FLOAT2\" REAL NOT NULL ,\"FLOAT3\" REAL NOT NULL ,\"LONG1\" INTEGER NOT NULL ,\"LONG2\" INTEGER NOT NULL ,\"LONG3\" INTEGER NOT NULL ,\"TEMP1\" TEXT,\"TEMP2\" TEXT,\"TEMP3\" TEXT);");
        }
    }

    /**
     * Concrete OpenHelper that only forwards the context, giving callers a helper they can
     * instantiate for DB_NAME.
     */
    public static final class DevOpenHelper extends SleepDaoMaster.OpenHelper {

        public DevOpenHelper(Context context) {
            super(context);
        }

    }


    /**
     * Each registerDaoClass call builds a DaoConfig and keeps it in daoConfigMap under its DAO
     * class. SleepDaoSession looks up exactly these four classes, so dropping a registration makes
     * session creation fail with a NullPointerException.
     */
    public SleepDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(UserAudioDataDao.class);
        registerDaoClass(UserAudioFileDataDao.class);
        registerDaoClass((Class) UserSampleDataDao.class);
        registerDaoClass((Class) UserSleepDataDao.class);
    }

    /**
     * The Session identity scope caches loaded entities by key within the session, so repeated
     * loads of one row return the same object.
     */
    @Override
    public SleepDaoSession newSession() {
        return new SleepDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to turn that caching
     * off.
     */
    @Override
    public SleepDaoSession newSession(IdentityScopeType type) {
        return new SleepDaoSession(db, type, daoConfigMap);
    }
}
