/*
 * Narrows the parent's lenient double result with intValue, which truncates toward zero: 2.9 or
 * "2.9" becomes 2, and -2.9 becomes -2.
 */
package com.jalnoto.pmcs.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * 描述 int类型适配器
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader reader) throws IOException {
        Number object = super.read(reader);
        if (object != null) {
            return object.intValue();
        }
        return 0;
    }

}
