/*
 * Marker interface that adds nothing to javax.inject.Provider's single get method.
 */
package app.guide;

import javax.inject.Provider;

public interface InjectableProvider <T> extends Provider<T> { }
