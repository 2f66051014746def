package com.mivilin.rescuesdk.internal;

import java.util.List;

/**
 * Maps an action and key code to a list of key names, which can hold more than one name.
 */
public interface KeyNameLookup {
    List<String> lookupKeyNames(int action, int keyCode);
}
