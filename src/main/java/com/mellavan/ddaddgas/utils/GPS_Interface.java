package com.mellavan.ddaddgas.utils;

/**
 * Receives the GPS switch state (on/off).
 */
public interface GPS_Interface {

    void gpsSwitchState(boolean state);
}
