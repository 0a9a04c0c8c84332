package com.ixlebex.lasexplorer.ui.find;
import com.ixlebex.lasexplorer.data.Database;
import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Pushes settings from the UI into Database, one setting per call, keyed by a string id.
 */
public class BrowserBridge {

    /**
     * Each branch is a separate if with no else or return, so every check runs on every call. An
     * id that matches none of them changes nothing. A null settingID fails at the first compareTo.
     * Boolean.valueOf gives true only for "true" in any case; any other text, and null, gives
     * false.
     */
    public void setSettings(String settingID, String val) throws SQLException {
        // These five path ids are matched with compareTo, so they must match exactly, case
        // included. The remaining ids are matched ignoring case.
        try {
            if (settingID.compareTo("file_cleaned_files_folder") == 0) {
                // The three folders above are handed over as File objects. The store and merge
                // folders below are handed over as the raw string.
                File file = new File(val);
                Database.setCleanedDirPath(file);
            }
            if (settingID.compareTo("file_attention_files_folder") == 0) {
                File file = new File(val);
                Database.setAttentionDirPath(file);
            }
            if (settingID.compareTo("file_copy_original_that_fail_folder") == 0) {
                File file = new File(val);
                Database.setUnprocessedDirPath(file);
            }
            if (settingID.compareTo("file_local_store_folder") == 0) {
                Database.setSTOREDirPath(val);
            }
            if (settingID.compareTo("file_merge_location_folder") == 0) {
                Database.setMERGEDirPath(val);
            }
        }catch (SQLException e) {
            // A SQLException from the path setters is printed and swallowed here, so the remaining
            // checks still run. A SQLException from a setter below this block is not caught and
            // reaches the caller.
            e.printStackTrace();
        }

        if (settingID.compareToIgnoreCase("file_copy_original_that_fail") == 0) {
            Database.setCopyUnprocessedFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flatten_cleaned_folders") == 0) {
            Database.setFlattenDir(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flatten_cleaned_folders_mode") == 0) {
            // Integer.valueOf throws NumberFormatException on non-numeric or null text. Nothing
            // here catches it.
            Database.setFlattenDirMode(Integer.valueOf(val));
            // The mode also drives the flatten flag. For example, mode "0" turns flattening on,
            // and "1" or "2" turns it off. This overrides any value sent earlier under
            // file_flatten_cleaned_folders.
            if (Integer.valueOf(val) == 0) {
                Database.setFlattenDir(true);
            } else {
                Database.setFlattenDir(false);
            }
        }
        if (settingID.compareToIgnoreCase("file_renumber_cleaned_files") == 0) {
            Database.setRenumberCleanedFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_clean_folders_are_visible") == 0) {
            Database.set_file_clean_folders_are_visible(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flattened_template") == 0) {
            Database.setSelectedFilenamePattern(val);
        }

        if (settingID.compareToIgnoreCase("file_flattened_template_list") == 0) {
            // val must not be null here. An empty val splits into one empty entry, so every
            // non-empty stored pattern is deleted below.
            String[] list_patterns = val.split(" \\\\|\\\\:\\\\| ");
            List<String> db_patterns;
            db_patterns = Database.getFilenamePatterns();
            // First pass: delete every stored pattern that has no exact, case-sensitive match in
            // the incoming list.
            for (int i = 0; i < db_patterns.size(); i++)
            {
                boolean bFound = false;
                String db_pattern_item = db_patterns.get(i);
                for (int j = 0; j < list_patterns.length; j++)
                {
                    // A stored pattern that contains "|:|" never counts as found, so it is deleted
                    // even when the list holds the same text.
                    if (db_pattern_item.compareTo(list_patterns[j]) == 0 && db_pattern_item.indexOf("|:|") == -1) {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound)
                {
                    Database.deleteFilenamePattern(db_pattern_item);
                }
            }

            // Second pass: insert each incoming entry that equals no stored pattern. An entry
            // containing "|:|" is never inserted. An entry present both in storage and in the list
            // is left alone by both passes.
            for (int j = 0; j < list_patterns.length; j++)
            {
                boolean bFound = false;
                for (int i = 0; i < db_patterns.size(); i++)
                {
                    String db_pattern_item = db_patterns.get(i);
                    if (db_pattern_item.compareTo(list_patterns[j]) == 0) {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound && list_patterns[j].indexOf("|:|") == -1)
                {
                    Database.insertFilenamePattern(list_patterns[j]);
                }
            }
        }
        if (settingID.compareToIgnoreCase("file_flattened_template_list_del") == 0) {
            Database.deleteFilenamePattern(val);
        }
        if (settingID.compareToIgnoreCase("file_local_store_folder_enabled") == 0) {
            Database.setLocalAutoStoreEnabled(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_prefer_UWI_over_API") == 0) {
            // The id and the setter name are left as written. The flag value is passed through
            // unchanged.
            Database.setPreferAPIoverUWI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_report_missing_UWI") == 0) {
            Database.setVerifyUWIAPIPresent(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_US_API_Format") == 0) {
            // The US API and Canadian UWI checks are mutually exclusive. Turning this one on turns
            // the Canadian check off. Turning it off leaves the Canadian check as it was.
            if (Boolean.valueOf(val)) {
                Database.setVerifyCanadianUWI(false);
            }
            Database.setVerifyUnitedStatesAPI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_CDN_UWI_Format") == 0) {
            // Mirror of the branch above. Turning the Canadian check on turns the US check off.
            if (Boolean.valueOf(val)) {
                Database.setVerifyUnitedStatesAPI(false);
            }
            Database.setVerifyCanadianUWI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_US_character_length_12") == 0) {
            // The 12 and 14 ids act as one radio pair for a single API size. For example,
            // well_US_character_length_12 = "false" stores "14", and well_US_character_length_14 =
            // "false" stores "12".
            Database.setAPISize(Boolean.valueOf(val) ? "12" : "14");
        }
        if (settingID.compareToIgnoreCase("well_US_character_length_14") == 0) {
            Database.setAPISize(Boolean.valueOf(val) ? "14" : "12");
        }
        if (settingID.compareToIgnoreCase("well_US_flag_different_api_length") == 0) {
            Database.setFlagWrongAPILength(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_trim_pad_US_API") == 0) {
            // This shares setTrimPadUWIsAPIs with well_trim_pad_CDN_UWI. Whichever of the two
            // arrives last decides the value.
            Database.setTrimPadUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_delimit_US_API") == 0) {
            Database.setFormatUnitedStatesAPI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_auto_update_county_state") == 0) {
            // Auto-update and flag-invalid for state and county are mutually exclusive. Turning
            // either one on turns the other off. Turning one off does not turn the other on.
            Database.setAutoUpdateStateCountyFromAPI(Boolean.valueOf(val));
            if (Boolean.valueOf(val)) {
                Database.setFlagStateCountyFromAPI(false);
            }
        }
        if (settingID.compareToIgnoreCase("well_flag_invalid_county_state") == 0) {
            Database.setFlagStateCountyFromAPI(Boolean.valueOf(val));
            if (Boolean.valueOf(val)) {
                Database.setAutoUpdateStateCountyFromAPI(false);
            }
        }
        if (settingID.compareToIgnoreCase("data_insert_missing_curve_desc") == 0) {
            Database.setInsertMissingCurveDesc(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_trim_pad_CDN_UWI") == 0) {
            Database.setTrimPadUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_delimit_CDN_UWI") == 0) {
            Database.setFormatCanadianUWI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_calculate_CDN_lat_longs") == 0) {
            Database.setCalcLatLong(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename") == 0) {
            Database.setCompareFilenameUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_prefix") == 0) {
            Database.setFilenamePrefixDelimiterCompare(val);
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_chars")  == 0) {
            Database.setNumFilenamePrefixChars2(val);
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_chars_start")  == 0) {
            Database.setNumFilenamePrefixCharsStart2(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename") == 0) {
            Database.setInsertFilenameUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_only_when_missing") == 0) {
            Database.setInsertFilenameUWIsAPIsOnlyWhenMissing(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_prefix") == 0) {
            Database.setFilenamePrefixDelimiterInsert(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_chars") == 0) {
            Database.setNumFilenamePrefixChars1(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_chars_start") == 0) {
            Database.setNumFilenamePrefixCharsStart1(val);
        }

        if (settingID.compareToIgnoreCase("headers_flag_malformed_headers") == 0) {
            Database.setFlagInvalidHeaders(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_clear_malformed_headers") == 0) {
            // The value is inverted: clearing malformed headers = "true" stores keep = false.
            Database.setKeepInvalidHeaders(!Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_highlight_missing_header_values") == 0) {
            Database.setReportFieldsMissing(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_highlight_missing_curve_units") == 0) {
            Database.setVerifyMissingCurveUnits(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_clear_tops") == 0) {
            Database.setClearTops(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_sort")  == 0) {
            Database.setSortHeaders(Boolean.valueOf(val));
        }

        // Original, imperial and metric depth units act as a three-way radio group. Turning one on
        // clears the other two. Turning one off when neither other option is set falls back to a
        // default, so at least one option stays set.
        if (settingID.compareToIgnoreCase("depth_keep_original_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsImperial(false);
                Database.setDepthUnitsMetric(false);
            } else {
                // For example, if original is turned off while imperial and metric are both off,
                // imperial is set to true first, then original becomes false.
                if (!Database.isDepthUnitsImperial() && !Database.isDepthUnitsMetric()) {
                    Database.setDepthUnitsImperial(true);
                }
            }
            Database.setDepthUnitsOriginal(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_convert_to_imperial_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsOriginal(false);
                Database.setDepthUnitsMetric(false);
            } else {
                // When imperial is turned off and metric is off too, the fallback is original
                // units.
                if (!Database.isDepthUnitsOriginal() && !Database.isDepthUnitsMetric()) {
                    Database.setDepthUnitsOriginal(true);
                }
            }
            Database.setDepthUnitsImperial(Boolean.valueOf(val).booleanValue());
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_metric_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsOriginal(false);
                Database.setDepthUnitsImperial(false);
            } else {
                // When metric is turned off and imperial is off too, the fallback is original
                // units.
                if (!Database.isDepthUnitsOriginal() && !Database.isDepthUnitsImperial()) {
                    Database.setDepthUnitsOriginal(true);
                }
            }
            Database.setDepthUnitsMetric(Boolean.valueOf(val).booleanValue());
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_imperial_ignore_if_already_imperial")  == 0) {
            Database.setImperialIgnoreIfUnitsMatchFile(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_metric_ignore_if_already_metric")  == 0) {
            Database.setMetricIgnoreIfUnitsMatchFile(Boolean.valueOf(val));
        }


        if (settingID.compareToIgnoreCase("resample_imperial")  == 0) {
            Database.setDepthUnitsImperial(val);
        }
        if (settingID.compareToIgnoreCase("resample_metric")  == 0) {
            Database.setDepthUnitsMetric(val);
        }

        if (settingID.compareToIgnoreCase("interpolate_zero_step_files")  == 0) {
            Database.setInterpolateZeroStep(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_repair_unevenly_incremented_depths")  == 0) {
            Database.setInterpolateUnevenFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_flag_unevenly_incremented_depths")  == 0) {
            Database.setFlagUnevenFiles(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_scale_depth_resolution")  == 0) {
            Database.setDepthScale(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_scaling_factor")  == 0) {
            Database.setDepthScaleFactor(val);
        }

        if (settingID.compareToIgnoreCase("depth_scaling_factor_interpolate_data")  == 0) {
            Database.setDepthScaleInterpolate(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_convert_header_mne")  == 0) {
            Database.setTranslateHeaderMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_ignore_unrecognized_headers")  == 0) {
            Database.setIgnoreUnrecognizedHeaders(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_convert_curve_mne")  == 0) {
            Database.setTranslateCurveMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_ignore_unrecognized_mne")  == 0) {
            Database.setIgnoreUnrecognizedCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_prepend_folder_to_curve_mne")  == 0) {
            Database.setPrependFolderCurveMnemonics(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("headers_number_curves")  == 0) {
            Database.setNumberCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_add_prefix_to_missing_curve_mne")  == 0) {
            Database.setAddPrefixToMissingCurveMne(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_add_prefix_to_missing_curve_mne_value")  == 0) {
            Database.setAddPrefixToMissingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_suffix_to_missing_curve_mne_value")  == 0) {
            Database.setAddSuffixToMissingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_prefix_to_existing_curve_mne")  == 0) {
            Database.setAddPrefixToExistingCurveMne(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_add_prefix_to_existing_curve_mne_value")  == 0) {
            Database.setAddPrefixToExistingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_suffix_to_existing_curve_mne_value")  == 0) {
            Database.setAddSuffixToExistingCurveMneValue(val);
        }
        if (settingID.compareToIgnoreCase("data_convert_curve_units")  == 0) {
            Database.setTranslateCurveUnits(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_replace_missing_units_with_default")  == 0) {
            Database.setReplaceMissingCurveUnitsWithDefault(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_curve_units_validation")  == 0) {
            Database.setUnitsRangeCheck(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_curve_remove_unknown_units")  == 0) {
            Database.setRemoveUnknownUnits(Boolean.valueOf(val));
        }


        if (settingID.compareToIgnoreCase("data_extract_selected_curves")  == 0) {
            Database.setExtractCurvesSelectedMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_delete_selected_curves")  == 0) {
            Database.setDeleteCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_insert_missing_curves")  == 0) {
            Database.setInsertMissingCurves(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves")  == 0) {
            // A plain on/off switch maps onto the same option string used by
            // data_delete_duplicate_curves_option. Off keeps all curves. On picks the longest
            // contiguous interval.
            if (!Boolean.valueOf(val)) {
                Database.setDeleteDuplicateCurvesOption(" Keep All Curves ");
            } else {
                Database.setDeleteDuplicateCurvesOption(" Keep Curves With Longest Contiguous Interval ");
            }
        }
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves_exact_match")  == 0) {
            if (!Boolean.valueOf(val)) {
                Database.setDeleteDuplicateCurvesExactMatch(false);
            } else {
                Database.setDeleteDuplicateCurvesExactMatch(true);
            }
        }

        // Values "2" to "6" select the labels below. Any other value, including "1", keeps the
        // longest contiguous interval label. The labels are stored exactly as written, leading and
        // trailing spaces included.
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves_option")  == 0) {
            String delDupCrvOpt = " Keep Curves With Longest Contiguous Interval ";
            if (val.compareTo("2") == 0) delDupCrvOpt = " Keep Curves With Longest Interval (Fill)";
            if (val.compareTo("3") == 0) delDupCrvOpt = " Keep Curves With Deepest Penetration ";
            if (val.compareTo("4") == 0) delDupCrvOpt = " Keep Curves With Most Data Samples ";
            if (val.compareTo("5") == 0) delDupCrvOpt = " Keep Curves With Highest Priority Mnemonic ";
            if (val.compareTo("6") == 0) delDupCrvOpt = " Splice Curves by Mnemonic Priority ";
            Database.setDeleteDuplicateCurvesOption(delDupCrvOpt);
        }
        if (settingID.compareToIgnoreCase("data_order_curves_alphabetically")  == 0) {
            Database.setOrderCurvesAlphabetically(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_normalize_nulls")  == 0)     {
            Database.setNormalizeNulls(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_null_value")  == 0) {
            Database.setDefaultNullValue(val);
        }

        if (settingID.compareToIgnoreCase("headers_trim_negative_depth_rows")  == 0) {
            Database.setTrimNegativeStartDepth(Boolean.valueOf(val));
        }
		
        if (settingID.compareToIgnoreCase("headers_start_as_step_multiple")  == 0) {
            Database.setStartAsStepMultiple(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_decimal_places_value")  == 0) {
            Database.setDataDecimalDigits(val);
        }
        if (settingID.compareToIgnoreCase("data_decimal_places")  == 0) {
            // The flag overwrites any digit count sent through data_decimal_places_value. Off
            // stores null, and on always stores "5". A custom count therefore has to arrive after
            // this flag to take effect.
            if (!Boolean.valueOf(val)) {
                Database.setDataDecimalDigits(null);
            } else {
                Database.setDataDecimalDigits("5");
            }
        }

        if (settingID.compareToIgnoreCase("merge_match_by")  == 0) {
            Database.set_merge_match_by(val);
        }
        if (settingID.compareToIgnoreCase("merge_splice_option")  == 0) {
            Database.set_merge_splice_option(val);
        }
        if (settingID.compareToIgnoreCase("merge_do_not_splice_option")  == 0) {
            Database.set_merge_do_not_splice_option(val);
        }

        if (settingID.compareToIgnoreCase("merge_do_not_splice_match_by_exact") == 0) {
            // Exact and group matching for do-not-splice always end up opposite: the partner gets
            // the inverse value, whether this one is set to true or false.
            Database.set_merge_do_not_splice_match_by_exact(Boolean.valueOf(val));
            Database.set_merge_do_not_splice_match_by_group(!Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_do_not_splice_match_by_group") == 0) {
            // Mirror of the branch above. Group = "false" sets exact to true.
            Database.set_merge_do_not_splice_match_by_group(Boolean.valueOf(val));
            Database.set_merge_do_not_splice_match_by_exact(!Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_enable") == 0) {
            Database.set_merge_enable(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("do_not_merge_different_vendors") == 0) {
            Database.set_do_not_merge_different_vendors(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_backfill") == 0) {
            Database.set_merge_backfill(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_flag_backfills") == 0) {
            Database.set_merge_flag_backfills(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_header_well") == 0) {
            Database.set_merge_header_well(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_header_params") == 0) {
            Database.set_merge_header_params(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_header_tops") == 0) {
            Database.set_merge_header_tops(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_header_other") == 0) {
            Database.set_merge_header_other(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("clean_calculate_enable") == 0) {
            Database.set_clean_calculate_enable(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("file_show_empty_folders") == 0) {
            Database.setShowEmptyFolders(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("file_expand_ZIP_in_clean") == 0) {
            Database.setExpandZipFiles(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_update_from_validation_table") == 0) {
            Database.setUpdateFromValidationTable(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_update_from_validation_table_use_well_as_key") == 0) {
            Database.setUpdateFromValidationTableUseWellAsKey(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_update_from_service_company_table") == 0) {
            Database.setUpdateFromServiceCompanyTable(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_overwrite_srvc") == 0) {
            Database.setOverwriteServiceCompany(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_overwrite_srvc_value") == 0) {
            Database.setOverwriteServiceCompanyValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_orig_path") == 0) {
            Database.setAddOrigPath(Boolean.valueOf(val));
        }
    }
}
