/*
 * Robolectric tests of how the inner SDK loads its config from a local ConfigServer. The server
 * serves files from a temporary folder and encrypts the inner config with the key and IV set on
 * InnerSdk. serve() writes a gift PNG, a small GIF and a version-7 config whose gift URLs start
 * with ${server}, then starts the server; stop() shuts it down after each test. startWithServer()
 * inits the SDK and waits until ConfigManager reports version 7, so each test begins on the served
 * config. The tests then check the gift icon and gift page, the GIF download, and that the saved
 * config survives an empty or undecryptable answer.
 */
package com.android.mobi.inner;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.smart.shield.activity.NewMainActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import app.guide.ConfigManager;
import app.guide.GiftDownloadTask;
import app.guide.GiftParams;
import app.guide.InnerConfigLoader;
import app.guide.GiftUrlUtil;
import configserver.ConfigServer;
import inner.android.mobi.innersdk.R;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static com.android.mobi.inner.InnerTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The inner config served AES-encrypted by the config-server stand-in, and what it turns on.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerConfigTest {

    /**
     * Version 7 turns the gift icon on, with show rates of 100 for both icon and ad; the tests
     * wait on this version string to know the config was applied.
     */
    private static final String GIFT_CONFIG = "{\"code\":0,\"data\":{\"version\":\"7\",\"gift_params\":{"
            + "\"present_icon_on_show\":1,\"present_icon_on_showrate\":100,\"present_ad_on_showrate\":100,"
            + "\"present_ad_on_present_url\":\"${server}/files/gift.png\","
            + "\"present_ad_on_mt_url\":\"${server}/files/show.gif\"}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private File docs;
    private ConfigServer server;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Waits for the app's own start-up config load to finish, so the tests do not race it.
        InnerTests.awaitAppStart();
        docs = folder.newFolder();
        new File(docs, "files").mkdirs();
        // Copies the PNG test resource into files/ so the server can serve it as gift.png.
        try (InputStream png = getClass().getResourceAsStream("/inner/gift.png")) {
            Files.copy(png, new File(docs, "files/gift.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(docs, "files/show.gif").toPath(), "GIF89a-animation".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(docs, "inner_config.json").toPath(), GIFT_CONFIG.getBytes(StandardCharsets.UTF_8));
        // Key and IV are set on InnerSdk before the server is built, and the server encrypts with
        // the same values.
        InnerSdk.configKey = "inner-key";
        InnerSdk.configIv = "inner-iv";
        server = new ConfigServer(docs, 0).encryptInner(InnerSdk.configKey, InnerSdk.configIv).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void startWithServer() throws Exception {
        InnerSdk.getInstance().init(app, server.getUrl() + "/inner_config?from=app");
        // Waiting for "7" means the served config has been fetched, decrypted and applied.
        waitFor(() -> "7".equals(ConfigManager.getInstance(app).getFileVersion()));
    }

    @Test
    public void servedGiftIconOnHomeOpensGiftPageThatCloses() throws Exception {
        // Paused frames advance only when the looper is idled, which keeps the home's animations
        // from running on their own.
        ShadowChoreographer.setPaused(true);
        startWithServer();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View gift = home.findViewById(R.id.imgViewGiftLayout);
        // The icon turns visible only after the gift params apply, so the test polls for it
        // instead of checking once.
        waitFor(() -> gift.getVisibility() == View.VISIBLE);

        gift.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AppGiftAdActivity.class.getName(), started.getComponent().getClassName());
        AppGiftAdActivity page = Robolectric.buildActivity(AppGiftAdActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // No ad: the failed load empties the ad container and the page stays until closed.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.inner_gift_ad_container)).getChildCount());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.inner_gift_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void servedGifIsDownloadedForTheGiftPage() throws Exception {
        startWithServer();
        // getGiftFile gives the path where the downloaded show.gif lands; its bytes must match
        // what serve() wrote.
        File gif = GiftUrlUtil.getGiftFile(app, "show.gif");
        waitFor(gif::exists);
        assertEquals("GIF89a-animation", new String(Files.readAllBytes(gif.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void savedConfigServesWhenServerAnswersNothing() throws Exception {
        startWithServer();
        // Stores a version-0 config, then deletes the served file so the next init gets no answer.
        // Version 7 is still expected afterwards, from the config saved earlier.
        ConfigManager.getInstance(app).parseConfig("{\"data\":{\"version\":\"0\",\"gift_params\":{}}}");
        new File(docs, "inner_config.json").delete();
        InnerSdk.getInstance().init(app, server.getUrl() + "/inner_config?from=app");
        waitFor(() -> "7".equals(ConfigManager.getInstance(app).getFileVersion()));
        GiftParams params = ConfigManager.getInstance(app).getGiftParams();
        assertEquals(1, params.presentIconOnShow);
    }

    @Test
    public void savedConfigServesWhenTheAnswerCannotBeDecrypted() throws Exception {
        startWithServer();
        // Loading with a wrong key must leave version 7 in place; the check runs right after the
        // call returns.
        InnerConfigLoader.loadConfig(app, server.getUrl() + "/inner_config?from=app", "other-key", InnerSdk.configIv);
        assertEquals("7", ConfigManager.getInstance(app).getFileVersion());
    }

    @Test
    public void giftTaskStartedWithThePlainExecuteDownloads() throws Exception {
        File gif = new File(folder.getRoot(), "plain.gif");
        // The task is started with plain execute() and must still write the file at the given
        // path.
        new GiftDownloadTask(app, server.getUrl() + "/files/show.gif", gif).execute();
        waitFor(gif::exists);
    }
}
