package com.mellavan.ddaddgas.shop.exception;

import java.io.IOException;

/**
 * IOException whose message is shown to the user as it is.
 */
public class MyIOException extends IOException {

    public MyIOException(String message) {
        super(message);
    }
}
