/*
 * Interpolates gradient keyframes by writing each lerp into one shared GradientColor. Its slot
 * count comes from the first keyframe's start value, or is zero when that value is null.
 */
package com.dalreren.perftest;

import java.util.List;

public class ArrayKeyframeEvaluator extends KeyframeAnimationBase<GradientColor> {
    private final GradientColor result;

    public ArrayKeyframeEvaluator(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        GradientColor gradientColor = keyframes.get(0).startValue;
        int colors = gradientColor == null ? 0 : gradientColor.getSize();
        result = new GradientColor(new float[colors], new int[colors]);
    }

    @Override
    GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        // Every call returns the same object, so a value kept from one call changes on the next.
        result.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return result;
    }
}
