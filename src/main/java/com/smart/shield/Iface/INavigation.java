package com.smart.shield.Iface;

import com.smart.shield.entity.UIBean;

/**
 * Interface definition for a callback to be invoked when a navigation item has been clicked.
 *
 */
public interface INavigation {
    /**
     * Called when a navigation item has been clicked.
     */
    void onNavigate(UIBean.NavigateItemType type);
}
