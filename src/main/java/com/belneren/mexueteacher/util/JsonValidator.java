/*
 * Rejects null input, and any input that does not start with a brace or bracket after trimming. It
 * then parses the text strictly with Gson and requires that nothing follow the first value.
 */
package com.belneren.mexueteacher.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

/**
 * Tells whether a reply body is one well-formed JSON object or array (strict syntax).
 */
public class JsonValidator {

    public boolean validate(String input) {
        if (input == null) {
            return false;
        }
        String text = input.trim();
        if (!(text.startsWith("{") || text.startsWith("["))) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(false);
            new Gson().getAdapter(JsonElement.class).read(reader);
            // Anything after the first value, as in "{}{}" or "[1] x", either leaves a token here
            // or makes peek throw in strict mode, and both end in false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            // Any syntax error thrown while reading counts as not valid.
            return false;
        }
    }
}
