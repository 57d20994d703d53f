/*
 * Callback contract for passing a message string and an integer type, in three separate channels.
 */
package com.mellavan.ddaddgas.listener;

public interface TransferListener {

    public void transfermsg(String msg, int type);

    public void transferGasStationMsg(String msg,int type);

    public void transferMoreMsg(String msg,int type);
}
