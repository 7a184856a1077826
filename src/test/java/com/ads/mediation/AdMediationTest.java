package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import com.elradex.baseutil.ContextUtils;
import com.elradex.baseutil.base.database.DatabaseHelper;
import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.baseutil.base.database.daos.StatisticsDao;
import com.elradex.baseutil.base.util.PrefUtils;
import com.elradex.sdk.adsdk.AdHelperProxy;
import com.elradex.sdk.adsdk.Mediation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mediation layer offline: policy rules, strategy parsing, a placement load with no fill, and
 * statistics kept for re-upload and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    @Before
    public void setUp() {
        // What ContextUtils.init sets first (it runs only once per process).
        ContextUtils.application = RuntimeEnvironment.getApplication();
    }

    private static String policy(String tag, String config) {
        return "{\"data\":{\"policies\":{\"" + tag + "\":{\"inapp_config\":" + config + "}}}}";
    }

    @Test
    public void policyGatesLoadsAndShows() {
        MediationPolicyManager pm = MediationPolicyManager.getInstance();
        pm.parsePolicy(policy("off", "{\"ad_switch\":0}"));
        pm.parsePolicy(policy("capped", "{\"ad_switch\":1,\"ad_request_max\":2,\"ad_interval\":10}"));
        pm.parsePolicy(policy("freq", "{\"ad_switch\":1,\"is_first_impression\":0,\"impression_frequency\":2}"));

        // Switch off refuses; an unknown tag is on unless it is one of the app's own ids.
        assertEquals(1, pm.canRequest("off"));
        assertEquals(0, pm.canRequest("unknown"));
        Mediation.idArray = new ArrayList<>();
        Mediation.idArray.add("own");
        assertEquals(1, pm.canRequest("own"));

        // Daily request cap, cleared when the day changes.
        assertEquals(0, pm.canRequest("capped"));
        pm.incrementRequestTimes("capped");
        pm.incrementRequestTimes("capped");
        assertEquals(2, pm.canRequest("capped"));
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        PrefUtils.setSP(ContextUtils.application, pm.getPolicySP(), "last_day", yesterday);
        assertEquals(0, pm.canRequest("capped"));

        // Show interval of 10 minutes.
        pm.recordShow("capped");
        assertEquals(2, pm.canShow("capped"));
        PrefUtils.setSP(ContextUtils.application, pm.getCountSP(), "ad_last_show_time_capped",
                System.currentTimeMillis() - 9 * 60 * 1000L);
        assertEquals(2, pm.canShow("capped"));
        PrefUtils.setSP(ContextUtils.application, pm.getCountSP(), "ad_last_show_time_capped",
                System.currentTimeMillis() - 11 * 60 * 1000L);
        assertEquals(0, pm.canShow("capped"));

        // No first impression, then every second attempt.
        int[] codes = new int[4];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = pm.canShow("freq");
        }
        assertEquals("[4, 0, 5, 0]", java.util.Arrays.toString(codes));
    }

    @Test
    public void registryAppliesCachedStrategy() {
        String json = "{\"configs\":{\"update_frequency\":600},\"mediations\":{"
                + "\"tap1\":{\"type\":\"interstitial\",\"mg_id\":7,\"ad_source_request_gap\":5,"
                + "\"ad_sources\":[{\"placement_id\":\"p1\",\"source\":\"facebook\"},{\"placement_id\":\"p2\",\"source\":\"admob\"}]},"
                + "\"default\":[{\"type\":\"reward_video\",\"ad_sources\":[{\"placement_id\":\"d1\",\"source\":\"mopub\"}]},"
                + "{\"type\":\"native\"}]}}";
        PrefUtils.setStrategyDataSP(ContextUtils.application, "strategy_data_cache", json);
        PrefUtils.setStrategyDataSP(ContextUtils.application, "strategy_data_cache_time", System.currentTimeMillis());
        final boolean[] inited = new boolean[1];
        AdPositionRegistry registry = AdPositionRegistry.getInstance();
        registry.whenInited(new AdContract.InitListener() {
            @Override
            public void onInited() {
                inited[0] = true;
            }
        });
        registry.loadStrategy();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(inited[0]);
        Strategy tap1 = registry.getAdStrategy("tap1");
        assertEquals(5000, tap1.getRequestGapMillis());
        assertEquals(2, tap1.getAdSources().size());
        AdSource second = tap1.getAdSources().get(1);
        assertEquals("p2/admob/interstitial/tap1/7", second.getPlacementId() + "/" + second.getSource()
                + "/" + second.getType() + "/" + second.getGroupKey() + "/" + second.getMediationId());
        assertEquals("d1", registry.getAdStrategy("default_reward_video").getAdSources().get(0).getPlacementId());
        assertNull(registry.getAdStrategy("default_interstitial"));
        // An update frequency under an hour counts as an hour.
        assertEquals(3600 * 1000, registry.getStrategyValidTime());
    }

    private static class RecordingListener implements LoadableAd.Listener {
        final StringBuilder events = new StringBuilder();

        @Override
        public void onLoaded() {
            events.append("loaded ");
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onImpression() {
        }

        @Override
        public void onRewarded() {
        }
    }

    @Test
    public void placementNoFillFreesTheWrapperForTheNextLoad() {
        TapAdWrapper wrapper = new TapAdWrapper(ContextUtils.application, "tap_unlock");
        RecordingListener listener = new RecordingListener();
        wrapper.setListener(listener);

        wrapper.loadVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", listener.events.toString());
        assertFalse(wrapper.isLoaded2());

        // Had the no-fill not ended the load, this one would be dropped.
        AdHelperProxy.fillNextLoadForTest = true;
        wrapper.loadVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isLoaded2());
        assertEquals("loaded ", listener.events.toString());
    }

    private static long storedRows() {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), StatisticsDao.TABLENAME);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    /** A local HTTPS proxy that counts the tunnels asked for to the statistics host and refuses each, so every send fails. */
    private static ServerSocket refusingProxy(final AtomicInteger tunnels) throws IOException {
        final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = proxy.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
                    if (line != null && line.startsWith("CONNECT stat.adplatform.example:443 ")) {
                        tunnels.incrementAndGet();
                    }
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return proxy;
    }

    @Test
    public void failedReportIsKeptAndTheReuploadSendsItAgain() throws Exception {
        final AtomicInteger tunnels = new AtomicInteger();
        ServerSocket proxy = refusingProxy(tunnels);
        System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            // the app's own start may store reports of its own: count from when they have settled
            long before;
            do {
                before = storedRows();
                Thread.sleep(300);
            } while (storedRows() != before);
            StatisticsData data = new StatisticsData("interstitial", "show", "tap1", "7", "facebook", "");
            StatisticsReporter.report(data);
            final long rows = before + 1;
            waitFor(() -> storedRows() == rows);
            assertEquals(rows, storedRows());

            // The re-upload sends every stored event again; the sends fail, and the pass puts them back.
            tunnels.set(0);
            StatisticsReporter.scheduleReupload();
            waitFor(() -> tunnels.get() >= rows);
            synchronized (StatisticsReporter.class) {
                // the pass holds this lock from before its first send until it has written back what failed
            }
            assertEquals(rows, tunnels.get());
            List<StatisticsData> kept = StatisticsDao.queryAll();
            assertEquals(rows, kept.size());
            StatisticsData found = null;
            for (StatisticsData row : kept) {
                if (data.getId().equals(row.getId())) {
                    found = row;
                }
            }
            assertNotNull(found);
            assertEquals("tap1", found.getTapId());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.close();
        }
    }
}
