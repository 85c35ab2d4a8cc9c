/*
 * Reads JSON into a long. Plain numbers are parsed from their text to keep full 64-bit precision;
 * other tokens use the parent's lenient double conversion.
 */
package com.jalnoto.pmcs.http.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * 描述 long类型适配器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NUMBER) {
            // Reading the token as text avoids a round trip through double: 9007199254740993 stays
            // exact, whereas a double would round it.
            String text = reader.nextString();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                // Decimal or exponent forms such as 1.9 or 1e3 fail Long.parseLong and are
                // truncated through double, giving 1 and 1000.
                return (long) Double.parseDouble(text);
            }
        }
        Number object = super.read(reader);
        if (object != null) {
            return object.longValue();
        }
        return 0;
    }
}
