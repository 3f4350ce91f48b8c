/*
 * Result card data that carries a list of apps and identifies itself as the AppLock card type.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;
import com.supo.applock.entity.AppInfo;

import java.util.List;

public class AppLockCardData extends BaseCardData {

    private List<AppInfo> apps;

    public AppLockCardData(List<AppInfo> appList) {
        // Keeps the given list itself, so later changes to it show through getApps.
        apps = appList;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    @Override
    public CardType getCardType() {
        return CardType.AppLock;
    }
}
