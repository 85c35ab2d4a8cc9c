/*
 * Lets the tree-based ListTypeAdapter work through Gson's streaming TypeAdapter interface, for
 * reading only. read parses the next value into a JsonElement and passes it, with the captured
 * list type, to ListTypeAdapter. The context it supplies calls back into the given Gson, so each
 * element uses Gson's registered adapters. Writing always throws.
 */
package com.jalnoto.pmcs.http.json;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述: 真实数据适配器
 */
public class ListRealTypeAdapter<T> extends TypeAdapter<List>{

    ListTypeAdapter listTypeAdapter = null;
    /**
     * The full parameterized list type, for example List<String>; ListTypeAdapter reads its type
     * argument to convert each element.
     */
    private final TypeToken<T> typeToken;
    private final GsonContextImpl context = new GsonContextImpl();
    final Gson gson;
    public ListRealTypeAdapter(@NonNull ListTypeAdapter listTypeAdapter, @NonNull TypeToken<T> typeToken, @NonNull Gson gson) {
        this.listTypeAdapter = listTypeAdapter;
        this.typeToken = typeToken;
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, List value) throws IOException {
        // Any attempt to serialize a List through this adapter fails with an IOException.
        throw new IOException("不支持 write to json！");
    }

    @Override
    public List read(JsonReader in) throws IOException {
        JsonElement jsonElement = Streams.parse(in);
        // Streams.parse consumes exactly one value from the reader, so the stream is left just
        // after the list.
        return listTypeAdapter.deserialize(jsonElement, typeToken.getType(), context);
    }

    /**
     * ListTypeAdapter only calls deserialize, which forwards to Gson.fromJson; the serialize
     * methods forward to Gson.toJsonTree.
     */
    private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        private GsonContextImpl() {
        }

        public JsonElement serialize(@NonNull Object src) {
            return gson.toJsonTree(src);
        }

        public JsonElement serialize(@NonNull Object src, @NonNull Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        public <R> R deserialize(@NonNull JsonElement json, @NonNull Type typeOfT) throws JsonParseException {
            return gson.fromJson(json, typeOfT);
        }
    }
}
