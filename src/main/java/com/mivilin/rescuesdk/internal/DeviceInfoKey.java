package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Denotes keys for device info values.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceInfoKey {
	/**
	 * The report key for a field or class, such as "MODEL".
	 */
	String value();
}
