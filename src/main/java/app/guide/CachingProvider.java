/*
 * Memoizing wrapper around an injection Provider. The first get() asks the delegate once, stores
 * the result and drops the delegate, and later calls return the stored value without locking.
 * Instances come only from the two static factories, which return an argument unchanged when it is
 * already a CachingProvider or a LazyValue.
 */
package app.guide;

import javax.inject.Provider;

public final class CachingProvider<T> implements Provider<T>, LazyValue<T> {
    /**
     * Sentinel distinct from every real value, so a delegate result of null is cached as well
     * instead of being fetched again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> delegate;

    private CachingProvider(Provider<T> delegate){
        assert (delegate != null);
        this.delegate = delegate;
    }

    @Override
    public T get(){
        Object result = this.instance;
        if(result == UNINITIALIZED){
            // Double-checked locking: the volatile read outside is the fast path, and the re-read
            // inside the lock lets only one thread call the delegate.
            synchronized (this){
                result = this.instance;
                if(result == UNINITIALIZED){
                    result = this.delegate.get();
                    Object currentInstance = this.instance;
                    // If delegate.get() called back into this get() on the same thread, the
                    // reentrant lock let that inner call store a value, so a different outer
                    // result is rejected.
                    if ((currentInstance != UNINITIALIZED) && (currentInstance != result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result);
                    }
                    this.instance = result;
                    // Cleared once the value is cached, so the delegate and what it references can
                    // be collected.
                    this.delegate = null;
                }
            }
        }
        @SuppressWarnings("unchecked")
        T t = (T)result;
        return t;

    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        Checks.checkNotNull(delegate);
        return delegate instanceof CachingProvider
                ? delegate
                : new CachingProvider<T>(delegate);
    }
    public static <T> LazyValue<T> lazy(Provider<T> provider) {
        if (provider instanceof LazyValue) {
            @SuppressWarnings("unchecked")
            LazyValue<T> lazy = (LazyValue<T>) provider;
            return lazy;
        }
        return new CachingProvider<>(Checks.checkNotNull(provider));
    }
}
