package settings;

/**
 * The user mapping is missing or does not hold every field SettingsFields names.
 */
public final class InvalidSettingsException extends Exception {

    public InvalidSettingsException() {
        super("The user mapping is missing or invalid");
    }
}
