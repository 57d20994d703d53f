/*
 * Collects a reclaim booking through setters only: station code and name, ship number, quantity,
 * pollutant type, reservation time and user id, all as strings.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request booking a waste reclaim.
 */
public class PollutionTreatmentCmd implements Serializable {
    private String stationcode;
    private String stationname;
    private String appointshipno;
    /**
     * Quantity and reservation time are plain strings, so their format and range are whatever the
     * caller sets; nothing here parses or checks them.
     */
    private String reclaimquantity;
    private String pollutanttype;
    private String reservationtime;
    private String userid;

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public void setAppointshipno(String appointshipno) {
        this.appointshipno = appointshipno;
    }

    public void setReclaimquantity(String reclaimquantity) {
        this.reclaimquantity = reclaimquantity;
    }

    public void setPollutanttype(String pollutanttype) {
        this.pollutanttype = pollutanttype;
    }

    public void setReservationtime(String reservationtime) {
        this.reservationtime = reservationtime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
