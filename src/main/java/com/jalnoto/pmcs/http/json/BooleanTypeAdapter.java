/*
 * Reads a JSON boolean leniently, turning strings, numbers and null into a Boolean instead of
 * failing, and writes Booleans back unchanged.
 */
package com.jalnoto.pmcs.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 描述 boolean类型适配器
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case STRING:
                // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "1" or "yes" give
                // false.
                return Boolean.parseBoolean(reader.nextString());
            case NUMBER:
                // Only exactly 1 counts as true; 0 and 2 both give false.
                return reader.nextInt() == 1;
            case NULL:
                reader.nextNull();
                return false;
        }
        // Arrays, objects and other tokens are consumed whole, so the reader moves on to the next
        // value.
        reader.skipValue();
        return false;
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);
    }
}
