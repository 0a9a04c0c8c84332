/*
 * Builds the default log view templates and curve groups, and converts templates to and from
 * INI-style text files. Default templates are created in a fixed order, written to their config
 * files unless the database is empty, and the first one is selected. Export writes the template's
 * own lines, then numbered [CurveGroupN] and [UnitsGroupN] sections for the groups its curves
 * reference, as looked up in Database. Import finds the name in the [TEMPLATE] section, then hands
 * all lines to DaoLogViewTemplate, which must report a valid template.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;

public class AccessLogViewData {

	/**
	 * The default curve display is set before the settings map is applied.
	 */
	public static DaoLogViewCurveGroup buildDefaultCurveGroupLogView(String name, Map<String, String> settings) {
		DaoLogViewCurveGroup result = new DaoLogViewCurveGroup(name);
		updateCurveGroup(result, settings);
		return result;
	}

	public static List<DaoLogViewTemplate> buildDefaultTemplateList(boolean isEmptyDatabase) {
		// With no curve group settings loaded, no defaults are built and the caller gets an
		// immutable empty list.
		if (Database.getCurveGroupSettings().isEmpty()) {
			return Collections.emptyList();
		}
		List<DaoLogViewTemplate> result = new ArrayList<>();
		// build default templates
		result.add(LogViewTemplateDefaults.buildCompositeTemplate());
		result.add(LogViewTemplateDefaults.buildCompositeFillsTemplate());
		result.add(LogViewTemplateDefaults.buildDensityTemplate());
		result.add(LogViewTemplateDefaults.buildDualInductionTemplate());
		result.add(LogViewTemplateDefaults.buildStartTemplate());
		// On a non-empty database each default is written to the config file named after it; a
		// failed write is only logged, so that template still stays in the returned list.
		if (!isEmptyDatabase) {
			for (DaoLogViewTemplate template : result) {
				File saveConfigFile = LogViewConstant.retrieveTemplateConfigFile(template.getName());
				try {
					exportTemplate(template, saveConfigFile);
				} catch (Throwable e) {
					LASExplorer.logException(e);
				}
			}
		}
		// The composite template, added first, becomes the selected one; five entries were just
		// added, so index 0 exists.
		result.get(0).setSelected(true);
		return result;
	}

	/**
	 * Returns false and writes nothing when either argument is null; otherwise it creates missing
	 * parent folders and overwrites the file, with write errors thrown as IOException.
	 */
	public static boolean exportTemplate(DaoLogViewTemplate template, File templateFile) throws IOException {
		if (template != null && templateFile != null) {
			File templateFolder = templateFile.getParentFile();
			if (templateFolder != null && !templateFolder.exists()) {
				templateFolder.mkdirs();
			}
			List<String> lines = new ArrayList<>();
			lines.addAll(template.getValuesForExport());
			// TreeMaps keyed by group name drop repeats and sort sections by name, e.g. groups GR
			// and DT referenced by three curves give [CurveGroup1] for DT and [CurveGroup2] for
			// GR.
			Map<String, CurveGroup> curveGroupMap = new TreeMap<>();
			Map<String, CurveGroup> unitsGroupMap = new TreeMap<>();
			for (DaoLogViewTrack track : template.getTrackList()) {
				for (DaoLogViewCurve curve : track.getCurveList()) {
					String curveGroupName = curve.getCurveGroupName();
					// Blank names and names Database cannot resolve are skipped, so no section is
					// written for them.
					if (!Utilities.isEmpty(curveGroupName)) {
						CurveGroup curveGroup = Database.getCurveMnemonicGroupByGroupName(curveGroupName);
						if (curveGroup != null) {
							curveGroupMap.put(curveGroupName, curveGroup);
						}
					}
					String unitsGroupName = curve.getUnitsGroupName();
					if (!Utilities.isEmpty(unitsGroupName)) {
						CurveGroup unitsGroup = Database.getCurveMnemonicGroupByGroupName(unitsGroupName);
						if (unitsGroup != null) {
							unitsGroupMap.put(unitsGroupName, unitsGroup);
						}
					}
				}
			}
			if (!curveGroupMap.isEmpty()) {
				// Numbering restarts at 1 for each section kind, and a blank line closes every
				// section.
				int i = 1;
				for (CurveGroup group : curveGroupMap.values()) {
					lines.add(String.format("[CurveGroup%d]", i)); // [CurveGroup#]
					lines.add(String.format("name=%s", Utilities.replaceEmpty(group.getCurveGroupName())));
					lines.add(String.format("defaultmnemonic=%s", Utilities.replaceEmpty(group.getDefaultMnemonic())));
					lines.add(String.format("mnemonicaliases=%s", joinCSV(group.getMnemonicAliases())));
					lines.add(""); // blank line
					i++;
				}
			}
			if (!unitsGroupMap.isEmpty()) {
				int i = 1;
				for (CurveGroup group : unitsGroupMap.values()) {
					lines.add(String.format("[UnitsGroup%d]", i)); // [UnitsGroup#]
					lines.add(String.format("name=%s", Utilities.replaceEmpty(group.getUnitsGroupName())));
					lines.add(String.format("defaultleftunit=%s", Utilities.replaceEmpty(group.getDefaultLeftUnit())));
					lines.add(String.format("leftunitaliases=%s", joinCSV(group.getLeftUnitAliases())));
					lines.add(String.format("defaultrightunit=%s", Utilities.replaceEmpty(group.getDefaultRightUnit())));
					lines.add(
							String.format("rightunitaliases=%s", joinCSV(group.getRightUnitAliases())));
					lines.add(String.format("factor=%s", String.valueOf(group.getFactor())));
					lines.add(String.format("conversionaction=%s", String.valueOf(group.getConversionAction())));
					lines.add(String.format("defaultunits=%s", Utilities.replaceEmpty(group.getDefaultUnits())));
					lines.add(String.format("defaultvalue=%s", Utilities.replaceEmpty(group.getDefaultValue())));
					lines.add(""); // blank line
					i++;
				}
			}
			FileUtils.writeLines(templateFile, lines);
			return true;
		}
		return false;
	}

	/**
	 * A null path adds a marker to the message, while a path that does not exist gives the bare
	 * message.
	 */
	public static DaoLogViewTemplate importTemplate(File importPath, boolean selected)
			throws Exception {
		if (importPath == null || !importPath.exists()) {
			throw new FileNotFoundException(String
					.format("Missing log view template import file. %s", importPath == null ? " [PATH NOT SELECTED]"
							: ""));
		}
		List<String> lines = FileUtils.readLines(importPath);
		return importTemplate(lines, selected);
	}

	public static DaoLogViewTemplate importTemplate(List<String> lines, boolean selected) {
		if (lines == null || lines.isEmpty()) {
			throw new IllegalArgumentException("Log view template file is empty.");
		}
		String templateName = null;
		boolean foundSection = false;
		// Looks for the first NAME= key after a [TEMPLATE] header, matched on trimmed upper-case
		// text; any other line starting with [ closes the section, so names in later sections are
		// ignored.
		for (String line : lines) {
			if (Utilities.isEmpty(line)) {
				continue;
			}
			String lineUC = line.trim().toUpperCase();
			if (foundSection && lineUC.startsWith("NAME=")) {
				// Takes the text from the first '=' on, removes every '=' and trims, e.g.
				// 'Name=Composite' gives 'Composite' and 'name=a=b' gives 'ab'.
				templateName = line.substring(line.indexOf("=")).replaceAll("[=]", "").trim();
				break;
			} else if ("[TEMPLATE]".equals(lineUC)) {
				foundSection = true;
			} else if (foundSection && line.startsWith("[")) {
				foundSection = false;
			}
		}
		if (Utilities.isEmpty(templateName)) {
			throw new IllegalArgumentException("Log view template file is missing [TEMPLATE] section name.");
		}
		DaoLogViewTemplate result = new DaoLogViewTemplate(templateName, selected);
		// All lines, not just the template section, are passed on.
		result.setValuesForImport(lines);
		if (!result.isValidTemplate()) {
			throw new IllegalArgumentException("Log view template file is missing track configuration");
		}
		return result;
	}

	private static void updateCurveGroup(DaoLogViewCurveGroup curveGroup, Map<String, String> settings) {
		curveGroup.setCurveDisplay(LogViewConstant.DEFAULT_CURVE_DISPLAY);
		curveGroup.setValuesForImport(settings);
	}

	/**
	 * A null list becomes an empty value; otherwise the values are comma-joined, e.g. GR,GRC.
	 */
	private static String joinCSV(List<String> values) {
		if (values == null) {
			return "";
		}
		return Utilities.join(values, ",");
	}

	/**
	 * Deletes each file in the template save directory whose name ends with the INI primary
	 * extension; a missing directory does nothing, and errors are logged rather than thrown.
	 */
	private static void cleanupIniFiles() {
		try {
			String saveConfig = AccessLogView.getTemplateSaveDirConfig();
			File saveConfigFolder = new File(saveConfig);
			if (saveConfigFolder.exists()) {
				File[] iniFiles = saveConfigFolder.listFiles(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {
						if (name != null && name.endsWith(FileViewMimeType.INI.getPrimaryExtension())) {
							return true;
						}
						return false;
					}

				});
				if (iniFiles != null) {
					for (File iniFile : iniFiles) {
						iniFile.delete();
					}
				}
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	private AccessLogViewData() {
		// utility class - no instance required
	}

}
