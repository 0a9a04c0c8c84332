package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.lasexplorer.data.Database;
import java.util.List;

/**
 * Supplies the settings to the browser page as one JSON object, built fresh from Database on every
 * call.
 */
public class BrowserBridge {

    /**
     * Builds the JSON settings string that is handed to the browser,
     * reading each value from the Database.
     */
    public String getSettings() {

        // Every value below is written as a JSON string, booleans and numbers included, so the
        // browser sees "true"/"false" and "12" rather than typed literals and must compare them as
        // text.
        String json = "{";

        // The version is a fixed literal and is not read from Database.
        json += "\"app_version\": \"" + "26.03.30" + "\", ";
        // Folder paths go through safeJSON before being placed between quotes.
        json += "\"file_cleaned_files_folder\": \"" + safeJSON(Database.getCleanedDirPath()) + "\", ";
        json += "\"file_attention_files_folder\": \"" + safeJSON(Database.getAttentionDirPath()) +  "\", ";
        json += "\"file_copy_original_that_fail_folder\": \"" + safeJSON(Database.getUnprocessedDirPath()) +  "\", ";
        json += "\"file_copy_original_that_fail\": \"" + Database.isCopyUnprocessedFiles() +  "\", ";
        json += "\"file_flatten_cleaned_folders\": \"" + Database.isFlattenDir() +  "\", ";
        json += "\"file_flatten_cleaned_folders_mode\": \"" + Database.getFlattenDirMode() +  "\", ";
        json += "\"file_clean_folders_are_visible\": \"" + Database.is_file_clean_folders_are_visible() +  "\", ";
        json += "\"file_renumber_cleaned_files\": \"" + Database.isRenumberCleanedFiles() +  "\", ";
        json += "\"file_flattened_template\": \"" + safeJSON(Database.getSelectedFilenamePattern()) +  "\", ";

        json += "\"file_flattened_template_list\": [";
        List<String> pat = Database.getFilenamePatterns();
        // The separator is written only between elements, so an empty list yields [] and one
        // pattern yields ["x"] with no trailing comma.
        for (int i = 0; i < pat.size(); i++) {
            json += "\"" + safeJSON(pat.get(i)) + "\"";
            if (i < (pat.size() - 1)) {
                json += ", ";
            }
        }
        json += "], ";
        json += "\"file_local_store_folder\": \"" + safeJSON(Database.getSTOREDirPath()) +  "\", ";
        json += "\"file_local_store_folder_enabled\": \"" + Database.isLocalAutoStoreEnabled() +  "\", ";

        json += "\"well_report_missing_UWI\": \"" + Database.isVerifyUWIAPIPresent() +  "\", ";
        json += "\"well_prefer_UWI_over_API\": \"" + Database.isPreferAPIoverUWI() +  "\", ";
        json += "\"well_US_API_Format\": \"" + Database.isVerifyUnitedStatesAPI() +  "\", ";
        json += "\"well_CDN_UWI_Format\": \"" + Database.isVerifyCanadianUWI() +  "\", ";
        // Both length keys are "false" when the stored size is neither "12" nor "14", including
        // when it is null, since the literal is the receiver of equals.
        json += "\"well_US_character_length_12\": \"" + ("12".equals(Database.getAPISize())) +  "\", ";
        json += "\"well_US_character_length_14\": \"" + ("14".equals(Database.getAPISize())) +  "\", ";
        json += "\"well_US_flag_different_api_length\": \"" + Database.isFlagWrongAPILength() +  "\", ";
        // The US and Canadian trim/pad keys both read isTrimPadUWIsAPIs, so they always carry the
        // same value.
        json += "\"well_trim_pad_US_API\": \"" + Database.isTrimPadUWIsAPIs() +  "\", ";
        json += "\"well_delimit_US_API\": \"" + Database.isFormatUnitedStatesAPI() +  "\", ";
        json += "\"well_auto_update_county_state\": \"" + Database.isAutoUpdateStateCountyFromAPI() +  "\", ";
        json += "\"well_flag_invalid_county_state\": \"" + Database.isFlagStateCountyFromAPI() +  "\", ";
        json += "\"data_insert_missing_curve_desc\": \"" + Database.isInsertMissingCurveDesc() +  "\", ";
        json += "\"well_trim_pad_CDN_UWI\": \"" + Database.isTrimPadUWIsAPIs() +  "\", ";
        json += "\"well_delimit_CDN_UWI\": \"" + Database.isFormatCanadianUWI() +  "\", ";
        json += "\"well_calculate_CDN_lat_longs\": \"" + Database.isCalcLatLong() +  "\", ";

        json += "\"well_compare_uwi_in_filename\": \"" + Database.isCompareFilenameUWIsAPIs() +  "\", ";
        json += "\"well_compare_uwi_in_filename_prefix\": \"" + Database.getFilenamePrefixDelimiterCompare() +  "\", ";
        json += "\"well_compare_uwi_in_filename_chars\": \"" + Database.getNumFilenamePrefixChars2() +  "\", ";
        json += "\"well_compare_uwi_in_filename_chars_start\": \"" + Database.getNumFilenamePrefixCharsStart2() +  "\", ";

        json += "\"well_insert_missing_uwi_from_filename\": \"" + Database.isInsertFilenameUWIsAPIs() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_only_when_missing\": \"" + Database.isInsertUWIsAPIsOnlyWhenMissing() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_prefix\": \"" + Database.getFilenamePrefixDelimiterInsert() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_chars\": \"" + Database.getNumFilenamePrefixChars1() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_chars_start\": \"" + Database.getNumFilenamePrefixCharsStart1() +  "\", ";

        // The stored setting is the inverse, keep invalid headers, so it is negated here;
        // keep=true gives "false".
        json += "\"headers_clear_malformed_headers\": \"" + !Database.isKeepInvalidHeaders() +  "\", ";
        json += "\"headers_flag_malformed_headers\": \"" + Database.isFlagInvalidHeaders() +  "\", ";
        json += "\"headers_highlight_missing_header_values\": \"" + Database.isReportFieldsMissing() +  "\", ";
        json += "\"headers_highlight_missing_curve_units\": \"" + Database.isVerifyMissingCurveUnits() +  "\", ";
        json += "\"headers_clear_tops\": \"" + Database.isClearTops() +  "\", ";
        json += "\"headers_sort\": \"" + Database.isSortHeaders() +  "\", ";

        json += "\"depth_keep_original_units\": \"" + Database.isDepthUnitsOriginal() +  "\", ";
        json += "\"depth_convert_to_imperial_units\": \"" + Database.isDepthUnitsImperial()  +  "\", ";
        json += "\"depth_convert_to_metric_units\": \"" + Database.isDepthUnitsMetric()  +  "\", ";
        json += "\"resample_imperial\": \"" + Database.getDepthUnitsImperial()  +  "\", ";
        json += "\"resample_metric\": \"" + Database.getDepthUnitsMetric()  +  "\", ";
        json += "\"depth_convert_to_imperial_ignore_if_already_imperial\": \"" + Database.isImperialIgnoreIfUnitsMatchFile()  +  "\", ";
        json += "\"depth_convert_to_metric_ignore_if_already_metric\": \"" + Database.isMetricIgnoreIfUnitsMatchFile()  +  "\", ";
        json += "\"interpolate_zero_step_files\": \"" + Database.isInterpolateZeroStep()  +  "\", ";
        json += "\"depth_repair_unevenly_incremented_depths\": \"" + Database.isInterpolateUnevenFiles()  +  "\", ";
        json += "\"depth_flag_unevenly_incremented_depths\": \"" + Database.isFlagUnevenFiles()  +  "\", ";
        json += "\"depth_scale_depth_resolution\": \"" + Database.isDepthScale()  +  "\", ";
        json += "\"depth_scaling_factor\": \"" + Database.getDepthScaleFactor()  +  "\", ";
        json += "\"depth_scaling_factor_interpolate_data\": \"" + Database.isDepthScaleInterpolate()  +  "\", ";
        
        json += "\"data_convert_header_mne\": \"" + Database.isTranslateHeaderMnemonics() +  "\", ";
        json += "\"data_ignore_unrecognized_headers\": \"" + Database.isIgnoreUnrecognizedHeaders() +  "\", ";
        json += "\"data_convert_curve_mne\": \"" + Database.isTranslateCurveMnemonics() +  "\", ";
        json += "\"data_ignore_unrecognized_mne\": \"" + Database.isIgnoreUnrecognizedCurves() +  "\", ";
        // To add the folder name to curve MNEs
        json += "\"data_prepend_folder_to_curve_mne\": \"" + Database.isPrependFolderCurveMnemonics() +  "\", ";
        // To number the curves
        json += "\"headers_number_curves\": \"" + Database.isNumberCurves() +  "\", ";
        // To add suffixes/prefixes
        json += "\"data_add_prefix_to_missing_curve_mne\": \"" + Database.isAddPrefixToMissingCurveMne() +  "\", ";
        json += "\"data_add_prefix_to_missing_curve_mne_value\": \"" + Database.getAddPrefixToMissingCurveMneValue() +  "\", ";
        json += "\"data_add_suffix_to_missing_curve_mne_value\": \"" + Database.getAddSuffixToMissingCurveMneValue() +  "\", ";
        json += "\"data_add_prefix_to_existing_curve_mne\": \"" + Database.isAddPrefixToExistingCurveMne() +  "\", ";
        json += "\"data_add_prefix_to_existing_curve_mne_value\": \"" + Database.getAddPrefixToExistingCurveMneValue() +  "\", ";
        json += "\"data_add_suffix_to_existing_curve_mne_value\": \"" + Database.getAddSuffixToExistingCurveMneValue() +  "\", ";

        json += "\"data_convert_curve_units\": \"" + Database.isTranslateCurveUnits() +  "\", ";
        json += "\"data_replace_missing_units_with_default\": \"" + Database.isReplaceMissingCurveUnitsWithDefault() +  "\", ";
        json += "\"data_curve_units_validation\": \"" + Database.isUnitsRangeCheck() +  "\", ";
        json += "\"data_curve_remove_unknown_units\": \"" + Database.isRemoveUnknownUnits() +  "\", ";
        json += "\"data_extract_selected_curves\": \"" + Database.isExtractCurvesSelectedMnemonics() +  "\", ";
        json += "\"data_extract_curves_selected_units\": \"" + Database.isExtractCurvesSelectedUnits() +  "\", ";
        json += "\"data_delete_selected_curves\": \"" + Database.isDeleteCurves() +  "\", ";
        json += "\"data_insert_missing_curves\": \"" + Database.isInsertMissingCurves() +  "\", ";

        String deleteDuplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();
        // Only the exact label " Keep All Curves ", with its spaces but in any case, turns
        // deletion off; any other text, and null, gives "true".
        boolean deleteDuplicateCurves = !" Keep All Curves ".equalsIgnoreCase(deleteDuplicateCurvesOption);
        json += "\"data_delete_duplicate_curves\": \"" + deleteDuplicateCurves +  "\", ";
        json += "\"data_delete_duplicate_curves_exact_match\": \"" + Database.isDeleteDuplicateCurvesExactMatch() +  "\", ";
        // The option is sent as a number from 1 to 6. "1" stays for any label not matched below,
        // including " Keep All Curves " and null.
        String delDupCrvOpt = "1";
        // The labels are compared with their leading and trailing spaces as written, so a stored
        // label with different spacing falls back to "1".
        if(" Keep Curves With Longest Interval (Fill)".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "2";
        }
        if(" Keep Curves With Deepest Penetration ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "3";
        }
        if(" Keep Curves With Most Data Samples ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "4";
        }
        if(" Keep Curves With Highest Priority Mnemonic ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "5";
        }
        if(" Splice Curves by Mnemonic Priority ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "6";
        }
        json += "\"data_delete_duplicate_curves_option\": \"" + delDupCrvOpt +  "\", ";

        json += "\"data_order_curves_alphabetically\": \"" + Database.isOrderCurvesAlphabetically() +  "\", ";

        json += "\"headers_normalize_nulls\": \"" + Database.isNormalizeNulls() +  "\", ";
        json += "\"headers_null_value\": \"" + Database.getDefaultNullValue() +  "\", ";
        json += "\"headers_trim_negative_depth_rows\": \"" + Database.isTrimNegativeStartDepth() +  "\", ";
        json += "\"headers_start_as_step_multiple\": \"" + Database.isStartAsStepMultiple() +  "\", ";

        // -1 means keep the original digits; the UI then shows 5
        int decimalDigits = Database.getNumDataDecimalDigits();
        // A stored -1 gives data_decimal_places "false" with value "5"; a stored 3 gives "true"
        // with value "3".
        boolean useOriginalDecimalDigits = false;
        if(decimalDigits == -1) {
            useOriginalDecimalDigits = true;
            decimalDigits = 5;
        }
        // "true" here means a fixed number of digits is applied, the opposite of keeping the
        // original digits.
        json += "\"data_decimal_places\": \"" + !useOriginalDecimalDigits +  "\", ";
        json += "\"data_decimal_places_value\": \"" + decimalDigits +  "\", ";

        //Merge Settings
        json += "\"merge_match_by\": \"" + Database.get_merge_match_by() +  "\", ";
        json += "\"merge_splice_option\": \"" + Database.get_merge_splice_option() +  "\", ";
        json += "\"merge_do_not_splice_option\": \"" + Database.get_merge_do_not_splice_option() +  "\", ";
        json += "\"merge_do_not_splice_match_by_exact\": \"" + Database.is_merge_do_not_splice_match_by_exact() +  "\", ";
        json += "\"merge_do_not_splice_match_by_group\": \"" + Database.is_merge_do_not_splice_match_by_group() +  "\", ";
        json += "\"merge_enable\": \"" + Database.is_merge_enable() +  "\", ";
        json += "\"do_not_merge_different_vendors\": \"" + Database.is_do_not_merge_different_vendors() +  "\", ";
        json += "\"merge_backfill\": \"" + Database.is_merge_backfill() +  "\", ";
        json += "\"merge_flag_backfills\": \"" + Database.is_merge_flag_backfills() +  "\", ";
        json += "\"merge_header_well\": \"" + Database.is_merge_header_well() +  "\", ";
        json += "\"merge_header_params\": \"" + Database.is_merge_header_params() +  "\", ";
        json += "\"merge_header_tops\": \"" + Database.is_merge_header_tops() +  "\", ";
        json += "\"merge_header_other\": \"" + Database.is_merge_header_other() +  "\", ";
        json += "\"file_merge_location_folder\": \"" + safeJSON(Database.getMERGEDirPath()) +  "\", ";

        boolean clean_calculate_enable = Database.is_clean_calculate_enable();
        json += "\"clean_calculate_enable\": \"" + clean_calculate_enable +  "\", ";

        json += "\"file_show_empty_folders\": \"" + Database.isShowEmptyFolders() +  "\", ";
        json += "\"file_expand_ZIP_in_clean\": \"" + Database.isExpandZipFiles() +  "\", ";

        json += "\"well_update_from_validation_table\": \"" + Database.isUpdateFromValidationTable() +  "\", ";
        json += "\"well_update_from_validation_table_use_well_as_key\": \"" + Database.isUpdateFromValidationTableUseWellAsKey() +  "\", ";
        json += "\"well_update_from_service_company_table\": \"" + Database.isUpdateFromServiceCompanyTable() +  "\", ";

        json += "\"well_overwrite_srvc\": \"" + Database.isOverwriteServiceCompany() +  "\", ";
        json += "\"well_overwrite_srvc_value\": \"" + Database.getOverwriteServiceCompanyValue() +  "\", ";

        // This is the only entry without a trailing comma, so the object closes as valid JSON; a
        // key added after it must put the comma back here.
        json += "\"data_add_orig_path\": \"" + Database.isAddOrigPath() +  "\" ";

        json += "}";
        return json;
    }
}
