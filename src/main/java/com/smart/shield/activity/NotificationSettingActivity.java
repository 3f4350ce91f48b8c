/*
 * Builds the notification settings screen by supplying five toggle rows to the base settings
 * activity and binding each row's switch to a push-notification flag held by the shared
 * ScanManager. getSetItem describes the rows. setItemAction, given a row's inflated layout, copies
 * the stored flag into that row's switch and installs a listener that writes every later change
 * back. The row's title resource id links the two methods.
 */
package com.smart.shield.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.smart.shield.R;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseSettingActivity {

    /**
     * Obtained once per activity instance from the singleton, so the flags read and written here
     * are the same ones any other getInstance caller sees.
     */
    private ScanManager scanManager = ScanManager.getInstance();

    @Override
    public String getSettingName() {
        // Resolved from resources on each call, so the title follows the current locale.
        return getResources().getString(R.string.setting_notification);
    }

    @Override
    public void initContentView() {

    }

    @Override
    public List<AppEntity.AppSetItem> getSetItem() {

        // Rows are added in the order suspicious, records, clean, memory, battery. Each title id
        // is also the key setItemAction switches on, so a row added here without a matching case
        // there gets a switch with no stored state and no listener.
        List<AppEntity.AppSetItem> appSetItemList = new ArrayList<>();

        // Every row uses id -1, the TOGGLE type, no gap and an empty string argument; only the
        // title, message and final boolean vary.
        AppEntity.AppSetItem item = AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE,
                R.string.notification_open_suspicious,
                R.string.notification_open_suspicious_message, "", true);
        appSetItemList.add(item);

        item = AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE,
                R.string.notification_open_records,
                R.string.notification_open_records_message, "", true);
        appSetItemList.add(item);

        item = AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE,
                R.string.notification_open_clean,
                R.string.notification_open_clean_message, "", true);
        appSetItemList.add(item);

        item = AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE,
                R.string.notification_open_memory,
                R.string.notification_open_memory_message, "", true);
        appSetItemList.add(item);

        // The battery row is the only one passing false as the last formatItem argument.
        item = AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE,
                R.string.notification_open_battery,
                R.string.notification_open_battery_message, "", false);
        appSetItemList.add(item);

        return appSetItemList;
    }

    @Override
    public void setItemAction(LinearLayout parent, AppEntity.AppSetItem item) {
        // The row layout must contain a SwitchCompat with id cb_action. A missing view leaves
        // itemSwitch null, so setChecked throws, and a different view type fails the cast.
        SwitchCompat itemSwitch = (SwitchCompat) parent.findViewById(R.id.cb_action);
        // Title resource ids serve as case labels, so a title id with no case here is left unbound
        // without any error.
        switch (item.mTitleId) {
            case R.string.notification_open_suspicious:
                // The stored value is applied before the listener is attached, so this initial
                // setChecked cannot reach the new listener and write the value straight back.
                itemSwitch.setChecked(scanManager.isRiskPushOn());
                itemSwitch
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                scanManager.setRiskPushOn(isChecked);
                            }
                        });
                break;

            case R.string.notification_open_records:
                // The records row is backed by the private-clean flag.
                itemSwitch.setChecked(scanManager.isPrivateCleanPushOn());
                itemSwitch
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                scanManager.setPrivateCleanPushOn(isChecked);
                            }
                        });
                break;

            case R.string.notification_open_clean:
                // The clean row is backed by the junk flag.
                itemSwitch.setChecked(scanManager.isJunkPushOn());
                itemSwitch
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                scanManager.setJunkPushOn(isChecked);
                            }
                        });
                break;

            case R.string.notification_open_memory:
                itemSwitch.setChecked(scanManager.isMemoryPushOn());
                itemSwitch
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                scanManager.setMemoryPushOn(isChecked);
                            }
                        });
                break;

            case R.string.notification_open_battery:
                // The battery row is backed by the low-power flag.
                itemSwitch.setChecked(scanManager.isLowPowerPushOn());
                itemSwitch
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                scanManager.setLowPowerPushOn(isChecked);
                            }
                        });
                break;
        }
    }
}
