/*
 * Holds three display strings for a battery card (a title, a value and a description), fixed in
 * the constructor with no setters, and always reports the Battery card type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

public class BatteryCard extends BaseCardData {

    private String title;
    private String value;
    private String description;

    public BatteryCard(String title, String value, String description) {
        this.title = title;
        this.value = value;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public CardType getCardType() {
        return CardType.Battery;
    }
}
