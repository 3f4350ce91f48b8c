/*
 * Common parent of the result-page card models. Each subclass reports its CardType, and the
 * view-type and pager-type hooks default to null and to that same type.
 */
package com.smart.shield.view.card.model;

/**
 * Base of every card shown on the result page. The card type picks the holder that shows it.
 */
public abstract class BaseCardData {

    public enum CardType {
        PagerCard, IgnoreCard, ShareCard, ScanSummerCard, ScanWeekCard, ScoreCard, CommonCard, GeneralCard,
        Battery, AdvertiseMent, FuncitonCard, FastCharger, AppLock, SimpleCard, SimpleGridCard, SimpTimeGap
    }

    /**
     * How an ad card is laid out; no layout variant is named yet.
     */
    public enum CardViewType {
    }

    /**
     * The dot colour of a timeline gap row.
     */
    public enum CardTimeZoneType {
        BLUE, GREY
    }

    public abstract CardType getCardType();

    /**
     * Default for cards with no layout variant; since CardViewType declares no constants, null is
     * the only value any override could return.
     */
    public CardViewType getViewType() {
        return null;
    }

    /**
     * The type a pager page is shown as: the card's own type.
     */
    public CardType getCardViewType() {
        // Subclasses may override this to show a page as a different type than the one they
        // report.
        return getCardType();
    }
}
