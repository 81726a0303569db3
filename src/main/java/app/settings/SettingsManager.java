/*
 * Chooses a settings backend by the device's hardware version once, at construction, and passes
 * every read and the close call straight through to it.
 */
package app.settings;

import config.DeviceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.SettingsBackend;
import backend.V3SettingsBackend;
import backend.V316SettingsBackend;
import backend.V316V3H3SettingsBackend;

public class SettingsManager
{
	
    /**
     * Stays null for any other version string, so each read or close call then throws
     * NullPointerException.
     */
    private SettingsBackend backend;
	
	public JSONArray readArray()
	{
		return backend.readArray();
	}
	
	public JSONObject readObject(final String path)
	{
		return backend.readObject(path);
	}
	
	public String readString(final String path, final int len)
	{
		return backend.readString(path, len);
	}
	
	
	private final String tag = "XFSetMgr";
    
    /**
     * Version matching is exact and case-sensitive, and a null version string throws here.
     */
    public SettingsManager(final DeviceConfig config)
	{
		// Pick the backend for the hardware version; unknown versions leave it unset
		if (config.hardware.version.equals("V3"))
        {
			backend = new V3SettingsBackend(config);
		}
		else if (config.hardware.version.equals("V316"))
		{
			backend = new V316SettingsBackend(config);
		}
		else if (config.hardware.version.equals("V316_V3H3"))
		{
			backend = new V316V3H3SettingsBackend(config);
		}
	}
	
	public void close()
	{
		backend.close();
	}
	
}
