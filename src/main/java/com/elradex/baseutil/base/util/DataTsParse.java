package com.elradex.baseutil.base.util;

import org.json.JSONObject;

/**
 * A cached text with the time it was stored, kept as {"ts":..., "data":"..."}.
 */
public class DataTsParse {
    private long ts;
    private String data;

    public DataTsParse(long ts, String data) {
        this.ts = ts;
        this.data = data;
    }

    public long getTs() {
        return ts;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("ts", ts).put("data", data).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads what toString wrote; null when the text is not such an entry.
     */
    public static DataTsParse parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("ts") || !json.has("data")) {
                return null;
            }
            return new DataTsParse(json.getLong("ts"), json.getString("data"));
        } catch (Exception e) {
            return null;
        }
    }
}
