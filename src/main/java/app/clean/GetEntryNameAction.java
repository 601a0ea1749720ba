/*
 * Maps a format index to that format's labelStyle, using the view model's source. An index outside
 * the formats array throws ArrayIndexOutOfBoundsException.
 */
package app.clean;

import app.model.ContactBase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GetEntryNameAction extends Lambda implements Function1 {
    public final BaseExportFragment<ContactBase> owner;

    public GetEntryNameAction(BaseExportFragment<ContactBase> owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object idx) {
        return owner.getViewModel().getSource().getFormats()[((Number) idx).intValue()].labelStyle;
    }
}
