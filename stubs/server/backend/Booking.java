package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.array;
import static backend.BackendServer.obj;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

/** Stand-in of the ship and booking calls: dictionaries, my ships, booking checks and orders, waste reclaim. */
class Booking {

    private final BackendServer s;

    Booking(BackendServer server) {
        s = server;
        s.service("getIdentifier", d -> {
            List<String> ids = Arrays.asList(d.getAsString().split(","));
            JsonArray rows = new JsonArray();
            for (JsonElement row : s.table("dictionary")) {
                if (ids.contains(str(row.getAsJsonObject(), "sysdataid"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        s.service("getVesselsList", d -> array(slice(s.where("ships", "userid", str(obj(d), "userid")), obj(d))));
        s.service("getVesselsListByName", d -> {
            List<JsonObject> ships = s.where("ships", "userid", str(obj(d), "userid"));
            ships.removeIf(ship -> !str(ship, "vesselName").contains(str(obj(d), "vesselname")));
            return array(slice(ships, obj(d)));
        });
        s.service("setVessel", d -> {
            JsonObject q = obj(d);
            JsonObject ship = s.find("ships", "vesselid", str(q, "vesselid"));
            if (str(q, "vesselName").isEmpty() || str(q, "userid").isEmpty()) {
                throw new BackendServer.Refusal("船名不能为空");
            }
            if (ship == null) {
                ship = new JsonObject();
                ship.addProperty("vesselid", s.newId());
                ship.addProperty("status", 1);
                s.table("ships").add(ship);
            }
            for (String key : q.keySet()) {
                if (!key.equals("vesselid")) {
                    ship.add(key, q.get(key));
                }
            }
            if ("1".equals(str(ship, "defaultVessel"))) {
                for (JsonObject other : s.where("ships", "userid", str(ship, "userid"))) {
                    if (other != ship) {
                        other.addProperty("defaultVessel", "0");
                    }
                }
            }
            return "SUCCESS";
        });
        s.service("deleteVessel", d -> {
            JsonObject ship = s.find("ships", "vesselid", d.getAsString());
            if (ship == null) {
                throw new BackendServer.Refusal("船只不存在");
            }
            s.table("ships").remove(ship);
            return "SUCCESS";
        });
        s.service("getVessels", d -> {
            JsonObject names = new JsonObject();
            for (JsonObject ship : slice(s.where("ships", "userid", str(obj(d), "userid")), obj(d))) {
                names.addProperty(str(ship, "vesselid"), str(ship, "vesselName"));
            }
            return names;
        });
        s.service("getDefVessel", d -> {
            JsonObject def = new JsonObject();
            for (JsonObject ship : s.where("ships", "userid", str(obj(d), "userid"))) {
                if ("1".equals(str(ship, "defaultVessel"))) {
                    def.addProperty("vesselid", str(ship, "vesselid"));
                    def.addProperty("vesselName", str(ship, "vesselName"));
                }
            }
            return def;
        });
        s.service("isCanAppoint", d -> check(obj(d)));
        s.service("appoint", d -> str(order(obj(d), "0"), "orderId"));
        s.service("onlineAppoint", d -> order(obj(d), "2"));
        s.service("saveFuelPollutantReclaimManage", d -> {
            JsonObject r = obj(d).deepCopy();
            if (s.find("stations", "stnCode", str(r, "stationcode")) == null) {
                throw new BackendServer.Refusal("请选择回收站点");
            }
            JsonObject ship = s.find("ships", "vesselid", str(r, "appointshipno"));
            r.addProperty("reclaimid", s.newId());
            r.addProperty("vesselname", ship == null ? str(r, "appointshipno") : str(ship, "vesselName"));
            r.addProperty("cname", str(s.db.getAsJsonObject("pollutants"), str(r, "pollutanttype")));
            r.addProperty("orderstatus", "0");
            s.addFirst("reclaims", r);
            return "SUCCESS";
        });
        s.service("getPollutantReclaimManageList", d -> {
            JsonObject q = obj(d);
            List<JsonObject> rows = s.where("reclaims", "userid", str(q, "userid"));
            rows.removeIf(r -> q.has("pollutantType") && !str(q, "pollutantType").equals(str(r, "pollutanttype")));
            return array(slice(rows, q));
        });
    }

    /** "TRUE" when the station exists, the slot (yyyyMMddHHmm) is ahead and the vessel has no open booking then; else the reason. */
    private String check(JsonObject q) {
        if (s.find("stations", "stnCode", str(q, "oilstationNo")) == null) {
            return "油站不存在";
        }
        try {
            if (new SimpleDateFormat("yyyyMMddHHmm").parse(str(q, "appointoildate")).before(new Date())) {
                return "预约时间已过，请选择其他时段";
            }
        } catch (ParseException e) {
            return "预约时间不正确";
        }
        for (JsonObject o : s.where("orders", "oilstationNo", str(q, "oilstationNo"))) {
            if (str(o, "appointOilDate").equals(str(q, "appointoildate")) && Arrays.asList("0", "2", "3").contains(str(o, "orderStatus"))
                    && (str(o, "appointshipid").equals(str(q, "vessel")) || str(o, "appointshipNo").equals(str(q, "vessel")))) {
                return "该船只在此时段已有预约";
            }
        }
        return "TRUE";
    }

    /** A new order from an AppointmentBean (its slot checked as isCanAppoint does), priced at the station's price of the product in the tier it reaches. */
    private JsonObject order(JsonObject q, String status) {
        String stn = str(q, "oilstationNo");
        if (s.find("stations", "stnCode", stn) == null) {
            throw new BackendServer.Refusal("油站不存在");
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("oilstationNo", stn);
        slot.addProperty("appointoildate", str(q, "appointOilDate"));
        slot.addProperty("vessel", str(q, "appointshipid").isEmpty() ? str(q, "appointshipNo") : str(q, "appointshipid"));
        String allowed = check(slot);
        if (!"TRUE".equals(allowed)) {
            throw new BackendServer.Refusal(allowed);
        }
        JsonObject o = q.deepCopy();
        String id = s.newId();
        o.addProperty("orderId", id);
        o.addProperty("orderno", "YY" + BackendServer.now("yyyyMMddHHmmss") + id);
        o.addProperty("orderStatus", status);
        o.addProperty("payStatus", "0");
        o.addProperty("reviewStatus", "0");
        // Priced per booked unit (its weight in tons from unitTons); an amount of money (元) buys tons at the per-ton price.
        boolean byAmount = !str(q, "amount").trim().isEmpty();
        double amount = byAmount ? Double.parseDouble(str(q, "amount")) : 0;
        JsonElement weight = s.db.getAsJsonObject("unitTons").get(str(q, "unit"));
        double perUnit = byAmount || weight == null ? 1 : weight.getAsDouble();
        double booked = byAmount ? 0 : Double.parseDouble(str(q, "appointQuantity"));
        String perTon = Stations.price(s, stn, str(q, "oilProductCode"), booked * perUnit, amount);
        BigDecimal price = perTon.isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(perTon).multiply(BigDecimal.valueOf(perUnit)).setScale(2, RoundingMode.HALF_UP);
        // An amount order is kept as booked, in 元: the screens print it with the order's unit.
        String quantity = byAmount ? BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() : str(q, "appointQuantity");
        o.addProperty("price", perTon.isEmpty() ? "" : price.stripTrailingZeros().toPlainString());
        o.addProperty("appointQuantity", quantity);
        o.addProperty("realityQuantity", quantity);
        o.addProperty("amount", String.valueOf(Math.round(byAmount ? amount : booked * price.doubleValue())));
        o.addProperty("couponAmount", "0");
        o.addProperty("appointSubDateStr", str(q, "appointSubDate"));
        try {
            o.addProperty("appointOilDateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new SimpleDateFormat("yyyyMMddHHmm").parse(str(q, "appointOilDate"))));
        } catch (ParseException e) {
            o.addProperty("appointOilDateStr", str(q, "appointOilDate"));
        }
        s.addFirst("orders", o);
        return o;
    }
}
