package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;

/**
 * A simple helper list class for holding key-value entries.<br/>
 * Unlike traditional Maps, it is just a simple list of entries and contains a helper parser logic for the input String values.
 * Each row is split at its first "@" into key and value; blank rows and rows without "@" are ignored.
 */
public class KeyValueList {
    public static class Entry{
        public final String key;
        public final String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    final ArrayList<Entry> entries = new ArrayList<Entry>();

    public KeyValueList(){
    }

    public KeyValueList(String data){
        String[] rows = data.split("\\n");
        for(int r=0; r<rows.length; r++){
            add(rows[r]);
        }
    }


    public void add(String row){
        if(row == null || row.trim().length() <= 0)
            return;

        int separator = row.indexOf("@");
        if(separator == -1)
            return;

        String key = row.substring(0, separator);
        String value = row.substring(separator+1);

        add(key, value);
    }

    public void add(String key, String value){
        entries.add(new Entry(key, value));
    }

    public String get(String key){
        for(Entry entry:entries){
            if(entry.key.contentEquals(key))
                return entry.value;
        }

        return null;
    }

    public Entry getEntry(int index){
        return entries.get(index);
    }

    public int size(){
        return entries.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ ");

        for (Entry entry : entries){
            builder.append(entry.key).append(" => ").append(entry.value).append(", ");
        }

        builder.append("}");
        return builder.toString();
    }
}
