/*
 * Strategy used by ReportWriter: accepts decides from a field and its current value whether this
 * factory handles it, and createEntry builds the entry for that key.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

public interface EntryFactory {
    boolean accepts(Field field, Object value);

    ReportEntry createEntry(String prefix, String key, Object value);
}
