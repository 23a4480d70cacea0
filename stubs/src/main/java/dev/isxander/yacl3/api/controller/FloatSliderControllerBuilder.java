// Stand-in for YACL 3 (dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder): a slider over a float range;
// a click takes the value under it, rounded to the step.
package dev.isxander.yacl3.api.controller;

import java.util.Locale;

import dev.isxander.yacl3.api.Option;

public class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private float min, max, step;

    /**
     * Option ignored; YACL binds the slider to it.
     */
    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(float min, float max) { this.min = min; this.max = max; return this; }
    public FloatSliderControllerBuilder step(float step) { this.step = step; return this; }
    public String format(Float value) { return String.format(Locale.ROOT, "%.2f", value); }

    public Float clicked(Float value, double fraction) {
        double steps = Math.round(Math.max(0, Math.min(1, fraction)) * (max - min) / step);
        return (float) Math.min(max, min + steps * step);
    }
}
