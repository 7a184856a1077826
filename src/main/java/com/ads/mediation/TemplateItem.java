/*
 * Holds one template's asset path, group number and parsed JSON; loadJson reads the whole asset
 * text through the context's AssetManager and parses it into json.
 */
package com.ads.mediation;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class TemplateItem extends ImageSource {
    private String assetPath;

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    private int group;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }


    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void loadJson() {
        // Skips loading when no path is set, which leaves json unchanged.
        if (this.assetPath != null && this.assetPath != "") {
            AssetManager assetManager = context.getAssets();
            try {

                StringBuilder datax = new StringBuilder();
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(assetManager.open(this.assetPath)), 4096);
                String line = "";
                while ((line = in.readLine()) != null) datax.append(line);
                String data = datax.toString();
                json = new JSONObject(data);

            } catch (Exception ex) {
                // Any read or parse failure is only printed; json keeps its previous value, which
                // is null if it was never set.
                ex.printStackTrace();
            }
        }
    }


}
