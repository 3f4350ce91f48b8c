/*
 * Holds the intent extra keys that the push code shares, so sender and reader use one string.
 */
package mobi.norlevio.browserlibrary.push;

/**
 * Names shared by the pushes, PushReceiver and PushService.
 */
public class PushConstants {

    public static class Extras {
        /**
         * One key under three names: the records write ACTION_TYPE, the receiver reads showAction,
         * the service reads START_TYPE.
         */
        public static final String showAction = "push_show_action";
        /**
         * Aliases of the same string, so any of the three names reads what another wrote; changing
         * showAction's value changes all of them.
         */
        public static final String ACTION_TYPE = showAction;
        public static final String START_TYPE = showAction;

        /**
         * One key under two names: the delete intent and the tapped intent carry NOTIFY_ID, the
         * receiver forwards it as pushId.
         */
        public static final String NOTIFY_ID = "push_notify_id";
        public static final String pushId = NOTIFY_ID;
    }
}
