/*
 * Holds five public string constants, each a fixed key name, so that every caller that reads or
 * writes a key spells it the same way.
 */
package com.ads.mediation;

public class DialogKeys {

      //总开关
      public final static String allOpenKey = "Dialog_ALL_OPEN";

      public final static String allShareOpenKey = "Dialog_ALL_Share_OPEN";

      public final static String offOpenKey = "Dialog_OFF_OPEN";

      public final static String homeNumKey = "Dialog_Home_Num";

      public final static String shareNumKey = "Dialog_Share_Num";
}
