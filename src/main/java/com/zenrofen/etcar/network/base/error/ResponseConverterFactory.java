package com.zenrofen.etcar.network.base.error;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses each body into the ApiResult it is declared as, after checking the envelope's code: any
 * code other than 200 fails the call with the server's message.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String json = body.string();
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                int code = object.has("code") ? object.get("code").getAsInt() : -1;
                if (code != 200) {
                    String msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "请求失败";
                    throw new ApiException(msg);
                }
                return gson.fromJson(object, type);
            } finally {
                body.close();
            }
        };
    }

    public static class ApiException extends IOException {
        public ApiException(String msg) {
            super(msg);
        }
    }
}
