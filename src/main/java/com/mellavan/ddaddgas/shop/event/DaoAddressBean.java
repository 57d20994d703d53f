/*
 * Carries one delivery address inside the nested DaoAddressItem; the outer class has no fields of
 * its own. Both classes are Serializable so the value can travel as an Intent extra. The item has
 * getters only, so no shown code changes a field once it is filled.
 */
package com.mellavan.ddaddgas.shop.event;

import java.io.Serializable;

/**
 * A delivery address, handed to the fill-order screen as the "address" extra.
 */
public class DaoAddressBean implements Serializable {

    public static class DaoAddressItem implements Serializable {
        private String name;
        private String mobilephone;
        private String province;
        private String city;
        private String area;
        private String street;
        private String address;

        public String getName() {
            return name;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }

        public String getAddress() {
            return address;
        }
    }
}
