/*
 * Test helpers that build the result page's launch intent, check an intent built by a screen,
 * start the page, and read its title, description and cards. intent and assertResult agree on the
 * extras: the process type as a serializable and the source as an int. Every card reader goes
 * through holders, which forces a layout so each card has a bound holder before it is read.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.view.card.model.BaseCardData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the result page as its callers do and reads its cards.
 */
public class ResultPage {

    /**
     * Carries only the source and the type; callers chain any result-specific extras onto the
     * returned intent.
     */
    public static Intent intent(AppEntity.ProcessType type, int source) {
        return new Intent(RuntimeEnvironment.getApplication(), ResultSafetyActivity.class)
                .putExtra(Constant.ProcessKey.ProcessTypeSource, source)
                .putExtra(Constant.ProcessKey.ProcessType, type);
    }

    /**
     * Checks that the intent opens the result page for that process type and source.
     */
    public static void assertResult(Intent intent, AppEntity.ProcessType type, int source) {
        assertEquals(ResultSafetyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getSerializableExtra(Constant.ProcessKey.ProcessType));
        // A missing source reads as -1 and fails against any real source.
        assertEquals(source, intent.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
    }

    public static ResultSafetyActivity open(Intent intent) {
        ResultSafetyActivity activity = Robolectric.buildActivity(ResultSafetyActivity.class, intent).setup().get();
        // Idling runs whatever the page posted during setup, so the cards are in place before
        // anything is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    public static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_result_title)).getText().toString();
    }

    public static String desc(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_result_desc)).getText().toString();
    }

    /**
     * Lays the list out tall enough for every card, and returns the holders in order.
     */
    public static List<ProcessResultAdapter.CardViewHolder> holders(Activity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_result);
        // 50000 pixels is tall enough that every card is bound. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, which would put a null in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<ProcessResultAdapter.CardViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            holders.add((ProcessResultAdapter.CardViewHolder) list.findViewHolderForAdapterPosition(i));
        }
        return holders;
    }

    public static List<BaseCardData.CardType> types(Activity page) {
        List<BaseCardData.CardType> types = new ArrayList<>();
        for (ProcessResultAdapter.CardViewHolder holder : holders(page)) {
            // mBaseCardData is the data each holder was bound with, so the types follow adapter
            // order.
            types.add(holder.mBaseCardData.getCardType());
        }
        return types;
    }

    /**
     * The first card of that type: its data and its view.
     */
    public static ProcessResultAdapter.CardViewHolder card(Activity page, BaseCardData.CardType type) {
        // Lays the list out again on every call, and the first match in adapter order wins.
        for (ProcessResultAdapter.CardViewHolder holder : holders(page)) {
            if (holder.mBaseCardData.getCardType() == type) {
                return holder;
            }
        }
        // The message lists every card type present, at the cost of another layout.
        throw new AssertionError("no " + type + " card in " + types(page));
    }
}
