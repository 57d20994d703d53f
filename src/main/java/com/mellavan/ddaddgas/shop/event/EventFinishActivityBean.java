package com.mellavan.ddaddgas.shop.event;

/**
 * EventBus message: a shop order was paid; screens of the buying flow close on a non-empty message.
 */
public class EventFinishActivityBean {
    private String message;

    public EventFinishActivityBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
