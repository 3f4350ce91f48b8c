/*
 * Lays the grid data's SimpleCardData items out in one horizontal row. During bindData it creates
 * a SimpleHolder for each item inside the ll_grid LinearLayout.
 */
package com.smart.shield.view.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.shield.R;
import com.smart.shield.view.card.model.SimpleCardData;
import com.smart.shield.view.card.model.SimpleGridCardData;

import app.guide.CardHolder;
import app.guide.SimpleHolder;

/**
 * Shows the grid's simple cards side by side, each through a SimpleHolder.
 */
public class SimpleGridCard extends CardHolder<SimpleGridCardData> {

    public SimpleGridCard(Context context, SimpleGridCardData card) {
        super(context, card);
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.card_simple_grid, parent, false);
    }

    @Override
    public void bindData() {
        LinearLayout grid = (LinearLayout) view.findViewById(R.id.ll_grid);
        // Cleared first, so binding the same view again rebuilds the row instead of appending a
        // second copy of every item.
        grid.removeAllViews();
        for (SimpleCardData item : card.items) {
            SimpleHolder holder = new SimpleHolder(context, item);
            // Zero width with weight 1 gives every item an equal share; with three items each gets
            // a third of the row. An empty list leaves the row empty.
            grid.addView(holder.createView(grid), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // bind runs only after the holder's view has been added to the grid.
            holder.bind();
        }
    }
}
