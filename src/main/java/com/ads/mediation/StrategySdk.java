/*
 * Process-wide entry point: getInstance builds one instance on the application Context, and
 * building it runs initialize once. requestStrategy stamps each request with the stored install
 * UTM source as its suffix, then starts a StrategyRequest2 with it. Because buildCacheKey includes
 * the suffix, changing that source changes every cache key built afterwards. The stats listener
 * and the debug flag are static and shared with StrategyStats.
 */
package com.ads.mediation;

import android.content.Context;

import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.PrefUtils;
import com.elradex.baseutil.base.util.SdkUtils;

public class StrategySdk {

	private static final String TAG = "StrategySdk";
	private static StrategySdk instance;
	private static boolean debug;

	public static StatsListener statsListener;
	private Context appContext;
	
	private StrategySdk(Context context) {
		appContext = context;
		initialize();
	}
	
	/**
	 * A null context throws even when an instance already exists; once the instance is built,
	 * later contexts are ignored.
	 */
	public static StrategySdk getInstance(Context context) {
		if(null == context){
			throw new RuntimeException("Context is null");
		}
		if (instance != null) {
			return instance;
		}
		synchronized (StrategySdk.class) {
			if (instance != null) {
				return instance;
			}
			instance = new StrategySdk(context.getApplicationContext());
		}
		return instance;
	}
	
	public static void setDebug(boolean debugAble){
	    debug = debugAble;   
	}
	
	public static boolean isDebug(){
		return debug;
	}

	private void initialize() {
		ThreadExecutorProxy.init();
		// Install time and previous app version are written only when the stored value is below 1,
		// so they keep the values from the first run.
		long installTime = PrefUtils.getCommonSP(appContext).getLong("sp_key_install_time",0);
		if(installTime < 1){
			PrefUtils.setCommonSP(appContext, "sp_key_install_time", System.currentTimeMillis());
		}

		int prevVer = PrefUtils.getCommonSP(appContext).getInt("sp_key_app_previous_version",0);
		if(prevVer < 1){
			int currentVer = SdkUtils.getAppVerCode(appContext);
			PrefUtils.setCommonSP(appContext, "sp_key_app_previous_version", currentVer);
		}
	}

	public void requestStrategy(StrategyRequest strategyRequest) {
		// An unset UTM source gives an empty suffix.
		new StrategyRequest2(appContext, strategyRequest.setSuffix(PrefUtils.getCommonSP(appContext).getString("sp_key_install_utm_source",""))).start();
	}

	public String getInstallUtmSource() {
		return PrefUtils.getCommonSP(appContext).getString("sp_key_install_utm_source","");
	}

	public void setInstallUtmSource(String utm) {
		PrefUtils.setCommonSP(appContext, "sp_key_install_utm_source", utm);
	}


	public void setStatsListener(StatsListener statsListener) {
		StrategySdk.statsListener = statsListener;
	}

	public static String getVersion() {
		return "2.5.0";
	}
}
