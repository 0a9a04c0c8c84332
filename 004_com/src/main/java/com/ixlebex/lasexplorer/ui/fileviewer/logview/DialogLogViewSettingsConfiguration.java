package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which encapsulates the Log View Settings dialog configuration, which is
 * saved as a single line key/value store string.
 */
public class DialogLogViewSettingsConfiguration {
	private String lastSelectedTab;
	
	/**
	 * Constructor
	 * @param configuration The configuration string
	 */
	public DialogLogViewSettingsConfiguration(String configuration) {
		parseConfiguration(configuration);
	}
	
	/**
	 * @return The last selected tab name, "Curve Groups" if none
	 */
	public String getLastSelectedTab() {
		// A null or empty tab name falls back to "Curve Groups".
		return Utilities.isEmpty(lastSelectedTab) ? "Curve Groups" : lastSelectedTab;
	}
	
	/**
	 * Set the last selected tab name
	 * @param value The value
	 */
	public void setLastSelectedTab(String value) {
		this.lastSelectedTab = value;
	}
	
	@Override
	public String toString() {
		List<String> result = new ArrayList<>();
		
		// Writes the fallback tab when none is set, so a round trip stores "Curve Groups"
		// explicitly.
		result.add( String.format("lastSelectedTab:%s", getLastSelectedTab()));
		
		return Utilities.join(result, ",");
	}

	/**
	 * Parse the string configuration to populate the internal attributes
	 * @param configuration Parse the configuration
	 */
	private void parseConfiguration(String configuration) {
		if ( !Utilities.isEmpty(configuration)) {
			List<String> configList = Utilities.slice(configuration, ",");
			Map<String,String> configMap = new HashMap<>(configList.size());
			
			for(String config : configList) {
				// Every entry needs a non-empty value after ':'. An entry such as
				// "lastSelectedTab:" or one without ':' makes pairs[1] throw
				// ArrayIndexOutOfBoundsException. A tab name containing ',' or ':' is cut at that
				// character.
				String[] pairs = config.split(":");
				configMap.put(pairs[0], pairs[1]);
			}
			
			setLastSelectedTab( configMap.get("lastSelectedTab"));
		}
	}
}
