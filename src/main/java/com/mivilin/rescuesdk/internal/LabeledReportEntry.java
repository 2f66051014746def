/*
 * Report entry whose detail text is read from a HasValue each time getDetail is called, not stored
 * at creation; the prefix and key are passed to DescribedItem.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

class LabeledReportEntry extends DescribedItem implements ReportEntry {

    private final HasValue valueSource;

    public LabeledReportEntry(String prefix, String key, HasValue valueSource) {
        super(prefix, key);
        this.valueSource = valueSource;
    }

    @Override
    protected String getDetail() {
        return valueSource.getValue();
    }

    /**
     * Chosen for any value implementing HasValue, whatever the field's declared type.
     */
    static class LabeledEntryFactory implements EntryFactory {

        @Override
        public boolean accepts(Field field, Object value) {
            return value instanceof HasValue;
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            return new LabeledReportEntry(prefix, key, (HasValue) value);
        }
    }

}
