/*
 * Moves the delivery of a Single's outcome onto a Scheduler. The source may signal on any thread,
 * and the stored value or error is handed downstream from a task the scheduler runs.
 * ObserveOnObserver acts both as the observer of the source and as the downstream's Disposable.
 * Its AtomicReference slot holds first the upstream disposable and then the scheduled task, so
 * dispose cancels whichever one is current.
 */
package rx.single;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Single that subscribes to the source and delivers the source's result or error on the
 * scheduler.
 */
public final class ObserveOnSingle extends Single {
    final SingleSource source;
    final Scheduler scheduler;

    public ObserveOnSingle(SingleSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        source.subscribe(new ObserveOnObserver(observer, scheduler));
    }

    /**
     * value and error are set on the source's thread before scheduling and read in run on the
     * scheduler's thread. The atomic slot carries only the disposable.
     */
    static final class ObserveOnObserver extends AtomicReference implements SingleObserver, Disposable, Runnable {

        final SingleObserver downstream;
        final Scheduler scheduler;
        Object value;
        Throwable error;


        ObserveOnObserver(SingleObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSuccess(Object t) {
            // The value is stored before the scheduler runs, because the scheduler receives this object
            // as a Runnable and run() reads the value back.
            this.value = t;
            // replace swaps the upstream disposable for the scheduled task without disposing the
            // upstream, which has already finished. A dispose call after this point cancels the
            // pending delivery instead.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onSubscribe(Disposable d) {

            // setOnce stores only the first disposable; a second one is disposed and reported
            // instead of stored, and the downstream is not told again.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            // Follows the same path as onSuccess, but sets the error field, which run checks
            // first.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // The error takes precedence: when it is set, the value is ignored; otherwise the
            // value is delivered as it was stored.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }
}
