/*
 * Declares one generic accessor, get; each implementer decides how the value is produced.
 */
package app.guide;

/**
 * A value that is worked out on the first get and kept for every later one.
 */
public interface LazyValue<T> {
    T get();
}
