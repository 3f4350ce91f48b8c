/*
 * Push checker of type PUSH_APP_LOCKER; its check step does nothing.
 */
package app.guide;

/**
 * 程序锁推送.
 */
public class AppLockerPush extends BasePushChecker {

    @Override
    public String getPushType() {
        return "PUSH_APP_LOCKER";
    }

    @Override
    public void check() {

    }
}
