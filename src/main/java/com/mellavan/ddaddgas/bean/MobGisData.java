package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Map data of a station (old Baidu map overlay tag).
 */
public class MobGisData implements Serializable {
}
