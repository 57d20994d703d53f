package com.dratatec.basic.conn;

/**
 * The one setting that points every request of the app at another server, such as the local stand-in of the
 * backend: the system property {@code ddaddgas.server} (for example {@code http://127.0.0.1:8080}). Each transport
 * passes its URL through {@link #url(String)}; path and query are kept. Unset, the code's own URLs stand.
 */
public final class ServerSetting {

    public static final String PROPERTY = "ddaddgas.server";

    private ServerSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        if (query >= 0 && (path < 0 || query < path)) {
            path = query;
        }
        return server + (path < 0 ? "" : url.substring(path));
    }
}
