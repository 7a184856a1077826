/*
 * Runs KeyChecker.check off the main thread with the application context and key, then passes the
 * Boolean to onResult, an empty hook that subclasses override to receive it.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.AsyncTask;

public class BackgroundCheckTask extends AsyncTask<Void, Void, Boolean> {

    private Context appContext;
    private String key;

    public BackgroundCheckTask(Context context, String key) {
        if (context != null) {
            // Only the application context is kept; a null context leaves the field null, and null
            // is then passed to KeyChecker.
            appContext = context.getApplicationContext();
        }
        this.key = key;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return KeyChecker.check(appContext,key);
    }

    protected void onResult(Boolean result){

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onResult(aBoolean);
    }
}
