package rx.single;

import java.util.concurrent.Callable;

/**
 * Single that runs a Callable once per subscriber and emits its result as the only success value.
 */
public final class CallableSingle extends E1.b_2 {

    final Callable callable;

    public CallableSingle(Callable callable) {
        this.callable = callable;
    }

    @Override
    protected void f(E1.c_2 observer) {
        // The observer gets its disposable before the callable runs, so it can be handed a handle
        // ahead of any emission.
        observer.c(K1.c_2.INSTANCE);

        try {
            Object result = callable.call();
            // A null result is never passed on; it becomes a NullPointerException error instead.
            if (result != null) {
                observer.a(result);
            } else {
                observer.d(new NullPointerException("The callable returned a null value"));
            }
        } catch (Throwable ex) {
            // This call runs before the error reaches the observer, so if it throws, the observer
            // is not notified.
            I1.b_2.b(ex);
            observer.d(ex);
        }
    }
}
