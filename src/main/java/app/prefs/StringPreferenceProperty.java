package app.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.ReflectJvmMapping;

public final class StringPreferenceProperty<T> {
    public final T defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    /**
     * The default is always null here, so a missing key reads back as null for both strings and
     * string sets.
     */
    public StringPreferenceProperty(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = null;
    }

    /**
     * Dispatches on the property's declared Java type. Only String and Set<String> are supported;
     * any other type throws IllegalStateException.
     */
    public final T getValue(Object thisRef, KProperty<?> property) {
        Object value;
        Type type = ReflectJvmMapping.getJavaType(property.getReturnType());
        if (Intrinsics.areEqual(type, String.class)) {
            value = this.preferences.getString(this.key, this.defaultValue instanceof String ? (String) this.defaultValue : null);
        } else if (Intrinsics.areEqual(type.toString(), "java.util.Set<java.lang.String>")) {
            value = this.preferences.getStringSet(this.key, (Set) (this.defaultValue instanceof Set ? this.defaultValue : null));
        } else {
            throw new IllegalStateException(("unsupported type: " + type).toString());
        }
        return (T) value;
    }

    /**
     * A value whose runtime class does not match the declared type is stored as null. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Type type = ReflectJvmMapping.getJavaType(property.getReturnType());
        if (Intrinsics.areEqual(type, String.class)) {
            String text;
            if (value instanceof String) {
                text = (String) value;
            } else {
                text = null;
            }
            editor.putString(this.key, text);
        } else {
            // This check runs after edit() but before apply(), so an unsupported type writes
            // nothing.
            if (!Intrinsics.areEqual(type.toString(), "java.util.Set<java.lang.String>")) {
                throw new IllegalStateException(("unsupported type: " + type).toString());
            }
            Set set;
            if (value instanceof Set) {
                set = (Set) value;
            } else {
                set = null;
            }
            editor.putStringSet(this.key, set);
        }
        editor.apply();
    }
}
