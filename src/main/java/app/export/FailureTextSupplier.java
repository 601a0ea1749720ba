/*
 * Kotlin lambda singleton taking no arguments that looks up the bracketed send-failure string
 * resource through the app context each time it is invoked, so it can back a lazy value.
 */
package app.export;

import cancellable.AppContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import top.lanmetor.webackup.R;

public final class FailureTextSupplier extends Lambda implements Function0 {

    public static final FailureTextSupplier INSTANCE = new FailureTextSupplier();

    public FailureTextSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContext.getContext().getString(R.string.bracketed_send_failed);
    }
}
