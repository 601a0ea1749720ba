package app.selector.ui;

/**
 * The screens' view-model factory: declares no members and takes all behavior from its superclass.
 */
public class AppViewModel extends androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory {
}
