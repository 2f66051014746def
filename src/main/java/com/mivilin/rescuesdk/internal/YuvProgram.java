package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

/**
 * Links the I420 shaders into a program and binds the Y, U and V samplers to texture units 0, 1
 * and 2, where the renderer uploads the planes.
 */
class YuvProgram extends GlProgram {

	private final String vertexSource;
	private final String fragment;

	YuvProgram(String vertex, String fragment) {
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
		GlUtils.check(linkStatus[0] == GLES20.GL_TRUE, () -> GLES20.glGetProgramInfoLog(program));

		GLES20.glUseProgram(program);

		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "y_tex"), 0);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_tex"), 1);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "v_tex"), 2);

		return program;
	}
}
