// Replacement for the Ason JSON library (not served): a JSON object whose anonymous subclasses'
// fields are entries too.
package com.afollestad.ason;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Ason {
    private final JSONObject mJson = new JSONObject();
    private boolean mFieldsTaken = false;

    public Ason() {
    }

    /**
     * Keys are taken literally here, unlike Ason, which splits dotted keys into nested objects.
     */
    public Ason put(String key, Object value) {
        takeFields();
        try {
            mJson.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public boolean isNull(String key) {
        takeFields();
        return mJson.isNull(key);
    }

    @Override
    public String toString() {
        takeFields();
        return mJson.toString();
    }

    /**
     * The fields an anonymous subclass declares are set only after the constructors ran, so they
     * are taken in at the first write or read.
     */
    private void takeFields() {
        if (mFieldsTaken) {
            return;
        }
        mFieldsTaken = true;
        Class<?> cls = getClass();
        if (!cls.isAnonymousClass()) {
            return;
        }
        for (Field field : cls.getDeclaredFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                put(field.getName(), field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
