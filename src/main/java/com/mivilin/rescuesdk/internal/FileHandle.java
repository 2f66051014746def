package com.mivilin.rescuesdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

public class FileHandle {
    /**
     * "%" must stay first: if it were encoded after the others, the % signs they add would be
     * encoded again, so "?" would end up as %253F.
     */
    private static final String[] ADDITIONAL_FIELDS_TO_ENCODE = {"%", "|", "\\", "?", "*", "<",
            "\"", ":", ">", "^", "`", "#", "[", "]", "{", "}", " "};
    private File file = null;
    private Logger logger;

    public FileHandle(String pathname) {
        logger = InternalLoggerFactory.getLogger(getClass());
        //Remove the file:// protocol and encode it
        pathname = pathname.replace("file://", "");
        for (String c : ADDITIONAL_FIELDS_TO_ENCODE) {
            // Spaces get %20 by hand because URLEncoder encodes a space as "+", which the URI
            // would keep as a literal plus.
            if (c.contentEquals(" ")) {
                // Manually replace space characters with "%20"
                pathname = pathname.replace(" ", "%20");
            }
            else {
                try {
                    pathname = pathname.replace(c, URLEncoder.encode(c, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        pathname = "file://" + pathname;
        // URI.create throws IllegalArgumentException if the path is still not a valid URI, and new
        // File(URI) throws it unless the URI is absolute, hierarchical and uses the file scheme.
        file = new File(URI.create(pathname));
    }

    public long getBytesFree() {
        return 0;
    }

    public long getLength() {
        return file.length();
    }

    public void create() {
        try {
            // The false result that createNewFile gives for an existing file is ignored; only an
            // IOException is logged.
            file.createNewFile();
        } catch (IOException e) {
            logger.error("Failed to create file");
            logger.debug("Failed to create file: {} due to: {}", file, e);
        }
    }

    public DataInputStream openInput() throws FileNotFoundException {
        return new DataInputStream(new FileInputStream(file));
    }

    public DataOutputStream openOutput() throws FileNotFoundException {
        return new DataOutputStream(new FileOutputStream(file));
    }

    public boolean renameTo(String dst) {
        return file.renameTo(new File(dst));
    }

    public long getSize() {
        return file.length();
    }

    public List<String> list() {
        List<String> result = new ArrayList<>();
        // File.list returns null when the path is not a readable directory, and that case becomes
        // an empty list.
        String[] array = file.list();
        if (array != null) {
            Collections.addAll(result, array);
        }
        return result;
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean mkdir() {
        return file.mkdir();
    }

    public boolean delete() {
        return file.delete();
    }

    public String getName() {
        return file.getName();
    }

    public long lastModified() {
        return file.lastModified();
    }

    /**
     * Keeps everything up to and including the last '/', which drops the file name. With no '/',
     * lastIndexOf gives -1 and the result is the empty string.
     */
    public String getPath() {
        //This will return the path without the filename
        return file.getPath().substring(0, file.getPath().lastIndexOf('/') + 1);
    }

    public FileInfo getAccessor() {
        return new FileInfo(file);
    }
}
