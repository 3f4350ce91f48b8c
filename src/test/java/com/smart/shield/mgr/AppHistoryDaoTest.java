/*
 * Checks that AppHistoryDao's three write paths share one key, package plus type. Trace: add type
 * 1 at 1000, upsert type 2 at 1000, then update type 1 to 2000. That leaves two rows, with type 1
 * at 2000 and type 2 still at 1000.
 */
package com.smart.shield.mgr;

import com.smart.shield.entity.info.AppHistoryEntity;
import com.smart.shield.model.db.dao.AppHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The app history kept through AppHistoryDao: rows are keyed by package and type.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHistoryDaoTest {

    private static AppHistoryEntity history(int type, long time) {
        AppHistoryEntity e = new AppHistoryEntity();
        e.setPackageName(ScanFixture.GOOD_PKG);
        e.setType(type);
        e.setTime(time);
        return e;
    }

    @Test
    public void historyUpdatedByPackageAndTypeReadsBack() throws Exception {
        // Clears any DAO built on an earlier test's application before getInstance creates one for
        // this test.
        ScanFixture.resetSingletons();
        AppHistoryDao dao = AppHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        dao.init();
        dao.addHistory(history(1, 1000));
        dao.updateOrInsertItem(history(2, 1000));
        dao.updateHistory(history(1, 2000));

        assertEquals(2, dao.getHistoryData().size());
        assertEquals(2000, dao.getHistoryBean(ScanFixture.GOOD_PKG, 1).getTime());
        assertEquals(1000, dao.getHistoryBean(ScanFixture.GOOD_PKG, 2).getTime());
    }
}
