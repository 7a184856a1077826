/*
 * Four quarter-turn orientations used to pick texture coordinates in initBuffers.
 */
package com.ads.mediation;

public enum Rotation
{
	NORMAL, 
	ROTATION_90,
	ROTATION_180,
	ROTATION_270
}
