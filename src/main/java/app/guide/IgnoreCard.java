package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

/**
 * Card data for an ignore entry: an int type, a title, a package name and a priority, all fixed at
 * construction.
 */
public class IgnoreCard extends BaseCardData {


    /**
     * This int is separate from getCardType, which always returns IgnoreCard.
     */
    public int getType() {
        return type;
    }

    private int type;
    private String title;
    private String packageName;
    private int priority;

    public IgnoreCard(int type,String title, String packageName, int priority) {
        this.type=type;
        this.title = title;
        this.packageName = packageName;
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public CardType getCardType() {
        return CardType.IgnoreCard;
    }
}
