/*
 * Holds the items that a SimpleGridCard lays out in one row.
 */
package com.smart.shield.view.card.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple cards shown side by side in one card.
 */
public class SimpleGridCardData extends BaseCardData {

    /**
     * Starts as an empty list, so it is never null unless reassigned; items appear on screen in
     * list order.
     */
    public List<SimpleCardData> items = new ArrayList<SimpleCardData>();

    @Override
    public CardType getCardType() {
        return CardType.SimpleGridCard;
    }
}
