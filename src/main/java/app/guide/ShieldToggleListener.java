package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.adapter.AppListAdapter;
import org.norralor.notiaggregatelib.adapter.AppListViewHolder;
import org.norralor.notiaggregatelib.data.AppInfoBean;

/**
 * Toggles the shield state of one app row and sends the change to the list and the adapter.
 */
public class ShieldToggleListener implements View.OnClickListener {

     final AppListAdapter     adapter;
     final AppListViewHolder  holder;
     final int       position;
     final AppInfoBean mInfo;

     public ShieldToggleListener(AppListAdapter paramAdapter, AppListViewHolder paramAppListViewHolder, int paramInt, AppInfoBean paramAppInfoBean) {
          adapter = paramAdapter;
          holder = paramAppListViewHolder;
          position = paramInt;
          mInfo = paramAppInfoBean;
     }

     @Override
     public void onClick(View v) {
          // The checkbox state at click time becomes the new shield flag.
          boolean isShield = holder.checkBox.isChecked();
          // Uses the position captured when the listener was built, so it must still match the
          // adapter's list.
          final String packName = AppListAdapter.getAppList(adapter).get(position).packageName;
          AppListAdapter.sendCategoryUpdateToNotifyList(adapter, isShield, mInfo.name, mInfo.icon);
          mInfo.isShield = isShield;
          AppListAdapter.updateShieldState(adapter, isShield, packName);
     }
}
