package org.norralor.notiaggregatelib.mgr;

import java.util.ArrayList;

/**
 * Callback handed a raw ArrayList through initListData. The element type is not checked.
 */
public interface DataMgr$InitListCallBack {

    void initListData(ArrayList list);
}
