package com.belneren.mexueteacher.network.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import e.af;
import e.x;

import f.c_2;

import g.e_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

final class GsonResponseBodyConverter<T> implements e_2<af, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Charset UTF8 = Charset.forName("UTF-8");

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Lenient mode lets the reader accept input that strict JSON parsing would reject. The body is
     * closed in finally whether or not reading succeeds.
     */
    @Override
    public T convert(af value) throws IOException {

        JsonReader jsonReader = gson.newJsonReader(value.f());
        jsonReader.setLenient(true);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

    /**
     * Decodes with the content type's charset. UTF-8 is kept when there is no content type or the
     * charset lookup throws UnsupportedCharsetException. A null body logs and returns "".
     */
    private String analysisResponsebody(af responseBody){
        String body = "";
        if (responseBody != null){
            f.e_2 source = responseBody.c();
            try {
                source.b(Long.MAX_VALUE);   //缓冲整个响应体
            } catch (IOException e) {
                e.printStackTrace();
            }
            c_2 buffer = source.c();
            Charset charset = UTF8;
            x contentType = responseBody.a();
            if (contentType != null){
                try {
                    charset = contentType.a(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            body = buffer.E().a(charset);
        }
        Log.e("responseBody",body);
        return body;
    }
}
