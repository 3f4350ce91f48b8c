/*
 * Click listener for an app row's shield checkbox. It reads the box's checked state and shows a
 * toast with the app's name and icon. It then stores the state on the AppInfoBean and passes it,
 * with the package name, to the adapter's update.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.adapter.AppListAdapter;
import org.norralor.notiaggregatelib.adapter.AppListViewHolder;
import org.norralor.notiaggregatelib.data.AppInfoBean;

public class ShieldToggleListener implements View.OnClickListener {

     final AppListAdapter     adapter;
     final AppListViewHolder  holder;
     final int       position;
     final AppInfoBean appInfo;

     public ShieldToggleListener(AppListAdapter adapter, AppListViewHolder holder, int position, AppInfoBean appInfo) {
          this.adapter = adapter;
          this.holder = holder;
          this.position = position;
          this.appInfo = appInfo;
     }

     @Override
     public void onClick(View v) {
          boolean isShield = holder.checkBox.isChecked();
          // The package name comes from the adapter's list at the stored position, not from
          // appInfo, so position must still index the same app.
          final String packName = AppListAdapter.getAppList(adapter).get(position).packageName;
          AppListAdapter.showShieldToast(adapter, isShield, appInfo.name, appInfo.icon);
          appInfo.isShield = isShield;
          AppListAdapter.updateShieldState(adapter, isShield, packName);
     }
}
