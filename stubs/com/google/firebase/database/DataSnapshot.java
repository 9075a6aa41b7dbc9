/*
 * Working replacement for the realtime database client (com.google.firebase.database), which no
 * registry here serves: the database is a JSON tree in the local file that the system property
 * firebase.database.file names.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One node of the tree: null when the path holds nothing.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The children of an object node, in key order; none for any other node.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Plain string order here, so 10 comes before 2; Firebase sorts integer keys
            // numerically first.
            Collections.sort(keys);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        }
        return children;
    }

    /**
     * An object node mapped onto a new instance of valueType: each public field takes the value
     * of the key with its name. Null when the node is not an object.
     */
    public <T> T getValue(Class<T> valueType) {
        // Null for any non-object here; Firebase throws for a primitive.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object fieldValue = object.opt(field.getName());
                if (Modifier.isStatic(field.getModifiers()) || fieldValue == null
                        || fieldValue == JSONObject.NULL) {
                    continue;
                }
                // Stringified here; Firebase throws on a number for a String field.
                field.set(result, field.getType() == String.class ? String.valueOf(fieldValue) : fieldValue);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map " + key + " onto " + valueType.getName(), e);
        }
    }
}
