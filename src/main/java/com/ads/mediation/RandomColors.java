/*
 * Produces random colors: either one of four fixed palette entries, or an HSV color with random
 * hue and saturation.
 */
package com.ads.mediation;

import android.graphics.Color;

import java.util.Random;

public class RandomColors {

    private static String[]palette=new String[]{
            "#FF2727",
            "#FF4081",
            "#FF50CD",
            "#B950FF"
    };

    public static int randomColor(){
        return Color.parseColor(palette[new Random().nextInt(palette.length)]);
    }


    public static int randomHsvColor(int s, int b){
        Random random = new Random();
        float[] HSV = new float[3];
        HSV[0] = random.nextInt(360);
        HSV[1] = random.nextFloat();
        // Brightness is (b+1)/(s+1); for example, s = 4 and b = 1 give 0.4.
        HSV[2] = 1.0f/(s+1.0f)*(b+1);

        return Color.HSVToColor(HSV);
    }

}
