package app.model;

import r5.i_2;

public final class ContactExtra extends ChatTypes{
    public String avatarUrl;
    public String remark;
    public String note;
    public int flags;

    @Override
    public final String resolveName() {
        String name = super.resolveName();

        // The remark is used only when super.resolveName() returned the id itself.
        if (i_2.a(name, getId())) {
            if (this.remark != null) {
                name = this.remark;
            }
        }
        return name;
    }
}
