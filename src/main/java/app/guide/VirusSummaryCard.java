/*
 * Adds the risk count to the share card's totals; the other three values pass straight to
 * ShareCard.
 */
package app.guide;

/**
 * A security scan's totals, shown on the share card, with the count of problems found.
 */
public class VirusSummaryCard extends ShareCard {

    private int risk;

    public VirusSummaryCard(int virusNum, int privacyRisk, long junkSize, int risk) {
        super(virusNum, privacyRisk, junkSize);
        this.risk = risk;
    }

    public int getRisk() {
        return risk;
    }
}
