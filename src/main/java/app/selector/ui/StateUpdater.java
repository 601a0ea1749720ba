package app.selector.ui;

import app.dispatch.DialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Loads the TextEditorFragment view model with the path, the name and the transform.
 */
public final class StateUpdater extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        object = (DialogScope) object;
        TextEditorFragment textEditorFragment = this.model;
        TextEditorFragment.TextEditorViewModel textEditorViewModel = textEditorFragment.getViewModel();
        textEditorViewModel.path = this.path;
        // originalName and name start equal, so the edited name begins unchanged.
        textEditorViewModel.originalName = this.name;
        textEditorViewModel.name = this.name;
        textEditorViewModel.transform = this.transform;
        return Unit.INSTANCE;
    }

    public final TextEditorFragment model;

    public final String path;

    public final String name;

    public final Function1<String, String> transform;

    /**
     * The data argument is stored as path.
     */
    public StateUpdater(TextEditorFragment textEditorFragment, String data, String fileName, Function1<? super String, String> fileProvider) {
        super(1);
        this.model = textEditorFragment;
        this.path = data;
        this.name = fileName;
        this.transform = (Function1<String, String>) fileProvider;
    }
}
