package typecheck;

import d6.j_2;
import d6.m;
import q5.l_2;
import r5.k_2;
import v7.f0_2;

public final class IntTypeGetter extends k_2 implements l_2<j_2, f0_2> {

    public static final IntTypeGetter INSTANCE = new IntTypeGetter();

    public IntTypeGetter() {
        super(1);
    }

    @Override
    public final f0_2 o(j_2 builtIns) {
        // Looks the type up by the m.INT key on every call; nothing is cached here.
        return builtIns.t(m.INT);
    }

}
