package com.mellavan.ddaddgas.shop.utils;

import java.util.regex.Pattern;

/**
 * Input format checks of the invoice form.
 */
public class CheckUtils {

    /**
     * A mainland mobile number (11 digits, starting with 1) or a fixed line such as 010-12345678.
     */
    public static boolean isPhone(String text) {
        return text != null && Pattern.matches("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$", text);
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }
}
