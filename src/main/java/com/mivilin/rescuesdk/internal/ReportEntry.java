/*
 * One piece of the text report; describe returns the text this entry adds, which ReportWriter
 * appends after the current prefix.
 */
package com.mivilin.rescuesdk.internal;

public interface ReportEntry {
    String describe();
}
