/*
 * Robolectric tests of the base library helpers. They cover starting and finishing activities
 * through IntentUtil with its static default animations, storing strings per preferences file with
 * SharedPreferencesHelper, and finishing every tracked activity through SystemTool.exit. The
 * results are read through Robolectric shadows or the shared set of weak activity references.
 */
package com.dratatec.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.shared.SharedPreferencesHelper;
import com.dratatec.basic.utils.SystemTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** IntentUtil, SharedPreferencesHelper and SystemTool's activity set. */
@RunWith(RobolectricTestRunner.class)
public class BasicToolsTest {

    @Test
    public void intentDIYPassesTheMapAsExtrasWithTheDefaultAnimations() {
        // The default animation fields are static, so each test sets its own values first and does
        // not depend on test order.
        IntentUtil.INTENT_DEFAULT_ENTER_ANIM = android.R.anim.fade_in;
        IntentUtil.INTENT_DEFAULT_EXIT_ANIM = android.R.anim.fade_out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        Map<String, Object> map = new HashMap<>();
        map.put("page", 2);
        map.put("title", "隐私政策");
        // A list value shows that non-primitive values arrive as Serializable extras equal to the
        // original.
        map.put("list", new ArrayList<>(Arrays.asList("a", "b")));
        IntentUtil.intentDIY(activity, BasicActivity.class, map);

        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity returns and removes the oldest recorded start. The pending
        // transition ids show that overridePendingTransition received the defaults.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(BasicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("page", -1));
        assertEquals("隐私政策", started.getStringExtra("title"));
        assertEquals(Arrays.asList("a", "b"), started.getSerializableExtra("list"));
        assertEquals(android.R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void finishDIYFinishesWithTheFinishAnimations() {
        IntentUtil.FINISH_DEFAULT_ENTER_ANIM = android.R.anim.slide_in_left;
        IntentUtil.FINISH_DEFAULT_EXIT_ANIM = android.R.anim.slide_out_right;
        Activity activity = Robolectric.setupActivity(Activity.class);
        IntentUtil.finishDIY(activity);
        // isFinishing turns true once finish has been called, so this shows finishDIY finished the
        // activity.
        assertTrue(activity.isFinishing());
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void sharedPreferencesHelperKeepsValuesPerFileAndAnswersNullWhenAbsent() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        // An absent key answers null, not an empty string.
        assertNull(helper.query("user_data_file", "logo_version"));
        helper.put("user_data_file", "logo_version", "3");
        // A fresh helper reads the value back, so the value does not live only in the first helper
        // object.
        assertEquals("3", new SharedPreferencesHelper(context).query("user_data_file", "logo_version"));
        // The same key in another file stays absent, which shows each file keeps its own values.
        assertNull(helper.query("client_info_cache_file", "logo_version"));
    }

    @Test
    public void exitFinishesEveryBasicActivityAndEmptiesTheSet() {
        // Setting up either base activity type is expected to register it in
        // SystemTool.activitySet, as the next assertion checks.
        BasicActivity plain = Robolectric.setupActivity(BasicActivity.class);
        BasicFragmentActivity fragment = Robolectric.setupActivity(BasicFragmentActivity.class);
        assertTrue(contains(plain) && contains(fragment));

        SystemTool.exit(false);
        assertTrue(plain.isFinishing());
        assertTrue(fragment.isFinishing());
        // After exit neither activity remains in the set, and both are finishing.
        assertFalse(contains(plain) || contains(fragment));
    }

    /**
     * Compares by identity through each weak reference, so a cleared reference never matches.
     */
    private static boolean contains(Activity activity) {
        // Holds the set's own lock while iterating, so code that synchronizes on the set cannot
        // change it in the middle of the loop.
        synchronized (SystemTool.activitySet) {
            for (WeakReference<Activity> ref : SystemTool.activitySet)
                if (ref.get() == activity)
                    return true;
        }
        return false;
    }
}
