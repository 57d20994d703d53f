/*
 * Checks that login state is read from what a completed login stores, and that clearCache()
 * forgets it again.
 */
package com.mellavan.ddaddgas.application;

import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends AppRun {

    @Test
    public void loginStateComesFromWhatTheLoginStoresAndClearCacheForgetsIt() throws Exception {
        // A one-element array lets the anonymous callback set the flag that the polling loop
        // reads.
        final boolean[] done = new boolean[1];
        EWSharedPreferencesUtil.putData("uni_mobilephone", "13800000001");
        assertFalse("a phone alone is no login", MyApplication.isLogin());

        new AutoLoginHelper(RuntimeEnvironment.getApplication(), new AutoLoginHelper.CallBack() {
            public void enter() {
            }

            public void cancel() {
            }

            public void callBack() {
                done[0] = true;
            }
        }).login(MyApplication.getLoginBean("13800000001", "abc12345", true), "", ServiceCodes.TANANT_ID);
        // Polls for up to ten seconds, calling settle() and sleeping 10 ms between checks, until
        // callBack() sets the flag. The assertion below fails if it never does.
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
            settle();
        }
        assertTrue(done[0] && MyApplication.isLogin());
        assertEquals("10001", MyApplication.getUserId_2());
        assertEquals("10001", MyApplication.getInstance().mPreferencesMan.getUserId());
        assertEquals("13800000001", MyApplication.getCrmBean().getMobilephone());
        assertEquals("陈船长", MyApplication.getCrmBean().getName());

        // After clearCache() the stored id and phone are empty strings, not null, while
        // currentUser is null.
        MyApplication.clearCache();
        assertFalse(MyApplication.isLogin());
        assertEquals("", MyApplication.getInstance().mPreferencesMan.getUserId());
        assertEquals("", MyApplication.getCrmBean().getMobilephone());
        assertEquals(null, MyApplication.currentUser);
    }
}
