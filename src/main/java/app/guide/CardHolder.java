/*
 * Base for the card views. The constructor stores the card under both data and card and prepares
 * an inflater. createView asks the subclass to inflate into view and returns it, and bind forwards
 * to bindData. The lifecycle hooks do nothing unless a subclass overrides them.
 */
package app.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one card. createView inflates it; bind fills it. Presenters override bind and use data,
 * holders override bindData and use card: both name the same object.
 */
public abstract class CardHolder<T> {

    protected Context context;
    protected T data;
    protected T card;
    protected View view;
    protected LayoutInflater inflater;

    public CardHolder(Context context, T data) {
        this.context = context;
        this.data = data;
        this.card = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * inflateView must assign view, or createView returns null.
     */
    public View createView(ViewGroup parent) {
        inflateView(parent);
        return view;
    }

    protected abstract void inflateView(ViewGroup parent);

    /**
     * Must follow createView, since bindData implementations look up children of view.
     */
    public void bind() {
        bindData();
    }

    public void bindData() {
    }

    protected void onShown() {
    }

    protected void dismiss() {
    }

    protected void onEnter() {
    }

    protected void onExit() {
    }
}
