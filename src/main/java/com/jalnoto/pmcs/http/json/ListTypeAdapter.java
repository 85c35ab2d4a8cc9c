/*
 * Builds an ArrayList from a JSON array, converting each element through the context into the
 * list's declared element type; any input that is not an array becomes an empty list.
 */
package com.jalnoto.pmcs.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 数组类型适配器
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

    @Override
    public List deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (jsonElement.isJsonArray()) {
            JsonArray array = jsonElement.getAsJsonArray();
            // The target type must be parameterized: for List<UserInfoBean> this picks
            // UserInfoBean, and a raw List type fails the cast.
            Type finalType = ((ParameterizedType) type).getActualTypeArguments()[0];
            List list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                Object item = jsonDeserializationContext.deserialize(array.get(i), finalType);
                list.add(item);
            }

            return list;
        } else {
            // Objects, primitives and JSON null all give a new empty list, so this method never
            // returns null.
            return new ArrayList();
        }
    }
}
