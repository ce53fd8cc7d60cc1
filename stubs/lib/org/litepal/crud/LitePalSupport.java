// Stands in for LitePal's org.litepal.crud.LitePalSupport (not served by any registry): save()
// inserts the model as a row of its table and sets its id field.
package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * Always inserts a new row, unlike LitePal, whose save() updates the existing row when the
     * model was saved before.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : LitePal.columns(getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                    continue;
                }
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            long id = LitePal.table(getClass()).insert(LitePal.name(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(this, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }
}
