/*
 * Closes a StringReader and a Gson JsonReader after parsing and skips either one when it is null.
 * An IOException from the JsonReader is printed and not rethrown.
 */
package com.belneren.mexueteacher.util;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

/**
 * Closes the readers of a parsed reply.
 */
public class StreamUtil {

    public static void closeReaders(StringReader stringReader, JsonReader jsonReader) {
        if (stringReader != null) {
            stringReader.close();
        }
        if (jsonReader != null) {
            try {
                jsonReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
