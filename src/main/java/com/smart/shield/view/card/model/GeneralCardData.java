/*
 * Immutable model behind GeneralCard. Every field is fixed in the constructor and only read
 * through getters, and the type decides which screen GeneralCard opens on a tap.
 */
package com.smart.shield.view.card.model;

/**
 * A card offering one feature: title, text, button, icon and background colour. The value is a
 * number for the card (junk size, temperature) or -1.
 */
public class GeneralCardData extends BaseCardData {

    public enum GeneralCardType {
        BATTERY, CLEAN, VIRUSUPDATE, PHONEBOOSTER, SDSCAN, CPUCOOLING, NOTIFICATION_CLEANER, PAYUNOPEN, PAYOPENED, BROWSING
    }

    private String title;
    private String content;
    private String button;
    private int icon;
    private int color;
    private GeneralCardType type;
    /**
     * Kept as a long, so large values such as junk totals fit without overflow; this class only
     * stores and returns it.
     */
    private long value;

    /**
     * No argument is checked here; a null type only fails later, when GeneralCard's switch reads
     * it on a button tap.
     */
    public GeneralCardData(String title, String content, String button, int icon, int color, GeneralCardType type, long value) {
        this.title = title;
        this.content = content;
        this.button = button;
        this.icon = icon;
        this.color = color;
        this.type = type;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButton() {
        return button;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public GeneralCardType getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    @Override
    public CardType getCardType() {
        return CardType.GeneralCard;
    }
}
