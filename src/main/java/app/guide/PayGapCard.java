/*
 * Card data that reports the SimpTimeGap type and carries a time text and a time zone value for
 * its row.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

/**
 * A timeline row: a time label and the colour of its dot.
 */
public class PayGapCard extends BaseCardData {

    public String time;
    public BaseCardData.CardTimeZoneType timeZone;

    @Override
    public CardType getCardType() {
        return CardType.SimpTimeGap;
    }
}
