/*
 * Starts a BackendServer and sets its url as the ServerSetting property, then launches
 * LoadingActivity under Robolectric and runs the main looper past its first 2.1 seconds. It polls
 * for up to ten seconds for the next started activity, builds that activity and waits in settle
 * until the server's request count has not changed for a second. It then prints the visible texts
 * of the screen, its open dialogs and the latest toast, and in finally clears the property and
 * stops the server.
 */
package backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.ui.activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: under Robolectric, with the backend stand-in running and ddaddgas.server pointed at it,
 * launches LoadingActivity, lets its two seconds pass, follows it to the next screen and prints what that
 * screen then shows. Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        try {
            Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            Activity shown = splash;
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(type, next).setup().get();
                settle(server);
            }
            System.out.println("== " + splash.getClass().getSimpleName() + " -> " + shown.getClass().getSimpleName()
                    + " (backend " + server.url() + ")");
            print("[" + shown.getClass().getSimpleName() + "]", shown.getWindow().getDecorView(), true);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && owner(dialog.getContext()) == shown) {
                    print("[dialog]", dialog.getWindow().getDecorView(), true);
                }
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                if (toast.getView() != null) {
                    print("[toast]", toast.getView(), false);
                } else {
                    System.out.println("[toast]\n  " + ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            System.clearProperty(ServerSetting.PROPERTY);
            server.stop();
        }
    }

    /** Lets the screen's requests come back: runs the main looper until the backend has been quiet for a second. */
    private static void settle(BackendServer server) throws InterruptedException {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests() != seen) {
                seen = server.requests();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                break;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void print(String title, View root, boolean shownOnly) {
        System.out.println(title);
        texts(root, shownOnly);
    }

    private static void texts(View view, boolean shownOnly) {
        if (shownOnly && !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shownOnly);
            }
        }
    }
}
