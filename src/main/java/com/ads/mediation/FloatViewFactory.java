package com.ads.mediation;

public class FloatViewFactory {
    public static BaseFloatView createView(FloatBallView.Builder params) {
        switch (params.viewType) {
            case 1:
                return new FloatViewStyle1(params);

            case 2:
                return new FloatViewStyle2(params);

            case 3:
                return new FloatViewStyle3(params);

            case 4:
                return new FloatViewStyle4(params);

            case 5:
                return new FloatViewStyle5(params);
            default:
                return null;
        }
    }
}
