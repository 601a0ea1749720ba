package app.option;

import cancellable.AppContext;

/**
 * An entry that the export screens list as an option, named by a string resource (-1 for none).
 */
public abstract class OptionBase {
    public final int textRes;

    public OptionBase(int textRes) {
        this.textRes = textRes;
    }

    /**
     * The entry's name in the app's language, or null for -1.
     */
    public String getText() {
        return textRes == -1 ? null : AppContext.getContext().getString(textRes);
    }
}
