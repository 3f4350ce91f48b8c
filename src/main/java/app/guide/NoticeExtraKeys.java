/*
 * Holds intent extra key names, such as the process-type source key sent with the result launch.
 */
package app.guide;

public class NoticeExtraKeys {
    public static String processTypeSourceKey = "ProcessTypeSource";
    public static String processTypeKey = "ProcessType";
    public static String doneWithTypeKey = "DoneWithType";
}
