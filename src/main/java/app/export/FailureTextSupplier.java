package app.export;

import top.lanmetor.webackup.R;

public final class FailureTextSupplier extends r5.k_2 implements q5.a_2 {

    public static final FailureTextSupplier INSTANCE = new FailureTextSupplier();

    public FailureTextSupplier() {
        super(0);
    }

    @Override
    public final Object c() {
        // Supplies the text inserted for the $S placeholder in file names.
        return a5.k_2.U().getString(R.string.bracketed_send_failed);
    }
}
