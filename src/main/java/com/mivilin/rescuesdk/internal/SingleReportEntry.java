/*
 * Report entry for a field holding another ActionResult; it writes the nested object's full report
 * through the shared ReportWriter. toReport starts with an empty prefix, so nested lines carry
 * only the nested class's own key and not the outer one. The factory ignores the prefix and key it
 * is given.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

class SingleReportEntry implements ReportEntry {

    private final ActionResult value;

    private final ReportWriter writer;

    public SingleReportEntry(ActionResult value, ReportWriter writer) {
        this.value = value;
        this.writer = writer;
    }

    @Override
    public String describe() {
        return writer.toReport(value);
    }

    static class SingleEntryFactory implements EntryFactory {
        private ReportWriter writer;
        public SingleEntryFactory(ReportWriter writer) {
            this.writer = writer;
        }

        @Override
        public boolean accepts(Field field, Object object) {
            // Matches on the runtime value, so a null field value is never handled here.
            return object instanceof ActionResult;
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            return new SingleReportEntry((ActionResult) value, writer);
        }
    }

}
