package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For all the track specific configuration information, we have a series of secondary properties that
 * just need to remain with the track while current session is active.
 */
public class DialogLogViewTrackConfiguration {

	/**
	 * transient excludes these two from Java serialization. They also do not appear in toString(),
	 * so only lastSelectedTab is persisted.
	 */
	private transient boolean showSelectedCurvesTab = true;
	private transient boolean selectSelectedCurvesTab = false;
	private String lastSelectedTab;
	
	/**
	 * Instantiate from the property.
	 * @param configuration
	 */
	public DialogLogViewTrackConfiguration(String configuration) {
		this.parseConfiguration(configuration);
	}

	/**
	 * @return the lastSelectedTab
	 */
	public String getLastSelectedTab() {
		// A null or empty tab falls back to "Curves".
		return Utilities.isEmpty(this.lastSelectedTab) ? "Curves" : this.lastSelectedTab;
	}

	/**
	 * @param lastSelectedTab the lastSelectedTab to set
	 */
	public void setLastSelectedTab(String lastSelectedTab) {
		this.lastSelectedTab = lastSelectedTab;
	}

	/**
	 * @return the showSelectedCurvesTab
	 */
	public boolean isShowSelectedCurvesTab() {
		return showSelectedCurvesTab;
	}

	/**
	 * @param showSelectedCurvesTab the showSelectedCurvesTab to set
	 */
	public void setShowSelectedCurvesTab(boolean showSelectedCurvesTab) {
		this.showSelectedCurvesTab = showSelectedCurvesTab;
	}

	/**
	 * @return the selectSelectedCurvesTab
	 */
	public boolean isSelectSelectedCurvesTab() {
		return selectSelectedCurvesTab;
	}

	/**
	 * @param selectSelectedCurvesTab the selectSelectedCurvesTab to set
	 */
	public void setSelectSelectedCurvesTab(boolean selectSelectedCurvesTab) {
		this.selectSelectedCurvesTab = selectSelectedCurvesTab;
	}
	
	@Override
	public String toString() {
		List<String> result = new ArrayList<>();
		
		// Produces, for example, "lastSelectedTab:Curves", the format parseConfiguration reads.
		result.add(String.format("lastSelectedTab:%s", 		this.getLastSelectedTab()));

		return Utilities.join(result, ",");
	}
	
	/**
	 * Parse the comma separated "key:value" pairs of the configuration.
	 * @param configuration
	 */
	private void parseConfiguration(String configuration) {
			
		// A null or empty configuration leaves every default in place.
		if (!Utilities.isEmpty(configuration)) {
			
			List<String> configList = Utilities.slice(configuration, ",");
			Map<String, String> configMap = new HashMap<>(configList.size());
			for (String config : configList) {
				// Each entry needs a colon; otherwise pairs[1] throws. Only the text up to a
				// second colon is kept: "a:b:c" stores "b".
				String[] pairs = config.split(":");
				configMap.put(pairs[0], pairs[1]);
			}
			// Other keys are ignored. A missing key leaves the tab null, so the getter returns
			// "Curves".
			this.setLastSelectedTab(configMap.get("lastSelectedTab"));
		}

	}
}
