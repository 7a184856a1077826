package com.ads.mediation;

import android.animation.Animator;

public interface AnimatorListenerSetter {
    void addAnimatorListener(Animator.AnimatorListener listener);
}
