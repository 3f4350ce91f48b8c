/*
 * Holds the process-wide history through one HistoryManager and fills it from the database on
 * first use; every caller shares that list.
 */
package org.norralor.notiaggregatelib.util;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.norralor.notiaggregatelib.db.HistoryDbHelper;

import app.guide.HistoryManager;
import app.guide.HistoryTimeComparator;

/**
 * The history in memory. getHistoryBeanList is the one live list that the monitor changes and the
 * clean screen shows; change it on the main thread only.
 */
public class CacheManager {

    /** Passed on to the clean and result screens as their "label" extra. */
    public static String label;

    private static final HistoryManager beanHandler = new HistoryManager();

    private static boolean loaded;

    public static HistoryManager getBeanHandler() {
        return beanHandler;
    }

    public static List getHistoryBeanList() {
        return beanHandler.getHistory();
    }

    /** Fills the list from the database once per process, newest first. */
    public static void loadHistory(Context context) {
        // The flag is set before loading, so later calls return at once whatever context they
        // pass.
        if (loaded) {
            return;
        }
        loaded = true;
        List list = getHistoryBeanList();
        list.addAll(HistoryDbHelper.getInstance(context).loadAll());
        // Sorted with the same comparator the monitor uses after each change.
        Collections.sort(list, new HistoryTimeComparator());
    }
}
