package rx.single;

import E1.d_2;

import K1.e_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Single that subscribes to the source inside a task handed to the scheduler, so the subscription
 * happens wherever the scheduler runs it.
 */
final public class SubscribeOnSingle extends E1.b_2 {
    final d_2 source;
    final E1.a_2 scheduler;

    public SubscribeOnSingle(d_2 source, E1.a_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void f(E1.c_2 observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // The downstream gets the parent before scheduling, so it can dispose even before the
        // source is subscribed.
        observer.c(parent);
        H1.b_2 d = scheduler.b(parent);
        // The scheduler's disposable goes into the task holder, so dispose() can cancel a
        // subscription that has not run yet.
        parent.task.a(d);
    }

    static final class SubscribeOnObserver extends AtomicReference implements E1.c_2, H1.b_2, Runnable {


        final E1.c_2 downstream;
        final e_2 task;

        final d_2 source;
        SubscribeOnObserver(E1.c_2 downstream, d_2 source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new e_2();
        }

        @Override
        public void a(Object t) {
            downstream.a(t);
        }

        @Override
        public void b() {
            // Both the upstream and the pending scheduled task are disposed, so cancelling works
            // before and after run().
            K1.b_2.a(this);
            task.b();
        }

        @Override
        public void c(H1.b_2 d) {
            K1.b_2.e(this, d);
        }

        @Override
        public void d(Throwable e) {
            downstream.d(e);
        }

        @Override
        public void run() {
            // Runs on the scheduler; the source subscribes with this observer as its upstream.
            source.a(this);
        }
    }
}
