/*
 * Turns an ActionResult into a line-based text report by reflection. collectFields gathers fields
 * by their DeviceInfoKey, or by the key on the field's ActionResult type. entriesOf skips
 * marker-annotated defaults and asks the factories, in order, for one entry per field, and
 * appendReport joins each entry's text behind a prefix. Nested results recurse back through
 * toReport or appendReport via SingleReportEntry and ArrayReportEntry, so those factories hold
 * this writer.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Defaults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class ReportWriter {

    /**
     * NEWLINE ends each line, NAME_SEPARATOR joins section prefix and key, and VALUE_SEPARATOR
     * sits between key and value.
     */
    static final String NEWLINE = "\n";
    static final String NAME_SEPARATOR = ".";
    static final String VALUE_SEPARATOR = "@";

    private EntryFactory[] factories;

    @Inject
    public ReportWriter(PermissionStrategy permissionStrategy) {
        // Order matters because the first factory whose accepts returns true wins;
        // StringEntryFactory accepts everything, so it stays last as the fallback.
        factories = new EntryFactory[] {
                new NullReportEntry.NullEntryFactory(),
                new ValueProbeReportEntry.ValueProbeEntryFactory(permissionStrategy),
                new LabeledReportEntry.LabeledEntryFactory(),
                new SingleReportEntry.SingleEntryFactory(this),
                new ArrayReportEntry.ArrayEntryFactory(this),
                new StringReportEntry.StringEntryFactory(),
        };
    }

    private List<ReportEntry> entriesOf(ActionResult result) {
        List<ReportEntry> entries = new ArrayList<>();
        requireNotNull(result);
        String prefix = "";
        // The class-level key, such as "SCREEN" on DisplayInfo, becomes the prefix of each simple
        // entry; classes without it use "".
        if (result.getClass().isAnnotationPresent(DeviceInfoKey.class)) {
            DeviceInfoKey deviceInfoKey = result.getClass().getAnnotation(DeviceInfoKey.class);
            prefix = deviceInfoKey.value();
        }

        // collectFields returns a HashMap, so entries follow hash order, not declaration order.
        for (Map.Entry<String, Field> entry : collectFields(result.getClass()).entrySet()) {
            Field field = entry.getValue();
            Object value;
            try {
                value = field.get(result);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            String key = entry.getKey();
            // Only fields of marker-annotated classes, or marker-annotated fields, are skipped at
            // their default; e.g. a DisplayInfo width of 0 is left out entirely.
            if (isDefault(field, value)) {
                continue;
            }

            // Because the last factory accepts anything, every field that is not skipped gets
            // exactly one entry.
            for (EntryFactory factory : factories) {
                if (factory.accepts(field, value)) {
                    entries.add(factory.createEntry(prefix, key, value));
                    break;
                }
            }
        }

        return entries;
    }

    public String toReport(ActionResult value) {
        StringBuilder result = new StringBuilder();
        appendReport(value, result, "");
        return result.toString();
    }

    public void appendReport(ActionResult value, StringBuilder result, String prefix) {
        for (ReportEntry entry : entriesOf(value)) {
            // The prefix is prepended once per entry, not once per line; this is how
            // ArrayReportEntry puts "name/0001/" ahead of each element field.
            result.append(prefix);
            result.append(entry.describe());
        }
    }

    private static boolean isDefault(Field field, Object value) {
        boolean hidden = field.getDeclaringClass().isAnnotationPresent(DeviceInfoMarker.class)
                || field.isAnnotationPresent(DeviceInfoMarker.class);
        // Guava's defaultValue gives 0 or false for primitive types and null for references, so a
        // reference field counts as default only when it is null.
        Object defaultValue = Defaults.defaultValue(field.getType());
        boolean isDefaultValue;
        if (defaultValue != null)
            isDefaultValue = defaultValue.equals(value);
        else
            isDefaultValue = value == null;
        return hidden && isDefaultValue;
    }

    /**
     * Scans this class's declared fields, then recurses up to ActionResult. Within one class, the
     * first annotated field with a given key wins, while ActionResult-typed and array fields
     * overwrite earlier entries with the same key. Superclass entries are merged last and replace
     * subclass entries with the same key.
     */
    private static HashMap<String, Field> collectFields(Class rcls) {
        HashMap<String, Field> result = new HashMap<String, Field>();
        for (final Field field : rcls.getDeclaredFields()) {
            // Needed so entriesOf can read private and package-private fields.
            field.setAccessible(true);
            if (field.isAnnotationPresent(DeviceInfoKey.class)) {
                DeviceInfoKey deviceInfoKey = field.getAnnotation(DeviceInfoKey.class);
                if (!result.containsKey(deviceInfoKey.value())) {
                    result.put(deviceInfoKey.value(), field);
                }
            } else if (ActionResult.class.isAssignableFrom(field.getType())) {
                Class<?> fieldClass = field.getType();
                if (fieldClass.isAnnotationPresent(DeviceInfoKey.class)) {
                    result.put(fieldClass.getAnnotation(DeviceInfoKey.class).value(), field);
                }
            } else if (field.getType().isArray()) {
                Class<ActionResult> baseClass = ActionResult.class;
                Class<?> componentType = field.getType().getComponentType();
                if (baseClass.isAssignableFrom(componentType) && componentType.isAnnotationPresent(DeviceInfoKey.class)) {
                    DeviceInfoKey deviceInfoKey = componentType.getAnnotation(DeviceInfoKey.class);
                    result.put(deviceInfoKey.value(), field);
                }
            }
        }

        // Recursion stops at ActionResult, but ActionResult's own fields are still included.
        if (rcls != ActionResult.class) {
            result.putAll(collectFields(rcls.getSuperclass()));
        }

        return result;
    }

    private static void requireNotNull(Object object) {
        Objects.requireNonNull(object, "The object to be written must not be null");
    }
}
