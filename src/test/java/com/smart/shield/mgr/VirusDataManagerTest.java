/*
 * Tests of the virus database manager. One checks whether a version served by a local config
 * server counts as an update over the shipped database. The other checks that a failed batch
 * insert of black-list rows ends its transaction. Each test resets the shared singletons through
 * ScanFixture first, so state from other tests does not carry over.
 */
package com.smart.shield.mgr;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.model.db.DBManager;
import com.smart.shield.model.db.dao.BlackAppDao;
import com.smart.shield.model.db.dao.WhiteAppDao;

import configserver.ConfigServer;
import mobi.norlevio.browserlibrary.LibConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirusDataManagerTest {

    @Test
    public void serverVersionAboveTheShippedDatabaseIsAnUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScanFixture.resetSingletons();
        // Port 0 lets the server take a free port; the static config URL is then pointed at it so
        // the update check asks this server.
        ConfigServer server = new ConfigServer(new File("stubs/configserver/docs"), 0).start();
        LibConstants.ServerUrls.configServerUrl = server.getUrl();
        final String[] answer = new String[1];
        VirusDataManager.checkUpdate(context, new VirusDataManager.ICallBack() {
            @Override
            public void onServiceCallBack(String config) {
                answer[0] = config;
            }
        });
        // Polls up to 200 times, sleeping 10 ms of real time and moving the main looper 10 ms,
        // until the callback has stored the answer.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        server.stop();

        // The shipped database reports version 0, so the served answer must count as newer, while
        // an explicit version 0 and a null answer must not.
        assertEquals(0, VirusDataManager.getLocalVersion(context));
        assertTrue(VirusDataManager.hasUpdate(answer[0]));
        assertFalse(VirusDataManager.hasUpdate("{\"version\": 0}"));
        assertFalse(VirusDataManager.hasUpdate(null));
    }

    @Test
    public void failedBlackInsertEndsItsTransactionAndNoPackagesQueryFindsNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScanFixture.resetSingletons();
        VirusDataManager.prepareDatabase(context);
        // The list's second entry is missing, so the insert fails after its first row.
        VirusEntity.BlackDbEntity row = new VirusEntity.BlackDbEntity();
        row.pkg = "com.example.virus";
        assertFalse(new BlackAppDao(context).insertBlackEntity(Arrays.asList(row, null)));
        // After the failure the database must no longer be inside a transaction, and an empty
        // package list must give an empty result instead of an error.
        assertFalse(DBManager.getInstance(context).getDatabase().inTransaction());
        assertTrue(new WhiteAppDao(context).queryByPkgs(Collections.<String>emptyList()).isEmpty());
    }
}
