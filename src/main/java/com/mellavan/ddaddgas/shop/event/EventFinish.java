package com.mellavan.ddaddgas.shop.event;

/**
 * EventBus message: the user left the pay screen without paying.
 */
public class EventFinish {
    private String message;

    public EventFinish(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
