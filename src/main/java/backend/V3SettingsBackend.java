package backend;

import config.DeviceConfig;

/** Settings of V3 hardware, read from V3.json. */
public class V3SettingsBackend extends SettingsBackend
{
	public V3SettingsBackend(final DeviceConfig config)
	{
		super(config, "V3.json");
	}
}
