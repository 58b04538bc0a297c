// Stand-in for Minecraft's GsonHelper: typed reads from JSON objects, with defaults or a syntax error when missing.
package net.minecraft.util;

import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    /** parse: reads a JSON object from {@code reader}; fails when the text is not one. */
    public static JsonObject m_13859_(Reader reader) {
        JsonElement element;
        try {
            element = JsonParser.parseReader(reader);
        } catch (JsonParseException e) {
            throw new JsonSyntaxException(e.getMessage(), e);
        }
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected a JSON object, was " + describe(element));
        }
        return element.getAsJsonObject();
    }

    /** getAsString(json, key): the string under {@code key}; fails when missing or not a string. */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString() && !e.getAsJsonPrimitive().isNumber()
                && !e.getAsJsonPrimitive().isBoolean()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string, was " + describe(e));
        }
        return e.getAsString();
    }

    /** getAsString(json, key, fallback) */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    /** getAsFloat(json, key, fallback); fails when present but not a number. */
    public static float m_13820_(JsonObject json, String key, float fallback) {
        JsonElement e = json.get(key);
        if (e == null) {
            return fallback;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be a Float, was " + describe(e));
        }
        return e.getAsFloat();
    }

    /** getAsBoolean(json, key, fallback); fails when present but not a boolean. */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        JsonElement e = json.get(key);
        if (e == null) {
            return fallback;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
            throw new JsonSyntaxException("Expected " + key + " to be a Boolean, was " + describe(e));
        }
        return e.getAsBoolean();
    }

    /** getAsJsonObject(json, key); fails when missing or not an object. */
    public static JsonObject m_13930_(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonObject");
        }
        if (!e.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + describe(e));
        }
        return e.getAsJsonObject();
    }

    private static String describe(JsonElement e) {
        String s = String.valueOf(e);
        if (s.length() > 10) {
            s = s.substring(0, 10) + "...";
        }
        if (e == null || e.isJsonNull()) {
            return "null";
        }
        if (e.isJsonArray()) {
            return "an array (" + s + ")";
        }
        if (e.isJsonObject()) {
            return "an object (" + s + ")";
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return "a number (" + s + ")";
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return "a boolean (" + s + ")";
        }
        return s;
    }
}
