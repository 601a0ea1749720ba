package app.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.KTypesJvm;

public final class PrimitivePreferenceProperty<T> {
    public final T defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    /**
     * The default must be the box of the property's primitive type (Boolean, Integer, Long or
     * Float); a null or mismatched default throws on read.
     */
    public PrimitivePreferenceProperty(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Types are compared with the primitive Class objects of the property's type, so double or a
     * non-primitive type falls through to the exception.
     */
    public final T getValue(Object thisRef, KProperty<?> property) {
        Object value;
        Type type = JvmClassMappingKt.getJavaPrimitiveType(KTypesJvm.getJvmErasure(property.getReturnType()));
        if (Intrinsics.areEqual(type, Boolean.TYPE)) {
            value = this.preferences.getBoolean(this.key, ((Boolean) this.defaultValue).booleanValue());
        } else if (Intrinsics.areEqual(type, Integer.TYPE)) {
            value = this.preferences.getInt(this.key, ((Integer) this.defaultValue).intValue());
        } else if (Intrinsics.areEqual(type, Long.TYPE)) {
            value = this.preferences.getLong(this.key, ((Long) this.defaultValue).longValue());
        } else if (Intrinsics.areEqual(type, Float.TYPE)) {
            value = this.preferences.getFloat(this.key, ((Float) this.defaultValue).floatValue());
        } else {
            throw new IllegalStateException(("unsupported type: " + type).toString());
        }
        return (T) value;
    }

    /**
     * value must be the matching box; null throws while unboxing and a different box fails the cast.
     * Nothing is applied when the type is unsupported.
     */
    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Type type = JvmClassMappingKt.getJavaPrimitiveType(KTypesJvm.getJvmErasure(property.getReturnType()));
        if (Intrinsics.areEqual(type, Boolean.TYPE)) {
            editor.putBoolean(this.key, ((Boolean) value).booleanValue());
        } else if (Intrinsics.areEqual(type, Integer.TYPE)) {
            editor.putInt(this.key, ((Integer) value).intValue());
        } else if (Intrinsics.areEqual(type, Long.TYPE)) {
            editor.putLong(this.key, ((Long) value).longValue());
        } else if (Intrinsics.areEqual(type, Float.TYPE)) {
            editor.putFloat(this.key, ((Float) value).floatValue());
        } else {
            throw new IllegalStateException(("unsupported type: " + type).toString());
        }
        editor.apply();
    }
}
