/*
 * Drives the older store fragment, PetroltationStoreFragment, under Robolectric after the ShopRun
 * helpers have started the app and logged in. The fragment sits in a bare FragmentActivity, either
 * added directly or through store(), which first puts a station bean on the host's intent. The
 * tests cover the banner, search, product details, the order form, coupons, the search screen's
 * cart and a station without a cart. Each step is followed by settle() or click() so pending
 * main-thread work and replies finish before anything is asserted.
 */
package com.mellavan.ddaddgas.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.search.DaoSearchActivity;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.shopdatil.EWBannerDetailActivity;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.ui.fragments.PetroltationStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OldStoreTest extends ShopRun {

    @Test
    public void olderStorePageLoadsItsBannerAndItsSearchFindsOpensAndBuysGoods() throws Exception {
        // Called only to start the app and log in; the home view it returns is ignored because the
        // store under test is hosted separately below.
        tab(0, "首页");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetroltationStoreFragment store = new PetroltationStoreFragment();
        // commitNow makes the fragment's view exist before the next lines look it up; unlike the
        // hosts store() builds, this one has no station extra.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // No pager is involved, so the visibility hint is set by hand before pending work is run.
        store.setUserVisibleHint(true);
        settle();
        // Exactly one banner page is expected once the fragment's requests have settled.
        assertEquals(1, ((Banner) store.getView().findViewById(R.id.mybanner)).getAdapter().getCount());

        click(store.getView().findViewById(R.id.tv_titlebar_center_2));
        // go asserts that the title-bar click started an activity from the host and builds it,
        // typed here as the search screen.
        DaoSearchActivity search = go(host);
        EditText query = search.findViewById(R.id.dao_seach);
        query.setText("青岛");
        // Sending IME_ACTION_SEARCH to the field acts as the keyboard's search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        View results = search.getWindow().getDecorView();
        String shown = texts(results);
        // All visible texts are passed as the message, so a failure shows what was on screen.
        assertTrue(shown, shown.contains("青岛啤酒500ml") && shown.contains("青岛崂山矿泉水"));
        // row climbs from the matching text to the list's direct child, so the click lands on the
        // whole row.
        click(row(results, "青岛啤酒500ml"));
        assertTrue(go(search) instanceof DaoProductDetailsAactivity);
        // Here the add button leads straight to the order form, which must then list the item.
        click(row(results, "青岛崂山矿泉水").findViewById(R.id.img_add));
        DaoCheShopFillOrderActivity form = go(search);
        assertTrue(texts(form.getWindow().getDecorView()).contains("青岛崂山矿泉水"));
    }

    @Test
    public void olderStorePageSavesTheCustomerAndClaimsTheStationsCoupon() throws Exception {
        tab(0, "首页");
        // Seeded before store() builds the host, so the fragment finds a user code and tenant
        // already stored.
        EWSharedPreferencesUtil.putData("sysusercode", "SU10001");
        EWSharedPreferencesUtil.putData("TextSdkTenantId", "T35");
        store("35000001");
        // The fragment's requests must have written the customer's name into preferences.
        assertEquals("陈船长", EWSharedPreferencesUtil.getData("username", ""));
        AlertDialog coupons = (AlertDialog) dialog();
        // The choice toggle inside the coupon's own row is clicked, and then the dialog is
        // confirmed.
        click(row(coupons.getWindow().getDecorView(), "便利店满50减10").findViewById(R.id.tv_choice));
        click(coupons.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("领取成功", toast());
        // The claim must have reached the fake server and been recorded under the coupon's id.
        assertTrue(server.db.get("shopReceived").toString().contains("\"P1\""));
    }

    @Test
    public void searchScreenCartTakesGoodsPickedInTheirSpecDialog() throws Exception {
        tab(0, "首页");
        FragmentActivity host = store("35000001");
        // The store fills the host's content view, so its title bar is reachable from the host
        // itself.
        click(host.findViewById(R.id.tv_titlebar_center_2));
        DaoSearchActivity search = go(host);
        EditText query = search.findViewById(R.id.dao_seach);
        query.setText("防冻");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        click(row(search.getWindow().getDecorView(), "防冻玻璃水").findViewById(R.id.img_add));
        // For this item the add button opens a spec dialog; its positive button puts the item in
        // the cart.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The badge and the total are joined so one check covers both: one item costing 15.00.
        assertEquals("1 ¥15.00", BuyTest.text(search, R.id.car_shop_badge) + " " + BuyTest.text(search, R.id.tv_amount));
    }

    @Test
    public void tappingAGoodsImageShowsItInTheBannerDetailPage() throws Exception {
        // shop() logs in and opens tab 1, so the row below is looked up in the shop tab's view.
        View shop = shop();
        click(row(shop, "船舶清洗券"));
        Activity details = go(main);
        // The first banner child in the details page stands for the goods image.
        click(((ViewGroup) details.findViewById(R.id.mybanner)).getChildAt(0));
        EWBannerDetailActivity banner = go(details);
        // The banner detail page must load the goods image's URL into its WebView.
        assertEquals("https://img.shop.example/goods/wash.png",
                shadowOf((WebView) banner.findViewById(R.id.webview_banner_detail)).getLastLoadedUrl());
    }

    @Test
    public void storeOfAStationWithNeitherModeListsTheHotGoodsWithoutACart() throws Exception {
        tab(0, "首页");
        FragmentActivity host = store("35000003");
        // With neither mode enabled for this station, the cart container is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.car_mainfl).getVisibility());
        String shown = texts(host.findViewById(R.id.rv_hot_goods));
        assertTrue(shown, shown.contains("青岛啤酒500ml") && shown.contains("青岛崂山矿泉水"));
    }

    /** The older store page of a station, hosted as the embedding app hosts it. */
    private FragmentActivity store(String stncode) throws Exception {
        AddOilPullinInfo station = new AddOilPullinInfo();
        // The station code picks the station from the server's seeded data; the tenant matches the
        // one used elsewhere in these tests.
        station.setStncode(stncode);
        station.setTenantid("T35");
        // The station travels as an extra named "addOilPullinInfo" on the host activity's intent.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("addOilPullinInfo", station)).setup().get();
        // The fragment gets no visibility hint here, unlike in the first test.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PetroltationStoreFragment()).commitNow();
        settle();
        return host;
    }
}
