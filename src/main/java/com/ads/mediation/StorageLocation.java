package com.ads.mediation;

/**
 * Five storage location choices; the constants carry no behavior.
 */
public enum StorageLocation {
	DCIM,
	SDROOT,
	APPDIR,
	PICTURES,
	PICTURESAPPDIR
}
