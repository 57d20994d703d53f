/*
 * Shows the shop's dialogs through AlertDialog and XPopup. The stock and server notices end in an
 * optional dismiss callback, and the add-to-cart dialog builds a cart item from the chosen SKU and
 * posts it on the EventBus. The coupon dialogs show coupons in a RecyclerView inside an
 * AlertDialog built by couponDialog, and report taps and claims through DiscouponcouponOnClick.
 * The multi-select dialog keeps its marks on the coupon beans themselves, and picked reads them
 * back.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.shop.adapter.DaoRedBaoAdapter;
import com.mellavan.ddaddgas.shop.adapter.DaoRedBaoAdapter2;
import com.mellavan.ddaddgas.shop.bean.DaoDianRedBean2;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.view.CustomPartShadowPopupView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The shop's dialogs: station or goods not available, the cart popup, add to cart, and the station
 * coupon dialogs.
 */
public class OilStationUtil {

    /**
     * Called when a notice dialog closes, however it was closed.
     */
    public interface DialogDismissListener {
        void dismiss();
    }

    /**
     * onClick: a coupon was tapped; onNextClick(ids, n): the coupons with these ids (comma separated)
     * are to be claimed.
     */
    public interface DiscouponcouponOnClick {
        void onClick(DaoDianRedBean2.DaoDianRedBaoBean item);

        /**
         * num is selectnum in the pick dialog and the first campaign's field type in the
         * multi-campaign dialog.
         */
        void onNextClick(String ids, int num);
    }

    /**
     * Names the goods that can't be ordered; listener runs when the dialog closes.
     */
    public static void ShowDialogNotShop(Context context, List<StationNotShopBean.NotShopBean.ProductStockList> goods,
                                         DialogDismissListener listener) {
        StringBuilder sb = new StringBuilder("以下商品库存不足或已下架：");
        for (StationNotShopBean.NotShopBean.ProductStockList item : goods) {
            // One line per goods item after the heading. The name is shown, or the SKU code field
            // when the name is null; for pricing replies that field holds the product id.
            sb.append('\n').append(item.getName() != null ? item.getName() : item.getSkuCode());
        }
        ShowDialogNotServer(context, sb.toString(), listener);
    }

    /**
     * Shows msg; listener runs when the dialog closes.
     */
    public static void ShowDialogNotServer(Context context, String msg, final DialogDismissListener listener) {
        // The OK button has no handler of its own: it only closes the dialog. The dismiss listener
        // covers closing by the button, the back key or an outside touch alike.
        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg)
                .setPositiveButton("知道了", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * The cart popup under atView.
     */
    public static BasePopupView showPopDialog(Context context, View atView, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList,
                                              Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList2, int oneKey) {
        // atView anchors the popup to that view; both cart maps and oneKey go to
        // CustomPartShadowPopupView.
        return new XPopup.Builder(context).atView(atView)
                .asCustom(new CustomPartShadowPopupView(context, mapCarList, mapCarList2, oneKey)).show();
    }

    /**
     * The cart popup of a product page, dropped from the top of the screen.
     */
    public static BasePopupView showPopDialog2(Context context, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList, int oneKey) {
        // No anchor view is given, and null is passed as the second cart map.
        return new XPopup.Builder(context).asCustom(new CustomPartShadowPopupView(context, mapCarList, null, oneKey)).show();
    }

    /**
     * Lets the user pick one SKU of a goods item with several and adds it to the cart: to mapCarList,
     * posted whole as EventStationBean type 1, when the screen (context) listens on the bus itself;
     * else the pick alone as type 9, for the listening fragment.
     */
    public static void showAddCarDialog(Context context, int from, final NewGoodsBase.NewGoodBean bean,
                                        Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList,
                                        Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList2, int type) {
        // skus may be null or empty. In that case the dialog shows the price instead of a choice
        // list, and the goods item's own SKU code is used.
        final List<NewGoodsBase.NewGoodBean.GoodsSKUDTOList> skus = bean.getGoodsSKUDTOList();
        // A one-element array lets the click listener update the choice. It starts at 0 to match
        // the row that is checked by default.
        final int[] chosen = {0};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(bean.getName());
        if (skus != null && skus.size() > 0) {
            String[] codes = new String[skus.size()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = skus.get(i).getSkuCode();
            }
            builder.setSingleChoiceItems(codes, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chosen[0] = which;
                }
            });
        } else {
            // For example, a current price of 12.5 shows "¥12.50".
            builder.setMessage(StationUtils.getYen() + MyUtils.MoneyToString(bean.getCurrPrice()));
        }
        builder.setNegativeButton("取消", null).setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NewGoodList2.NewGoodData.NewGoodItems item = new NewGoodList2.NewGoodData.NewGoodItems();
                item.setId(bean.getId());
                item.setName(bean.getName());
                item.setCurrPrice(bean.getCurrPrice());
                item.setMarketPrice(bean.getMarketPrice());
                item.setCoinNum(bean.getCoinNum());
                item.setStockNum(bean.getStockNum());
                item.setPackageMdu(bean.getPackageMdu());
                item.setUnit(bean.getUnit());
                // Example: with three SKUs and the second row tapped, chosen[0] is 1 and the item
                // takes that SKU's code.
                item.setSkuCode(skus != null && skus.size() > 0 ? skus.get(chosen[0]).getSkuCode() : bean.getSkuCode());
                item.setImage(bean.getImages() != null && bean.getImages().size() > 0 ? bean.getImages().get(0) : "");
                EventStationBean event = new EventStationBean();
                // The cart path needs both a map and a context that is itself registered on the
                // default bus. Otherwise, including when the map is null, only the new item is
                // posted.
                if (mapCarList != null && EventBus.getDefault().isRegistered(context)) {
                    // A screen listening itself (the search) takes its whole cart back, as type 1.
                    NewGoodList2.NewGoodData.NewGoodItems had = mapCarList.get(item.getSkuCode() + item.getPackageMdu());
                    // The cart key is SKU code plus package size, the same key the cart storage
                    // uses. An existing entry is replaced by the new item with its count raised by
                    // one, e.g. 2 becomes 3.
                    item.setShopNum(had != null ? had.getShopNum() + 1 : 1);
                    mapCarList.put(item.getSkuCode() + item.getPackageMdu(), item);
                    event.setType(1);
                    event.setGoodsCarList(mapCarList);
                } else {
                    event.setType(9);
                    event.setNewGoodItems(item);
                }
                EventBus.getDefault().post(event);
            }
        }).show();
    }

    /**
     * One "take all" campaign: tapping a coupon reports it.
     */
    public static Dialog ShowDialogDiscountsCouponTwo(Context context, String title, List<DaoDianRedBean2.DaoDianRedBaoBean> coupons,
                                                      final DiscouponcouponOnClick onClick) {
        // This single-campaign dialog has no claim button, because couponDialog gets a null
        // listener.
        DaoRedBaoAdapter2 adapter = new DaoRedBaoAdapter2();
        adapter.setNewData(coupons);
        adapter.setDaoRedBaoOnClick(new DaoRedBaoAdapter2.DaoRedBaoOnClick() {
            @Override
            public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item) {
                onClick.onClick(item);
            }
        });
        return couponDialog(context, title, adapter, null);
    }

    /**
     * A "pick selectnum" campaign: taps mark up to selectnum coupons, "领取" claims the marked ones.
     */
    public static Dialog ShowDialogDiscountsCouponThree(Context context, String title, final int selectnum,
                                                        final List<DaoDianRedBean2.DaoDianRedBaoBean> coupons,
                                                        final DiscouponcouponOnClick onClick) {
        final DaoRedBaoAdapter adapter = new DaoRedBaoAdapter();
        adapter.setNewData(coupons);
        adapter.setDaoRedBaoOnClick(new DaoRedBaoAdapter.DaoRedBaoOnClick() {
            @Override
            public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item) {
                // A tap always unmarks a marked coupon, but marks a new one only while fewer than
                // selectnum are marked. For example, with selectnum 2 and two already marked, a
                // third tap is ignored.
                if (item.isClick() || picked(coupons).size() < selectnum) {
                    item.setClick(!item.isClick());
                    // Redraws the whole list so that each row's check state follows its flag.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return couponDialog(context, title, adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Claims the marked ids joined by commas, e.g. "7,9"; with none marked, the string
                // is empty.
                onClick.onNextClick(TextUtils.join(",", picked(coupons)), selectnum);
            }
        });
    }

    /**
     * Several campaigns: all their coupons in one list; tapping reports a coupon, "领取" claims the coupons
     * of the first campaign.
     */
    public static Dialog ShowDialogDiscountsCouponFour(Context context, List<DaoDianRedBean2.DaoDianRedListBean> campaigns,
                                                       final DiscouponcouponOnClick onClick) {
        List<DaoDianRedBean2.DaoDianRedBaoBean> all = new ArrayList<>();
        for (DaoDianRedBean2.DaoDianRedListBean campaign : campaigns) {
            // Each campaign's coupon data is JSON text parsed with fastjson. Campaigns whose data
            // parse to null add nothing.
            List<DaoDianRedBean2.DaoDianRedBaoBean> coupons = JSON.parseArray(campaign.getCoupondata(), DaoDianRedBean2.DaoDianRedBaoBean.class);
            if (coupons != null) {
                all.addAll(coupons);
            }
        }
        // campaigns must not be empty, since its first element is read. The first campaign's
        // coupons are parsed again into separate objects, which are used only for the claim ids.
        final List<DaoDianRedBean2.DaoDianRedBaoBean> first = JSON.parseArray(campaigns.get(0).getCoupondata(), DaoDianRedBean2.DaoDianRedBaoBean.class);
        final int fieldType = campaigns.get(0).getFieldType();
        DaoRedBaoAdapter2 adapter = new DaoRedBaoAdapter2();
        adapter.setNewData(all);
        adapter.setDaoRedBaoOnClick(new DaoRedBaoAdapter2.DaoRedBaoOnClick() {
            @Override
            public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item) {
                onClick.onClick(item);
            }
        });
        return couponDialog(context, "领取优惠券", adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> ids = new ArrayList<>();
                if (first != null) {
                    for (DaoDianRedBean2.DaoDianRedBaoBean coupon : first) {
                        ids.add(coupon.getId());
                    }
                }
                // Every coupon of the first campaign is claimed regardless of taps, and its field
                // type goes out as num. If its data parsed to null, the id string is empty.
                onClick.onNextClick(TextUtils.join(",", ids), fieldType);
            }
        });
    }

    /**
     * Collects the ids of coupons whose click flag is set, in list order. The flags live on the
     * beans, so the marks stay on the same list the adapter shows.
     */
    private static List<String> picked(List<DaoDianRedBean2.DaoDianRedBaoBean> coupons) {
        List<String> ids = new ArrayList<>();
        for (DaoDianRedBean2.DaoDianRedBaoBean coupon : coupons) {
            if (coupon.isClick()) {
                ids.add(coupon.getId());
            }
        }
        return ids;
    }

    /**
     * Wraps a vertical list of the adapter's rows in an AlertDialog with a close button. A "领取"
     * button is added only when a claim listener is given, and the dialog is shown before it is
     * returned.
     */
    private static Dialog couponDialog(Context context, String title, RecyclerView.Adapter adapter, DialogInterface.OnClickListener claim) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(list)
                .setNegativeButton("关闭", null);
        if (claim != null) {
            builder.setPositiveButton("领取", claim);
        }
        return builder.show();
    }
}
