/*
 * Builds a settings screen with a single toggle row that mirrors the ChargerSdk locker flag.
 * getSetItem supplies that one toggle item. For the row, setItemAction finds its switch, seeds it
 * from isLockerEnabled and writes each user change back through setLockerEnabled.
 */
package com.smart.shield.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.R;
import com.smart.shield.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class BatteryInfoSettingActvity extends BaseSettingActivity {

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.navigation_battery_info);
    }

    @Override
    public void initContentView() {

    }

    @Override
    public List<AppEntity.AppSetItem> getSetItem() {
        List<AppEntity.AppSetItem> appSetItems = new ArrayList<>();
        // The title id given here is the key that setItemAction switches on, so the two places
        // must use the same string resource or the row gets no behaviour.
        appSetItems.add(AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.navigation_battery_info, -1, "", false));
        return appSetItems;
    }

    @Override
    public void setItemAction(LinearLayout linearLayout, AppEntity.AppSetItem appSetItem) {
        // The row layout must contain a view with id cb_action that is a SwitchCompat, otherwise
        // the cast fails.
        SwitchCompat checkBox = (SwitchCompat) linearLayout.findViewById(R.id.cb_action);
        switch (appSetItem.mTitleId) {
            case R.string.navigation_battery_info:
                // The state is seeded before this listener is attached, so the initial setChecked
                // does not write back to ChargerSdk.
                checkBox.setChecked(ChargerSdk.isLockerEnabled());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ChargerSdk.setLockerEnabled(isChecked);
                    }
                });
                break;
        }
    }
}
