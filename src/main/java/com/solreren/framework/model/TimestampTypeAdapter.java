/*
 * Converts java.sql.Timestamp to and from JSON strings of the form "yyyy-MM-dd HH:mm:ss" for Gson:
 * serialize formats the value and deserialize parses it back, each with a formatter of its own.
 */
package com.solreren.framework.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gson adapter for java.sql.Timestamp as the pages and the backend write it:
 * "yyyy-MM-dd HH:mm:ss".
 */
public class TimestampTypeAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // Each call builds a new SimpleDateFormat, since one instance can't be shared across
        // threads, and Locale.US keeps the digits ASCII. Milliseconds are dropped, so 10:30:05.250
        // is written as "10:30:05".
        return new JsonPrimitive(new SimpleDateFormat(PATTERN, Locale.US).format(src));
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // The text is parsed in the device's default time zone. Text not in the pattern, such
            // as one without seconds, throws ParseException.
            return new Timestamp(new SimpleDateFormat(PATTERN, Locale.US).parse(json.getAsString()).getTime());
        } catch (ParseException e) {
            // The ParseException is wrapped so that Gson reports the bad date as a JSON parse
            // error.
            throw new JsonParseException(e);
        }
    }
}
