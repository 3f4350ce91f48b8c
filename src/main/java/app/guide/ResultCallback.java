/*
 * Callback that gives its implementer one integer result code.
 */
package app.guide;

public interface ResultCallback {
    void onResult(int errno);
}
