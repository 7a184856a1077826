/*
 * A BrushStyle with nothing added, for brushes that need only the base style's settings.
 */
package com.ads.mediation;

public class DefaultBrushSettings extends BrushStyle {
}
