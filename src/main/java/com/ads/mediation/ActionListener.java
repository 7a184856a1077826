/*
 * Declares two no-argument callbacks, onConfirm and onDismiss, for implementers to receive.
 */
package com.ads.mediation;

public interface ActionListener {
	public void onConfirm();
	
	public void onDismiss();
	
}
