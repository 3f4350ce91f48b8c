/*
 * Only a nested interface lives here; the class has no state or logic.
 */
package org.norralor.notiaggregatelib.mgr;

import java.util.ArrayList;

/**
 * The installed-app list is kept by app.guide.PackageChangeHandler; this class holds its callback.
 */
public class DataMgr {

    /**
     * Callback handed a raw ArrayList through initListData. The element type is not checked.
     */
    public interface InitListCallBack {

        /**
         * Each element must be cast where it is used, so a wrong type fails there and not at this
         * call.
         */
        void initListData(ArrayList list);
    }
}
