/*
 * Typed callback contract: a parsed body on success, a message on error, or a failed request.
 */
package com.mellavan.ddaddgas.shop.net.http;

import java.io.IOException;

import okhttp3.Request;

public interface RequestCallback<T> {

    void success(T body);

    void error(String message);

    void onFailed(Request request, IOException exception);
}
