/*
 * Card data with no fields of its own; it only reports the FastCharger card type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

public class FastChargerCard extends BaseCardData {

    @Override
    public CardType getCardType() {
        return CardType.FastCharger;
    }
}
