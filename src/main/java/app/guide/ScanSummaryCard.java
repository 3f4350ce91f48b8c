/*
 * Holds the results shown on the scan summary card (a problem count, a privacy count and a memory
 * size as a long), fixed in the constructor, and reports the ScanSummerCard type.
 * ScanSummaryHolder treats values of zero or less as none found.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

public class ScanSummaryCard extends BaseCardData {

    public int getProblemCount() {
        return problemCount;
    }

    public int getPrivacyCount() {
        return privacyCount;
    }

    public long getMemorySize() {
        return memorySize;
    }


    private int problemCount;
    private int privacyCount;
    private long memorySize;

    public ScanSummaryCard(int problemCount, int privacyCount, long memorySize) {
        this.privacyCount = privacyCount;
        this.problemCount = problemCount;
        this.memorySize = memorySize;
    }

    @Override
    public CardType getCardType() {
        return CardType.ScanSummerCard;
    }
}
