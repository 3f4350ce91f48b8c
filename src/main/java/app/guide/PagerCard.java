/*
 * Card data that wraps a list of other cards, stored by reference as passed, plus a selected card
 * type that stays null until setSelectedType is called. It reports the PagerCard type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

import java.util.List;

public class PagerCard extends BaseCardData {

    List<BaseCardData> cards;
    private CardType selectedType;

    public void setSelectedType(CardType selectedType) {
        this.selectedType = selectedType;
    }


    public CardType getSelectedType() {
        return selectedType;
    }

    public PagerCard(List<BaseCardData> cards) {
        this.cards = cards;
    }

    public List<BaseCardData> getCards() {
        return cards;
    }

    @Override
    public CardType getCardType() {
        return CardType.PagerCard;
    }
}
