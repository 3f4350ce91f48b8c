/*
 * Sends the DangerousInstallPush given to the constructor as soon as runCheck is called, skipping
 * the shouldCheck gate; a null item sends nothing.
 */
package app.guide;

/**
 *
 * 新安装程序安全提醒
 */

public class NewInstallPushChecker extends BasePushChecker {

    private DangerousInstallPush installEvent;

    public NewInstallPushChecker(DangerousInstallPush pushItem) {
        installEvent = pushItem;
    }


    @Override
    public String getRuleName() {
        return "PUSH_NEW_INSTALL_DANGEROUS";
    }


    @Override
    public void runCheck() {

        sendNotification(installEvent);
    }

}
