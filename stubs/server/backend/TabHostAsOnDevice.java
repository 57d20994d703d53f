package backend;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting for Robolectric: its default TabHost shadow keeps tabs to itself and adds no indicator views to the
 * TabWidget. These empty shadows replace it (robolectric.properties), so TabHost runs its own Android code.
 */
@Implements(TabHost.class)
public class TabHostAsOnDevice extends ShadowViewGroup {

    /** Likewise for the tab specs, whose indicator and content the default shadow keeps. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
