/*
 * Callback that receives RemoteControlOptions once they have been parsed.
 */
package com.mivilin.rescuesdk.internal;

public interface OptionsListener {

    void onOptionsParsed(RemoteControlOptions options);
}
