/*
 * Maps animation progress to a damped cosine that starts at 0 and settles at 1.
 */
package de.mivevel.core.utils;

import android.view.animation.Interpolator;

/**
 * Overshoots and swings back to the end value like a spring: the swing shrinks by e^(-t /
 * amplitude) and oscillates with the given frequency.
 */
public class BadgeBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public BadgeBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With amplitude 0.2 and frequency 20, t = 0 gives 0 and t = 1 gives 1 - e^-5 * cos(20),
        // about 0.997; a larger amplitude damps the swing more slowly.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
