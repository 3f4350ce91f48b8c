/*
 * Sorts HistoryBean items newest first by postTime for use with raw lists; both arguments must be
 * HistoryBean or the casts throw ClassCastException.
 */
package app.guide;

import java.util.Comparator;

import org.norralor.notiaggregatelib.data.HistoryBean;

/**
 * 时间比较器
 */
public class HistoryTimeComparator implements Comparator {

    public HistoryTimeComparator() {
        super();
    }

    @Override
    public int compare(Object o1, Object o2) {
        HistoryBean r1 = (HistoryBean) o1;
        HistoryBean r2 = (HistoryBean) o2;
        return compareByTime(r1, r2);
    }

    public int compareByTime(HistoryBean s1, HistoryBean s2) {
        // 按时间倒序，时间相同时视为相等
        return Long.compare(s2.postTime, s1.postTime);
    }

}
