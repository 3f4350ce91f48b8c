/*
 * Lists the launchable apps with a lock switch on each row and keeps every switch in step with
 * AppLockManager. The rows come from one loadApps call in onCreate, and the adapter shares that
 * list. Turning a switch on first checks usage access, then that a PIN exists, and only then
 * stores the lock. A missing PIN opens askPin, which turns the switch back on after saving the
 * PIN, so the same listener runs again and this time stores the lock.
 */
package com.supo.applock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.shield.R;
import com.smart.shield.ad.HlgAdManager;
import com.supo.applock.AppLockManager;
import com.supo.applock.entity.AppInfo;

import java.util.List;

import app.guide.JunkUtils;

/**
 * The app lock screen: every launchable app with a switch that locks it; each change is stored at once.
 * Locking needs usage access (to see the app come to the front) and, the first time, a PIN.
 */
public class AppLockerActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and never reloaded; rows change only the AppInfo objects inside it,
     * so the order stays as loadApps sorted it.
     */
    private List<AppInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.applock_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apps = AppLockManager.loadApps(this);
        ListView list = (ListView) findViewById(R.id.applock_list);
        // The empty view shows when loadApps finds no launchable app other than this one.
        list.setEmptyView(findViewById(R.id.applock_empty));
        list.setAdapter(new AppAdapter());
        HlgAdManager.getInstance().loadAd(this, HlgAdManager.HlgType.APPLOCKPAGE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a 4-digit PIN and its confirmation; once it is stored the switch turns on.
     */
    private void askPin(final CompoundButton lock) {
        final View form = LayoutInflater.from(this).inflate(R.layout.dialog_applock_pin, null);
        new AlertDialog.Builder(this)
                .setTitle(R.string.applock_set_pin)
                .setView(form)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pin = ((EditText) form.findViewById(R.id.applock_pin)).getText().toString();
                        String confirm = ((EditText) form.findViewById(R.id.applock_pin_confirm)).getText().toString();
                        // Exactly four digits: 123 and 12a4 are rejected and 0420 is accepted. The
                        // dialog closes on OK either way, so after a rejected PIN the user taps
                        // the switch again.
                        if (!pin.matches("\\d{4}")) {
                            Toast.makeText(AppLockerActivity.this, R.string.applock_pin_short, Toast.LENGTH_SHORT).show();
                        } else if (!pin.equals(confirm)) {
                            Toast.makeText(AppLockerActivity.this, R.string.applock_pin_mismatch, Toast.LENGTH_SHORT).show();
                        } else {
                            AppLockManager.setPin(AppLockerActivity.this, pin);
                            // The PIN is stored before the switch turns on, so the listener's
                            // hasPin check passes and it saves the lock for this row's app.
                            lock.setChecked(true);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which holds because the list never changes after it
            // is loaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_lock, parent, false);
            }
            final AppInfo app = getItem(position);
            ((ImageView) row.findViewById(R.id.applock_icon)).setImageDrawable(app.getAppIcon(AppLockerActivity.this));
            ((TextView) row.findViewById(R.id.applock_label)).setText(app.getAppLabel());
            SwitchCompat lock = (SwitchCompat) row.findViewById(R.id.applock_switch);
            // A recycled row still holds the previous app's listener: drop it before setting the state.
            lock.setOnCheckedChangeListener(null);
            // Setting the state while no listener is attached keeps a bind from writing anything
            // to storage.
            lock.setChecked(app.isLocked());
            lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Usage access is checked first: without it the switch is turned back off and
                    // the settings screen opens, and the user must switch again after granting it.
                    if (isChecked && !JunkUtils.hasUsagePermission(AppLockerActivity.this)) {
                        // setChecked(false) fires this listener again with false, which stores the
                        // app as unlocked; nothing changes, since it was not locked.
                        buttonView.setChecked(false);
                        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                        return;
                    }
                    if (isChecked && !AppLockManager.hasPin(AppLockerActivity.this)) {
                        buttonView.setChecked(false);
                        askPin(buttonView);
                        return;
                    }
                    // The in-memory AppInfo is updated together with storage, so a recycled row
                    // shows the right state when it is bound later.
                    app.setLocked(isChecked);
                    AppLockManager.setLocked(AppLockerActivity.this, app.getPackageName(), isChecked);
                }
            });
            return row;
        }
    }
}
