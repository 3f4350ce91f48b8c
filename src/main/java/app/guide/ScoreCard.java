/*
 * Card data with no fields that only reports the ScoreCard type; RateHolder renders it.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

public class ScoreCard extends BaseCardData {

    @Override
    public CardType getCardType() {

        return CardType.ScoreCard;
    }
}
