/*
 * Builds the common request parameters for strategy requests: package name, app version code, a
 * fixed sv value, country and Android id, all read through the given Context.
 */
package com.ads.mediation;

import android.content.Context;

import com.elradex.baseutil.base.http.IReqParam;
import com.elradex.baseutil.base.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonParams implements IReqParam {
	private Context context;
	private int type;

	public CommonParams(Context c, int type) {
		context = c;
		this.type = type;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		int verCode = SdkUtils.getAppVerCode(context);
		params.put("pkg", SdkUtils.getPackageName(context));
		params.put("v", verCode);
		params.put("sv", 55);
		params.put("c", SdkUtils.getCountry(context));
		params.put("android_id", SdkUtils.getAndroidId(context));
		// type is sent only when positive; 0 or a negative value leaves the key out.
		if (type > 0) {
			params.put("type", type);
		}
		return params;
	}
}
