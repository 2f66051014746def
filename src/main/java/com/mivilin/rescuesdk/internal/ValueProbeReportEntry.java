/*
 * Report entry that calls a PermissionedCallable when described and writes one line,
 * "prefix.name@value". Null, empty or failing values become N/A. The exception is a
 * SecurityException whose permissions the PermissionStrategy can handle, which is written as
 * "name#ERRORVALUE@-100".
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ValueProbeReportEntry implements ReportEntry {

    public static final String NOT_AVAILABLE = "N/A";
    private final String prefix;
    private final String name;
    private final PermissionedCallable source;
    private final PermissionStrategy policy;

    public ValueProbeReportEntry(String prefix, String name, PermissionedCallable source,
            PermissionStrategy policy) {
        this.prefix = prefix;
        this.name = name;
        this.source = source;
        this.policy = policy;
    }

    @Override
    public String describe() {
        StringBuilder report = new StringBuilder();
        // An empty prefix means no leading separator, giving just "name@value".
        if (!"".equals(prefix)) {
            report.append(prefix);
            report.append(ReportWriter.NAME_SEPARATOR);
        }
        // getValue runs on every describe call, not when the entry is created.
        try {
            Object value = source.getValue();
            report.append(name);
            report.append(ReportWriter.VALUE_SEPARATOR);
            // Both null and an empty toString count as unavailable, e.g. prefix "P", name "K" and
            // value "" give "P.K@N/A".
            if (value == null || value.toString().isEmpty()) {
                report.append(NOT_AVAILABLE);
            } else {
                report.append(value.toString());
            }
        } catch (final SecurityException e) {
            // The name is appended inside each branch because getValue threw before the try could
            // write it.
            if (policy.canHandle(Arrays.asList(source.getPermissions()))) {
                report.append(name);
                report.append("#ERRORVALUE");
                report.append(ReportWriter.VALUE_SEPARATOR);
                report.append("-100");
            } else {
                appendNotAvailable(report);
            }
        } catch (final Exception e) {
            // Any other Exception also yields N/A; Errors are not caught and propagate.
            appendNotAvailable(report);
        }
        // Every outcome ends with exactly one newline.
        return report.append(ReportWriter.NEWLINE).toString();
    }

    private void appendNotAvailable(StringBuilder result) {
        result.append(name);
        result.append(ReportWriter.VALUE_SEPARATOR);
        result.append(NOT_AVAILABLE);
    }

    public static class ValueProbeEntryFactory implements EntryFactory {

        private final PermissionStrategy policy;

        public ValueProbeEntryFactory(PermissionStrategy policy) {
            this.policy = policy;
        }

        @Override
        public boolean accepts(Field field, Object value) {
            // In ReportWriter's order this factory is tried after NullEntryFactory but before
            // LabeledEntryFactory and the fallbacks.
            return value instanceof PermissionedCallable;
        }

        @Override
        public ReportEntry createEntry(String prefix, String key, Object value) {
            return new ValueProbeReportEntry(prefix, key, (PermissionedCallable) value, policy);
        }
    }
}
