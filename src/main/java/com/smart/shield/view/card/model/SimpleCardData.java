/*
 * Public mutable fields, set directly by whoever builds the grid; the card always reports
 * CardType.SimpleCard.
 */
package com.smart.shield.view.card.model;

import android.graphics.drawable.Drawable;

/**
 * An icon and a title; either may be null.
 */
public class SimpleCardData extends BaseCardData {

    public Drawable icon;
    public CharSequence title;

    @Override
    public CardType getCardType() {
        return CardType.SimpleCard;
    }
}
