/*
 * Mutable model for a CommonCard: it is created empty and filled field by field, and it always
 * reports CardType.CommonCard.
 */
package com.smart.shield.view.card.model;

/**
 * A promotion card with a drawable background, filled through its setters.
 */
public class CommonCardData extends BaseCardData {

    public enum CommonCardType {
        /**
         * Which promotion the card stands for; it is set through setType and never read inside
         * this class.
         */
        FACEBOOK, POWWERSAVE, COOLDOWN
    }

    /**
     * Until the setters run, the strings and the type stay null and icon and background stay 0, so
     * a holder reading an unfilled card gets those defaults.
     */
    private String title;
    private String desc;
    private String buttonText;
    private CommonCardType type;
    /**
     * icon and background are plain ints passed through unchanged; this class never resolves or
     * checks them.
     */
    private int icon;
    private int background;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public CommonCardType getType() {
        return type;
    }

    public void setType(CommonCardType type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    @Override
    public CardType getCardType() {
        return CardType.CommonCard;
    }
}
