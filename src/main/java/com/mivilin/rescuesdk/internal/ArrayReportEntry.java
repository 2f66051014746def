/*
 * Renders an array of ActionResult objects into the report. Each element's own report lines are
 * written under the prefix "name/NNNN/", numbered from 1, and one count line "name@length" follows
 * them. ArrayEntryFactory picks fields whose declared type is an ActionResult array and hands
 * every entry the shared ReportWriter, which the entry calls back to report each element.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;

class ArrayReportEntry implements ReportEntry {

    private static final String[] digitChars = {
            "0", "1", "2", "3",
            "4", "5", "6", "7",
            "8", "9", ":", ";",
            "<", "=", ">", "?"
    };

    private final String name;
    private final ActionResult[] entries;
    private final ReportWriter writer;

    /**
     * Maps the low 16 bits to four characters, one per 4-bit nibble, high nibble first, with 10 to
     * 15 shown as ':' through '?'. For example 26 is 0x001A, giving "001:"; bits above 16 are
     * dropped.
     */
    protected static String formatIndex(int index) {
        return (
                digitChars[(index >> 12) & 0xf] +
                        digitChars[(index >> 8) & 0xf] +
                        digitChars[(index >> 4) & 0xf] +
                        digitChars[index & 0xf]
        );
    }

    static class ArrayEntryFactory implements EntryFactory {

        private ReportWriter writer;

        public ArrayEntryFactory(ReportWriter writer) {
            this.writer = writer;
        }

        @Override
        public boolean accepts(Field field, Object object) {
            // isArrayField is tested first, so getComponentType is never asked of a non-array
            // type.
            return isArrayField(field) && hasActionResultComponent(field);
        }

        private boolean isArrayField(Field field) {
            return field.getType().isArray();
        }

        private boolean hasActionResultComponent(Field field) {
            return ActionResult.class.isAssignableFrom(field.getType().getComponentType());
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            // The prefix is not used; the entry's name is the key alone.
            return new ArrayReportEntry(key, (ActionResult[]) value, writer);
        }

    }

    private ArrayReportEntry(String name, ActionResult[] entries, ReportWriter writer) {
        this.name = name;
        this.entries = entries;
        this.writer = writer;
    }

    @Override
    public String describe() {
        StringBuilder result = new StringBuilder();

        int i = 0;
        // Pre-increment makes the first element number 1, so its lines carry "name/0001/".
        for (ActionResult entry : entries) {
            appendEntry(result, ++i, entry);
        }
        // The count line comes after all element lines; an empty array writes only "name@0" and a
        // newline.
        return result.append(name).append(ReportWriter.VALUE_SEPARATOR).append(entries.length).append(ReportWriter.NEWLINE).toString();
    }

    private void appendEntry(StringBuilder result, int i, ActionResult entry) {
        String prefix = String.format("%s/%s/", name, formatIndex(i));
        writer.appendReport(entry, result, prefix);
    }

}
