/*
 * Carries the share card's three totals, fixed at construction, and reports ShareCard as its card
 * type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

/**
 * The totals the share card shows: viruses, privacy items and junk bytes.
 */
public class ShareCard extends BaseCardData {

    private int virusCount;
    private int privateCount;
    private long memorySize;

    /**
     * Values are stored as given; nothing here checks for negative counts or sizes.
     */
    public ShareCard(int virusCount, int privateCount, long memorySize) {
        this.virusCount = virusCount;
        this.privateCount = privateCount;
        this.memorySize = memorySize;
    }

    public int getVirusCount() {
        return virusCount;
    }

    public int getPrivateCount() {
        return privateCount;
    }

    public long getMemorySize() {
        return memorySize;
    }

    @Override
    public CardType getCardType() {
        return CardType.ShareCard;
    }
}
