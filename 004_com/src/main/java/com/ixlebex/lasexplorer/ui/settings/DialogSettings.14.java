package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.HeaderColumnInfo;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.ui.GUIBase;
import java.awt.HeadlessException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Settings dialog that copies control states into Database settings, keeps the Find grid columns
 * in step with header settings, and reports the first validation failure through
 * validationMessage.
 */
public class DialogSettings extends JDialog {

    private final GUIBase parentWindow;
    private JRadioButton buttonDontReportMissingUWIAPI;
    private JRadioButton buttonIgnoreCanadianUWI;
    private JRadioButton buttonFormatCanadianUWI;
    private JRadioButton buttonIgnoreUnitedStatesAPI;
    private JRadioButton buttonAPISize12;
    private JCheckBox buttonFlagWrongAPI;
    private JRadioButton buttonFormatUnitedStatesAPI;
    private JRadioButton buttonIgnoreIHSUWI;
    private JRadioButton buttonTrimPadUWIsAPIs;
    private JRadioButton buttonInsertFilenameUWIAPI;
    private JCheckBox buttonInsertOnlyWhenMissing, buttonInsertIHS;
    private JTextField fieldFilenamePrefixNumCharsInsert, fieldFilenamePrefixDelimiterInsert;
    private JRadioButton buttonCompareFilenameUWIAPI;
    private JTextField fieldFilenamePrefixDelimiterCompare;
    private JTextField fieldFilenamePrefixNumCharsCompare;
    private JRadioButton buttonFlagInvalidStateCounty;
    private JRadioButton buttonAutoUpdateStateCounty;
    private JRadioButton buttonSortHeaders;
    private JRadioButton buttonClearInvalidHeaders;
    private JRadioButton buttonReportFieldsMissing;
    private JRadioButton buttonTrimNegativeDepths;
    private JRadioButton buttonStartAsStepMultiple;
    private JRadioButton buttonNormalizeNulls;
    private JTextField fieldDefaultNullValue;
    private JRadioButton buttonCalcLatLong;
    private JRadioButton buttonVerifyMissingCurveUnits;
    private JRadioButton buttonClearTops;
    private JRadioButton buttonAddOrigPath;
    private JRadioButton buttonTimeUnitsS;
    private JRadioButton buttonDepthUnitsImperial;
    private JComboBox fieldDepthUnitsImperial;
    private JRadioButton buttonDepthUnitsMetric;
    private JComboBox fieldDepthUnitsMetric;
    private JRadioButton buttonDepthUnitsOriginal;
    private JRadioButton buttonInterpolateUnevenFiles;
    private JRadioButton buttonInterpolateZeroStep;
    private JCheckBox fieldDepthScaleInterpolate;
    private JCheckBox buttonMetricIgnoreIfUnitsMatchFile;
    private JCheckBox buttonImperialIgnoreIfUnitsMatchFile;
    private JRadioButton buttonTranslateHeaderMnemonics;
    private JCheckBox buttonIgnoreUnrecognizedHeaders;
    private JRadioButton buttonTranslateCurveMnemonics, buttonPrependFolderCurveMnemonics;
    private JCheckBox buttonIgnoreUnrecognizedCurves;
    private JRadioButton buttonTranslateCurveUnits;
    private JCheckBox buttonIgnoreUnrecognizedUnits;
    private JRadioButton buttonUnitsRangeCheck, buttonDataDecimalOriginal;
    private JTextField fieldDataDecimals;
    private JRadioButton buttonExtractCurvesSelectedMnemonics;
    private JRadioButton buttonExtractCurvesSelectedUnits;
    private JRadioButton buttonDeleteCurves;
    private JRadioButton buttonDontDeleteDuplicateCurves;
    private JComboBox boxDeleteDuplicateCurvesOption;
    private JRadioButton buttonInsertMissingCurves;
    private JRadioButton buttonOrderCurves;
    private TableModelCurveGroup tableModelCurveGroupSettings;
    private TableModelHeader tableModelHeaderSettings;
    private JTable tableHeaders;
    private TableModelSrvcAlias tableModelSrvcAliasSettings;
    private JTable tableSrvcAliases;
    private String validationMessage;

    
    /**
     * Writes the data-panel controls to Database. Returns false and sets validationMessage on the
     * first invalid field. Settings stored before that point stay stored, because each setter runs
     * as soon as its own control has been read.
     */
    private boolean savePanelDataSettings() throws HeadlessException, SQLException {
        boolean depthUnitsImperialSelected = buttonDepthUnitsImperial.isSelected();
        String depthStepImperial = fieldDepthUnitsImperial.getSelectedItem().toString();
        boolean depthUnitsMetricSelected = buttonDepthUnitsMetric.isSelected();
        String depthStepMetric = fieldDepthUnitsMetric.getSelectedItem().toString();
        boolean depthUnitsOriginalSelected = buttonDepthUnitsOriginal.isSelected();

        // A depth step is parsed only when its unit button is selected. Text that does not parse
        // is stored as "0" rather than rejected. An unselected step is stored as typed.
        try {
            if (depthUnitsImperialSelected) {
                Double.parseDouble(depthStepImperial);
            }
        }
        catch (Exception ex) {
            depthStepImperial = "0";
        }
        try {
            if (depthUnitsMetricSelected) {
                Double.parseDouble(depthStepMetric);
            }
        }
        catch (Exception ex) {
            depthStepMetric = "0";
        }

        Database.setVerifyUWIAPIPresent(!buttonDontReportMissingUWIAPI.isSelected());
        Database.setVerifyCanadianUWI(!buttonIgnoreCanadianUWI.isSelected());
        Database.setFormatCanadianUWI(buttonFormatCanadianUWI.isSelected());
        Database.setVerifyUnitedStatesAPI(!buttonIgnoreUnitedStatesAPI.isSelected());
        Database.setFormatUnitedStatesAPI(buttonFormatUnitedStatesAPI.isSelected());
        // Any state other than the 12 button stores "14", so the API size is always one of those
        // two strings.
        Database.setAPISize(buttonAPISize12.isSelected() ? "12" : "14");
        Database.setFlagWrongAPILength(buttonFlagWrongAPI.isSelected());
        Database.setVerifyIHSUWI(!buttonIgnoreIHSUWI.isSelected());
        Database.setTrimPadUWIsAPIs(buttonTrimPadUWIsAPIs.isSelected());
        boolean isInsertFilenameUWIAPI = buttonInsertFilenameUWIAPI.isSelected();
        Database.setInsertFilenameUWIsAPIs(isInsertFilenameUWIAPI);

        boolean isFlagInvalidStateCounty = buttonFlagInvalidStateCounty.isSelected();
        Database.setFlagStateCountyFromAPI(isFlagInvalidStateCounty);
        boolean isAutoUpdateStateCounty = buttonAutoUpdateStateCounty.isSelected();
        Database.setAutoUpdateStateCountyFromAPI(isAutoUpdateStateCounty);

        // With the IHS insert box checked, the insert delimiter and character count are not
        // written, and their earlier stored values remain.
        if (!buttonInsertIHS.isSelected()) {
            try {
                String delimiter = fieldFilenamePrefixDelimiterInsert.getText();
                Database.setFilenamePrefixDelimiterInsert(delimiter);
                String numChars = fieldFilenamePrefixNumCharsInsert.getText();
                // The count is parsed only when filename insert is on. Otherwise any text, even
                // non-numeric, is stored unchecked. Zero is accepted here, unlike the compare
                // count below.
                if (isInsertFilenameUWIAPI) {
                    int value = Integer.parseInt(numChars);
                    if (value < 0) {
                        throw new NumberFormatException();
                    }
                }
                Database.setNumFilenamePrefixCharsInsert(numChars);
            } catch (NumberFormatException nfe) {
                validationMessage = "You must enter a non-negative number within the Insert Filename UWI/API field.";
                return false;
            }
        }
        boolean isInsertUWIAPIOnlyWhenMissing = buttonInsertOnlyWhenMissing.isSelected();
        Database.setInsertFilenameUWIsAPIsOnlyWhenMissing(isInsertUWIAPIOnlyWhenMissing);
        boolean isInsertUWIAPIIHS = buttonInsertIHS.isSelected();
        Database.setInsertFilenameUWIsAPIsIHS(isInsertUWIAPIIHS);
        boolean isCompareFilenameUWIAPI = buttonCompareFilenameUWIAPI.isSelected();
        Database.setCompareFilenameUWIsAPIs(isCompareFilenameUWIAPI);
        try {
            String delimiter = fieldFilenamePrefixDelimiterCompare.getText();
            Database.setFilenamePrefixDelimiterCompare(delimiter);
            String numChars = fieldFilenamePrefixNumCharsCompare.getText();
            // The compare count must be at least 1 when compare is on. For example, "0" or "-2"
            // fails, and "3" passes.
            if (isCompareFilenameUWIAPI) {
                int value2 = Integer.parseInt(numChars);
                if (value2 <= 0) {
                    throw new NumberFormatException();
                }
            }
            Database.setNumFilenamePrefixCharsCompare(numChars);
        } catch (NumberFormatException nfe) {
            validationMessage = "You must enter a positive number within the Compare Filename UWI/API field.";
            return false;
        }

        Database.setSortHeaders(buttonSortHeaders.isSelected());
        Database.setKeepInvalidHeaders(!buttonClearInvalidHeaders.isSelected());
        Database.setClearTops(buttonClearTops.isSelected());
        Database.setAddOrigPath(buttonAddOrigPath.isSelected());
        Database.setTimeUnitsSeconds(buttonTimeUnitsS.isSelected());
        Database.setTrimNegativeStartDepth(buttonTrimNegativeDepths.isSelected());
        Database.setStartAsStepMultiple(buttonStartAsStepMultiple.isSelected());
        Database.setCalcLatLong(buttonCalcLatLong.isSelected());
        Database.setNormalizeNulls(buttonNormalizeNulls.isSelected());
        Database.setDefaultNullValue(fieldDefaultNullValue.getText());
        Database.setVerifyMissingCurveUnits(buttonVerifyMissingCurveUnits.isSelected());
        Database.setReportFieldsMissing(buttonReportFieldsMissing.isSelected());

        // The curve selection checks run before any curve setting is written, so a failure leaves
        // the curve options unchanged.
        int numCurvesSelected = tableModelCurveGroupSettings.getNumSelectedCurves();
        boolean extractCurves = buttonExtractCurvesSelectedMnemonics.isSelected() ||
                    buttonExtractCurvesSelectedUnits.isSelected();
        if (extractCurves && (numCurvesSelected == 0)) {
            validationMessage = "You must select at least one curve to extract";
            return false;
        }
        boolean deleteCurves = buttonDeleteCurves.isSelected();
        if (deleteCurves && (numCurvesSelected == 0)) {
            validationMessage = "You must select at least one curve to delete";
            return false;
        }

        Database.setExtractCurvesSelectedMnemonics(buttonExtractCurvesSelectedMnemonics.isSelected());
        Database.setExtractCurvesSelectedUnits(buttonExtractCurvesSelectedUnits.isSelected());
        Database.setDeleteCurves(deleteCurves);
        Database.setInsertMissingCurves(buttonInsertMissingCurves.isSelected());
        Database.setOrderCurvesAlphabetically(buttonOrderCurves.isSelected());
        Database.setDepthUnitsImperial(depthUnitsImperialSelected);
        // This overload takes the step text. The call above takes the selection flag. Both are
        // needed to keep the unit choice and its step together.
        Database.setDepthUnitsImperial(depthStepImperial);
        Database.setDepthUnitsMetric(depthUnitsMetricSelected);
        Database.setDepthUnitsMetric(depthStepMetric);
        Database.setDepthUnitsOriginal(depthUnitsOriginalSelected);
        // Interpolation is forced on whenever depths are converted to imperial or metric. The
        // uneven-files button matters only when original units are kept.
        Database.setInterpolateUnevenFiles((!depthUnitsOriginalSelected) ||
                (buttonInterpolateUnevenFiles.isSelected()));
        Database.setInterpolateZeroStep(buttonInterpolateZeroStep.isSelected());
        Database.setDepthScaleInterpolate(fieldDepthScaleInterpolate.isSelected());
        Database.setImperialIgnoreIfUnitsMatchFile(buttonImperialIgnoreIfUnitsMatchFile.isSelected());
        Database.setMetricIgnoreIfUnitsMatchFile(buttonMetricIgnoreIfUnitsMatchFile.isSelected());
        // When duplicates are kept, the stored option is the literal " Keep All Curves ",
        // including its padding spaces. Otherwise it is the combo box's current item.
        Database.setDeleteDuplicateCurvesOption(buttonDontDeleteDuplicateCurves.isSelected() ? " Keep All Curves " :
                (String)boxDeleteDuplicateCurvesOption.getSelectedItem());
        Database.setTranslateHeaderMnemonics(buttonTranslateHeaderMnemonics.isSelected());
        Database.setIgnoreUnrecognizedHeaders(buttonIgnoreUnrecognizedHeaders.isSelected());
        Database.setTranslateCurveMnemonics(buttonTranslateCurveMnemonics.isSelected());
        Database.setIgnoreUnrecognizedCurves(buttonIgnoreUnrecognizedCurves.isSelected());
        Database.setPrependFolderCurveMnemonics(buttonPrependFolderCurveMnemonics.isSelected());
        Database.setTranslateCurveUnits(buttonTranslateCurveUnits.isSelected());
        Database.setIgnoreUnrecognizedUnits(buttonIgnoreUnrecognizedUnits.isSelected());
        Database.setUnitsRangeCheck(buttonUnitsRangeCheck.isSelected());
        // Null marks "keep the file's own decimals". Otherwise the trimmed text is stored without
        // numeric checks and may be an empty string.
        if (buttonDataDecimalOriginal.isSelected()) {
            Database.setDataDecimalDigits(null);
        }
        else {
            String dataDecimals = fieldDataDecimals.getText();
            dataDecimals = (dataDecimals == null) ? "" : dataDecimals.trim(); 
            Database.setDataDecimalDigits(dataDecimals);
        }

        return true;
    }


    /**
     * Read-only version of the comparison in savePanelHeaderSettings. Returns true if a displayed
     * header is new to the Find grid, a grid column's mnemonic set differs, or any curve group was
     * edited. A column that only disappears from the display does not by itself make this true.
     */
    private boolean requiresFileReset() {
        Map<String, Header> updatedHeaders = new HashMap<String, Header>();
        List<Header> tableHeaders = tableModelHeaderSettings.getHeaders();
        for (Header header : tableHeaders) {
            // Only headers shown in the grid count. A hidden header is treated the same as one
            // that does not exist.
            if (header.isDisplayInGrid()) {
                String headerName = header.getHeaderName();
                updatedHeaders.put(headerName, header);
            }
        }

        List<HeaderColumnInfo> gridHeaderColumns = Database.getFindSchemaColumns();

        //Detect mnemonic changes for columns already present in the Find grid
        Iterator<HeaderColumnInfo> iterator = gridHeaderColumns.iterator();
        boolean headerMnemonicsChanged = false;
        while (iterator.hasNext()) {
            HeaderColumnInfo gridColumn = iterator.next();
            String colName = gridColumn.colName;
            //Compare mnemonics for present columns; what remains in updatedHeaders is new
            if (updatedHeaders.containsKey(colName)) {
                Header header = updatedHeaders.get(colName);
                List<String> headerMnemonics = header.getMnemonicAliases();
                try {
                    // Comparing as sets ignores order and duplicate aliases, so ["A","B"] and
                    // ["B","A","A"] count as equal.
                    Set<String> gridMnemonicsSet = new HashSet<String>(gridColumn.mnemonics);
                    Set<String> headerMnemonicsSet = new HashSet<String>(headerMnemonics);
                    headerMnemonicsChanged |= !gridMnemonicsSet.equals(headerMnemonicsSet);
                } catch (Throwable t) {
                    headerMnemonicsChanged |= true;
                }
                updatedHeaders.remove(colName);
            }
        }
        //Handle curve group setting changes
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        boolean curveSettingsChanged = (editedCurveGroups != null) && (editedCurveGroups.size() > 0);
        if (headerMnemonicsChanged || (updatedHeaders.size() > 0) || curveSettingsChanged) {
            return true;
        }
        return false;
    }


    /**
     * Saves without closing the dialog.
     */
    private boolean savePanelHeaderSettings() {
        return savePanelHeaderSettings(false);
    }

    /**
     * Stores header settings, then reshapes the Find grid: it drops columns whose header is no
     * longer displayed, refreshes aliases on the kept ones, and appends new ones. The list
     * returned by getFindSchemaColumns is changed in place through iterator.remove and add, then
     * saved back.
     */
    public boolean savePanelHeaderSettings(boolean bClose) {
        List<Header> tableHeaders = tableModelHeaderSettings.getHeaders();
        Database.saveHeaderSettings(tableHeaders);

        Map<String, Header> updatedHeaders = new HashMap<String, Header>();
        for (Header header : tableHeaders) {
            if (header.isDisplayInGrid()) {
                String headerName = header.getHeaderName();
                updatedHeaders.put(headerName, header);
            }
        }

        List<HeaderColumnInfo> gridHeaderColumns = Database.getFindSchemaColumns();

        //Remove columns not present within tableHeaders, modify mnemonics for existing columns
        Iterator<HeaderColumnInfo> iterator = gridHeaderColumns.iterator();
        boolean mnemonicsChanged = false;
        while (iterator.hasNext()) {
            HeaderColumnInfo gridColumn = iterator.next();
            String colName = gridColumn.colName;
            if (updatedHeaders.containsKey(colName)) {
                Header header = updatedHeaders.get(colName);
                List<String> headerMnemonics = header.getMnemonicAliases();
                try {
                    Set<String> gridMnemonicsSet = new HashSet<String>(gridColumn.mnemonics);
                    Set<String> headerMnemonicsSet = new HashSet<String>(headerMnemonics);
                    mnemonicsChanged |= (!gridMnemonicsSet.equals(headerMnemonicsSet));
                } catch (Throwable t) {
                    mnemonicsChanged |= true;
                }
                // The new aliases are assigned only after the old set has been compared, so the
                // comparison sees the previous value.
                gridColumn.mnemonics = headerMnemonics;
                updatedHeaders.remove(colName);
            }
            else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the same list.
                iterator.remove();
                Database.removeFileHeader(colName);
            }
        }
        //Add new headers to Find grid
        for (Header header : updatedHeaders.values()) {
            String colName = header.getHeaderName();
            List<String> aliases = header.getMnemonicAliases();
            gridHeaderColumns.add(new HeaderColumnInfo(colName, aliases, 80));
            Database.addFileHeader(colName);
        }
        // A removed column alone does not reset scan status. Only changed aliases or added columns
        // trigger the reset.
        if (mnemonicsChanged || (updatedHeaders.size() > 0)) {
            Database.resetFileScanStatus();
        }
        Database.saveFindSchemaColumns(gridHeaderColumns);
        if (parentWindow != null) {
            parentWindow.updateFindColumnHeaders();
        }

        if (bClose) {
            this.close();
        }

        return true;
    }


    /**
     * Replaces all service aliases with the table contents. It reloads them afterwards so the
     * in-memory copy matches what was saved.
     */
    private boolean savePanelSrvcAliasSettings() {
        List<Database.DtoSrvcAlias> srvcAliasesList = new ArrayList<Database.DtoSrvcAlias>();
        List<SrvcAlias> tableSrvcAliases = tableModelSrvcAliasSettings.getSrvcAliases();
        for (SrvcAlias srvcAlias : tableSrvcAliases) {
            Database.DtoSrvcAlias dto = new Database.DtoSrvcAlias(srvcAlias.getDefaultAlias(), srvcAlias.getAliases());
            srvcAliasesList.add(dto);
        }
        Database.saveSrvcAliases(srvcAliasesList);
        // The reload follows the save so that later lookups use the new aliases.
        Database.loadSrvcAliases();
        
        return true;
    }


    private boolean savePanelCurveGroupSettings() {
        return savePanelCurveGroupSettings(false);
    }

    /**
     * Saves curve groups and pushes the edited ones to the log view only when the save succeeds.
     * If the save fails, the message is recorded and the remaining steps still run. The method
     * always returns true.
     */
    public boolean savePanelCurveGroupSettings(boolean bClose) {
        // Edits are read before the save, and this same collection drives both the log view update
        // and the reset decision below.
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        if (Database.saveCurveGroupSettings(tableModelCurveGroupSettings.getCurveGroups())) {
            AccessLogView.updateCurveGroupSettings(editedCurveGroups);
        }
        else {
            validationMessage = "Error detected while saving curve group settings to database.  Check logs for more information.";
        }
        // Scan status is reset only in APPLICATION mode, and only when at least one group was
        // edited. A null or empty edit collection leaves it untouched.
        if ((editedCurveGroups != null) && (editedCurveGroups.size() > 0) &&
                (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION)) {
            Database.resetFileScanStatus();
        }
        if (parentWindow != null) {
            parentWindow.updateCurveGroupSettings();
        }

        if (bClose) {
            this.close();
        }

        return true;
    }

}
