package app.export;

import base.AccountState;
import java.util.Set;

public final class SingleIdGroup extends ContactGroup {
    public final AccountState ids;

    public SingleIdGroup(String id) {
        super(-1L, id, true);
        // The file set is derived from the id through IdsLoader when getFiles reads ids.
        this.ids = new AccountState(new IdsLoader(id));
        this.category = ContactType.ContactTypeEnum.SINGLE;
    }

    @Override
    public final Set<String> getFiles() {
        // The result holds at most one element, the resolved id.
        return (Set) this.ids.getValue();
    }

    public final ContactType.ContactTypeEnum category;

    @Override
    public final ContactType getType() {
        return this.category;
    }
}
