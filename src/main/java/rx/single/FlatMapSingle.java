package rx.single;

import E1.d_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Single that subscribes to the source and forwards the source's result or error through the
 * mapper.
 */
public final class FlatMapSingle extends E1.b_2 {
    final d_2 source;
    final E1.a_2 mapper;

    public FlatMapSingle(d_2 source, E1.a_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void f(E1.c_2 observer) {
        source.a(new FlatMapObserver(observer, mapper));
    }

    /**
     * The AtomicReference holds the current upstream or scheduled disposable, which is replaced as
     * the stages advance.
     */
    static final class FlatMapObserver extends AtomicReference implements E1.c_2, H1.b_2, Runnable {

        final E1.c_2 downstream;
        final E1.a_2 mapper;
        Object value;
        Throwable error;


        FlatMapObserver(E1.c_2 downstream, E1.a_2 mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void a(Object t) {
            // The value is stored before the mapper runs, because the mapper receives this object
            // as a Runnable and run() reads the value back.
            this.value = t;
            K1.b_2.c(this, mapper.b(this));
        }

        @Override
        public void b() {
            K1.b_2.a(this);
        }

        @Override
        public void c(H1.b_2 d) {

            // The downstream only gets this observer if setting the disposable succeeds.
            if (K1.b_2.e(this, d)) {
                this.downstream.c(this);
            }
        }

        @Override
        public void d(Throwable e) {
            // The error is stored the same way as a value, so run() can tell the two outcomes
            // apart.
            this.error = e;
            K1.b_2.c(this, mapper.b(this));
        }

        @Override
        public void run() {
            // A stored error wins over a value, and only one of them is ever delivered.
            Throwable ex = error;
            if (ex != null) {
                downstream.d(ex);
            } else {
                downstream.a(value);
            }
        }
    }
}
