/*
 * Collects everything needed to place an order: location and address, receiver, station and pickup
 * choice, device details, totals, invoice, coupons and the goods lines. It is write-only, with
 * setters and constructors but no getters, so its values are read only through field names when
 * serialized. Fields left unset stay null, while the primitive booleans stay false and so always
 * carry a value.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request of PLACE_AN_ORDER, sent as JSON with these field names.
 */
public class PlaceOnOrderBean {
    /**
     * Coordinates are text here, not doubles, so they are formatted before being set.
     */
    private String latitude;
    private String longitude;
    private String optiontype;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    private String receiptname;
    private String receiptmobile;
    /**
     * Primitive flag: false unless set, never absent.
     */
    private boolean fromshoppingcart;
    private String stncode;
    /**
     * cardNo and cardnumber are two separate fields; setting one leaves the other null.
     */
    private String cardNo;
    private String pickupdate;
    private String pickuptimeid;
    private String identitycard;
    private String deviceid;
    private String mobilesystemversion;
    private String mobilemodel;
    private String appversion;
    private String cardnumber;
    /**
     * Camel-case tenantId here differs from tenantid in NearbyStationInfo; the field name is the
     * JSON key, so its case matters.
     */
    private String tenantId;
    private String transId;
    private String ordertype;
    private String userid;
    private String mobile;
    /**
     * Exact decimals for money; build them from strings or BigDecimal.valueOf, since new
     * BigDecimal(0.1) carries the double's binary error.
     */
    private BigDecimal sstotal;
    private BigDecimal discountamount;
    /**
     * The field name keeps its is prefix, so a name-based serializer writes it as isinvoice; the
     * setter name setIsinvoice does not change that key.
     */
    private boolean isinvoice;
    private String name;
    private String sysType;
    private String dataSource;
    private String invoiceId;
    /**
     * Built once through its constructor; OrderInvoice has no setters, so a changed choice needs a
     * new instance.
     */
    private OrderInvoice orderInvoice;
    private String pickuptype;
    /**
     * Likewise written under the key isUseYJB, prefix included.
     */
    private boolean isUseYJB;
    private String remark;
    /**
     * Null until set; nothing here checks that it is non-empty.
     */
    private List<CommoditysBean> commoditys;
    private List<OrderCoupons> orderCoupons;
    private String channel;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOptiontype(String optiontype) {
        this.optiontype = optiontype;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setReceiptname(String receiptname) {
        this.receiptname = receiptname;
    }

    public void setReceiptmobile(String receiptmobile) {
        this.receiptmobile = receiptmobile;
    }

    public void setFromshoppingcart(boolean fromshoppingcart) {
        this.fromshoppingcart = fromshoppingcart;
    }

    public void setStncode(String stncode) {
        this.stncode = stncode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public void setPickuptimeid(String pickuptimeid) {
        this.pickuptimeid = pickuptimeid;
    }

    public void setIdentitycard(String identitycard) {
        this.identitycard = identitycard;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setMobilesystemversion(String mobilesystemversion) {
        this.mobilesystemversion = mobilesystemversion;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSstotal(BigDecimal sstotal) {
        this.sstotal = sstotal;
    }

    public void setDiscountamount(BigDecimal discountamount) {
        this.discountamount = discountamount;
    }

    public void setIsinvoice(boolean isinvoice) {
        this.isinvoice = isinvoice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setOrderInvoice(OrderInvoice orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public void setPickuptype(String pickuptype) {
        this.pickuptype = pickuptype;
    }

    public void setIsUseYJB(boolean isUseYJB) {
        this.isUseYJB = isUseYJB;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCommoditys(List<CommoditysBean> commoditys) {
        this.commoditys = commoditys;
    }

    public void setOrderCoupons(List<OrderCoupons> orderCoupons) {
        this.orderCoupons = orderCoupons;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * One goods line; productid, packingcoef and quantity are ints, and nothing here checks their
     * range, so 0 or negative values are kept as given.
     */
    public static class CommoditysBean {
        private int productid;
        private int packingcoef;
        /**
         * Primitive, so false unless set.
         */
        private boolean shoppingBag;
        private int quantity;
        private String skuCode;
        private String cartid;

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public void setPackingcoef(int packingcoef) {
            this.packingcoef = packingcoef;
        }

        public void setShoppingBag(boolean shoppingBag) {
            this.shoppingBag = shoppingBag;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setCartid(String cartid) {
            this.cartid = cartid;
        }
    }

    /**
     * A chosen coupon: couponType "1" coupon, "2" cash voucher.
     */
    public static class OrderCoupons {
        private String couponCode;
        private String couponType;

        /**
         * Stores the code and type as given; it does not check couponType against the two values
         * above.
         */
        public OrderCoupons(String couponCode, String couponType) {
            this.couponCode = couponCode;
            this.couponType = couponType;
        }
    }

    /**
     * The invoice title chosen for the order.
     */
    public static class OrderInvoice {
        private String custinvId;
        private String taxName;
        /**
         * Int code stored as given; the constructor does no range check.
         */
        private int drawType;

        public OrderInvoice(String custinvId, String taxName, int drawType) {
            this.custinvId = custinvId;
            this.taxName = taxName;
            this.drawType = drawType;
        }
    }
}
