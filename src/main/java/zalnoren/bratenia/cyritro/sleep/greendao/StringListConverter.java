package zalnoren.bratenia.cyritro.sleep.greendao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores a night's note list in one TEXT column, its items joined by a comma. */
public final class StringListConverter implements PropertyConverter<List<String>, String> {
    private static final String SEPARATOR = ",";

    @Override
    public ArrayList<String> convertToEntityProperty(String value) {
        if (value == null) {
            return null;
        }
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(SEPARATOR)));
    }

    @Override
    public String convertToDatabaseValue(List<String> list) {
        return list == null ? null : String.join(SEPARATOR, list);
    }
}
