/*
 * Reads any JSON value as a double. It accepts numeric strings and falls back to 0 for null, text
 * that does not parse, or non-numeric tokens. The int, long and float adapters extend it and
 * narrow its result.
 */
package com.jalnoto.pmcs.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 描述 double类型适配器
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();
            case STRING:
                try {
                    // A string such as "12.5" gives 12.5, while "abc" throws here and the catch
                    // returns 0.
                    return Double.parseDouble(reader.nextString());
                } catch (NumberFormatException e) {
                    return 0;
                }
            case NULL:
                reader.nextNull();
                return 0;
        }
        // skipValue consumes a whole array or object, so reading resumes after it.
        reader.skipValue();
        return 0;
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        writer.value(number);
    }
}
