package com.elradex.baseutil.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.http.IReqParam;
import com.elradex.baseutil.base.util.DataTsParse;
import com.elradex.baseutil.base.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The ad layer's request, cache-entry and prefs rules that the strategy, policy and stats jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    private static HttpUtil request(String url) {
        HttpUtil http = new HttpUtil(url, HttpUtil.RequestMethod.GET);
        http.setParams(new IReqParam() {
            @Override
            public Map<String, Object> getParams() {
                Map<String, Object> p = new HashMap<>();
                p.put("v", 12);
                p.put("chn", "google play&x");
                return p;
            }
        });
        return http;
    }

    @Test
    public void queryStringIsEncodedAndJoinedToTheUrl() {
        assertEquals("https://api.adplatform.example/policy?chn=google+play%26x&v=12",
                request("https://api.adplatform.example/policy?").buildUrl());
        assertEquals("https://h.example/a?chn=google+play%26x&v=12", request("https://h.example/a").buildUrl());
        assertEquals("https://h.example/a?k=1&chn=google+play%26x&v=12", request("https://h.example/a?k=1").buildUrl());
    }

    @Test
    public void failedRequestGoesToOnErrorOnly() {
        final String[] got = new String[1];
        HttpUtil http = request("https://stat.adplatform.example/mediation");
        http.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                got[0] = "success";
            }

            @Override
            public void onError(int statusCode, Throwable error) {
                got[0] = "error " + statusCode + " " + (error != null);
            }
        });
        http.executeSync(false);
        assertEquals("error -1 true", got[0]);
    }

    @Test
    public void cacheEntryRoundTripsAndRejectsOtherText() {
        String data = "{\"service_a\":{\"config\":{\"x\":1}}}";
        DataTsParse back = DataTsParse.parse(new DataTsParse(1234567890123L, data).toString());
        assertEquals(1234567890123L, back.getTs());
        assertEquals(data, back.getData());
        assertNull(DataTsParse.parse(data));
        assertNull(DataTsParse.parse("not json"));
    }

    @Test
    public void prefsKeepEachValueInItsOwnType() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.setCommonSP(ctx, "sp_key_install_time", 1700000000000L);
        PrefUtils.setSP(ctx, "count", "ad_show_time_x", 3);
        PrefUtils.setSP(ctx, "count", "first_request_x", false);
        SharedPreferences count = PrefUtils.getSP("count", ctx);
        assertEquals(1700000000000L, PrefUtils.getCommonSP(ctx).getLong("sp_key_install_time", 0));
        assertEquals(3, count.getInt("ad_show_time_x", 0));
        assertTrue(!count.getBoolean("first_request_x", true));
    }
}
