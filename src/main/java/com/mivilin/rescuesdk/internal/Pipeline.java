/*
 * Runs a value through an ordered list of same-typed steps, each receiving the previous step's
 * output; with no steps, apply returns the input unchanged.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;

public class Pipeline<R> {

    public interface Step<RR> {
        RR process(RR input);
    }

    private List<Step<R>> steps = new ArrayList<Step<R>>();

    private Pipeline() {
    }

    /**
     * The class argument only fixes the type parameter for inference; it is not stored.
     */
    public static <RR> Pipeline<RR> create(Class<RR> type) {
        return new Pipeline<RR>();
    }

    public Pipeline<R> addStep(Step<R> step) {
        steps.add(step);
        return this;
    }

    public R apply(R input) {
        R result = input;
        for (Step<R> step : steps) {
            result = step.process(result);
        }
        return result;
    }

}
