/*
 * Wraps a Gson JsonObject and hands out sinks, one per key, that edit the object in place, so
 * enrichers can write fields without using Gson types; toJsonString renders the object's current
 * state.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonPayload {

    private JsonObject json;

    public JsonPayload(JsonObject json) {
        this.json = json;
    }

    public String toJsonString() {
        return json.toString();
    }

    public JsonFieldSink forField(String key) {
        return new JsonFieldSinkImpl(this, key);
    }

    static class JsonFieldSinkImpl implements JsonFieldSink {

        private JsonPayload payload;

        private String name;

        public JsonFieldSinkImpl(JsonPayload payload, String name) {
            this.payload = payload;
            this.name = name;
        }

        @Override
        public void setValue(String value) {
            // JsonObject.add replaces any existing member under this key.
            payload.json.add(name, new JsonPrimitive(value));
        }

        @Override
        public void addValue(String value) {
            JsonElement current = payload.json.get(name);
            // The first call creates the array and later calls append to it, so addValue("a") then
            // addValue("b") gives ["a","b"]; if the key already holds a value that is not an
            // array, getAsJsonArray throws IllegalStateException.
            JsonArray array = current == null ? new JsonArray() : current.getAsJsonArray();
            array.add(value);
            payload.json.add(name, array);
        }
    }


    public static interface JsonFieldSink {

        void setValue(String value);

        void addValue(String value);
    }
}
