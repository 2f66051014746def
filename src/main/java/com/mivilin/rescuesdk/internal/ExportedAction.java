package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation used to identify which actions are exported.
 * Marks constants in {@link ProtocolConstants}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExportedAction {
}
