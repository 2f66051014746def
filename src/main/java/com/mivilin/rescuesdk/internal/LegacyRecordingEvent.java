/*
 * A marker event with no fields, typed under the deprecated legacy event base.
 */
package com.mivilin.rescuesdk.internal;

public class LegacyRecordingEvent extends LegacyEvent {

}
