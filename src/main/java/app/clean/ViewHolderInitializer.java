/*
 * Function reference to BaseExportFragment.initViewHolder, passed to ItemAdapter and run for each
 * new view holder. It makes the whole option row clickable with an ActionClickListener that
 * carries the fragment, action code 5 and the holder.
 */
package app.clean;

import app.databinding.ExporterOptionBinding;
import app.ui.ActionClickListener;
import avatar.GenericViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ViewHolderInitializer extends FunctionReferenceImpl implements Function1 {

    public ViewHolderInitializer(BaseExportFragment owner) {
        super(1, owner, BaseExportFragment.class, "initViewHolder", "initViewHolder(Ltop/sample/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object o) {
        GenericViewHolder holder = (GenericViewHolder) o;
        BaseExportFragment owner = (BaseExportFragment) this.receiver;
        owner.getClass();
        ((ExporterOptionBinding) holder.binding).getRoot().setOnClickListener(new ActionClickListener(owner, 5, holder));
        return Unit.INSTANCE;
    }
}
