/*
 * Runs a Callable synchronously on the subscribing thread and signals exactly one outcome: a
 * non-null result as success, and a null result or any non-fatal throwable as an error.
 */
package rx.single;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class CallableSingle extends Single {

    final Callable callable;

    public CallableSingle(Callable callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        // EmptyDisposable lets the observer receive onSubscribe before any other signal, but
        // disposing it cannot stop or skip the call.
        observer.onSubscribe(EmptyDisposable.INSTANCE);

        try {
            Object result = callable.call();
            // A Single cannot carry null, so a null result becomes a NullPointerException error.
            if (result != null) {
                observer.onSuccess(result);
            } else {
                observer.onError(new NullPointerException("The callable returned a null value"));
            }
        } catch (Throwable ex) {
            // Fatal errors such as VirtualMachineError are rethrown here instead of being
            // delivered to onError.
            Exceptions.throwIfFatal(ex);
            observer.onError(ex);
        }
    }
}
