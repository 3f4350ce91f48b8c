/*
 * Each pair delegates one way only. An implementer that overrides neither method of a pair gets a
 * null name and a check that does nothing.
 */
package app.guide;

/**
 * A push checker. The rule checkers give getRuleName/runCheck, the app-lock guides
 * getPushType/check; each pair reads the other by default, so one name serves both.
 */
public interface PushCheck {

    default String getRuleName() {
        return getPushType();
    }

    default void runCheck() {
        check();
    }

    default String getPushType() {
        return null;
    }

    default void check() {
    }
}
