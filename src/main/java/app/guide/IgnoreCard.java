package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

/**
 * Card data for an ignore entry: a count, a title, a content text and an icon resource, all fixed at
 * construction.
 */
public class IgnoreCard extends BaseCardData {


    /**
     * This int is separate from getCardType, which always returns IgnoreCard.
     */
    public int getCount() {
        return count;
    }

    private int count;
    private String title;
    private String content;
    private int iconRes;

    public IgnoreCard(int count,String title, String content, int iconRes) {
        this.count=count;
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public CardType getCardType() {
        return CardType.IgnoreCard;
    }
}
