package com.mellavan.ddaddgas.shop.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * Empty checks and price display helpers of the shop.
 */
public class EmptyUtils {

    /**
     * True for null, an empty or blank string, an empty collection or map.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * The amount with two decimals, e.g. 15 gives "15.00".
     */
    public static String dealData(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Shows "¥" + price with the symbol and decimals in smallSp and the whole part in bigSp.
     */
    public static void setPriceStyle(TextView textView, String price, int smallSp, int bigSp) {
        String text = "¥" + price;
        SpannableString ss = new SpannableString(text);
        int dot = text.indexOf('.');
        int end = dot < 0 ? text.length() : dot;
        ss.setSpan(new AbsoluteSizeSpan(smallSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(bigSp, true), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * True for an amount above zero.
     */
    public static boolean isNotBigEmpty(BigDecimal amount) {
        return amount != null && amount.signum() > 0;
    }

    public static boolean isNotBigEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
