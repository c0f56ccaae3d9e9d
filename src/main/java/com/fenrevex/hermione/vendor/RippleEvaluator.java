/*
 * An animator evaluator for RippleView that ignores the start and end values and takes its result
 * from the view's radius fields.
 */
package com.fenrevex.hermione.vendor;

import android.animation.TypeEvaluator;

class RippleEvaluator implements TypeEvaluator {
    final RippleView rippleView;

    RippleEvaluator(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float radius = rippleView.maxRadius;
        // Radius times fraction, divided by maxRadius, modulo 100: radius 50, maxRadius 100 and
        // fraction 0.5 give 0.25. A maxRadius of 0 yields NaN, since float division does not
        // throw.
        radius = (rippleView.radius * fraction / radius) % 100;
        return radius;
    }
}
