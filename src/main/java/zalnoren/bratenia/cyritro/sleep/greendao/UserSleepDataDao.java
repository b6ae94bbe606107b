/*
 * Maps SleepRecord2 objects to rows of the USER_SLEEP_DATA table for greenDAO's AbstractDao, which
 * calls these overrides during insert, update, load and refresh. Properties fixes the ordinal and
 * column name of each of the 43 fields. Both bindValues overloads write field n at statement
 * parameter n + 1, and readEntity reads it at column n, so all three must stay in the same order.
 * The sleepNotes list is the only field that needs conversion: listConverter, created in the
 * constructor, turns the list into one String for column text_note and back. A null id, stored in
 * column section_id, is left unbound so updateKeyAfterInsert can record the row id the insert
 * produced.
 */
package zalnoren.bratenia.cyritro.sleep.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;

import entity.SleepRecord2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public final class UserSleepDataDao extends AbstractDao {
    public static final String TABLENAME = "USER_SLEEP_DATA";
    /**
     * Shared by both bind overloads and readEntity. It is set once in the constructor, so it is
     * ready before AbstractDao calls any of them.
     */
    public final StringListConverter listConverter;

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long getKey(Object o) {
        SleepRecord2 entity = (SleepRecord2) o;
        if (entity != null) {
            return entity.id;
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long readKey(Cursor cursor, int offset) {
        // A NULL key column maps to null rather than to a number.
        if (cursor.isNull(offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long updateKeyAfterInsert(Object o, long rowId) {
        ((SleepRecord2) o).id = rowId;
        return rowId;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, Object o) {
        SleepRecord2 entity = (SleepRecord2) o;
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The parameter index is the ordinal + 1: SectionDate (ordinal 1) binds at 2 and
        // SleepNotes (ordinal 8) at 9.
        stmt.bindLong(2, entity.sectionDate);
        stmt.bindLong(3, entity.markStatus);
        stmt.bindLong(4, entity.updateId);
        stmt.bindLong(5, entity.sectionEndDate);
        stmt.bindLong(6, entity.endSampleId);
        stmt.bindLong(7, entity.sleepMood);
        stmt.bindLong(8, entity.dullFallSleep);
        List<String> sleepNotes = entity.sleepNotes;
        // A null list leaves text_note NULL. A non-null list, even an empty one, goes through the
        // converter, and whatever String the converter returns is stored.
        if (sleepNotes != null) {
            stmt.bindString(9, listConverter.convertToDatabaseValue(sleepNotes));
        }
        // sectionScore is a long and fractionScore a float widened to double; readEntity reads
        // them back with getLong and getFloat.
        stmt.bindLong(10, entity.sectionScore);
        stmt.bindDouble(11, entity.fractionScore);
        stmt.bindLong(12, entity.asleepAfterLength);
        String barChartItemStageArray = entity.barChartItemStageArray;
        if (barChartItemStageArray != null) {
            stmt.bindString(13, barChartItemStageArray);
        }
        String barChartItemDataArray = entity.barChartItemDataArray;
        if (barChartItemDataArray != null) {
            stmt.bindString(14, barChartItemDataArray);
        }
        // Booleans (delete, showtrip and boolean1 to boolean3) are written as 1 or 0.
        stmt.bindLong(15, entity.delete ? 1 : 0);
        stmt.bindLong(16, entity.lightLength);
        stmt.bindLong(17, entity.deepLength);
        stmt.bindLong(18, entity.awakeLength);
        stmt.bindLong(19, entity.remLength);
        stmt.bindLong(20, entity.baseDb);
        stmt.bindLong(21, entity.sleepGoal);
        stmt.bindLong(22, entity.showtrip ? 1 : 0);
        stmt.bindLong(23, entity.dataType);
        stmt.bindDouble(24, entity.minDeep);
        stmt.bindDouble(25, entity.maxAwake);
        stmt.bindLong(26, entity.sleepNotesUpdateTime);
        stmt.bindLong(27, entity.sleepMoodUpdateTime);
        String other = entity.other;
        if (other != null) {
            stmt.bindString(28, other);
        }
        stmt.bindLong(29, entity.int1);
        stmt.bindLong(30, entity.int2);
        stmt.bindLong(31, entity.int3);
        stmt.bindLong(32, entity.boolean1 ? 1 : 0);
        stmt.bindLong(33, entity.boolean2 ? 1 : 0);
        stmt.bindLong(34, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(35, entity.float1);
        stmt.bindDouble(36, entity.float2);
        stmt.bindDouble(37, entity.float3);
        stmt.bindLong(38, entity.long1);
        stmt.bindLong(39, entity.long2);
        stmt.bindLong(40, entity.long3);
        String temp1 = entity.temp1;
        if (temp1 != null) {
            stmt.bindString(41, temp1);
        }
        String temp2 = entity.temp2;
        if (temp2 != null) {
            stmt.bindString(42, temp2);
        }
        String temp3 = entity.temp3;
        if (temp3 != null) {
            stmt.bindString(43, temp3);
        }
    }

    /**
     * Query metadata. Several column names differ from the field names; for example, sleepMood
     * maps to section_ratings and dullFallSleep to sleep_duration, so raw SQL must use the column
     * names listed here.
     */
    public static class Properties {
        /**
         * The primary key, stored in column section_id rather than _id; the boxed Long allows null
         * before insert.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "section_id");
        public static final Property Section_date = new Property(1, long.class, "section_date", false, "section_date");
        public static final Property MarkStatus = new Property(2, int.class, "markStatus", false, "mark_Status");
        public static final Property UpdateId = new Property(3, long.class, "updateId", false, "sample_id");
        public static final Property Section_end_date = new Property(4, long.class, "section_end_date", false, "section_end_date");
        public static final Property EndSampleId = new Property(5, long.class, "endSampleId", false, "sample_end_id");
        public static final Property Sleep_mood = new Property(6, int.class, "sleep_mood", false, "section_ratings");
        public static final Property Dull_fall_sleep = new Property(7, int.class, "dull_fall_sleep", false, "sleep_duration");
        /**
         * Typed as String because the column holds the converter's text, while the entity field is
         * a List<String>.
         */
        public static final Property SleepNotes = new Property(8, String.class, "sleepNotes", false, "text_note");
        public static final Property SectionScore = new Property(9, long.class, "sectionScore", false, "section_score");
        public static final Property FractionScore = new Property(10, Float.TYPE, "fractionScore", false, "new_score");
        public static final Property AsleepAfter_length = new Property(11, int.class, "asleepAfter_length", false, "dur_fall_sleep");
        public static final Property BarChartItemStageArray = new Property(12, String.class, "barChartItemStageArray", false, "BAR_CHART_ITEM_STAGE_ARRAY");
        public static final Property BarChartItemDataArray = new Property(13, String.class, "barChartItemDataArray", false, "BAR_CHART_ITEM_DATA_ARRAY");
        /**
         * Stored as an integer like the other booleans at ordinals 21 and 31 to 33, and read back
         * as true for any nonzero value.
         */
        public static final Property Delete = new Property(14, Boolean.TYPE, "delete", false, "delete");
        public static final Property Light_length = new Property(15, int.class, "light_length", false, "LIGHT_LENGTH");
        public static final Property Deep_length = new Property(16, int.class, "deep_length", false, "DEEP_LENGTH");
        public static final Property Awake_length = new Property(17, int.class, "awake_length", false, "AWAKE_LENGTH");
        public static final Property Rem_length = new Property(18, int.class, "rem_length", false, "REM_LENGTH");
        public static final Property Base_db = new Property(19, int.class, "base_db", false, "BASE_DB");
        public static final Property Sleep_goal = new Property(20, long.class, "sleep_goal", false, "SLEEP_GOAL");
        public static final Property Showtrip = new Property(21, Boolean.TYPE, "showtrip", false, "SHOWTRIP");
        public static final Property DataType = new Property(22, int.class, "dataType", false, "DATA_TYPE");
        public static final Property MinDeep = new Property(23, Float.TYPE, "minDeep", false, "MIN_DEEP");
        public static final Property MaxAwake = new Property(24, Float.TYPE, "maxAwake", false, "MAX_AWAKE");
        public static final Property Sleep_notes_updateTime = new Property(25, long.class, "sleep_notes_updateTime", false, "SLEEP_NOTES_UPDATE_TIME");
        public static final Property Sleep_mood_updateTime = new Property(26, long.class, "sleep_mood_updateTime", false, "SLEEP_MOOD_UPDATE_TIME");
        public static final Property Other = new Property(27, String.class, "other", false, "OTHER");
        public static final Property Int1 = new Property(28, int.class, "int1", false, "INT1");
        public static final Property Int2 = new Property(29, int.class, "int2", false, "INT2");
        public static final Property Int3 = new Property(30, int.class, "int3", false, "INT3");
        public static final Property Boolean1 = new Property(31, Boolean.TYPE, "boolean1", false, "BOOLEAN1");
        public static final Property Boolean2 = new Property(32, Boolean.TYPE, "boolean2", false, "BOOLEAN2");
        public static final Property Boolean3 = new Property(33, Boolean.TYPE, "boolean3", false, "BOOLEAN3");
        public static final Property Float1 = new Property(34, Float.TYPE, "float1", false, "FLOAT1");
        public static final Property Float2 = new Property(35, Float.TYPE, "float2", false, "FLOAT2");
        public static final Property Float3 = new Property(36, Float.TYPE, "float3", false, "FLOAT3");
        public static final Property Long1 = new Property(37, long.class, "long1", false, "LONG1");
        public static final Property Long2 = new Property(38, long.class, "long2", false, "LONG2");
        public static final Property Long3 = new Property(39, long.class, "long3", false, "LONG3");
        public static final Property Temp1 = new Property(40, String.class, "temp1", false, "TEMP1");
        public static final Property Temp2 = new Property(41, String.class, "temp2", false, "TEMP2");
        public static final Property Temp3 = new Property(42, String.class, "temp3", false, "TEMP3");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement stmt, Object o) {
        SleepRecord2 entity = (SleepRecord2) o;
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.sectionDate);
        stmt.bindLong(3, entity.markStatus);
        stmt.bindLong(4, entity.updateId);
        stmt.bindLong(5, entity.sectionEndDate);
        stmt.bindLong(6, entity.endSampleId);
        stmt.bindLong(7, entity.sleepMood);
        stmt.bindLong(8, entity.dullFallSleep);
        List<String> sleepNotes = entity.sleepNotes;
        if (sleepNotes != null) {
            stmt.bindString(9, listConverter.convertToDatabaseValue(sleepNotes));
        }
        stmt.bindLong(10, entity.sectionScore);
        stmt.bindDouble(11, entity.fractionScore);
        stmt.bindLong(12, entity.asleepAfterLength);
        String barChartItemStageArray = entity.barChartItemStageArray;
        if (barChartItemStageArray != null) {
            stmt.bindString(13, barChartItemStageArray);
        }
        String barChartItemDataArray = entity.barChartItemDataArray;
        if (barChartItemDataArray != null) {
            stmt.bindString(14, barChartItemDataArray);
        }
        stmt.bindLong(15, entity.delete ? 1 : 0);
        stmt.bindLong(16, entity.lightLength);
        stmt.bindLong(17, entity.deepLength);
        stmt.bindLong(18, entity.awakeLength);
        stmt.bindLong(19, entity.remLength);
        stmt.bindLong(20, entity.baseDb);
        stmt.bindLong(21, entity.sleepGoal);
        stmt.bindLong(22, entity.showtrip ? 1 : 0);
        stmt.bindLong(23, entity.dataType);
        stmt.bindDouble(24, entity.minDeep);
        stmt.bindDouble(25, entity.maxAwake);
        stmt.bindLong(26, entity.sleepNotesUpdateTime);
        stmt.bindLong(27, entity.sleepMoodUpdateTime);
        String other = entity.other;
        if (other != null) {
            stmt.bindString(28, other);
        }
        stmt.bindLong(29, entity.int1);
        stmt.bindLong(30, entity.int2);
        stmt.bindLong(31, entity.int3);
        stmt.bindLong(32, entity.boolean1 ? 1 : 0);
        stmt.bindLong(33, entity.boolean2 ? 1 : 0);
        stmt.bindLong(34, entity.boolean3 ? 1 : 0);
        stmt.bindDouble(35, entity.float1);
        stmt.bindDouble(36, entity.float2);
        stmt.bindDouble(37, entity.float3);
        stmt.bindLong(38, entity.long1);
        stmt.bindLong(39, entity.long2);
        stmt.bindLong(40, entity.long3);
        String temp1 = entity.temp1;
        if (temp1 != null) {
            stmt.bindString(41, temp1);
        }
        String temp2 = entity.temp2;
        if (temp2 != null) {
            stmt.bindString(42, temp2);
        }
        String temp3 = entity.temp3;
        if (temp3 != null) {
            stmt.bindString(43, temp3);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Object readEntity(Cursor cursor, int offset) {
        ArrayList<String> list;
        Long l = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
        long j = cursor.getLong(1);
        int i = cursor.getInt(2);
        long j2 = cursor.getLong(3);
        long j3 = cursor.getLong(4);
        long j4 = cursor.getLong(5);
        int i2 = cursor.getInt(6);
        int i3 = cursor.getInt(7);
        // A NULL text_note yields a null list. Otherwise the stored String goes back through the
        // converter, the reverse of the conversion in bindValues.
        if (cursor.isNull(8)) {
            list = null;
        } else {
            list = listConverter.convertToEntityProperty(cursor.getString(8));
        }
        // Nullable String columns are tested with isNull. Boolean columns are read as short, and
        // any nonzero value counts as true, so a stored 1 or 2 both give true.
        return new SleepRecord2(l, j, i, j2, j3, j4, i2, i3, list, cursor.getLong(9), cursor.getFloat(10), cursor.getInt(11), cursor.isNull(12) ? null : cursor.getString(12), cursor.isNull(13) ? null : cursor.getString(13), cursor.getShort(14) != 0, cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getLong(20), cursor.getShort(21) != 0, cursor.getInt(22), cursor.getFloat(23), cursor.getFloat(24), cursor.getLong(25), cursor.getLong(26), cursor.isNull(27) ? null : cursor.getString(27), cursor.getInt(28), cursor.getInt(29), cursor.getInt(30), cursor.getShort(31) != 0, cursor.getShort(32) != 0, cursor.getShort(33) != 0, cursor.getFloat(34), cursor.getFloat(35), cursor.getFloat(36), cursor.getLong(37), cursor.getLong(38), cursor.getLong(39), cursor.isNull(40) ? null : cursor.getString(40), cursor.isNull(41) ? null : cursor.getString(41), cursor.isNull(42) ? null : cursor.getString(42));
    }

    /**
     * Creates the converter right after super. The field is final and is used by every bind and
     * read method above.
     */
    public UserSleepDataDao(DaoConfig config) {
        super(config);
        this.listConverter = new StringListConverter();
    }

    @Override
    protected final void readEntity(Cursor cursor, Object o, int offset) {
        ((SleepRecord2) o).copyFrom((SleepRecord2) readEntity(cursor, offset));
    }

    @Override
    protected final boolean hasKey(Object o) {
        return ((SleepRecord2) o).id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
