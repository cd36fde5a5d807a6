/*
 * Converts org.json trees into plain Java maps and lists, and copies a response stream into a file
 * in the working directory. toConvertJSONToMap and toConvertJSONToList call each other once per
 * nested level, so a whole tree comes back as Map, List and leaf values. The file copy takes its
 * file name from the static type field on HttpClient and rethrows I/O failures as ZDeskException.
 */
package com.zoho.desk.init;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.logger.ZDLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil
{
	public static Map<String, Object> toConvertJSONToMap(JSONObject input) throws JSONException
	{
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> itr = input.keys();

		while (itr.hasNext())
		{
			String key = itr.next();

			// A JSON null becomes a Java null entry rather than JSONObject.NULL, so callers can
			// test the value with == null.
			if (input.isNull(key))
			{
				map.put(key, null);

				continue;
			}

			Object value = input.get(key);

			// A value is never both a JSONArray and a JSONObject, so at most one of these two
			// conversions runs for it.
			if (value instanceof JSONArray)
			{
				value = toConvertJSONToList((JSONArray) value);
			}

			if (value instanceof JSONObject)
			{
				value = toConvertJSONToMap((JSONObject) value);
			}

			map.put(key, value);
		}

		return map;
	}

	public static List<Object> toConvertJSONToList(JSONArray input) throws JSONException
	{
		List<Object> list = new ArrayList<Object>();

		// Unlike the map conversion, this loop does not test for JSON null, so null elements are
		// added as JSONObject.NULL.
		for (int i = 0; i < input.length(); i++)
		{
			Object value = input.get(i);

			if (value instanceof JSONArray)
			{
				value = toConvertJSONToList((JSONArray) value);
			}

			if (value instanceof JSONObject)
			{
				value = toConvertJSONToMap((JSONObject) value);
			}

			list.add(value);
		}

		return list;
	}

	public static File toConvertStreamAsFile(InputStream responseStream)
	{
		try
		{
			// With type "pdf" the name is file.pdf, and with no type it is file.txt. The relative
			// path puts the file in the working directory, and a later call overwrites the same
			// file.
			String fileName = HttpClient.type == null ? "file.txt" : "file." + HttpClient.type;

			File responseFile = new File(fileName);

			byte[] buffer = new byte[2 * 1024];

			int bytesRead;

			// read returns -1 at end of stream. Only bytesRead bytes are written because the last
			// chunk may not fill the 2048-byte buffer. Both streams are closed even when a read or
			// write fails.
			try (OutputStream output = new FileOutputStream(responseFile); InputStream input = responseStream)
			{
				while ((bytesRead = input.read(buffer)) != -1)
				{
					output.write(buffer, 0, bytesRead);
				}
			}

			return responseFile;
		}
		catch (IOException ex)
		{
			// ZDeskException is thrown here without a throws clause, so callers get an unchecked
			// exception.
			ZDLogger.logError("IOException occur during InputStream to File conversion");

			throw new ZDeskException(ex);
		}
	}

}
