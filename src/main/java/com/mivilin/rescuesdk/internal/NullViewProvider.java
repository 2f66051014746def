package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

/**
 * Used when there is no view: every getter logs a warning on each call and returns a NullObjectFactory
 * proxy instead of null.
 */
public class NullViewProvider implements CameraViewComponents {
	Logger logger = ExternalLoggerFactory.getLogger(this.getClass());

	@Override
	public BlurController getBlurController() {
		logger.warn("Access detected to renderer without actual view. Local rendering disabled.");
		return NullObjectFactory.createProxy(BlurController.class);
	}

	@Override
	public Whiteboard getWhiteboard() {
		logger.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
		return NullObjectFactory.createProxy(Whiteboard.class);
	}

	@Override
	public DrawingRenderer getDrawingCanvas() {
		logger.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
		return NullObjectFactory.createProxy(DrawingRenderer.class);
	}
}
