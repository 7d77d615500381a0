/*
 * Builds ObjectAnimator instances on top of the platform animation classes. Color animators
 * interpolate packed ARGB ints channel by channel. Path animators move two properties of a target
 * along a Path: calculateXYValues samples the path into NUM_POINTS evenly spaced positions, and
 * the x and y arrays become two PropertyValuesHolders animated together as matching keyframes. The
 * float and int overloads differ only in whether the sampled coordinates are rounded.
 */
package com.dalvavo.cleartools.ui.customview.materialprogressbar.internal;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Property;

/**
 * Holds only static factories, and the private constructor blocks instantiation.
 */
class ObjectAnimatorCompatBase {
    /**
     * 201 samples give 200 equal intervals, so sample i sits at i/200 of the path length and the
     * first and last samples fall exactly on the path's ends.
     */
    private static final int NUM_POINTS = 201;

    private ObjectAnimatorCompatBase() {
    }

    public static ObjectAnimator ofArgb(Object target, String propertyName, int... values) {
        ObjectAnimator anim = ObjectAnimator.ofInt(target, propertyName, values);
        // Plain ofInt would interpolate the whole int numerically and smear values across
        // channels. ArgbEvaluator blends alpha, red, green and blue separately, so halfway from
        // opaque red to opaque blue gives a purple.
        anim.setEvaluator(new ArgbEvaluator());
        return anim;
    }

    public static <T> ObjectAnimator ofArgb(T target, Property<T, Integer> property, int... values) {
        ObjectAnimator anim = ObjectAnimator.ofInt(target, property, values);
        anim.setEvaluator(new ArgbEvaluator());
        return anim;
    }

    public static ObjectAnimator ofFloat(Object target, String xPropertyName, String yPropertyName, Path path) {
        float[] xValues = new float[NUM_POINTS];
        float[] yValues = new float[NUM_POINTS];
        calculateXYValues(path, xValues, yValues);
        // Both holders carry the same 201 values, so the animator spaces them as keyframes at the
        // same fractions and x and y stay in step along the path.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat(xPropertyName, xValues);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat(yPropertyName, yValues);
        return ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{x, y});
    }

    public static <T> ObjectAnimator ofFloat(T target, Property<T, Float> xProperty, Property<T, Float> yProperty, Path path) {
        float[] xValues = new float[NUM_POINTS];
        float[] yValues = new float[NUM_POINTS];
        calculateXYValues(path, xValues, yValues);
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat(xProperty, xValues);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat(yProperty, yValues);
        return ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{x, y});
    }

    public static ObjectAnimator ofInt(Object target, String xPropertyName, String yPropertyName, Path path) {
        int[] xValues = new int[NUM_POINTS];
        int[] yValues = new int[NUM_POINTS];
        calculateXYValues(path, xValues, yValues);
        PropertyValuesHolder x = PropertyValuesHolder.ofInt(xPropertyName, xValues);
        PropertyValuesHolder y = PropertyValuesHolder.ofInt(yPropertyName, yValues);
        return ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{x, y});
    }

    public static <T> ObjectAnimator ofInt(T target, Property<T, Integer> xProperty, Property<T, Integer> yProperty, Path path) {
        int[] xValues = new int[NUM_POINTS];
        int[] yValues = new int[NUM_POINTS];
        calculateXYValues(path, xValues, yValues);
        PropertyValuesHolder x = PropertyValuesHolder.ofInt(xProperty, xValues);
        PropertyValuesHolder y = PropertyValuesHolder.ofInt(yProperty, yValues);
        return ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{x, y});
    }

    private static void calculateXYValues(Path path, float[] xValues, float[] yValues) {
        // PathMeasure only measures the path's first contour, so any later contours are never
        // sampled.
        PathMeasure measure = new PathMeasure(path, false);
        int i = 0;
        float pathLength = measure.getLength();
        float[] pos = new float[2];
        while (i < NUM_POINTS) {
            // The multiplication runs before the division in float, e.g. a path of length 100
            // gives step 0.5 for i=1 and exactly 100 for i=200.
            float step = i * pathLength / (NUM_POINTS - 1);
            // The tangent is not needed, so null is passed. The return value is ignored, and pos
            // keeps its previous contents when no position can be read; for an empty path every
            // entry stays 0.
            measure.getPosTan(step, pos, null);
            xValues[i] = pos[0];
            yValues[i] = pos[1];
            i++;
        }
    }

    private static void calculateXYValues(Path path, int[] xValues, int[] yValues) {
        PathMeasure measure = new PathMeasure(path, false);
        int i = 0;
        float pathLength = measure.getLength();
        float[] pos = new float[2];
        while (i < NUM_POINTS) {
            float step = i * pathLength / (NUM_POINTS - 1);
            measure.getPosTan(step, pos, null);
            // Math.round rounds halves upward, e.g. 2.5 becomes 3 and -2.5 becomes -2.
            xValues[i] = Math.round(pos[0]);
            yValues[i] = Math.round(pos[1]);
            i++;
        }
    }
}
