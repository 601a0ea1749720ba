/*
 * Parses mapping text with java.util.Properties and copies each value by reflection into the
 * SettingsFields public field of the same name. The field names are therefore the property keys,
 * and keys without a matching field are ignored.
 */
package app.autofill;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Reads a user mapping written as properties: one "field = value" line for each field of
 * SettingsFields.
 */
public final class SettingsLoader {

    private SettingsLoader() {
    }

    public static SettingsFields parseSettings(String text) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(text));
        SettingsFields settings = new SettingsFields();
        for (Field field : SettingsFields.class.getFields()) {
            String value = properties.getProperty(field.getName());
            // A missing key fails the whole parse, while a key written with no value gives an
            // empty string and passes.
            if (value == null) {
                throw new IOException("The mapping has no " + field.getName());
            }
            try {
                field.set(settings, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings;
    }
}
