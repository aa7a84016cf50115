/*
 * Turns a response body into the type Retrofit asks for, using a Gson type adapter over a lenient
 * JsonReader. It closes the body once reading ends, even if parsing throws. A private helper can
 * also buffer the whole body as text in its declared charset, falling back to UTF-8, and log it.
 */
package com.belneren.mexueteacher.network.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Charset UTF8 = Charset.forName("UTF-8");

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient reading accepts input such as unquoted names or single-quoted strings that
        // strict mode rejects.
        jsonReader.setLenient(true);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

    private String analysisResponsebody(ResponseBody responseBody){
        String body = "";
        if (responseBody != null){
            okio.BufferedSource source = responseBody.source();
            try {
                // If buffering fails, the error is printed and whatever was buffered is still
                // decoded.
                source.request(Long.MAX_VALUE);   //缓冲整个响应体
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null){
                try {
                    // charset(UTF8) returns UTF-8 when the content type names no charset, so
                    // "application/json" decodes as UTF-8.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading a clone leaves the buffered bytes in place for the body's later reader.
            body = buffer.clone().readString(charset);
        }
        Log.e("responseBody",body);
        return body;
    }
}
