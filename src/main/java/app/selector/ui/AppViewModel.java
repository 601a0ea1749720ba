package app.selector.ui;

/**
 * Declares no members and takes all behavior from its superclass.
 */
public final class AppViewModel extends androidx.lifecycle.a_2 {
}
