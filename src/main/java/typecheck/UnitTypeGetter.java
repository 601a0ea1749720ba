package typecheck;

import d6.j_2;
import q5.l_2;
import r5.k_2;
import v7.f0_2;

public final class UnitTypeGetter extends k_2 implements l_2<j_2, f0_2> {

    public static final UnitTypeGetter INSTANCE = new UnitTypeGetter();

    public UnitTypeGetter() {
        super(1);
    }

    @Override
    public final f0_2 o(j_2 builtIns) {
        // Unit comes from builtIns.x() rather than from an m key as Boolean and Int do.
        return builtIns.x();
    }

}
