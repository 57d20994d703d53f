package com.mellavan.ddaddgas;

import android.support.v4.app.Fragment;

import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void splashOpensMainTabsWithHomeDataFromTheBackend() throws Exception {
        MainTabActivity main = start();
        assertEquals(4, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        String shown = texts(home.getView());
        assertTrue(shown, shown.contains("马尾船舶加油站"));
    }
}
