/*
 * Wraps one RiskFoundPush event, reports PUSH_RISK_FOND as its rule name, and sends the event
 * whenever runCheck runs.
 */
package app.guide;

/**
 * 偶发性事件推送checker
 * 比如  病毒查到产生感染的事件
 */

public class RiskFoundPushChecker extends BasePushChecker {

    /**
     * Sent exactly as given; every runCheck call posts this same event again.
     */
    private RiskFoundPush riskEvent;

    public RiskFoundPushChecker(RiskFoundPush evt) {
        riskEvent = evt;
    }

    @Override
    public String getRuleName() {
        return "PUSH_RISK_FOND";
    }




    @Override
    public void runCheck() {


        // Sends directly without shouldCheck, so switches, daily count and interval do not apply.
        sendNotification(riskEvent);
    }

}
