/*
 * Builds every shop address once, at class load, by appending fixed paths to one base, so changing
 * the base moves all of them together. Five private prefixes group the paths by service area, and
 * each public address joins one prefix with an endpoint path.
 */
package com.mellavan.ddaddgas.shop.constants;

import com.mellavan.ddaddgas.application.ServiceCodes;

/**
 * Shop interface addresses and keys. Every address is on the app's own host (ServiceCodes.HALF_URL),
 * under "shop/".
 */
public class EW_Constant {

    /**
     * HALF_URL is joined to "shop" with no separator, so it must end in a slash for the addresses
     * to come out right.
     */
    public static final String Daoche_BASEURL = ServiceCodes.HALF_URL + "shop";
    /**
     * An alias holding the same string, not a second host; both names give the same addresses.
     */
    public static final String YIJIE_ADDOIL_BASEURL = Daoche_BASEURL;

    /**
     * Each prefix starts and ends with a slash, so each address below only appends a relative
     * path: OMS plus order/settlement gives the base followed by /omsop/api/order/settlement.
     */
    private static final String OMS = Daoche_BASEURL + "/omsop/api/";
    private static final String PMS = Daoche_BASEURL + "/pmsop/api/";
    private static final String PAY = Daoche_BASEURL + "/payop/api/pay/";
    private static final String UC = Daoche_BASEURL + "/ucop/api/";
    private static final String MEM = Daoche_BASEURL + "/memop/api/";

    public static final String MCH_CODE = "DDADDGAS";
    public static final String sysSource = "SYSTEM_DDADDGAS";
    /** Shared secret of the signed (V1) interfaces; see shop.net.DecryptEncryptUtil and SignUtil. */
    public static final String publicKey = "ddaddgas-shop-sign-key";

    /** Pay channel names, as PAY_URL lists them and PAY_NOW_URL takes them. */
    public static final String PAY_WALLTER = "WALLET";
    public static final String PAY_WX = "WXPAY";
    public static final String PAY_ALIPAY = "ALIPAY";

    public static final String ORDER_URL = OMS + "order/settlement";
    public static final String PLACE_AN_ORDER = OMS + "order/placeOrder";
    public static final String getStnStatus = OMS + "station/getStnStatus";
    public static final String TESTING_GOODS_SHOP = OMS + "station/testingGoods";
    public static final String GET_STATION_ORDER_INFO = OMS + "order/stationOrderInfo";

    public static final String GOODS_DETAIL = PMS + "goods/detail";
    public static final String goodsmobiledetail = PMS + "goods/mobileDetail";
    public static final String GOODSAPP_PAGES = PMS + "goods/appPages";
    public static final String SHOPPING_BAG_LIST = PMS + "goods/shoppingBagList";
    public static final String getGlobalJson = PMS + "global/wording";

    /**
     * The four pay addresses share PAY, which already ends in pay/, so each one adds only its last
     * path segment.
     */
    public static final String PAY_URL = PAY + "channelList";
    public static final String PAY_NOW_URL = PAY + "prepay";
    public static final String PAY_TEST_URL = PAY + "testPay";
    public static final String PAY_STATE = PAY + "payState";

    public static final String REQUEST_FIND_CARACCREDIT = UC + "car/findCarAccredit";
    public static final String REQUEST_FINDPARAMDATA = UC + "param/findParamData";
    public static final String REQUEST_FINDADVERTINFO = UC + "advert/findAdvertInfo";
    public static final String REQUEST_GET_CSRINFO = UC + "customer/getCsrInfo";

    public static final String FIND_MEM_DATA = MEM + "member/findMemData";
    public static final String GET_MEM_PARAM = MEM + "member/getMemParam";
    /**
     * Both coupon addresses sit under MEM with the member addresses, so they share its base path.
     */
    public static final String STATION_DAOCHE_RED_BAO2 = MEM + "coupon/stationCoupons";
    public static final String STATION_DAOCHE_RED_BAO3 = MEM + "coupon/receive";
}
