/*
 * Subscribes to the source from a task run on a Scheduler, so work done during subscription
 * happens on that scheduler's thread. Results pass straight through on whatever thread the source
 * signals from. The downstream gets its Disposable before the task is scheduled. Disposing it
 * cancels both the pending task and the source's subscription.
 */
package rx.single;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

final public class SubscribeOnSingle extends Single {
    final SingleSource source;
    final Scheduler scheduler;

    public SubscribeOnSingle(SingleSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // The downstream receives parent before the task is scheduled, so it can dispose even
        // before source.subscribe runs.
        observer.onSubscribe(parent);
        Disposable d = scheduler.scheduleDirect(parent);
        // If parent was already disposed, SequentialDisposable disposes this task handle at once,
        // so the source is never subscribed.
        parent.task.replace(d);
    }

    static final class SubscribeOnObserver extends AtomicReference implements SingleObserver, Disposable, Runnable {


        final SingleObserver downstream;
        /**
         * Holds the scheduled task's handle, separate from the AtomicReference slot that holds the
         * source's own disposable.
         */
        final SequentialDisposable task;

        final SingleSource source;
        SubscribeOnObserver(SingleObserver downstream, SingleSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSuccess(Object t) {
            downstream.onSuccess(t);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // Both parts are disposed: the slot stops a source that has already subscribed, and
            // the task stops a subscription that has not run yet.
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only stores the source's disposable for later disposal; the downstream already holds
            // parent, so it is not notified again.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread, with this observer receiving the source's callbacks.
            source.subscribe(this);
        }
    }
}
