/*
 * Registers service handlers and page paths on the given BackendServer from the constructor, and
 * each one answers from the JSON that server holds in db, mostly its stations. search keeps the
 * stations that match a name part and region. When a position is given, it adds the great-circle
 * distance in km (earth radius 6371) and sorts nearest first. Lookups by code or id throw
 * BackendServer.Refusal for an unknown station. The static price method picks a per-ton price for
 * an order from a station's tiers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.array;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.range;
import static backend.BackendServer.str;

/** Stand-in of the station and home calls: station search/list, areas, products, units, prices, services, reviews, banner, hot stations, notices. */
class Stations {

    private final BackendServer s;

    Stations(BackendServer server) {
        s = server;
        s.service("stnListNew", d -> array(search(obj(d))));
        s.service("stnList", d -> {
            JsonObject q = obj(d);
            List<JsonObject> rows = search(q);
            JsonObject r = new JsonObject();
            r.addProperty("start", str(q, "start"));
            r.addProperty("limit", str(q, "limit"));
            r.addProperty("total", String.valueOf(rows.size()));
            r.add("rows", array(range(rows, num(str(q, "start"), 0), num(str(q, "limit"), 10))));
            return r;
        });
        s.service("getAera", d -> s.db.get("areas"));
        s.service("getStation", d -> {
            JsonObject names = new JsonObject();
            for (JsonObject st : s.where("stations", "region", str(obj(d), "code"))) {
                names.addProperty(str(st, "stnCode"), str(st, "shortName"));
            }
            return names;
        });
        s.service("getOilType", d -> {
            JsonObject products = new JsonObject();
            for (String code : station(str(obj(d), "stationid")).getAsJsonObject("prices").keySet()) {
                products.addProperty(code, product(code));
            }
            return products;
        });
        s.service("getAttrVal", d -> {
            JsonObject units = new JsonObject();
            for (String code : str(obj(d), "stnCodes").split(",")) {
                JsonObject st = station(code.trim());
                units.add(str(st, "stnCode"), st.has("units") ? st.get("units") : s.db.get("units"));
            }
            return units;
        });
        s.service("findStnInfoByStncode", d -> pub(station(str(obj(d), "stncode"))));
        s.service("priceList", d -> prices(byId(str(obj(d), "stnId"))));
        s.service("getStnservices", d -> byId(str(obj(d), "stnId")).get("services"));
        s.service("reviewList", d -> {
            JsonObject q = obj(d);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject review : s.where("reviews", "stnCode", str(q, "stnCode"))) {
                JsonObject row = review.deepCopy();
                row.addProperty("content", str(review, "msg"));
                rows.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("start", str(q, "start"));
            r.addProperty("limit", str(q, "limit"));
            r.addProperty("totalCount", String.valueOf(rows.size()));
            r.add("totalRoot", array(range(rows, num(str(q, "start"), 0), num(str(q, "limit"), 10))));
            return r;
        });
        s.service("getStationNew", d -> {
            JsonArray rows = new JsonArray();
            for (JsonObject st : s.where("stations", null, null)) {
                JsonObject r = new JsonObject();
                r.addProperty("stncode", str(st, "stnCode"));
                r.addProperty("stnname", str(st, "shortName"));
                r.addProperty("address", str(st, "address"));
                r.addProperty("contactphone", str(st, "contactphone"));
                rows.add(r);
            }
            return rows;
        });
        JsonObject links = s.db.getAsJsonObject("links");
        for (String method : links.keySet()) {
            s.service(method, d -> str(links, method));
        }
        s.service("findTideInfo", d -> {
            JsonObject r = new JsonObject();
            r.add("tides", s.db.get("tides"));
            return r;
        });
        s.page("/efom/appCommon/getBanner.action", b -> ok(rows(s.db.get("banners"))));
        s.page("/efom/appCommon/getSelling.action", b -> ok(rows(s.db.get("hot"))));
        s.page("/efom/appCommon/getMsgList.action", b -> ok(s.db.get("notices")));
        s.page("/efom/http/getStationByCode.action", b -> {
            JsonObject st = s.find("stations", "stnCode", str(b, "stncode"));
            if (st == null) {
                JsonObject r = new JsonObject();
                r.addProperty("code", "1");
                r.addProperty("error", "油站不存在");
                return r;
            }
            JsonObject info = new JsonObject();
            info.add("branchService", st.get("services"));
            info.addProperty("other", str(st, "other"));
            info.add("priceList", prices(st));
            return ok(info);
        });
    }

    /** Stations by name part and area (none or "0" = all), with the distance in km from the given position, nearest first. */
    private List<JsonObject> search(JsonObject q) {
        String region = str(q, "region");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : s.where("stations", null, null)) {
            if (str(st, "shortName").contains(str(q, "stnName"))
                    && (region.isEmpty() || region.equals("0") || region.equals("-1") || region.equals(str(st, "region")))) {
                JsonObject row = pub(st);
                if (q.has("currentLatitude") && q.has("currentLongitude")) {
                    row.addProperty("distance", String.format("%.2f", km(q.get("currentLatitude").getAsDouble(),
                            q.get("currentLongitude").getAsDouble(), Double.parseDouble(str(st, "latitude")),
                            Double.parseDouble(str(st, "longitude")))));
                }
                rows.add(row);
            }
        }
        if (q.has("currentLatitude")) {
            rows.sort(Comparator.comparingDouble(r -> Double.parseDouble(str(r, "distance"))));
        }
        return rows;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject station(String stnCode) {
        JsonObject st = s.find("stations", "stnCode", stnCode);
        if (st == null) {
            throw new BackendServer.Refusal("油站不存在");
        }
        return st;
    }

    private JsonObject byId(String stnId) {
        JsonObject st = s.find("stations", "stnId", stnId);
        if (st == null) {
            throw new BackendServer.Refusal("油站不存在");
        }
        return st;
    }

    /** The station as GasStation reads it, without the stand-in's own members. */
    private static JsonObject pub(JsonObject st) {
        JsonObject row = st.deepCopy();
        row.remove("services");
        row.remove("prices");
        row.remove("units");
        return row;
    }

    private String product(String code) {
        return str(s.db.getAsJsonObject("products"), code);
    }

    /** [{oilName, children:[{oilAmount, oilPrice}]}] from the station's {product code: [[amount, price], ...]}. */
    private JsonArray prices(JsonObject st) {
        JsonArray list = new JsonArray();
        JsonObject prices = st.getAsJsonObject("prices");
        for (String code : prices.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("oilName", product(code));
            JsonArray children = new JsonArray();
            for (JsonElement tier : prices.getAsJsonArray(code)) {
                JsonObject child = new JsonObject();
                child.addProperty("oilAmount", tier.getAsJsonArray().get(0).getAsString());
                child.addProperty("oilPrice", tier.getAsJsonArray().get(1).getAsString());
                children.add(child);
            }
            item.add("children", children);
            list.add(item);
        }
        return list;
    }

    /**
     * The price per ton of a product at a station ("" when not sold there) in the tier that an order reaches: the last
     * tier whose lower bound in tons (its third field; 0 without one) the order's tons meet, or, for an order of an
     * amount of money (amount above 0), the tons that the amount buys at that tier's price.
     */
    static String price(BackendServer s, String stnCode, String product, double tons, double amount) {
        JsonObject st = s.find("stations", "stnCode", stnCode);
        JsonObject prices = st == null ? new JsonObject() : st.getAsJsonObject("prices");
        String price = "";
        for (JsonElement tier : prices.has(product) ? prices.getAsJsonArray(product) : new JsonArray()) {
            JsonArray t = tier.getAsJsonArray();
            double from = t.size() > 2 ? t.get(2).getAsDouble() : 0;
            if (price.isEmpty() || (amount > 0 ? amount / t.get(1).getAsDouble() : tons) >= from) {
                price = t.get(1).getAsString();
            }
        }
        return price;
    }

    private static JsonObject rows(JsonElement rows) {
        JsonObject page = new JsonObject();
        page.add("rows", rows);
        page.addProperty("total", String.valueOf(rows.getAsJsonArray().size()));
        return page;
    }
}
