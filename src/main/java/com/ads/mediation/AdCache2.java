/*
 * Keeps per-key loading state and per-placement listeners in two concurrent maps. Every per-key
 * accessor goes through getState, which creates a PlacementState the first time a key is asked
 * for, so an unseen key never yields null. release tears down each stored state.
 */
package com.ads.mediation;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache2 {
	private ConcurrentHashMap<String, PlacementState> states = new ConcurrentHashMap<>();
	private ConcurrentHashMap<String, AdContract.AdListener2> listeners = new ConcurrentHashMap<>();
	public ArrayList<AdContract.AdInstance> getAds(String key){
		return getState(key).getAds();
	}

	/**
	 * Creates and stores a PlacementState on the first request for a key. PlacementState builds a
	 * no-argument Handler, so that first call must come from a thread with a Looper.
	 */
	public PlacementState getState(String key) {
		PlacementState state = states.get(key);
		if(state == null) {
			state = new PlacementState();
			states.put(key, state);
		}
		return state;
	}

	public ConcurrentHashMap<String, PlacementState> getStates() {
		return states;
	}

	public void setStates(ConcurrentHashMap<String, PlacementState> states) {
		this.states = states;
	}

	public AdTimer getLoader(String key){
		return getState(key).getLoader();
	}

	public Handler getTimeoutHandler(String key){
		return getState(key).getTimeoutHandler();
	}

	/**
	 * Releases each state's timers and ads; the listener map is left as it is.
	 */
	public void release(){
		Set<String> keySet = states.keySet();
		for(String key : keySet) {
			PlacementState state = states.get(key);
			if(state != null) {
				state.release();
			}
		}
		states = null;
	}
	
	public boolean isReady(String key){
		return getState(key).isReady();
	}
	
	public void setReady(String key, boolean ready){
		getState(key).setReady(ready);
	}


	/**
	 * ConcurrentHashMap refuses null keys and values, so a null placement id or listener throws.
	 */
	public void putListener(String placementId,AdContract.AdListener2 listener){
		listeners.put(placementId,listener);
	}

	public AdContract.AdListener2 getListener(String placementId){
		return listeners.get(placementId);
	}


	
}
