package backend;

import config.DeviceConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a device's settings: the JSON array in the version's file under config.settingsDir, read
 * once when the backend is made. A path names a value inside it: slash-separated steps, a number
 * for an array position, a name for an object member ("1/wifi/ssid"). A missing file throws
 * UncheckedIOException, a file that is no JSON array IllegalArgumentException.
 */
public abstract class SettingsBackend
{
	private JSONArray settings;
	
	protected SettingsBackend(final DeviceConfig config, final String fileName)
	{
		final File file = new File(config.settingsDir, fileName);
		try
		{
			settings = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(file + ": " + e.getMessage(), e);
		}
	}
	
	public JSONArray readArray()
	{
		return settings;
	}
	
	/** The object at path, or null when there is none. */
	public JSONObject readObject(final String path)
	{
		final Object value = valueAt(path);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}
	
	/**
	 * The value at path as a string, or null when there is none; throws IllegalArgumentException
	 * when it is longer than len characters.
	 */
	public String readString(final String path, final int len)
	{
		final Object value = valueAt(path);
		if (value == null)
		{
			return null;
		}
		final String s = value.toString();
		if (s.length() > len)
		{
			throw new IllegalArgumentException(path + " holds " + s.length() + " characters, more than " + len);
		}
		return s;
	}
	
	/** Lets go of the settings read; nothing is read after this. */
	public void close()
	{
		settings = null;
	}
	
	private Object valueAt(final String path)
	{
		Object value = settings;
		for (final String step : path.split("/"))
		{
			if (step.isEmpty())
			{
				continue;
			}
			if (value instanceof JSONArray)
			{
				value = ((JSONArray) value).opt(Integer.parseInt(step));
			}
			else if (value instanceof JSONObject)
			{
				value = ((JSONObject) value).opt(step);
			}
			else
			{
				return null;
			}
		}
		return value;
	}
}
