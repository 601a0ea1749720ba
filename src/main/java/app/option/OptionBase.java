package app.option;

/**
 * An entry that the export screens list as an option, named by a string resource (-1 for none).
 */
public abstract class OptionBase {
    public final int textRes;

    public OptionBase(int textRes) {
        this.textRes = textRes;
    }
}
