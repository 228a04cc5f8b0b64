/*
 * Converts a map to JSON text with org.json, returning "{}" if the conversion throws.
 */
package com.pribezo.uhf.algorithms.hihash;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

	public static String Map2Json(Map map) {
		try {
			JSONObject jsonObject = new JSONObject(map);
			return jsonObject.toString();
		} catch (Exception e) {
		}
		return "{}";
	}
}
