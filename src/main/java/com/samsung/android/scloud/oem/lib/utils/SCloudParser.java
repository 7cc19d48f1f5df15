/*
 * Converts JSON from an Android JsonReader into org.json values by recursive descent: the object
 * and array readers consume their brackets and pass each member to readValue, which recurses for
 * nested containers. The reader must stand at an object's start.
 */
package com.samsung.android.scloud.oem.lib.utils;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCloudParser {

	/**
	 * Reads the next object of the reader, with its nested objects and arrays.
	 */
	public static JSONObject toJSONObject(JsonReader reader) throws IOException, JSONException {
		JSONObject object = new JSONObject();
		reader.beginObject();
		while (reader.hasNext()) {
			object.put(reader.nextName(), readValue(reader));
		}
		reader.endObject();
		return object;
	}

	private static JSONArray toJSONArray(JsonReader reader) throws IOException, JSONException {
		JSONArray array = new JSONArray();
		reader.beginArray();
		while (reader.hasNext()) {
			array.put(readValue(reader));
		}
		reader.endArray();
		return array;
	}

	private static Object readValue(JsonReader reader) throws IOException, JSONException {
		switch (reader.peek()) {
			case BEGIN_OBJECT:
				return toJSONObject(reader);
			case BEGIN_ARRAY:
				return toJSONArray(reader);
			case BOOLEAN:
				return reader.nextBoolean();
			case NUMBER:
				// Whole numbers that fit a long become Long, others Double: 3 gives 3L, while 3.5
				// and 1e2 give 3.5 and 100.0.
				String number = reader.nextString();
				try {
					return Long.parseLong(number);
				} catch (NumberFormatException e) {
					return Double.parseDouble(number);
				}
			case NULL:
				reader.nextNull();
				// JSONObject.NULL keeps the key, where a plain null would remove it.
				return JSONObject.NULL;
			default:
				return reader.nextString();
		}
	}
}
