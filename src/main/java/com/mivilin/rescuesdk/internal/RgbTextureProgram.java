/*
 * Each getProgram call creates a fresh program object. Both shaders are compiled and attached
 * through GlUtils, and a RuntimeException carrying the link log is thrown if linking fails.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

/**
 * Links the given shaders into a program and binds rgb_tex to texture unit 4.
 */
class RgbTextureProgram extends GlProgram {

	private final String vertexSource;
	private final String fragment;

	RgbTextureProgram(String vertex, String fragment) {
		this.vertexSource = vertex;
		this.fragment = fragment;
	}

	@Override
	public int getProgram() {
		final int program = GLES20.glCreateProgram();

		GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource, program);
		GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragment, program);

		GLES20.glLinkProgram(program);

		int[] linkStatus = new int[]{GLES20.GL_FALSE};
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		GlUtils.check(linkStatus[0] == GLES20.GL_TRUE, () -> getInfoLog(program));

		// Select the program.
		GLES20.glUseProgram(program);

		// Setting the uniform depends on the glUseProgram above, and the RGB texture has to be
		// bound to the same unit.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "rgb_tex"), 4);

		return program;
	}

	private static String getInfoLog(int program) {
		return GLES20.glGetProgramInfoLog(program);
	}
}
