/*
 * Holds the loading state of one placement: a ready flag, a loader timer, a timeout handler and
 * the list of loaded ads. On a timeout message the handler answers the listener carried in that
 * message with a ready default ad, if one exists. release drops pending work on both handlers and
 * empties the ad list.
 */
package com.ads.mediation;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.elradex.baseutil.base.util.LogUtils;

import java.util.ArrayList;

public class PlacementState {
    private boolean ready = false;
    private AdTimer loader = new AdTimer();


    // arg1 selects the default placement to fall back to: 1 interstitial, 2 reward video.
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler(){
        // The no-argument Handler runs this on the Looper of the thread that built the
        // PlacementState.
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the AdContract.AdListener2 to answer, and arg2 is only logged. A
            // wrong obj type throws ClassCastException, which the catch below logs.
            LogUtils.i("TapRefInfo", "load ad over time!,"+msg.arg2);
            try {
                AdContract.AdListener2 listener = (AdContract.AdListener2)msg.obj;
                switch (msg.arg1) {
                    case 1:
                        AdContract.AdInstance ad = AdManager3.findReadyAd("default_interstitial");
                        // With no ready default ad, the listener gets onError with a null instance
                        // and an empty message.
                        if(ad != null) {
                            listener.onAdLoaded(ad);
                        } else {
                            listener.onError(ad,"");
                        }
                        break;
                    case 2:
                    	AdContract.AdInstance ad2 = AdManager3.findReadyAd("default_reward_video");
                        if(ad2 != null){
                            listener.onAdLoaded(ad2);
                        } else {
                            listener.onError(ad2,"");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils.w(e);
            }
        }
    };

    private ArrayList<AdContract.AdInstance> ads = new ArrayList<>();

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public AdTimer getLoader() {
        return loader;
    }
    
    public void setLoader(AdTimer loader) {
        this.loader = loader;
    }

    public Handler getTimeoutHandler() {
        return timeoutHandler;
    }
    
    public ArrayList<AdContract.AdInstance> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdContract.AdInstance> ads) {
        this.ads = ads;
    }

    /**
     * After release, getLoader and getTimeoutHandler return null. The ads list is cleared in
     * place, so a list obtained earlier from getAds is emptied as well.
     */
    public void release(){
        loader.removeCallbacksAndMessages(null);
        loader = null;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler = null;
        ads.clear();
    }
}
