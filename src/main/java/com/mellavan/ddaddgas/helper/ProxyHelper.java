/*
 * Reads the proxy settings stored under "user_data_file" and works out the HTTP proxy to use. When
 * the settings select their own host and port, those are used; otherwise the JVM's http.proxyHost
 * and http.proxyPort properties are used. resetProxy copies a valid host and port into
 * BasicPostHelper's static HTTP_HOST and HTTP_PORT fields.
 */
package com.mellavan.ddaddgas.helper;

import android.content.Context;

import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.shared.SharedPreferencesHelper;

/**
 * 功能:代理工具类
 */
public class ProxyHelper {
    /**
     * 重置代理配置。
     */
    public static void resetProxy(Context context) {
        // A null result leaves BasicPostHelper's current host and port unchanged, so a previous
        // proxy stays in effect.
        String[] result = scanProxy(context);
        if (result != null) {
            BasicPostHelper.HTTP_HOST = result[0];
            BasicPostHelper.HTTP_PORT = result[1];
        }
    }

    /**
     * 获取当前的http代理配置：未指定使用系统代理时读取用户设置，否则读取系统属性。<br>
     *
     * @return array[0]为代理IP地址，array[1]为端口号
     */
    public static String[] scanProxy(Context context) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        String start = helper.query("user_data_file", "client_proxy_start");
        // A missing "client_proxy_start" value counts as enabled; only a stored value other than
        // "true" disables the proxy lookup.
        if (start == null || "true".equals(start)) {
            String client_use_system_proxy = helper.query("user_data_file", "client_use_system_proxy");
            String host;
            String port;
            // Only an explicit non-"true" value selects the user host and port; a missing value
            // falls back to the system properties.
            if (client_use_system_proxy != null && !"true".equals(client_use_system_proxy)) {
                host = helper.query("user_data_file", "client_proxy_host");
                port = helper.query("user_data_file", "client_proxy_port");
            } else {
                host = System.getProperty("http.proxyHost");
                port = System.getProperty("http.proxyPort");
            }
            if (host != null && port != null) {
                try {
                    // The port is parsed only to check it: "8080" returns {host, "8080"}, while
                    // "80a" makes the method return null.
                    Integer.parseInt(port);
                    return new String[]{host, port};
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
