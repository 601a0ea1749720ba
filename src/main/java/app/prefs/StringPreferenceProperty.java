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
    public StringPreferenceProperty(SharedPreferences sharedPreferences, String str) {
        this.preferences = sharedPreferences;
        this.key = str;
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
            SharedPreferences sharedPreferences = this.preferences;
            String str = this.key;
            T t2 = this.defaultValue;
            value = sharedPreferences.getString(str, t2 instanceof String ? (String) t2 : null);
        } else if (Intrinsics.areEqual(type.toString(), "java.util.Set<java.lang.String>")) {
            SharedPreferences sharedPreferences2 = this.preferences;
            String str2 = this.key;
            T t3 = this.defaultValue;
            value = sharedPreferences2.getStringSet(str2, (Set) (t3 instanceof Set ? t3 : null));
        } else {
            throw new IllegalStateException(("unsupported type: " + type).toString());
        }
        return (T) value;
    }

    /**
     * A value whose runtime class does not match the declared type is stored as null. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public final void setValue(Object thisRef, KProperty<?> property, T obj) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Type type = ReflectJvmMapping.getJavaType(property.getReturnType());
        if (Intrinsics.areEqual(type, String.class)) {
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
            if (!Intrinsics.areEqual(type.toString(), "java.util.Set<java.lang.String>")) {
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
