package app.selector.ui;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Loads the TextEditorDialog view model with the path, the name and the transform.
 */
public final class StateUpdater extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        TextEditorDialog textEditorFragment = this.fragment;
        TextEditorDialog.TextEditorViewModel textEditorViewModel = textEditorFragment.getViewModel();
        textEditorViewModel.title = this.path;
        // The hint and the input start equal, so the edited name begins unchanged.
        textEditorViewModel.hint = this.name;
        textEditorViewModel.inputText = this.name;
        textEditorViewModel.transformer = this.transform;
        return Unit.INSTANCE;
    }

    public final TextEditorDialog fragment;

    public final String path;

    public final String name;

    public final Function1<String, String> transform;

    /**
     * The data argument is stored as path.
     */
    public StateUpdater(TextEditorDialog textEditorFragment, String data, String name, Function1<? super String, String> transform) {
        super(1);
        this.fragment = textEditorFragment;
        this.path = data;
        this.name = name;
        this.transform = (Function1<String, String>) transform;
    }
}
