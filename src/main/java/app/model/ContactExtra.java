/*
 * When the inherited resolution returns only the id, uses remark instead if it is set. Otherwise
 * the inherited result is kept.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContactExtra extends ChatTypes{
    public String avatarUrl;
    public String note;
    public int flags;

    @Override
    public final String resolveName() {
        String name = super.resolveName();

        if (Intrinsics.areEqual(name, getId())) {
            if (this.remark != null) {
                name = this.remark;
            }
        }
        return name;
    }
}
