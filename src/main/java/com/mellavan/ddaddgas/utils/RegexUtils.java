package com.mellavan.ddaddgas.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the forms.
 */
public class RegexUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** null or blank. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** 6 to 16 letters or digits. */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
