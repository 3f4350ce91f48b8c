/*
 * Alternative home screen that behaves like NewMainActivity. It starts through the shared start
 * with its own class.
 */
package com.smart.shield.activity;

import android.content.Context;

/**
 * The alternative home screen: the same home as NewMainActivity under its own name.
 */
public class MainActivity extends NewMainActivity {

    public static void startMainActivity(Context context) {
        start(context, MainActivity.class);
    }
}
