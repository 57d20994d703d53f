package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * One ship dictionary entry (type, fuel type, segment, registry; told apart by sysdataid), kept in LitePal.
 */
public class ShipMap extends DataSupport implements Serializable {
    private String sysdataid;
    private String cname;
    private String dataValue;

    public String getSysdataid() {
        return sysdataid;
    }

    public String getCname() {
        return cname;
    }

    public String getDataValue() {
        return dataValue;
    }
}
