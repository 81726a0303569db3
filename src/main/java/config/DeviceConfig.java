package config;

import java.io.File;

/**
 * What SettingsManager is told about a device: its hardware version, which picks the settings
 * backend, and the folder holding the device's settings files (one per version, named by the
 * backend: V3.json, V316.json, V316_V3H3.json).
 */
public class DeviceConfig
{
	public final Hardware hardware;
	public final File settingsDir;
	
	public DeviceConfig(final String version, final File settingsDir)
	{
		this.hardware = new Hardware(version);
		this.settingsDir = settingsDir;
	}
	
	public static class Hardware
	{
		/** "V3", "V316" or "V316_V3H3". */
		public final String version;
		
		Hardware(final String version)
		{
			this.version = version;
		}
	}
}
