/*
 * Receives connectivity broadcasts and sorts the connection into wifi, mobile or other, checking
 * wifi first. On wifi or mobile it turns on download flags in ResourceManager, then tells each
 * registered listener the old and new state before storing the new one. The shared state and
 * listener list live on one instance that getInstance creates lazily. Any exception in the handler
 * is caught and printed, so none escapes onReceive.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.GoogleDownloadServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ads.mediation.ResourceManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class NetworkChange extends BroadcastReceiver {
    private static NetworkChange instance;
    /**
     * The three state codes: mobile 0, wifi 1, other 2.
     */
    public final int stateWifi = 1;
    public final int stateMobile = 0;
    public final int stateOther = 2;
    /**
     * Starting at 0, the same value as stateMobile, the first notification reports mobile as the
     * old state even when no broadcast came before.
     */
    public int state = 0; //default
    public List<NetworkListener> listeners = new ArrayList<>();
    private HttpURLConnection pendingConnection = null;
    private HttpURLConnection connection = null;

    public NetworkChange() {
    }

    public static NetworkChange getInstance() {
        if (instance == null) {
            instance = new NetworkChange();
        }

        return instance;
    }

    /**
     * contains uses equals, so the same listener is added at most once.
     */
    public void addListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * state is overwritten only after the loop, so every listener sees the previous value as
     * oldState; going from wifi to no network gives oldState 1 and newState 2. Listeners must not
     * add or remove themselves inside onStateChanged, since the for-each iterator would throw
     * ConcurrentModificationException.
     */
    private void notifyListeners(int newState) {
        for (NetworkListener listener: listeners) {
            listener.onStateChanged(stateOther, stateWifi, stateMobile, state, newState);
        }
        state = newState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (listeners != null) {
                // When wifi and mobile are both connected, wifi wins and both flags are set.
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    //connected to wifi
                    ResourceManager.backgroundsEnabled = true;
                    ResourceManager.framesEnabled = true;
                    notifyListeners(stateWifi);
                } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    //connected to the mobile provider's data plan
                    ResourceManager.framesEnabled = true;
                    notifyListeners(stateMobile);
                } else {
                    // The flags are not cleared when no network is connected.
                    notifyListeners(stateOther);
                    // Each of these threads only writes one error-level log line tagged "Test".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Test", "-------NetworkChange--------!");
                        }
                    }).start();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Test", "-------NetworkChange--------!");
                        }
                    }).start();
                }
                // These two logging threads start after any of the three branches.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Test", "-------NetworkChange--------!");
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Test", "-------NetworkChange--------!");
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three state codes come with every call, so a listener can compare oldState and newState
     * without holding the receiver.
     */
    public interface NetworkListener {
        public void onStateChanged(int other, int wifi, int mobile, int oldState, int newState);
    }
}
