/*
 * Maps SleepRecord objects to rows of USER_AUDIO_DATA for greenDAO's AbstractDao, which calls
 * these methods on insert, update and load. Properties lists the 19 columns in table order, with
 * index 0 the _id key. bindValues writes each field at the statement position one above its index,
 * and readEntity reads it back at offset plus the index. The two bindValues overloads are
 * identical: one takes greenDAO's DatabaseStatement, the other Android's SQLiteStatement. The key
 * is the nullable id, filled from the row id after an insert.
 */
package zalnoren.bratenia.cyritro.sleep.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.SleepRecord;

/** greenDAO access to USER_AUDIO_DATA, whose table SleepDaoMaster creates. */
public final class UserAudioDataDao extends AbstractDao<SleepRecord, Long> {
    public static final String TABLENAME = "USER_AUDIO_DATA";

    /**
     * Each Property holds its ordinal, Java type, field name, key flag and column name. The
     * ordinal must equal the bind position minus one and the cursor offset, so a column added or
     * moved means editing all three places. audioId lives in mp3_id and tableId in _section_id.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AudioId = new Property(1, long.class, "audioId", false, "mp3_id");
        public static final Property TableId = new Property(2, long.class, "tableId", false, "_section_id");
        public static final Property Other = new Property(3, String.class, "other", false, "OTHER");
        public static final Property Int1 = new Property(4, int.class, "int1", false, "INT1");
        public static final Property Int2 = new Property(5, int.class, "int2", false, "INT2");
        public static final Property Int3 = new Property(6, int.class, "int3", false, "INT3");
        public static final Property Boolean1 = new Property(7, boolean.class, "boolean1", false, "BOOLEAN1");
        public static final Property Boolean2 = new Property(8, boolean.class, "boolean2", false, "BOOLEAN2");
        public static final Property Boolean3 = new Property(9, boolean.class, "boolean3", false, "BOOLEAN3");
        public static final Property Float1 = new Property(10, float.class, "float1", false, "FLOAT1");
        public static final Property Float2 = new Property(11, float.class, "float2", false, "FLOAT2");
        public static final Property Float3 = new Property(12, float.class, "float3", false, "FLOAT3");
        public static final Property Long1 = new Property(13, long.class, "long1", false, "LONG1");
        public static final Property Long2 = new Property(14, long.class, "long2", false, "LONG2");
        public static final Property Long3 = new Property(15, long.class, "long3", false, "LONG3");
        public static final Property Temp1 = new Property(16, String.class, "temp1", false, "TEMP1");
        public static final Property Temp2 = new Property(17, String.class, "temp2", false, "TEMP2");
        public static final Property Temp3 = new Property(18, String.class, "temp3", false, "TEMP3");
    }

    public UserAudioDataDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // The statement may be reused, so old bindings are cleared first. A null field's slot is
        // then left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        // With a null id, _id goes in as NULL for the insert. The row id that the insert returns
        // reaches the entity through updateKeyAfterInsert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.audioId);
        stmt.bindLong(3, entity.tableId);
        if (entity.other != null) {
            stmt.bindString(4, entity.other);
        }
        stmt.bindLong(5, entity.int1);
        stmt.bindLong(6, entity.int2);
        stmt.bindLong(7, entity.int3);
        // Booleans are stored as 1 or 0. readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.boolean1 ? 1 : 0);
        stmt.bindLong(9, entity.boolean2 ? 1 : 0);
        stmt.bindLong(10, entity.boolean3 ? 1 : 0);
        // Floats are bound as doubles and narrowed back with getFloat on reading.
        stmt.bindDouble(11, entity.float1);
        stmt.bindDouble(12, entity.float2);
        stmt.bindDouble(13, entity.float3);
        stmt.bindLong(14, entity.long1);
        stmt.bindLong(15, entity.long2);
        stmt.bindLong(16, entity.long3);
        if (entity.temp1 != null) {
            stmt.bindString(17, entity.temp1);
        }
        if (entity.temp2 != null) {
            stmt.bindString(18, entity.temp2);
        }
        if (entity.temp3 != null) {
            stmt.bindString(19, entity.temp3);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, position for position. Any change to one
     * must be made to the other.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.audioId);
        stmt.bindLong(3, entity.tableId);
        if (entity.other != null) {
            stmt.bindString(4, entity.other);
        }
        stmt.bindLong(5, entity.int1);
        stmt.bindLong(6, entity.int2);
        stmt.bindLong(7, entity.int3);
        stmt.bindLong(8, entity.boolean1 ? 1 : 0);
        stmt.bindLong(9, entity.boolean2 ? 1 : 0);
        stmt.bindLong(10, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(11, entity.float1);
        stmt.bindDouble(12, entity.float2);
        stmt.bindDouble(13, entity.float3);
        stmt.bindLong(14, entity.long1);
        stmt.bindLong(15, entity.long2);
        stmt.bindLong(16, entity.long3);
        if (entity.temp1 != null) {
            stmt.bindString(17, entity.temp1);
        }
        if (entity.temp2 != null) {
            stmt.bindString(18, entity.temp2);
        }
        if (entity.temp3 != null) {
            stmt.bindString(19, entity.temp3);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SleepRecord readEntity(Cursor cursor, int offset) {
        // Creates an empty SleepRecord and lets the three-argument overload fill it, so both read
        // paths share one column mapping.
        SleepRecord entity = new SleepRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        // Only the object-typed fields (id, other, temp1 to temp3) are checked for NULL and kept
        // as null. Primitive fields take whatever the cursor getter returns.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.audioId = cursor.getLong(offset + 1);
        entity.tableId = cursor.getLong(offset + 2);
        entity.other = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.int1 = cursor.getInt(offset + 4);
        entity.int2 = cursor.getInt(offset + 5);
        entity.int3 = cursor.getInt(offset + 6);
        // Read as a short and compared with 0, matching the 1/0 written by bindValues.
        entity.boolean1 = cursor.getShort(offset + 7) != 0;
        entity.boolean2 = cursor.getShort(offset + 8) != 0;
        entity.boolean3 = cursor.getShort(offset + 9) != 0;
        entity.float1 = cursor.getFloat(offset + 10);
        entity.float2 = cursor.getFloat(offset + 11);
        entity.float3 = cursor.getFloat(offset + 12);
        entity.long1 = cursor.getLong(offset + 13);
        entity.long2 = cursor.getLong(offset + 14);
        entity.long3 = cursor.getLong(offset + 15);
        entity.temp1 = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.temp2 = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.temp3 = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
    }

    @Override
    protected Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SleepRecord entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(SleepRecord entity) {
        // True once id is set, whether by the caller or by an insert.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Marks SleepRecord's fields as settable after construction, which readEntity into an
        // existing entity and updateKeyAfterInsert both rely on.
        return true;
    }
}
