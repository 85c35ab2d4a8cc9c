package com.jalnoto.pmcs.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * 描述 long类型适配器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader reader) throws IOException {
        Number object = super.read(reader);
        if (object != null) {
            return object.longValue();
        }
        return 0;
    }
}
