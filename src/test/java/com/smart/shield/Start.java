/*
 * Boots the app against a locally served config, starts whatever the manifest declares as its
 * launcher, and records what the first screen shows. serveConfig sets the server URL, key and iv
 * as system properties in a class hook, so they are in place before the application is created.
 * The test then waits for ConfigManager to report a file version, resolves and starts the launcher
 * activity, and lets the window settle. It draws the window into a PNG, and printTexts walks the
 * drawn tree for visible texts.
 */
package com.smart.shield;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

import app.guide.ConfigManager;
import configserver.ConfigServer;

/**
 * The start: with the config server stand-in on 127.0.0.1, launches the manifest's launcher
 * activity, saves a picture of its window to target/screens/start.png and prints the inner config
 * version the app got and the texts it shows. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Shared by both class hooks: started once before any test and stopped after all of them.
     */
    private static ConfigServer server;

    /** Runs before the app is created, so that its settings point at the stand-in. */
    @BeforeClass
    public static void serveConfig() throws Exception {
        // encryptInner and the two properties below use the same key and iv strings; keep them in
        // step when changing either.
        server = new ConfigServer(new File("stubs/configserver/docs"), 0).encryptInner("start-key", "start-iv").start();
        System.setProperty("shield.configServer", server.getUrl());
        System.setProperty("shield.innerConfigKey", "start-key");
        System.setProperty("shield.innerConfigIv", "start-iv");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ConfigManager config = ConfigManager.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times at 100 ms, about ten seconds, for a version to appear. On timeout
        // it carries on, and the line below prints null.
        for (int i = 0; i < 100 && config.getFileVersion() == null; i++) {
            Thread.sleep(100);
        }
        System.out.println("Inner config version " + config.getFileVersion() + " (from " + server.getUrl() + ")");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The launcher entry is an activity-alias (JunkUtils.toggleLogo hides it): start its target.
        String name = launcher.activityInfo.targetActivity != null ? launcher.activityInfo.targetActivity : launcher.activityInfo.name;
        launch.setClassName(launcher.activityInfo.packageName, name);
        // The resolved name is loaded as a class and must be an Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // The served gift icon downloads on a worker thread: give it real time between frames.
        View gift = activity.findViewById(R.id.imgViewGiftLayout);
        // Up to 100 rounds of a real 50 ms sleep, about five seconds, each followed by
        // HomeTest.idle(16). If the gift never shows, the picture is taken anyway.
        for (int i = 0; i < 100 && gift.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            HomeTest.idle(16);
        }
        // One last HomeTest.idle(60 * 16), that is 960, before drawing.
        HomeTest.idle(60 * 16);

        View window = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out. At xhdpi a dp is two pixels, so a full 360×640 dp
        // window gives 720×1280. NATIVE graphics mode makes the draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File screens = new File("target/screens");
        // The result of mkdirs is ignored; it returns false when the folder already exists.
        screens.mkdirs();
        File file = new File(screens, "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher: " + name + ", picture: " + file.getAbsolutePath());
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so no text inside it is
        // printed, even a visible one.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. The order is depth first, with a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
