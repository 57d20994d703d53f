/*
 * Robolectric tests for the Discover tab entries, the tide table screen and the announcement
 * screen, checking what each page shows or loads against the backend's data. The Discover tab is
 * tested by hosting a FindFragment, clicking each entry button and checking the screen it opens.
 * The tide table is also opened with the backend stopped, to check its failure path. The
 * announcement screen picks its list from the "page" extra, and server.requests() counts calls to
 * show when stored rows are reused.
 */
package com.mellavan.ddaddgas.oldui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;
import com.mellavan.ddaddgas.ui.CaptureActivity;
import com.mellavan.ddaddgas.ui.FindFragment;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;
import com.mellavan.ddaddgas.ui.TideTableActivity;
import com.mellavan.ddaddgas.wxapi.HomeMeumJumpWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V1 Discover tab, V2 tide table, V9 announcement pages 1 and 4. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends OldRun {

    /**
     * Reads the address last loaded into the page's webinfo WebView, as Robolectric's shadow
     * records it, since no page is rendered.
     */
    private String webPage(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webinfo)).getLastLoadedUrl();
    }

    @Test
    public void discoverEntriesOpenTheirPagesWithTheServersData() throws Exception {
        startLoggedIn();
        FragmentActivity host = host(new FindFragment());
        // Btn1 opens the weather page, which must show its title and load the weather address the
        // backend supplies.
        Activity weather = tap(host, host.findViewById(R.id.Btn1));
        assertTrue(shown(weather), shown(weather).contains("天气预报"));
        assertEquals("https://weather.example/fuzhou.html", webPage(weather));
        assertEquals("https://water.example/report.html", webPage(tap(host, host.findViewById(R.id.Btn6))));
        assertEquals("https://lock.example/waiting.html", webPage(tap(host, host.findViewById(R.id.Btn7))));
        // Btn5 opens a page whose text must include the port line.
        assertTrue(shown(tap(host, host.findViewById(R.id.Btn5))).contains("港口: 马尾"));
        Activity news = tap(host, host.findViewById(R.id.Btn8));
        assertTrue(shown(news), shown(news).contains("行业动态") && shown(news).contains("福建沿海船用燃料油价格调整"));
        Activity shop = tap(host, host.findViewById(R.id.Btn11));
        // Btn11 only has to open HomeMeumJumpWebActivity; its content is not checked.
        assertTrue(shop instanceof HomeMeumJumpWebActivity);
        Activity scan = tap(host, host.findViewById(R.id.Btn9));
        assertTrue(scan instanceof CaptureActivity);
        scan.findViewById(R.id.back).performClick();
        settle();
        // The scanner's back button finishes that screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void tideTableListsTheServersTidesOrSaysTheNetworkFailed() throws Exception {
        start();
        String rows = shown(launch(TideTableActivity.class, new Intent()));
        assertTrue(rows, rows.contains("涨潮时间1: 05:12") && rows.contains("退潮高度2: 110"));
        // Once the server is stopped, a second launch must show the network failure toast and
        // leave the list empty.
        server.stop();
        Activity offline = launch(TideTableActivity.class, new Intent());
        assertEquals("获取信息失败，请检测网络连接是否正常！", toast());
        assertEquals(0, ((ListView) offline.findViewById(R.id.lv)).getCount());
    }

    @Test
    public void noticesAndServicePeopleComeFromTheirVersionFilesAndOpenTheDetail() throws Exception {
        startLoggedIn();
        // The "page" extra chooses the list: 1 gives the notices and 4 gives the service people.
        Activity notices = launch(AnnouncementActivity.class, new Intent().putExtra("page", 1));
        assertTrue(shown(notices), shown(notices).contains("春节期间各加油站照常营业"));
        Activity people = launch(AnnouncementActivity.class, new Intent().putExtra("page", 4));
        ListView list = people.findViewById(R.id.listview1);
        assertTrue(shown(people), shown(people).contains("便民服务") && shown(people).contains("林先生"));
        // The header rows come first in the list, so the child at index getHeaderViewsCount is the
        // first data row.
        Activity detail = tap(people, list.getChildAt(list.getHeaderViewsCount()));
        assertTrue(detail instanceof NoticeDetailActivity);
        assertTrue(shown(detail).contains("林先生"));
    }

    @Test
    public void aSecondVisitWithTheSameVersionShowsTheStoredRows() throws Exception {
        start();
        launch(AnnouncementActivity.class, new Intent().putExtra("page", 1));
        // A second visit makes exactly one request and still shows the notice, so the rows come
        // from storage and not from a fresh download.
        int before = server.requests();
        Activity again = launch(AnnouncementActivity.class, new Intent().putExtra("page", 1));
        assertTrue(shown(again), shown(again).contains("春节期间各加油站照常营业"));
        assertEquals(1, server.requests() - before);
    }
}
