package backend;

import config.DeviceConfig;

/** Settings of V316 hardware, read from V316.json. */
public class V316SettingsBackend extends SettingsBackend
{
	public V316SettingsBackend(final DeviceConfig config)
	{
		super(config, "V316.json");
	}
}
