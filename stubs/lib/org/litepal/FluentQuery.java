// Stands in for LitePal's org.litepal.FluentQuery (not served by any registry): reads a model
// table back into model objects, in the order asked.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private final String order;

    FluentQuery(String order) {
        this.order = order;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        List<Field> fields = LitePal.columns(modelClass);
        try (Cursor cursor = LitePal.table(modelClass).query(LitePal.name(modelClass), null, null, null, null, null, order)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0 || cursor.isNull(column)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(model, cursor.getString(column));
                    } else if (t == int.class || t == Integer.class) {
                        field.set(model, cursor.getInt(column));
                    } else {
                        // Any field type other than String or int is read as a long here, while
                        // LitePal maps boolean, float, double, Date and more to their own kinds.
                        field.set(model, cursor.getLong(column));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return models;
    }
}
