package com.mellavan.ddaddgas.utils;

/**
 * Compares dotted version strings part by part as numbers ("4.10.0" is newer than "4.9.0").
 */
public class VersionCompare {

    /** true when server is newer than local. */
    public static boolean compare(String server, String local) {
        String[] s = server.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            long a = i < s.length ? Long.parseLong(s[i]) : 0;
            long b = i < l.length ? Long.parseLong(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
