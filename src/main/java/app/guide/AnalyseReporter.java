/*
 * Records a card outcome under the deal_result key, using the enum constant's name as the value.
 */
package app.guide;

import mobi.norlevio.browserlibrary.LibConstants;

/**
 * Reports what the user did with a result-page card to the app's analytics recorder.
 */
public class AnalyseReporter {

    public static void reportDealResult(LibConstants.AnalyseDealResultEnum result) {
        StatsRecorder.getInstance().record("deal_result", result.name());
    }
}
