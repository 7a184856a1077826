// Stand-in for the key check that BackgroundCheckTask runs, KeyChecker.check(context, key); the
// checker and the server behind it are not in the first commit and can't be had. It always
// refuses: no key is made and no key passes.
package com.ads.mediation;

import android.content.Context;

public class KeyChecker {

    public static boolean check(Context context, String key) {
        return false;
    }
}
