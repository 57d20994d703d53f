/*
 * Carries an event type code, matched against the constants below, with at most one payload: a
 * text or a list position. Each constructor sets the type and at most one payload, so the other
 * keeps its default of null or 0.
 */
package com.mellavan.ddaddgas.utils.message;

public class EventMessage{
    public static final int CANCEL_ORDER = 1;   //取消订单
    public static final int SELECTED_COUPONS = 2;   //选中优惠券
    public static final int PAY_ORDER = 3;   //支付完成
    public static final int COMMENT = 4;   //评论完成

    private int msgType;

    private String msgInfo;
    private int position;

    public EventMessage(int type){
        this.msgType=type;
    }

    public EventMessage(int type,String info){
        this.msgType=type;
        this.msgInfo=info;
    }
    public EventMessage(int type,int position){
        this.msgType=type;
        this.position=position;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public int getPosition() {
        return position;
    }
}
