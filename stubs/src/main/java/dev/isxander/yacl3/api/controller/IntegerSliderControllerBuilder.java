// Stand-in for YACL 3 (dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder): a slider over an int
// range; a click takes the value under it, rounded to the step.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min, max, step;

    /**
     * Option ignored; YACL binds the slider to it.
     */
    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(int min, int max) { this.min = min; this.max = max; return this; }
    public IntegerSliderControllerBuilder step(int step) { this.step = step; return this; }
    public String format(Integer value) { return String.valueOf(value); }

    public Integer clicked(Integer value, double fraction) {
        long steps = Math.round(Math.max(0, Math.min(1, fraction)) * (max - min) / step);
        return (int) Math.min(max, min + steps * step);
    }
}
