// Stand-in for the maker's view library (yyviewsdklibrary): its JSON helper, handed on to Gson.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;

public class ArrayGson {
    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }
}
