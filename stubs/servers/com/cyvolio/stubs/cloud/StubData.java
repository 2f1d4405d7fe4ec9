/*
 * Stand-in for the cloud: reads the stand-ins' data files from stubs/data (on the class path under
 * stubs/data/).
 */
package com.cyvolio.stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class StubData {

    private StubData() {
    }

    /** A JSON file of stubs/data parsed into maps, lists, strings, longs, doubles and booleans. */
    public static Object load(String name) {
        InputStream in = StubData.class.getClassLoader().getResourceAsStream("stubs/data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no stubs/data/" + name);
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(reader, Object.class);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> loadList(String name) {
        return (List<Map<String, Object>>) load(name);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> loadMap(String name) {
        return (Map<String, Object>) load(name);
    }

    /** A deep copy, so a route may change what it hands out without touching the loaded data. */
    public static <T> T copy(T value, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(value), type);
    }

    public static Type listOfMaps() {
        return new TypeToken<List<Map<String, Object>>>() {
        }.getType();
    }
}
