/*
 * Empty public class with no fields, constructors or methods.
 */
package com.ads.mediation;

public class PlaceholderItem {
}
