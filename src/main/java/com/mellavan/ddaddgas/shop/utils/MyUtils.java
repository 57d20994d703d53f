package com.mellavan.ddaddgas.shop.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ReplacementTransformationMethod;
import android.text.style.RelativeSizeSpan;

import com.mellavan.ddaddgas.shop.bean.MyInvoiceInfo;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBackBean;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBean;
import com.mellavan.ddaddgas.shop.bean.ShopCouponBean;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.ShopDataBean;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.ShopFillOrderBackBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Money display and the coupon, invoice and stock bookkeeping of the fill-order screen.
 */
public class MyUtils {

    private static final String COUPON = "1";
    private static final String VOUCHER = "2";

    /**
     * The amount with two decimals, e.g. 3.5 gives "3.50".
     */
    public static String MoneyToString(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * Shows a price such as "¥12.50" with the symbol and the decimals at 3/4 size.
     */
    public static SpannableString changTVsize(String price) {
        SpannableString ss = new SpannableString(price);
        if (price.startsWith(StationUtils.getYen())) {
            ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = price.indexOf('.');
        if (dot >= 0) {
            ss.setSpan(new RelativeSizeSpan(0.75f), dot, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Picker rows of the offered coupons; those in couList are checked. conId is the server's default
     * coupon, which getData has already put into couList when it is still offered.
     */
    public static List<ShopCouponBean> setCou(List<ShopFillOrderBackBean.Coupons> coupons, List<ShopCouponBean> couList, String conId) {
        return toRows(coupons, couList);
    }

    public static List<ShopCouponBean> setVou(List<ShopFillOrderBackBean.CashCoupons> vouchers, List<ShopCouponBean> vouList) {
        return toRows(vouchers, vouList);
    }

    private static List<ShopCouponBean> toRows(List<? extends ShopFillOrderBackBean.Coupons> offered, List<ShopCouponBean> chosen) {
        List<ShopCouponBean> rows = new ArrayList<>();
        for (ShopFillOrderBackBean.Coupons coupon : offered) {
            ShopCouponBean row = new ShopCouponBean();
            row.setCouponCode(coupon.getRechargePwd());
            row.setName(coupon.getName());
            row.setMoney(coupon.getMoney());
            row.setDescription(coupon.getDescription());
            row.setUsedWithCoin(coupon.isUsedWithCoin());
            row.setChick(contains(chosen, coupon.getRechargePwd()));
            rows.add(row);
        }
        return rows;
    }

    private static boolean contains(List<ShopCouponBean> list, String code) {
        for (ShopCouponBean bean : list) {
            if (code != null && code.equals(bean.getCouponCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A coupon may be picked while something is left to pay or while one is already in use (to
     * change it).
     */
    public static boolean canUserCon(List<ShopCouponBean> couList, BigDecimal sstotal) {
        return EmptyUtils.isNotEmpty(couList) || (sstotal != null && sstotal.compareTo(BigDecimal.ZERO) > 0);
    }

    public static List<ShopDataBean.OrderCoupons> setOrderCou(List<ShopCouponBean> couList, List<ShopCouponBean> vouList) {
        List<ShopDataBean.OrderCoupons> list = new ArrayList<>();
        for (ShopCouponBean bean : couList) {
            list.add(new ShopDataBean.OrderCoupons(bean.getCouponCode(), COUPON));
        }
        for (ShopCouponBean bean : vouList) {
            list.add(new ShopDataBean.OrderCoupons(bean.getCouponCode(), VOUCHER));
        }
        return list;
    }

    /**
     * The coupons of the order; see setCou for conId.
     */
    public static List<PlaceOnOrderBean.OrderCoupons> setPlaceCou(List<ShopCouponBean> couList, List<ShopCouponBean> vouList, String conId) {
        List<PlaceOnOrderBean.OrderCoupons> list = new ArrayList<>();
        for (ShopCouponBean bean : couList) {
            list.add(new PlaceOnOrderBean.OrderCoupons(bean.getCouponCode(), COUPON));
        }
        for (ShopCouponBean bean : vouList) {
            list.add(new PlaceOnOrderBean.OrderCoupons(bean.getCouponCode(), VOUCHER));
        }
        return list;
    }

    public static PlaceOnOrderBean.OrderInvoice setOrderInvoice(MyInvoiceInfo info) {
        return new PlaceOnOrderBean.OrderInvoice(info.getCustinvId(), info.getTaxName(), info.getDrawType());
    }

    /**
     * The goods a pricing (first argument) or order reply (second) names as not orderable: code (product
     * id or SKU code) and name.
     */
    public static List<StationNotShopBean.NotShopBean.ProductStockList> productStockLists(ShopFillOrderBackBean back, PlaceOnOrderBackBean place) {
        List<StationNotShopBean.NotShopBean.ProductStockList> list = new ArrayList<>();
        if (back != null && back.getData() != null && back.getData().getInvalidCommodity() != null) {
            for (ShopFillOrderBackBean.InvalidCommodity goods : back.getData().getInvalidCommodity()) {
                list.add(stockItem(goods.getProductId(), goods.getName()));
            }
        }
        if (place != null && place.getData() != null && place.getData().getInvalidCommodity() != null) {
            for (PlaceOnOrderBackBean.InvalidCommodity goods : place.getData().getInvalidCommodity()) {
                list.add(stockItem(goods.getSkuCode(), goods.getName()));
            }
        }
        return list;
    }

    private static StationNotShopBean.NotShopBean.ProductStockList stockItem(String code, String name) {
        StationNotShopBean.NotShopBean.ProductStockList item = new StationNotShopBean.NotShopBean.ProductStockList();
        item.setSkuCode(code);
        item.setName(name);
        return item;
    }

    /**
     * True when the text holds anything but Chinese characters.
     */
    public static boolean stringFilterChinese(String text) {
        return Pattern.compile("[^\u4e00-\u9fa5]").matcher(text).find();
    }

    /**
     * Shows typed letters in upper case.
     */
    public static class UpperCaseTransform extends ReplacementTransformationMethod {

        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        @Override
        protected char[] getOriginal() {
            return LOWER;
        }

        @Override
        protected char[] getReplacement() {
            return UPPER;
        }
    }
}
