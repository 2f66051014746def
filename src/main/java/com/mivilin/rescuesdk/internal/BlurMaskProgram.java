/*
 * Builds a GL program from the vertex and fragment sources given at construction, throws with the
 * program log if linking fails, makes it current, and points the samplers rgb_tex, blurred_tex and
 * mask_tex at texture units 0, 1 and 2. Each getProgram call creates and links a new program
 * object.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

class BlurMaskProgram extends GlProgram {

	private final String vertexSource;
	private final String fragment;

	BlurMaskProgram(String vertex, String fragment) {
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

		// These uniforms can only be set after glUseProgram, because glUniform1i writes to the
		// program currently in use.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "rgb_tex"), 0);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "blurred_tex"), 1);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "mask_tex"), 2);

		return program;
	}

	private static String getInfoLog(int program) {
		return GLES20.glGetProgramInfoLog(program);
	}
}
