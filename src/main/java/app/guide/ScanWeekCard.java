/*
 * Holds the figures for the weekly scan card (a virus count, an app count kept as a long and a
 * deal count), fixed in the constructor, and reports the ScanWeekCard type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

public class ScanWeekCard extends BaseCardData {


    private int virusCount;
    private long appCount;
    private int dealCount;

    public ScanWeekCard(int virusCount, long appCount, int dealCount) {
        this.virusCount = virusCount;
        this.appCount = appCount;
        this.dealCount = dealCount;
    }

    public int getVirusCount() {
        return virusCount;
    }

    public long getAppCount() {
        return appCount;
    }

    public int getDealCount() {
        return dealCount;
    }


    @Override
    public CardType getCardType() {
        return CardType.ScanWeekCard;
    }
}
