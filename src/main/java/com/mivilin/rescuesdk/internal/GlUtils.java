/*
 * Compiles shaders onto a program and turns failed GL checks into RuntimeExceptions. The exception
 * message is built lazily from a Supplier, so it is only computed on failure.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

import com.annimon.stream.function.Supplier;

public class GlUtils {
	public static void compileShader(int type, String source, int program) {
		final int[] result = new int[]{GLES20.GL_FALSE};

		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);

		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
		if (result[0] != GLES20.GL_TRUE) {
			String log = getShaderLog(shader, source);
			// The log is read before the shader is deleted, because it can't be queried
			// afterwards; check(false) then always throws.
			GLES20.glDeleteShader(shader);
			GlUtils.check(false, () -> log);
		}

		GLES20.glAttachShader(program, shader);
		// Deleting right after attaching only marks the shader, and GL frees it once the program
		// no longer uses it.
		GLES20.glDeleteShader(shader);
		GlUtils.checkGlError();
	}

	private static String getShaderLog(int shader, String source) {
		return GLES20.glGetShaderInfoLog(shader) + ", source: " + source;
	}

	static void check(boolean condition, Supplier<String> message) {
		if (!condition) {
			throw new RuntimeException(message.get());
		}
	}

	static void checkGlError() {
		int error = GLES20.glGetError();
		check(error == GLES20.GL_NO_ERROR, () -> glErrorMessage(error));
	}

	private static String glErrorMessage(int error) {
		return "GLES20 error: " + error;
	}
}
