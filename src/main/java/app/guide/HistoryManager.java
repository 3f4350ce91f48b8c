/*
 * Keeps an in-memory list of HistoryBean entries and removes them by id plus package name or by
 * package name alone. Both removals change the live list that getHistory returns, so holders of
 * that reference see the result.
 */
package app.guide;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.data.HistoryBean;

public class HistoryManager {

    private List history = new ArrayList();

    public List getHistory(){
        return history;
    }

    /**
     * Removes only the first exact match; bean is reset to null after each miss, so it is non-null
     * after the loop only when one matched.
     */
    public void removeHistory(int id, String packname){
        List history = getHistory();
        HistoryBean bean = null;
        for (int i = 0; i < history.size(); i++) {
            bean = (HistoryBean) history.get(i);
            if (bean.id == id && packname.equals(bean.packname)) {
                break;
            }
            bean = null;
        }
        if (bean != null) {
            history.remove(bean);
        }
    }

    public void removeByPackage(String packname) {
        List history = getHistory();
        List newHistory = new ArrayList();
        for (int i = 0; i < history.size(); i++) {
            HistoryBean bean = (HistoryBean) history.get(i);
            if (!bean.packname.equalsIgnoreCase(packname)) {
                newHistory.add(bean);
            }
        }
        getHistory().clear();
        getHistory().addAll(newHistory);

    }
}
