package com.mivilin.rescuesdk.internal;

import java.io.File;

/**
 * FileInfo object can store information about a file or a directory.
 */
public class FileInfo {

    public FileInfo( File file ) {
        this.directory = file.isDirectory();
        this.filename = file.getName();
        if( directory ) {
            if( filename.endsWith("/") )
                filename = filename.substring( 0, filename.length() -1 );
        } else {
            size = file.length();
        }
        this.path = file.getPath().substring( 0,file.getPath().lastIndexOf('/')+1 );
        lastModified = file.lastModified();
    }

    /** Indicates that the filedescriptor is a directory */
    public boolean directory;

    /** Size of file in bytes */
    public long size;

    /** Name of file or directory */
    public String filename;

    /** Path of the directory containing the file */
    public String path;

    /** Last modification time */
    public long lastModified;
}
