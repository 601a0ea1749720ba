package app.zombie;

import a6.i0_2;

import app.environment.IWalkDownListener;

import app.dispatch.e0_2;
import app.dispatch.f0_2;
import app.dispatch.p0_2;

import i5.f_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * f() always returns the one scope built in the constructor.
 */
public final class CleanerScope implements f0_2 {
    public final String[] outputFormats;
    public AtomicInteger counter;
    public final f_2 scope;

    public CleanerScope() {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        this.counter = new AtomicInteger(0);
        AtomicInteger atomicInteger2 = new AtomicInteger(0);
        ArrayList arrayList = new ArrayList();
        IWalkDownListener.Stub listener = new IWalkDownListener.Stub() {
            @Override
            public void onWalkComplete() {
                CleanerScope.this.counter.get();
                throw null;
            }

            @Override
            public void onWalkPath(String str) {
                i0_2.u(CleanerScope.this, null);
                if (str != null) {
                    i0_2.P1("walking is unexpectedly stopped due to: " + str);
                    throw null;
                }
            }

            @Override
            public void onWalkEntry(String str, long j) {
                // Incremented once per reported entry. It is atomic so increments from several
                // threads are not lost.
                CleanerScope.this.counter.incrementAndGet();
                throw null;
            }
        };
        f_2 context = f_2.a_2.a(a5.k_2.m(), new e0_2("cleaner-scope")).y(p0_2.c_3);
        this.scope = context;
        // A fixed single-entry array; no other format is listed.
        this.outputFormats = new String[]{"image2"};
    }

    @Override
    public f_2 f() {
        return this.scope;
    }
}
