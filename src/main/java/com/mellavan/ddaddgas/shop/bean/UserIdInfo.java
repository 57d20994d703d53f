package com.mellavan.ddaddgas.shop.bean;

/**
 * Decoded data of FIND_MEM_DATA: {userid}.
 */
public class UserIdInfo {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
