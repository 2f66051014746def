/*
 * Reads a whole text file into memory, then turns each line into an entry through the subclass's
 * parseLine, keeping only non-null results in file order. Subclasses supply the file path and the
 * per-line parsing; readEntries drives both.
 */
package com.mivilin.rescuesdk.internal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class LineFileParser<T> {
    /**
     * A null from parseLine means the line is skipped; a missing or unreadable file surfaces as
     * IOException.
     */
    List<T> readEntries() throws IOException {
        List<String> lines = readLines();
        List<T> result = new ArrayList<>();
        for (String line : lines) {
            T entry = parseLine(line);
            if (entry != null) {
                result.add(entry);
            }
        }
        return result;
    }

    private List<String> readLines() throws IOException {
        BufferedReader reader = openReader();
        // All lines are read before any parsing, and finally closes the reader even if reading
        // fails.
        try {
            return readAllLines(reader);
        } finally {
            reader.close();
        }
    }

    private BufferedReader openReader() throws FileNotFoundException {
        String path = getFilePath();
        // FileNotFoundException from here propagates out of readEntries as an IOException.
        FileInputStream input = new FileInputStream(path);
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        return new BufferedReader(inputStreamReader);
    }

    private List<String> readAllLines(BufferedReader reader) throws IOException {
        List<String> lines = new ArrayList<>();
        for (;;) {
            String line = reader.readLine();
            if (line != null) {
                lines.add(line);
            } else {
                break;
            }
        }
        return lines;
    }

    protected abstract T parseLine(String line);

    protected abstract String getFilePath();
}
