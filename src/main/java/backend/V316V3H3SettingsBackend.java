package backend;

import config.DeviceConfig;

/** Settings of V316_V3H3 hardware, read from V316_V3H3.json. */
public class V316V3H3SettingsBackend extends SettingsBackend
{
	public V316V3H3SettingsBackend(final DeviceConfig config)
	{
		super(config, "V316_V3H3.json");
	}
}
