/*
 * Declares a single-method contract that turns an opaque cookie object into a string.
 */
package com.mivilin.rescuesdkresources;

public interface IStringResolver {
    public String resolve(Object cookie);
}
