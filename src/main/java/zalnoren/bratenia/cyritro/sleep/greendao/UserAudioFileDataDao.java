/*
 * Maps AudioFileData objects to rows of USER_AUDIO_FILE_DATA for greenDAO's AbstractDao.
 * Properties lists 25 columns in table order, with index 0 the _id key. bindValues fills statement
 * positions one above those indexes, and readEntity reads the cursor at offset plus the index.
 * Many fields sit in columns with other names: filePath in file_name, path in file_path, sectionId
 * in hour_zone, isHidden in temp, amplitudes in OTHER and userId in INT1. The two bindValues
 * overloads bind the same values, one for greenDAO's DatabaseStatement and one for Android's
 * SQLiteStatement.
 */
package zalnoren.bratenia.cyritro.sleep.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.AudioFileData;

/** greenDAO access to USER_AUDIO_FILE_DATA, whose table SleepDaoMaster creates. */
public final class UserAudioFileDataDao extends AbstractDao<AudioFileData, Long> {
    public static final String TABLENAME = "USER_AUDIO_FILE_DATA";

    /**
     * Queries must use these Property constants rather than field names, because the column names
     * differ. For example, filtering on sectionId means the hour_zone column.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * filePath and path cross over: filePath is stored in file_name, while path is stored in
         * file_path.
         */
        public static final Property FilePath = new Property(1, String.class, "filePath", false, "file_name");
        public static final Property Timestamp = new Property(2, long.class, "timestamp", false, "create_date");
        public static final Property Duration = new Property(3, long.class, "duration", false, "total_duration");
        public static final Property MeanAmplitude = new Property(4, long.class, "meanAmplitude", false, "file_avg_volume");
        public static final Property Path = new Property(5, String.class, "path", false, "file_path");
        public static final Property FileSize = new Property(6, long.class, "fileSize", false, "file_size");
        /**
         * sectionId is the column that ties a file to its night's record, under the column name
         * hour_zone.
         */
        public static final Property SectionId = new Property(7, long.class, "sectionId", false, "hour_zone");
        /**
         * isHidden is a boolean kept as 1 or 0 in the column named temp. It is distinct from TEMP1
         * to TEMP3, which hold strings.
         */
        public static final Property IsHidden = new Property(8, boolean.class, "isHidden", false, "temp");
        /**
         * The amplitudes text is stored in the OTHER column.
         */
        public static final Property Amplitudes = new Property(9, String.class, "amplitudes", false, "OTHER");
        /**
         * userId reuses the INT1 column; INT2 and INT3 keep their generic field names.
         */
        public static final Property UserId = new Property(10, int.class, "userId", false, "INT1");
        public static final Property Int2 = new Property(11, int.class, "int2", false, "INT2");
        public static final Property Int3 = new Property(12, int.class, "int3", false, "INT3");
        public static final Property Boolean1 = new Property(13, boolean.class, "boolean1", false, "BOOLEAN1");
        public static final Property Boolean2 = new Property(14, boolean.class, "boolean2", false, "BOOLEAN2");
        public static final Property Boolean3 = new Property(15, boolean.class, "boolean3", false, "BOOLEAN3");
        public static final Property Float1 = new Property(16, float.class, "float1", false, "FLOAT1");
        public static final Property Float2 = new Property(17, float.class, "float2", false, "FLOAT2");
        public static final Property Float3 = new Property(18, float.class, "float3", false, "FLOAT3");
        public static final Property Long1 = new Property(19, long.class, "long1", false, "LONG1");
        public static final Property Long2 = new Property(20, long.class, "long2", false, "LONG2");
        public static final Property Long3 = new Property(21, long.class, "long3", false, "LONG3");
        public static final Property Temp1 = new Property(22, String.class, "temp1", false, "TEMP1");
        public static final Property Temp2 = new Property(23, String.class, "temp2", false, "TEMP2");
        public static final Property Temp3 = new Property(24, String.class, "temp3", false, "TEMP3");
    }

    public UserAudioFileDataDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AudioFileData entity) {
        // Clears earlier bindings so that a reused statement does not carry a value from the
        // previous entity into a slot left unbound here.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Null strings (filePath, path, amplitudes, temp1 to temp3) leave their slot unbound, so
        // the column is written as NULL.
        if (entity.filePath != null) {
            stmt.bindString(2, entity.filePath);
        }
        // Long fields are always bound. A value never set is stored as 0, not NULL.
        stmt.bindLong(3, entity.timestamp);
        stmt.bindLong(4, entity.duration);
        stmt.bindLong(5, entity.meanAmplitude);
        if (entity.path != null) {
            stmt.bindString(6, entity.path);
        }
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.sectionId);
        // True becomes 1 and false becomes 0. readEntity maps any non-zero back to true.
        stmt.bindLong(9, entity.isHidden ? 1 : 0);
        if (entity.amplitudes != null) {
            stmt.bindString(10, entity.amplitudes);
        }
        stmt.bindLong(11, entity.userId);
        stmt.bindLong(12, entity.int2);
        stmt.bindLong(13, entity.int3);
        stmt.bindLong(14, entity.boolean1 ? 1 : 0);
        stmt.bindLong(15, entity.boolean2 ? 1 : 0);
        stmt.bindLong(16, entity.boolean3 ? 1 : 0);
        // Floats are bound as doubles and come back through getFloat.
        stmt.bindDouble(17, entity.float1);
        stmt.bindDouble(18, entity.float2);
        stmt.bindDouble(19, entity.float3);
        stmt.bindLong(20, entity.long1);
        stmt.bindLong(21, entity.long2);
        stmt.bindLong(22, entity.long3);
        if (entity.temp1 != null) {
            stmt.bindString(23, entity.temp1);
        }
        if (entity.temp2 != null) {
            stmt.bindString(24, entity.temp2);
        }
        if (entity.temp3 != null) {
            stmt.bindString(25, entity.temp3);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot. Both must change together when a
     * column is added or moved.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, AudioFileData entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.filePath != null) {
            stmt.bindString(2, entity.filePath);
        }
        stmt.bindLong(3, entity.timestamp);
        stmt.bindLong(4, entity.duration);
        stmt.bindLong(5, entity.meanAmplitude);
        if (entity.path != null) {
            stmt.bindString(6, entity.path);
        }
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.sectionId);
        stmt.bindLong(9, entity.isHidden ? 1 : 0);
        if (entity.amplitudes != null) {
            stmt.bindString(10, entity.amplitudes);
        }
        stmt.bindLong(11, entity.userId);
        stmt.bindLong(12, entity.int2);
        stmt.bindLong(13, entity.int3);
        stmt.bindLong(14, entity.boolean1 ? 1 : 0);
        stmt.bindLong(15, entity.boolean2 ? 1 : 0);
        stmt.bindLong(16, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(17, entity.float1);
        stmt.bindDouble(18, entity.float2);
        stmt.bindDouble(19, entity.float3);
        stmt.bindLong(20, entity.long1);
        stmt.bindLong(21, entity.long2);
        stmt.bindLong(22, entity.long3);
        if (entity.temp1 != null) {
            stmt.bindString(23, entity.temp1);
        }
        if (entity.temp2 != null) {
            stmt.bindString(24, entity.temp2);
        }
        if (entity.temp3 != null) {
            stmt.bindString(25, entity.temp3);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Keeps a NULL _id as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AudioFileData readEntity(Cursor cursor, int offset) {
        // Builds an empty AudioFileData and fills it through the overload below, so both read
        // paths use one mapping.
        AudioFileData entity = new AudioFileData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AudioFileData entity, int offset) {
        // Object-typed fields keep SQL NULL as null. Primitive fields such as timestamp and
        // fileSize take the cursor getter's value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.filePath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.timestamp = cursor.getLong(offset + 2);
        entity.duration = cursor.getLong(offset + 3);
        entity.meanAmplitude = cursor.getLong(offset + 4);
        entity.path = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.fileSize = cursor.getLong(offset + 6);
        entity.sectionId = cursor.getLong(offset + 7);
        // Reads the temp column back as a boolean: any non-zero short is true.
        entity.isHidden = cursor.getShort(offset + 8) != 0;
        // A NULL in the OTHER column leaves amplitudes null rather than an empty string.
        entity.amplitudes = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.userId = cursor.getInt(offset + 10);
        entity.int2 = cursor.getInt(offset + 11);
        entity.int3 = cursor.getInt(offset + 12);
        entity.boolean1 = cursor.getShort(offset + 13) != 0;
        entity.boolean2 = cursor.getShort(offset + 14) != 0;
        entity.boolean3 = cursor.getShort(offset + 15) != 0;
        entity.float1 = cursor.getFloat(offset + 16);
        entity.float2 = cursor.getFloat(offset + 17);
        entity.float3 = cursor.getFloat(offset + 18);
        entity.long1 = cursor.getLong(offset + 19);
        entity.long2 = cursor.getLong(offset + 20);
        entity.long3 = cursor.getLong(offset + 21);
        entity.temp1 = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.temp2 = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.temp3 = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
    }

    @Override
    protected Long updateKeyAfterInsert(AudioFileData entity, long rowId) {
        // Copies the row id from the insert onto the entity, so the same object can be updated or
        // deleted afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(AudioFileData entity) {
        // A null entity and an entity not yet inserted both give a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(AudioFileData entity) {
        // A set id counts as a key, whether it came from an insert or from the caller.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares that AudioFileData's fields may be set after construction, which the key
        // write-back after insert and readEntity into an existing entity both need.
        return true;
    }
}
