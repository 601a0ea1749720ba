package app.prefs;

import app.types.CloseUtils;

import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.Set;

import reflection.PropertyInfo;

import runtime.Equality;

public final class StringPreferenceProperty<T> {
    public final T defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    /**
     * The default is always null here, so a missing key reads back as null for both strings and
     * string sets.
     */
    public StringPreferenceProperty(SharedPreferences sharedPreferences, String str) {
        this.preferences = sharedPreferences;
        this.key = str;
        this.defaultValue = null;
    }

    /**
     * Dispatches on the property's declared Java type. Only String and Set<String> are supported;
     * any other type throws IllegalStateException.
     */
    public final Object getValue(PropertyInfo property) {
        Object value;
        Type type = CloseUtils.toJavaType(property.returnType());
        if (Equality.equal(type, String.class)) {
            SharedPreferences sharedPreferences = this.preferences;
            String str = this.key;
            T t2 = this.defaultValue;
            value = sharedPreferences.getString(str, t2 instanceof String ? (String) t2 : null);
        } else if (Equality.equal(type.toString(), "java.util.Set<java.lang.String>")) {
            SharedPreferences sharedPreferences2 = this.preferences;
            String str2 = this.key;
            T t3 = this.defaultValue;
            value = sharedPreferences2.getStringSet(str2, (Set) (t3 instanceof Set ? t3 : null));
        } else {
            throw new IllegalStateException(("unsupported type: " + type).toString());
        }
        return value;
    }

    /**
     * A value whose runtime class does not match the declared type is stored as null. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public final void setValue(Object obj, PropertyInfo property) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Type type = CloseUtils.toJavaType(property.returnType());
        if (Equality.equal(type, String.class)) {
            String str = this.key;
            String text;
            if (obj instanceof String) {
                text = (String) obj;
            } else {
                text = null;
            }
            editor.putString(str, text);
        } else {
            // This check runs after edit() but before apply(), so an unsupported type writes
            // nothing.
            if (!Equality.equal(type.toString(), "java.util.Set<java.lang.String>")) {
                throw new IllegalStateException(("unsupported type: " + type).toString());
            }
            String str2 = this.key;
            Set set;
            if (obj instanceof Set) {
                set = (Set) obj;
            } else {
                set = null;
            }
            editor.putStringSet(str2, set);
        }
        editor.apply();
    }
}
