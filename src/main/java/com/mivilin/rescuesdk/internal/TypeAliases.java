/*
 * Type annotation kept at runtime, so reflection can read the array of alias strings it lists on a
 * class.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface TypeAliases {
    String[] value();
}
