/*
 * The extra names the package that AppLockService found at the front. The icon and label are
 * loaded for that package, and the unlock button checks the typed PIN against the stored hash
 * through AppLockManager.
 */
package com.supo.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.shield.R;
import com.supo.applock.AppLockManager;
import com.supo.applock.service.AppLockService;

import app.guide.AppIconLoader;

/**
 * Put over a locked app as it comes to the front: the app's icon and label and the PIN. The right
 * PIN lets the app through; Back goes to the home screen.
 */
public class LockScreenActivity extends AppCompatActivity {

    /**
     * The extra key AppLockService sets; the package name it carries is also what letThrough
     * receives.
     */
    public static final String EXTRA_PACKAGE = "package";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        final String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        ((ImageView) findViewById(R.id.applock_icon)).setImageDrawable(AppIconLoader.loadIcon(this, packageName));
        ((TextView) findViewById(R.id.applock_label)).setText(AppIconLoader.loadLabel(this, packageName));
        final EditText pin = (EditText) findViewById(R.id.applock_pin);
        findViewById(R.id.applock_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLockManager.checkPin(LockScreenActivity.this, pin.getText().toString())) {
                    // Marked before finishing, so when the app returns to the front the service
                    // sees it as passed and does not open this screen again.
                    AppLockService.letThrough(packageName);
                    finish();
                } else {
                    // The field is cleared after each wrong try, and the number of tries is not
                    // limited.
                    pin.setText("");
                    Toast.makeText(LockScreenActivity.this, R.string.applock_wrong_pin, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen as a new task, because this screen sits over the locked app and
        // finishing alone would uncover it.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
