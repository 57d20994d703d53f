package com.mellavan.ddaddgas.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.search.DaoSearchActivity;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.ui.fragments.PetroltationStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OldStoreTest extends ShopRun {

    @Test
    public void olderStorePageLoadsItsBannerAndItsSearchFindsOpensAndBuysGoods() throws Exception {
        tab(0, "首页");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetroltationStoreFragment store = new PetroltationStoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        store.setUserVisibleHint(true);
        settle();
        assertEquals(1, ((Banner) store.getView().findViewById(R.id.mybanner)).getAdapter().getCount());

        click(store.getView().findViewById(R.id.tv_titlebar_center_2));
        DaoSearchActivity search = go(host);
        EditText query = search.findViewById(R.id.dao_seach);
        query.setText("青岛");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        View results = search.getWindow().getDecorView();
        String shown = texts(results);
        assertTrue(shown, shown.contains("青岛啤酒500ml") && shown.contains("青岛崂山矿泉水"));
        click(row(results, "青岛啤酒500ml"));
        assertTrue(go(search) instanceof DaoProductDetailsAactivity);
        click(row(results, "青岛崂山矿泉水").findViewById(R.id.img_add));
        DaoCheShopFillOrderActivity form = go(search);
        assertTrue(texts(form.getWindow().getDecorView()).contains("青岛崂山矿泉水"));
    }
}
