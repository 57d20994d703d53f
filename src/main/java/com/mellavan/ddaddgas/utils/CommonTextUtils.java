/*
 * Small string helpers: pull text out of a simple XML tag, make a dash-free random UUID,
 * capitalise the first letter, and format a number to two decimals, dropping a ".00" ending.
 */
package com.mellavan.ddaddgas.utils;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.UUID;

public class CommonTextUtils {
    /**
     * WebServer 返回值后去Value的方法，简单的XML解析
     *
     * @param s           xml文档
     * @param ElementName 节点
     */
    public static String extract(String s, String ElementName) {
        // Takes the text between the first open tag and the first close tag, and returns null if
        // either is missing. For s "<a>5</a>" and ElementName "a", s1 is 0 and the substring runs
        // from 3 to 4, giving "5".
        int TagNameLength = ElementName.length();
        int s1 = s.indexOf("<" + ElementName + ">");
        int s2 = s.indexOf("</" + ElementName + ">");
        if (s1 != -1 && s2 != -1) {
            String ls = s.substring(s1 + TagNameLength + 2, s.indexOf("</" + ElementName + ">"));
            return ls;
        }
        return null;
    }

    /**
     * 获取UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

	/**
	 * 字母大写
	 */
	public static String upperFirst(String str) {
		// Throws on an empty string, since substring(0, 1) needs at least one character.
		String first = str.substring(0, 1).toUpperCase();
		String rest = str.substring(1);
		return first + rest;
	}

	public static String getStringByMath(double ge)
	{
		// For 3.0 the format gives "3.00", which becomes "3"; 3.5 gives "3.50", which is kept.
		DecimalFormat fnum = new DecimalFormat("#0.00");
		String dd = fnum.format(ge,new StringBuffer(),new FieldPosition(0)).toString();
		if(dd.substring(dd.indexOf(".")+1).equals("00"))
		{
			dd = dd.substring(0,dd.indexOf("."));
		}

		return dd;
	}
}
