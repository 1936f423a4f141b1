/*
 * Immutable description of an animated polystar shape, either a star or a polygon. It holds its
 * name, type, point count, position, rotation, inner and outer radius and roundness as animatable
 * values, plus hidden and reversed flags. toContent turns this model into a renderable
 * PolystarShapeContent tied to a drawable and a layer, and that content reads its parameters back
 * through the getters.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

public class PolystarContent implements AnimContentModel {
    private final String name;
    private final com.dalreren.perftest.PolystarContent.PolystarShapeType type;
    private final AnimatableFloat points;
    private final AnimatableProperty<PointF, PointF> position;
    private final AnimatableFloat rotation;
    private final AnimatableFloat innerRadius;
    private final AnimatableFloat outerRadius;
    private final AnimatableFloat innerRoundness;
    private final AnimatableFloat outerRoundness;
    private final boolean hidden;
    private final boolean reversed;
    /**
     * Stores every argument by reference without null or range checks, so the caller decides which
     * animatable values are present.
     */
    public PolystarContent(String name, com.dalreren.perftest.PolystarContent.PolystarShapeType type, AnimatableFloat points, AnimatableProperty<PointF, PointF> position, AnimatableFloat rotation, AnimatableFloat innerRadius, AnimatableFloat outerRadius, AnimatableFloat innerRoundness, AnimatableFloat outerRoundness, boolean hidden, boolean reversed) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundness = innerRoundness;
        this.outerRoundness = outerRoundness;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    @Override
    public AnimContent toContent(com.oplus.anim.n drawable, AnimationComposition composition, AnimationLayer layer) {
        // Each call creates a new content object for the given drawable and layer, passing this
        // model so the content reads its parameters from these getters.
        return new PolystarShapeContent(drawable, layer, this);
    }

    public AnimatableFloat getInnerRadius() {
        return this.innerRadius;
    }

    public AnimatableFloat getInnerRoundness() {
        return this.innerRoundness;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableFloat getOuterRadius() {
        return this.outerRadius;
    }

    public AnimatableFloat getOuterRoundness() {
        return this.outerRoundness;
    }

    public AnimatableFloat getPoints() {
        return this.points;
    }

    public AnimatableProperty<PointF, PointF> getPosition() {
        return this.position;
    }

    public AnimatableFloat getRotation() {
        return this.rotation;
    }

    public com.dalreren.perftest.PolystarContent.PolystarShapeType getType() {
        return this.type;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    /**
     * Each constant carries the numeric code used to select it: 1 for STAR, 2 for POLYGON.
     */
    public static enum PolystarShapeType {
        STAR(1),
        POLYGON(2);

        private final int value;

        private PolystarShapeType(int value) {
            this.value = value;
        }

        /**
         * Linearly scans the constants for a matching code; for example, forValue(2) returns
         * POLYGON.
         */
        public static com.dalreren.perftest.PolystarContent.PolystarShapeType forValue(int value) {
            com.dalreren.perftest.PolystarContent.PolystarShapeType[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                com.dalreren.perftest.PolystarContent.PolystarShapeType type = types[index];
                if (type.value == value) {
                    return type;
                }
            }

            // Any code other than 1 or 2, such as 0 or 3, yields null, which callers must handle.
            return null;
        }
    }
}
