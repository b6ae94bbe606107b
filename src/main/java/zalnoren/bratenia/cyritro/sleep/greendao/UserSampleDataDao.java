/*
 * Maps SampleData objects to rows of the USER_SAMPLE_DATA table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and refreshes entities. Properties fixes
 * each field's ordinal and column name. Both bindValues overloads write field n as 1-based
 * statement parameter n + 1, and readEntity reads it back at column n, so all three must list the
 * fields in the same order. The id is the key: a null id is left unbound so the insert can assign
 * a row id, which updateKeyAfterInsert then stores on the entity, and hasKey reports whether that
 * has happened.
 */
package zalnoren.bratenia.cyritro.sleep.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;

import entity.SampleData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public final class UserSampleDataDao extends AbstractDao {
    public static final String TABLENAME = "USER_SAMPLE_DATA";

    /**
     * Column metadata for building queries: each Property holds the ordinal, Java type, field
     * name, primary-key flag and SQL column name. A condition on SampleStartTime therefore targets
     * the column sample_section_id, not a column named after the field.
     */
    public static class Properties {
        /**
         * The only primary-key property; its boxed Long type lets the id stay null until the
         * entity is inserted.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SampleStartTime = new Property(1, long.class, "sampleStartTime", false, "sample_section_id");
        public static final Property ParentSectionId = new Property(2, long.class, "parentSectionId", false, "_section_id");
        public static final Property SampleMinVolume = new Property(3, Float.TYPE, "sampleMinVolume", false, "min_volume");
        public static final Property SampleMaxVolume = new Property(4, Float.TYPE, "sampleMaxVolume", false, "max_volume");
        public static final Property SampleAvgVolume = new Property(5, Float.TYPE, "sampleAvgVolume", false, "avg_volume");
        public static final Property SampleRepeatCount = new Property(6, int.class, "sampleRepeatCount", false, "repeat_count");
        public static final Property SampleCurrtime = new Property(7, long.class, "sampleCurrtime", false, "sample_curr_time");
        public static final Property SampleLastDuration = new Property(8, long.class, "sampleLastDuration", false, "last_duration");
        public static final Property SampleBaseDb = new Property(9, Float.TYPE, "sampleBaseDb", false, "sample_base_db");
        public static final Property SensorMaxDx = new Property(10, Float.TYPE, "sensorMaxDx", false, "sensor_max_dx");
        public static final Property SensorMaxDy = new Property(11, Float.TYPE, "sensorMaxDy", false, "sensor_max_dy");
        public static final Property SensorMaxDz = new Property(12, Float.TYPE, "sensorMaxDz", false, "sensor_max_dz");
        public static final Property SampleChannel = new Property(13, int.class, "sampleChannel", false, "sample_channel");
        /**
         * Ordinals 14 to 29 follow the same pattern: Other and Temp1 to Temp3 are nullable
         * Strings, and the rest are primitives that are never NULL when written.
         */
        public static final Property Other = new Property(14, String.class, "other", false, "OTHER");
        public static final Property Int1 = new Property(15, int.class, "int1", false, "INT1");
        public static final Property Int2 = new Property(16, int.class, "int2", false, "INT2");
        public static final Property Int3 = new Property(17, int.class, "int3", false, "INT3");
        /**
         * Booleans are stored as the integers 1 or 0 by bindValues, and readEntity turns any
         * nonzero value back into true.
         */
        public static final Property Boolean1 = new Property(18, Boolean.TYPE, "boolean1", false, "BOOLEAN1");
        public static final Property Boolean2 = new Property(19, Boolean.TYPE, "boolean2", false, "BOOLEAN2");
        public static final Property Boolean3 = new Property(20, Boolean.TYPE, "boolean3", false, "BOOLEAN3");
        public static final Property Float1 = new Property(21, Float.TYPE, "float1", false, "FLOAT1");
        public static final Property Float2 = new Property(22, Float.TYPE, "float2", false, "FLOAT2");
        public static final Property Float3 = new Property(23, Float.TYPE, "float3", false, "FLOAT3");
        public static final Property Long1 = new Property(24, long.class, "long1", false, "LONG1");
        public static final Property Long2 = new Property(25, long.class, "long2", false, "LONG2");
        public static final Property Long3 = new Property(26, long.class, "long3", false, "LONG3");
        public static final Property Temp1 = new Property(27, String.class, "temp1", false, "TEMP1");
        public static final Property Temp2 = new Property(28, String.class, "temp2", false, "TEMP2");
        public static final Property Temp3 = new Property(29, String.class, "temp3", false, "TEMP3");
    }

    /**
     * All table state lives in the DaoConfig handed to AbstractDao; this class adds no fields of
     * its own.
     */
    public UserSampleDataDao(DaoConfig config) {
        super(config);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long getKey(Object o) {
        SampleData entity = (SampleData) o;
        if (entity != null) {
            return entity.id;
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long readKey(Cursor cursor, int offset) {
        // Checked first so that a NULL key column maps to null rather than to a number.
        if (cursor.isNull(offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long updateKeyAfterInsert(Object o, long rowId) {
        ((SampleData) o).id = rowId;
        return rowId;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, Object o) {
        SampleData entity = (SampleData) o;
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // Parameters are 1-based, so property ordinal n goes to parameter n + 1: Id (ordinal
            // 0) binds at 1 and Other (ordinal 14) at 15.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.sampleStartTime);
        stmt.bindLong(3, entity.parentSectionId);
        // Float fields are widened to double for binding, and readEntity narrows them back with
        // getFloat.
        stmt.bindDouble(4, entity.sampleMinVolume);
        stmt.bindDouble(5, entity.sampleMaxVolume);
        stmt.bindDouble(6, entity.sampleAvgVolume);
        stmt.bindLong(7, entity.sampleRepeatCount);
        stmt.bindLong(8, entity.sampleCurrtime);
        stmt.bindLong(9, entity.sampleLastDuration);
        stmt.bindDouble(10, entity.sampleBaseDb);
        stmt.bindDouble(11, entity.sensorMaxDx);
        stmt.bindDouble(12, entity.sensorMaxDy);
        stmt.bindDouble(13, entity.sensorMaxDz);
        stmt.bindLong(14, entity.sampleChannel);
        String other = entity.other;
        if (other != null) {
            stmt.bindString(15, other);
        }
        stmt.bindLong(16, entity.int1);
        stmt.bindLong(17, entity.int2);
        stmt.bindLong(18, entity.int3);
        // Booleans become 1 or 0 here, and readEntity treats any nonzero short as true.
        stmt.bindLong(19, entity.boolean1 ? 1 : 0);
        stmt.bindLong(20, entity.boolean2 ? 1 : 0);
        stmt.bindLong(21, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(22, entity.float1);
        stmt.bindDouble(23, entity.float2);
        stmt.bindDouble(24, entity.float3);
        stmt.bindLong(25, entity.long1);
        stmt.bindLong(26, entity.long2);
        stmt.bindLong(27, entity.long3);
        String temp1 = entity.temp1;
        if (temp1 != null) {
            stmt.bindString(28, temp1);
        }
        String temp2 = entity.temp2;
        if (temp2 != null) {
            stmt.bindString(29, temp2);
        }
        String temp3 = entity.temp3;
        if (temp3 != null) {
            stmt.bindString(30, temp3);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement stmt, Object o) {
        SampleData entity = (SampleData) o;
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.sampleStartTime);
        stmt.bindLong(3, entity.parentSectionId);
        stmt.bindDouble(4, entity.sampleMinVolume);
        stmt.bindDouble(5, entity.sampleMaxVolume);
        stmt.bindDouble(6, entity.sampleAvgVolume);
        stmt.bindLong(7, entity.sampleRepeatCount);
        stmt.bindLong(8, entity.sampleCurrtime);
        stmt.bindLong(9, entity.sampleLastDuration);
        stmt.bindDouble(10, entity.sampleBaseDb);
        stmt.bindDouble(11, entity.sensorMaxDx);
        stmt.bindDouble(12, entity.sensorMaxDy);
        stmt.bindDouble(13, entity.sensorMaxDz);
        stmt.bindLong(14, entity.sampleChannel);
        String other = entity.other;
        if (other != null) {
            stmt.bindString(15, other);
        }
        stmt.bindLong(16, entity.int1);
        stmt.bindLong(17, entity.int2);
        stmt.bindLong(18, entity.int3);
        stmt.bindLong(19, entity.boolean1 ? 1 : 0);
        stmt.bindLong(20, entity.boolean2 ? 1 : 0);
        stmt.bindLong(21, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(22, entity.float1);
        stmt.bindDouble(23, entity.float2);
        stmt.bindDouble(24, entity.float3);
        stmt.bindLong(25, entity.long1);
        stmt.bindLong(26, entity.long2);
        stmt.bindLong(27, entity.long3);
        String temp1 = entity.temp1;
        if (temp1 != null) {
            stmt.bindString(28, temp1);
        }
        String temp2 = entity.temp2;
        if (temp2 != null) {
            stmt.bindString(29, temp2);
        }
        String temp3 = entity.temp3;
        if (temp3 != null) {
            stmt.bindString(30, temp3);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Object readEntity(Cursor cursor, int offset) {
        SampleData entity;
        entity = new SampleData(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.getLong(1), cursor.getLong(2), cursor.getFloat(3), cursor.getFloat(4), cursor.getFloat(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getFloat(9), cursor.getFloat(10), cursor.getFloat(11), cursor.getFloat(12), cursor.getInt(13), cursor.isNull(14) ? null : cursor.getString(14), cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getShort(18) != 0, cursor.getShort(19) != 0, cursor.getShort(20) != 0, cursor.getFloat(21), cursor.getFloat(22), cursor.getFloat(23), cursor.getLong(24), cursor.getLong(25), cursor.getLong(26), cursor.isNull(27) ? null : cursor.getString(27), cursor.isNull(28) ? null : cursor.getString(28), cursor.isNull(29) ? null : cursor.getString(29));
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, Object o, int offset) {
        ((SampleData) o).copyFrom((SampleData) readEntity(cursor, offset));
    }

    @Override
    protected final boolean hasKey(Object o) {
        return ((SampleData) o).id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
