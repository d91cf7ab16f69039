// Stand-in for the app's server (see stubs/server): weather, tides, ports, weather pushes, weather
// feedback and collected weather places.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.utils.DumpUtils;
import com.cyririo.zyfish.utils.Lunar;
import com.cyririo.zyfish.utils.LunarSolarConverter;
import com.cyririo.zyfish.utils.Solar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Weather of a place, answered from data/weather.json (see its "about"): the forecast of the
 * nearest station for seven days from the requested one, its hours, sun and moon times, moon
 * phase and, on the coast, the tides. Times are seconds from local midnight (UTC+8).
 * GET  /WEATHER?latitude&longitude&timestamp  -> {entities:[day], headline_info, location, share_info, areas}
 * GET  /WeatherPortList?latitude&longitude    -> {ports_weather:[port]} (nearest first, within 400 km)
 * POST /sendPostWeatherPush {push_1, push_2}   -> {entities:[account]} (stored as the account's weather_push)
 * GET  /sendWeatherAdHub                       -> {entities:[]} (no weather ad)
 * POST /sendNewAdvice {type, content, ...}     -> {} (kept in table advices)
 * POST /collection_address {address, area, province, city, location} -> {entities:[collected place]}
 * GET  /collection_address                     -> {entities:[the caller's collected places]}
 * DELETE /delete_collection?postId             -> {}
 */
public class WeatherHandlers implements Area {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final long ZONE_MS = 8L * 60 * 60 * 1000;
    /** Semidiurnal tide period (M2), ms. */
    static final long TIDE_PERIOD_MS = 44714000L;
    /** Mean synodic month, days, and a new moon (2000-01-06 18:14 UTC). */
    static final double SYNODIC_DAYS = 29.530588853;
    static final long NEW_MOON_MS = 947182440000L;
    static final int FORECAST_DAYS = 7;

    private static JSONObject data;

    private static final String[][] DIRECTIONS = {{"N", "北风"}, {"NNE", "北东北风"}, {"NE", "东北风"}, {"ENE", "东东北风"},
            {"E", "东风"}, {"ESE", "东东南风"}, {"SE", "东南风"}, {"SSE", "南东南风"}, {"S", "南风"}, {"SSW", "南西南风"},
            {"SW", "西南风"}, {"WSW", "西西南风"}, {"W", "西风"}, {"WNW", "西西北风"}, {"NW", "西北风"}, {"NNW", "北西北风"}};

    private static final String[][] WEATHER_DESC = {{"113", "晴"}, {"116", "多云"}, {"119", "多云"}, {"122", "阴"},
            {"296", "小雨"}, {"353", "小阵雨"}};

    @Override
    public void register(Router router) {
        router.get("/WEATHER", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                double lat = request.queryDouble("latitude", 0);
                double lon = request.queryDouble("longitude", 0);
                long time = (long) request.queryDouble("timestamp", System.currentTimeMillis());
                return weather(lat, lon, time);
            }
        });
        router.get("/WeatherPortList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return ports(request.queryDouble("latitude", 0), request.queryDouble("longitude", 0), System.currentTimeMillis());
            }
        });
        router.post("/sendPostWeatherPush", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                user.put("weather_push", Json.obj("push_1", body.getIntValue("push_1"), "push_2", body.getIntValue("push_2")));
                List<Object> accounts = new ArrayList<Object>();
                accounts.add(AccountHandlers.view(user));
                return Json.entities(accounts);
            }
        });
        router.get("/sendWeatherAdHub", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.entities(new ArrayList<Object>());
            }
        });
        router.post("/sendNewAdvice", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject advice = request.json();
                if (advice.getString("content") == null || advice.getString("content").trim().length() == 0) {
                    throw ApiError.common("请填写反馈内容");
                }
                JSONObject user = request.user();
                advice.put("username", user == null ? null : user.getString("username"));
                advice.put("created", System.currentTimeMillis());
                request.store().list("advices").add(advice);
                return new JSONObject();
            }
        });
        router.post("/collection_address", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject place = request.json();
                JSONObject record = new JSONObject(true);
                record.put("_id", String.valueOf(request.store().nextId("weather_collections")));
                for (String field : new String[]{"province", "city", "area", "address", "location"}) {
                    record.put(field, place.get(field));
                }
                record.put("created", System.currentTimeMillis());
                record.put("username", user.getString("username"));
                request.store().table("weather_collections").put(record.getString("_id"), record);
                List<Object> list = new ArrayList<Object>();
                list.add(record);
                return Json.entities(list);
            }
        });
        router.get("/collection_address", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                List<Object> list = new ArrayList<Object>();
                for (Object record : request.store().table("weather_collections").values()) {
                    if (username.equals(((JSONObject) record).getString("username"))) {
                        list.add(record);
                    }
                }
                return Json.entities(list);
            }
        });
        router.delete("/delete_collection", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                JSONObject table = request.store().table("weather_collections");
                JSONObject record = table.getJSONObject(request.query("postId"));
                if (record == null || !username.equals(record.getString("username"))) {
                    throw ApiError.notFound("collection");
                }
                table.remove(request.query("postId"));
                return new JSONObject();
            }
        });
    }

    static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.read(Files.dataFile("weather.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read weather.json", e);
            }
        }
        return data;
    }

    /** The station nearest to a position. */
    static JSONObject nearestStation(double lat, double lon) {
        JSONArray stations = data().getJSONArray("stations");
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < stations.size(); i++) {
            JSONObject station = stations.getJSONObject(i);
            double distance = Places.distanceKm(lat, lon, station.getDoubleValue("lat"), station.getDoubleValue("lon"));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = station;
            }
        }
        return best;
    }

    /** Local midnight (UTC+8) of the day holding time, in ms. */
    static long localMidnight(long time) {
        return Math.floorDiv(time + ZONE_MS, DAY_MS) * DAY_MS - ZONE_MS;
    }

    static JSONObject weather(double lat, double lon, long time) {
        JSONObject station = nearestStation(lat, lon);
        JSONArray days = new JSONArray();
        long midnight = localMidnight(time);
        for (int i = 0; i < FORECAST_DAYS; i++) {
            days.add(day(station, midnight + i * DAY_MS));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("entities", days);
        answer.put("headline_info", data().getJSONArray("headline_info"));
        JSONObject location = Places.lookup(lat, lon);
        answer.put("location", location);
        answer.put("share_info", Json.obj("title", station.getString("name") + "天气",
                "content", station.getString("name") + "钓鱼天气、潮汐", "image_url", "",
                "share_url", "/static/weather.html?lat=" + lat + "&lon=" + lon));
        JSONArray areas = new JSONArray();
        JSONArray ports = station.getJSONArray("ports");
        for (int i = 0; i < ports.size(); i++) {
            JSONObject port = ports.getJSONObject(i);
            areas.add(Json.obj("type", "port", "area", port.getString("port"),
                    "latitude", port.getDoubleValue("latitude"), "longitude", port.getDoubleValue("longitude")));
        }
        JSONArray stations = data().getJSONArray("stations");
        for (int i = 0; i < stations.size(); i++) {
            JSONObject other = stations.getJSONObject(i);
            if (other != station && Places.distanceKm(station.getDoubleValue("lat"), station.getDoubleValue("lon"),
                    other.getDoubleValue("lat"), other.getDoubleValue("lon")) < 400) {
                areas.add(Json.obj("type", "area", "area", other.getString("name"),
                        "latitude", other.getDoubleValue("lat"), "longitude", other.getDoubleValue("lon")));
            }
        }
        answer.put("areas", areas);
        return answer;
    }

    /** The forecast template of a station for a day. */
    static JSONObject template(JSONObject station, long midnight) {
        JSONArray templates = data().getJSONArray("days");
        int stationIndex = data().getJSONArray("stations").indexOf(station);
        long dayNumber = Math.floorDiv(midnight + ZONE_MS, DAY_MS);
        return templates.getJSONObject((int) ((dayNumber + stationIndex) % templates.size()));
    }

    /** One day of a station's forecast, starting at local midnight. */
    static JSONObject day(JSONObject station, long midnight) {
        JSONObject t = template(station, midnight);
        int offset = station.getIntValue("temp_offset");
        int max = t.getIntValue("max") + offset;
        int min = t.getIntValue("min") + offset;
        int code = t.getIntValue("code");
        String windDir = t.getString("wind_dir");

        JSONObject day = new JSONObject(true);
        day.put("date", midnight);
        day.put("maxtempC", max);
        day.put("mintempC", min);
        day.put("fish_zhishu_level", t.getIntValue("fish_level"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(midnight);
        Solar solar = new Solar();
        solar.solarYear = calendar.get(Calendar.YEAR);
        solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
        solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        day.put("nongli_date", lunar.lunarYear + "年" + (lunar.isleap ? "闰" : "")
                + DumpUtils.chineesMouhs[lunar.lunarMonth - 1] + DumpUtils.chineseDays[lunar.lunarDay - 1]);
        day.put("single_day_weather", Json.obj("max_temp", String.valueOf(max), "min_temp", String.valueOf(min),
                "weather_desc", weatherDesc(code), "weather_icon_code", code,
                "wind_direction", directionName(windDir), "wind_level", String.valueOf(t.getIntValue("wind_level"))));

        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int[] sun = sunTimes(station.getDoubleValue("lat"), station.getDoubleValue("lon"), dayOfYear);
        double age = moonAge(midnight + DAY_MS / 2);
        int moonrise = (int) ((sun[0] + Math.round(age * 50.47 * 60)) % 86400);
        int moonset = (moonrise + 44714) % 86400;
        day.put("astronomy", Json.obj("sunrise", sun[0], "sunset", sun[1], "moonrise", moonrise, "moonset", moonset));

        JSONObject tide = station.getJSONObject("tide");
        day.put("lunar", Json.obj("phase", lunar.lunarDay, "tide", lunar.lunarDay, "show_tide_name", tide == null ? 0 : 1,
                "tide_change", (lunar.lunarDay >= 11 && lunar.lunarDay <= 15) || lunar.lunarDay >= 26 ? "潮差渐大" : "潮差渐小",
                "lunarIconURL", ""));

        JSONArray tides = new JSONArray();
        JSONArray additions = new JSONArray();
        if (tide != null) {
            List<JSONObject> turns = tideTurns(tide, midnight - DAY_MS / 2, midnight + DAY_MS + DAY_MS / 2, midnight);
            JSONObject before = null;
            JSONObject after = null;
            for (JSONObject turn : turns) {
                int seconds = turn.getIntValue("tideTime");
                if (seconds < 0) {
                    before = turn;
                } else if (seconds < 86400) {
                    tides.add(turn);
                } else if (after == null) {
                    after = turn;
                }
            }
            if (before != null) {
                additions.add(before);
            }
            if (after != null) {
                additions.add(after);
            }
        }
        day.put("tides", tides);
        day.put("tides_addition", additions);

        JSONArray hourly = new JSONArray();
        double mid = (max + min) / 2.0;
        double amp = (max - min) / 2.0;
        for (int hour = 0; hour < 24; hour++) {
            int seconds = hour * 3600;
            int temperature = (int) Math.round(mid + amp * Math.cos(2 * Math.PI * (hour - 14) / 24.0));
            JSONObject h = new JSONObject(true);
            h.put("time", seconds);
            h.put("tempC", temperature);
            h.put("temperature", temperature);
            h.put("humidity", t.getIntValue("humidity") + (int) Math.round(10 * Math.cos(2 * Math.PI * (hour - 4) / 24.0)));
            h.put("pressure", t.getIntValue("pressure"));
            h.put("weatherCode", code);
            h.put("weatherDesc", weatherDesc(code));
            h.put("weatherIconUrl", "");
            h.put("cloudcover", t.getIntValue("cloud"));
            h.put("precipMM", t.getDoubleValue("precip") / 24.0);
            h.put("visibility", t.getIntValue("visibility"));
            h.put("windspeedKmph", t.getIntValue("wind_kmph"));
            h.put("windspeedMiles", (int) Math.round(t.getIntValue("wind_kmph") / 1.609));
            h.put("winddir16Point", windDir);
            h.put("windgrading", t.getIntValue("wind_level"));
            h.put("sigHeight_m", round2(t.getDoubleValue("wave") * (1 + 0.15 * Math.sin(2 * Math.PI * hour / 24.0))));
            h.put("swellDir16Point", t.getString("swell_dir"));
            h.put("swellPeriod_secs", t.getDoubleValue("swell_period"));
            h.put("waterTemp_C", station.getIntValue("water_temp"));
            if (tide != null) {
                h.put("tideTime", seconds);
                h.put("tideHeight_mt", round2(tideHeight(tide, midnight + seconds * 1000L)));
            }
            hourly.add(h);
        }
        day.put("hourly", hourly);
        return day;
    }

    /** Moon age in days (0 = new moon) at a time. */
    static double moonAge(long time) {
        double days = (time - NEW_MOON_MS) / (double) DAY_MS;
        double age = days % SYNODIC_DAYS;
        return age < 0 ? age + SYNODIC_DAYS : age;
    }

    /** Spring-neap factor of the tidal range: largest a day and a half after new and full moon. */
    static double rangeFactor(long time) {
        return 1 + 0.25 * Math.cos(2 * Math.PI * (moonAge(time) - 1.5) / (SYNODIC_DAYS / 2));
    }

    /** Tide height (m) of a station at a time. */
    static double tideHeight(JSONObject tide, long time) {
        double phase = 2 * Math.PI * (time - tide.getLongValue("high_ref")) / (double) TIDE_PERIOD_MS;
        return tide.getDoubleValue("mean") + tide.getDoubleValue("half_range") * rangeFactor(time) * Math.cos(phase);
    }

    /**
     * The high and low waters from..to, in time order, each {tideTime (s from midnight, may be
     * negative or past a day), tideHeight_mt, tide_type HIGH|LOW}.
     */
    static List<JSONObject> tideTurns(JSONObject tide, long from, long to, long midnight) {
        long ref = tide.getLongValue("high_ref");
        long half = TIDE_PERIOD_MS / 2;
        long k = Math.floorDiv(from - ref, half);
        List<JSONObject> turns = new ArrayList<JSONObject>();
        for (long turn = ref + k * half; turn < to; turn += half, k++) {
            if (turn < from) {
                continue;
            }
            boolean high = Math.floorMod(k, 2L) == 0;
            turns.add(Json.obj("tideTime", (int) Math.floorDiv(turn - midnight, 1000L),
                    "tideHeight_mt", round2(tideHeight(tide, turn)), "tide_type", high ? "HIGH" : "LOW"));
        }
        Collections.sort(turns, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("tideTime") - b.getIntValue("tideTime");
            }
        });
        return turns;
    }

    /**
     * Sunrise and sunset, seconds from local midnight (UTC+8), by the usual declination and
     * equation-of-time approximations (a minute or two off); polar day or night gives noon for both.
     */
    static int[] sunTimes(double lat, double lon, int dayOfYear) {
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
        double b = 2 * Math.PI * (dayOfYear - 81) / 364.0;
        double equationMinutes = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noonHours = 12 - (lon - 120) / 15.0 - equationMinutes / 60.0;
        double latitude = Math.toRadians(lat);
        double cosHour = (Math.sin(Math.toRadians(-0.833)) - Math.sin(latitude) * Math.sin(declination))
                / (Math.cos(latitude) * Math.cos(declination));
        double hourAngle = Math.abs(cosHour) > 1 ? 0 : Math.toDegrees(Math.acos(cosHour)) / 15.0;
        return new int[]{(int) Math.round((noonHours - hourAngle) * 3600), (int) Math.round((noonHours + hourAngle) * 3600)};
    }

    /** The ports near a position with the weather of their station today, nearest first. */
    static JSONObject ports(double lat, double lon, long time) {
        final List<JSONObject> found = new ArrayList<JSONObject>();
        final List<Double> distances = new ArrayList<Double>();
        JSONArray stations = data().getJSONArray("stations");
        long midnight = localMidnight(time);
        for (int i = 0; i < stations.size(); i++) {
            JSONObject station = stations.getJSONObject(i);
            JSONArray ports = station.getJSONArray("ports");
            JSONObject today = null;
            for (int j = 0; j < ports.size(); j++) {
                JSONObject port = ports.getJSONObject(j);
                double distance = Places.distanceKm(lat, lon, port.getDoubleValue("latitude"), port.getDoubleValue("longitude"));
                if (distance > 400) {
                    continue;
                }
                if (today == null) {
                    today = day(station, midnight);
                }
                JSONObject summary = today.getJSONObject("single_day_weather");
                JSONObject astronomy = today.getJSONObject("astronomy");
                JSONObject item = Json.obj("port_name", port.getString("port"),
                        "sun_desc", "日出" + clock(astronomy.getIntValue("sunrise")) + " 日落" + clock(astronomy.getIntValue("sunset")),
                        "weather_icon_code", summary.getString("weather_icon_code"), "wind_direction", summary.getString("wind_direction"),
                        "weather_desc", summary.getString("weather_desc"), "min_temp", summary.getIntValue("min_temp"),
                        "max_temp", summary.getIntValue("max_temp"), "wind_level", summary.getIntValue("wind_level"),
                        "lon", port.getString("longitude"), "lat", port.getString("latitude"));
                int at = 0;
                while (at < distances.size() && distances.get(at) <= distance) {
                    at++;
                }
                found.add(at, item);
                distances.add(at, distance);
            }
        }
        return Json.obj("ports_weather", new JSONArray(new ArrayList<Object>(found)));
    }

    static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    static String directionName(String code) {
        for (String[] direction : DIRECTIONS) {
            if (direction[0].equalsIgnoreCase(code)) {
                return direction[1];
            }
        }
        return code;
    }

    static String weatherDesc(int code) {
        for (String[] desc : WEATHER_DESC) {
            if (desc[0].equals(String.valueOf(code))) {
                return desc[1];
            }
        }
        return "";
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
