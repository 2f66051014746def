package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

public class NullReportEntry implements ReportEntry {
    @Override
    public String describe() {
        return null;
    }

    /**
     * Turns a HasValue into a plain string entry, and is tried ahead of all other factories.
     */
    public static class NullEntryFactory implements EntryFactory {

        @Override
        public boolean accepts(Field field, Object value) {
            return value instanceof HasValue;
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            // The source is read when the entry is created, not when it is described.
            String stringValue = ((HasValue) value).getValue();
            return new StringReportEntry(prefix, key, stringValue);
        }
    }
}
