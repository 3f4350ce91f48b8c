package com.smart.shield.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.shield.MyApp;

/**
 * The home screen (launcher).
 */
public class NewMainActivity extends ThemableActivity {

    public static void startMainActivity(Context context) {
        start(context, NewMainActivity.class);
    }

    static void start(Context context, Class<? extends NewMainActivity> home) {
        Intent intent = new Intent(context, home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().setCurrentActivityClass(getClass());
    }
}
