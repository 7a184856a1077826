/*
 * Parses the response text and reads code and desc from the "code" and "message" keys, then hands
 * the "data" object to the subclass's parseData. isSuccess treats code 200 as success; text that
 * fails to parse is logged and leaves code at 0.
 */
package com.elradex.baseutil.base.http;

import com.elradex.baseutil.base.util.LogUtils;

import org.json.JSONObject;

public abstract class BaseModel {
    int code;
    String desc;

    public BaseModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            parse(jsonObject);
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }

    public void parse(JSONObject jsonObject) {
        code = jsonObject.optInt("code");
        desc = jsonObject.optString("message");
        JSONObject data = jsonObject.optJSONObject("data");
        // optJSONObject gives null when "data" is missing or not an object, so parseData must
        // accept null.
        parseData(data);
    }

    public boolean isSuccess() {
        return code == 200;
    }

    abstract void parseData(JSONObject data);
}
