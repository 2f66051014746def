/*
 * Forwards each callback to its delegate and records the last surface-created, surface-changed and
 * blur-mask calls as Command objects, so replayTo can reissue that state on another renderer. Draw
 * calls are not recorded. The map holds at most one command per key. LinkedHashMap keeps each
 * key's first insertion position, so replay follows the order in which each kind of call first
 * arrived.
 */
package com.mivilin.rescuesdk.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ReplayingRenderer implements ChainedRenderer {
	private HashMap<Class, Command> commands = new LinkedHashMap<>();
	private final BlurRenderer delegate;

	public ReplayingRenderer(BlurRenderer delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		commands.put(SurfaceCreatedCommand.class, new SurfaceCreatedCommand(gl,config));
		delegate.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		commands.put(SurfaceChangedCommand.class, new SurfaceChangedCommand(gl,width, height));
		delegate.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		delegate.onDrawFrame(gl);
	}

	@Override
	public void replayTo(BlurRenderer destinationRenderer) {
		for (Command command : commands.values()) {
			command.replay(destinationRenderer);
		}
	}

	@Override
	public void setBlurMask(float[] mask) {
		// The key is the shared BlurCommand interface, not the concrete class, so a mask and a
		// clear overwrite each other. For example, setBlurMask(m) followed by clearBlurMask()
		// replays only the clear.
		commands.put(BlurCommand.class, new BlurMaskCommand(mask));
		delegate.setBlurMask(mask);
	}

	@Override
	public void clearBlurMask() {
		commands.put(BlurCommand.class, new ClearBlurCommand());
		delegate.clearBlurMask();
	}


	class ClearBlurCommand implements BlurCommand {
		private ClearBlurCommand() {
		}

		@Override
		public void replay(BlurRenderer destinationRenderer) {
			destinationRenderer.clearBlurMask();
		}
	}

	class BlurMaskCommand implements BlurCommand {
		private float[] mask;

		public BlurMaskCommand(float[] mask) {
			// The array is kept by reference, so changes the caller makes to it later also appear
			// on replay.
			this.mask = mask;
		}

		@Override
		public void replay(BlurRenderer destinationRenderer) {
			destinationRenderer.setBlurMask(mask);
		}
	}

	interface BlurCommand extends Command {
	}

	class SurfaceChangedCommand implements Command {
		private final GL10 gl;
		private final int width;
		private final int height;

		public SurfaceChangedCommand(GL10 gl, int width, int height) {
			this.gl = gl;
			this.width = width;
			this.height = height;
		}

		@Override
		public void replay(BlurRenderer destinationRenderer) {
			destinationRenderer.onSurfaceChanged(gl,width, height);
		}
	}

	class SurfaceCreatedCommand implements Command {
		private final GL10 gl;
		private final EGLConfig config;

		public SurfaceCreatedCommand(GL10 gl, EGLConfig config) {
			this.gl = gl;
			this.config = config;
		}

		@Override
		public void replay(BlurRenderer destinationRenderer) {
			destinationRenderer.onSurfaceCreated(gl,config);
		}
	}

	interface Command {
		void replay(BlurRenderer destinationRenderer);
	}

}
