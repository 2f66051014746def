package com.mivilin.rescuesdk.internal;

/**
 * A renderer that draws through the renderer it wraps.
 */
public class DecoratingRenderer extends DelegatingRenderer implements Renderer {

    public DecoratingRenderer(Renderer renderer) {
        super(renderer);
    }

    public static class RendererDecoration implements DecoratorBuilder.Decoration<Renderer> {
        @Override
        public Renderer decorate(Renderer target) {
            return new DecoratingRenderer(target);
        }
    }
}
