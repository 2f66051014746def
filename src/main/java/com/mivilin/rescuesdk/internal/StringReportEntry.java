/*
 * Report entry holding a fixed string detail, passed with the prefix and key to DescribedItem; its
 * factory is the catch-all that accepts any field.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

final class StringReportEntry extends DescribedItem implements ReportEntry {

    private final String value;

    public StringReportEntry(String displayKey, String valueKey, String value) {
        super(displayKey, valueKey);
        this.value = value;
    }

    @Override
    protected String getDetail() {
        return value;
    }

    static class StringEntryFactory implements EntryFactory {
        @Override
        public boolean accepts(Field field, Object value) {
            return true;
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            // String.valueOf turns null into "null" and otherwise uses toString, e.g. a long 1024
            // becomes "1024".
            return new StringReportEntry(prefix, key, String.valueOf(value));
        }
    }

}
