/*
 * Turns the OS version string into four ints from its first three dot-separated numbers; parsing
 * stops at the first failure, so "4.4" gives {4,4,0,0}.
 */
package com.mivilin.rescuesdk.internal;

public class VersionParser {

    public static int[] parseVersion( BuildInfoSource info ) {
        int[] version = { 0,0,0,0 };
        try{
            String[] parts = info.getOsVersion().split("\\.");
            version[0] = Integer.parseInt( parts[0] );
            version[1] = Integer.parseInt( parts[1] );
            version[2] = Integer.parseInt( parts[2] );
        }catch(Exception ignore){
        }
        return version;
    }
}
