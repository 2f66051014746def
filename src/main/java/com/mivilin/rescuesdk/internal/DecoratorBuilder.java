package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects decorations of one type and wraps an object with each of them, in the order added.
 */
public class DecoratorBuilder<T> {

    public interface Decoration<T> {
        T decorate(T target);
    }

    private final List<Decoration<T>> decorations = new ArrayList<>();

    public static <T> DecoratorBuilder<T> forType(Class<T> type) {
        return new DecoratorBuilder<>();
    }

    public DecoratorBuilder<T> add(Decoration<T> decoration) {
        decorations.add(decoration);
        return this;
    }

    public T build(T target) {
        for (Decoration<T> decoration : decorations) {
            target = decoration.decorate(target);
        }
        return target;
    }
}
