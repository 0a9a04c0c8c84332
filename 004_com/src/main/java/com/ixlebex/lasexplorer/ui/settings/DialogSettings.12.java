package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * Settings dialog with three tables: curve groups, headers and service aliases. Each is saved as a
 * comma-separated file whose first line is a signature. For curve groups and headers the second
 * line names the columns, and the readers look values up by those names, so column order may
 * change but names may not.
 */
@SuppressWarnings("serial")
public class DialogSettings extends JDialog {

    private JTable tableCurveGroups;
    private JTable tableHeaders;
    private JTable tableSrvcAliases;

    private TableModelCurveGroup   tableModelCurveGroupSettings;
    private TableModelHeader       tableModelHeaderSettings;
    private TableModelSrvcAlias    tableModelSrvcAliasSettings;

    // ========================================================================
    // CURVE GROUPS


    /**
     * Sets the curve group settings from the text of a curve groups file.
     * @param textOfFile the file contents
     * @return true if the text was read
     */
    public boolean readCurveGroupsFromText(String textOfFile)  {

        ArrayList<CurveGroup> curveGroupSettings = new ArrayList<>();

        // String.split drops trailing empty strings, so trailing newlines add no rows.
        String[] lines = textOfFile.split("\n");

        // validate header
        String line = lines[0];
        List<String> signature = Utilities.sliceTrimCSV(line);
        if (signature == null || signature.size() < 1)  return false;
        if (!"LAS WORX CURVE GROUPS".equals(signature.get(0)))  return false;

        // read headers
        line = lines[1];
        List<String> headers = Utilities.sliceTrimCSV(line);

        // read file body
        for (int i = 2; i < lines.length; i++)  {
            line = lines[i];
            try  {
                Map<String, String> values = parseCsvLineToMap(headers, line);
                if (values.isEmpty())  continue;

                // read attributes in the same order as written
                String groupName = Utilities.replaceNull(values.get("GROUP")).toUpperCase();
                String mnemonicName = Utilities.replaceNull(values.get("MNEMONIC"));
                // "[ all ]" is compared in its exact case; upper-casing it would turn it into "[
                // ALL ]", and it would no longer match.
                if (!mnemonicName.equals("[ all ]"))  mnemonicName = mnemonicName.toUpperCase();

                String aliasName = Utilities.replaceNull(values.get("ALIAS"));
                if (!aliasName.equals("[ all ]"))  aliasName = aliasName.toUpperCase();

                String leftDefault = Utilities.replaceNull(values.get("LEFT DEFAULT")).toUpperCase();
                String leftAlias = Utilities.replaceNull(values.get("LEFT ALIAS")).toUpperCase();
                // note: we need this treatment to account for some of the
                //       alias which might be an empty string instead of NONE
                if ("[NONE]".equalsIgnoreCase(leftAlias))  leftAlias = "";

                String rightDefault = Utilities.replaceNull(values.get("RIGHT DEFAULT")).toUpperCase();
                String rightAlias = Utilities.replaceNull(values.get("RIGHT ALIAS")).toUpperCase();
                // The writer emits "[NONE]" for an empty unit alias list; it comes back here as an
                // empty alias passed to addRightUnitAlias.
                if ("[NONE]".equalsIgnoreCase(rightAlias))  rightAlias = "";

                String factorText = Utilities.replaceNull(values.get("FACTOR")).toUpperCase();
                String actionText = Utilities.replaceNull(values.get("ACTION")).toUpperCase();
                String defaultUnit = Utilities.replaceNull(values.get("DEFAULT UNIT")).toUpperCase();
                // Boolean.valueOf is true only for "true" in any case; empty or other text gives
                // false.
                boolean deleteCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("DELETE CURVE"), "false"));
                String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                boolean insertMissingCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("INSERT MISSING CURVE"), "false"));

                String apiCode = Utilities.replaceNull(values.get("API CODE")).toUpperCase();
                // The writer replaces commas in the description with '|' because ',' separates
                // fields; this reverses it, so a '|' typed into a description reads back as a
                // comma.
                String description = Utilities.replaceNull(values.get("DESCRIPTION")).toUpperCase().replace("|", ",");

                double factor;
                try {
                    // An empty or unparsable factor becomes 0.
                    factor = Double.parseDouble(factorText);
                } catch (Exception e) {
                    factor = 0;
                }

                CurveGroup.ConversionAction action;
                try {
                    // ACTION holds the ordinal of ConversionAction, so reordering or inserting
                    // enum constants changes the meaning of saved files. A non-numeric or
                    // out-of-range value falls back to NO_CONVERSION.
                    action = CurveGroup.ConversionAction.values()[Integer.parseInt(actionText)];
                } catch (Exception e) {
                    action = CurveGroup.ConversionAction.NO_CONVERSION;
                }

                // Rows with the same upper-cased group name merge into one group. Only the first
                // row supplies the constructor fields and logview settings. The setters below run
                // on every row, so the last row wins for the delete flag, API code, description
                // and default mnemonic.
                CurveGroup group = null;
                for (CurveGroup aGroup : curveGroupSettings)  {
                    String aGroupName = aGroup.getName();
                    if (aGroupName.equals(groupName))  {
                        group = aGroup;
                        break;
                    }
                }
                if (group == null)  {
                    group = new CurveGroup(groupName,
                             mnemonicName,
                             leftDefault,
                             rightDefault,
                             factor,
                             action,
                             defaultUnit,
                             defaultValue,
                             insertMissingCurve);
                        // Logview settings are taken from the first row of a group only.
                        group.setLogviewSettingsForImport(values);
                    curveGroupSettings.add(group);
                }
                group.addMnemonicAlias(aliasName);
                group.addLeftUnitAlias(leftAlias);
                group.addRightUnitAlias(rightAlias);
                group.selectCurve(deleteCurve);
                group.setLogCode(apiCode);
                group.setDescription(description);
                group.setDefaultMnemonic(mnemonicName);

            } catch (Exception e)  {
                // One bad row aborts the whole read. The table is only replaced after every row
                // has parsed, so it keeps its previous contents. i is the zero-based index into
                // lines.
                System.err.println("Error reading line " + i + " " + e);
                return false;
            }
        }

        tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);
        new TableColumnAdjuster(tableCurveGroups).adjustColumns();

        return true;
    }


    /**
     * Writes the file that readCurveGroupsFromText reads back, one row per combination of mnemonic
     * alias, left unit alias and right unit alias.
     */
    private void writeCurveGroupsFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));
            // This signature must match the one readCurveGroupsFromText checks, or the file is
            // rejected.
            writer.println("LAS WORX CURVE GROUPS");

            // construct export file header
            List<String> header = new ArrayList<>();
            header.addAll(CurveGroup.EXPORTFILE_HEADER_BASE);
            // BP adds API CODE and DESCRIPTION columns. The row loop adds the matching two values
            // under the same condition, so both checks must change together or values shift under
            // the wrong column names.
            if (LASExplorer.clientName == LASExplorer.TClient.BP)  header.addAll(CurveGroup.EXPORTFILE_HEADER_XTRA_BP);
            // The logview columns come last and are filled by values.addAll(logviewSettings),
            // which must supply the same number of entries in the same order.
            header.addAll(DaoLogViewCurveGroup.EXPORTFILE_HEADER_BASE);

            writer.println(Utilities.join(header, ","));

            // get table contents
            List<CurveGroup> curveGroupSettings = tableModelCurveGroupSettings.getCurveGroups();
            // Reused for every row and cleared before each one.
            List<String> values = new ArrayList<>();   // temporary buffer

            // ========================================================================
            // WRITE EACH ROW TO FILE
            // - this appears complicated, but we want to ensure that we always have a non-empty
            //   list for printing
            // - we repeat mnemonics and aliases for every unit combination
            // - it takes this approach, rather than arithmetic, because each of these lists could
            //   be of differing size

            int numRows = curveGroupSettings.size();
            for (int i=0; i<numRows; i++)  {
                CurveGroup curveGroupSetting = curveGroupSettings.get(i);

                // Skipped groups are absent from the file and are therefore lost after the next
                // read.
                if (curveGroupSetting.hasUnrecognizedFiles()) continue;            // skip groups with unrecognized files

                String groupName = curveGroupSetting.getName();
                String defaultMnemonic = curveGroupSetting.getDefaultMnemonic();
                List<String> mnemonicAliases = curveGroupSetting.getMnemonicAliases();
                String defaultLeftUnit = curveGroupSetting.getDefaultLeftUnit();
                // Copied so the "[NONE]" padding below does not touch the group's own lists.
                List<String> leftUnitAliases = new ArrayList<>(curveGroupSetting.getLeftUnitAliases());
                String defaultRightUnit = curveGroupSetting.getDefaultRightUnit();
                List<String> rightUnitAliases = new ArrayList<>(curveGroupSetting.getRightUnitAliases());
                String factor = String.valueOf(curveGroupSetting.getFactor());
                String action = String.valueOf(curveGroupSetting.getConversionAction());
                String defaultUnit = Utilities.replaceNull(curveGroupSetting.getDefaultUnits());
                String deleteCurve = String.valueOf(curveGroupSetting.isCurveSelected());
                String defaultValue = curveGroupSetting.getDefaultValue();
                String insertMissingCurve = String.valueOf(curveGroupSetting.isInsertMissingCurve());

                String apiCode = curveGroupSetting.getLogCode();
                String description = curveGroupSetting.getDescription();

                List<String> logviewSettings = curveGroupSetting.getLogViewSettingsForExport();

                // Padding with "[NONE]" makes the inner loops run at least once; without it a
                // group with no unit aliases would write no rows. Mnemonic aliases are not padded,
                // so a group without any writes nothing. A group writes mnemonic × left × right
                // rows, e.g. 2 × 3 × 1 = 6.
                if (leftUnitAliases.size()  == 0)   leftUnitAliases.add("[NONE]");
                if (rightUnitAliases.size() == 0)   rightUnitAliases.add("[NONE]");

                // Print one row for each alias and unit variation

                for (String mnemonicAlias : mnemonicAliases)  {
                    for (String leftUnit : leftUnitAliases)  {
                        for (String rightUnit : rightUnitAliases)  {

                            values.clear();
                            // Empty values are written as a single space, so no field is
                            // zero-length.
                            values.add(Utilities.isEmpty(groupName)?" ":groupName);
                            values.add(Utilities.isEmpty(defaultMnemonic)?" ":defaultMnemonic);
                            values.add(Utilities.isEmpty(mnemonicAlias)?" ":mnemonicAlias);
                            values.add(Utilities.isEmpty(defaultLeftUnit)?" ":defaultLeftUnit);
                            values.add(Utilities.isEmpty(leftUnit)?" ":leftUnit);
                            values.add(Utilities.isEmpty(defaultRightUnit)?" ":defaultRightUnit);
                            values.add(Utilities.isEmpty(rightUnit)?" ":rightUnit);
                            values.add(factor);
                            values.add(action);
                            values.add(Utilities.isEmpty(defaultUnit)?" ":defaultUnit);
                            values.add(deleteCurve);
                            values.add(Utilities.isEmpty(defaultValue)?" ":defaultValue);
                            values.add(insertMissingCurve);

                            if (LASExplorer.clientName == LASExplorer.TClient.BP)  {
                                values.add(Utilities.isEmpty(apiCode)?" ":apiCode);
                                // Only the description is escaped; the other fields are written as
                                // they are and must not contain commas, or the columns shift on
                                // reading.
                                values.add(Utilities.isEmpty(description)?" ":description.replace(",", "|"));
                            }

                            values.addAll(logviewSettings);

                            // write this composite option as a row in the file
                            writer.println(Utilities.join(values, ","));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // PrintWriter does not throw on write errors, so only opening the file can land here.
            // The failure is logged and the caller gets no signal.
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }

    // ========================================================================
    // HEADERS


    /**
     * reads header values from a file into table
     */
    private boolean readHeadersFile(File fromFile)  {
        ArrayList<Header> headerSettings = new ArrayList<>();

        // validate header
        BufferedReader stream = null;
        int lineNum = 1;
        try {
            stream = new BufferedReader(new FileReader(fromFile));
            String line = stream.readLine();
            List<String> signature = Utilities.sliceTrimCSV(line);
            if (signature == null || signature.size() < 1)  return false;
            if (!"LAS WORX HEADERS".equals(signature.get(0)))  return false;

            line = stream.readLine();
            List<String> headers = Utilities.sliceTrimCSV(line);

            lineNum++;
            line = stream.readLine();
            while (line != null)  {
                try  {
                    Map<String, String> values = parseCsvLineToMap(headers, line);
                    if (!values.isEmpty())  {

                        // read attributes in the same order as written
                        Header.Section section = Header.Section.valueOf(Utilities.replaceNull(values.get("SECTION")).toUpperCase());
                        String headerName = Utilities.replaceNull(values.get("HEADER")).toUpperCase();
                        String defaultMnemonicName = Utilities.replaceNull(values.get("MNEMONIC")).toUpperCase();
                        String aliasName = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();
                        String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                        boolean reportMissing = "true".equalsIgnoreCase(Utilities.replaceNull(values.get("REPORT MISSING")).toLowerCase());

                        String displayInGridValue = values.get("DISPLAY IN GRID");
                        // When DISPLAY IN GRID is absent or empty, the value is taken from the
                        // column named by buildOptionalHeader(7).
                        if (Utilities.isEmpty(displayInGridValue))  displayInGridValue = values.get(buildOptionalHeader(7));
                        boolean displayInGrid = "true".equalsIgnoreCase(Utilities.replaceNull(displayInGridValue).toLowerCase());

                        // Rows merge by upper-cased header name. The first row fixes the section;
                        // later rows add aliases and overwrite the default mnemonic, default value
                        // and both flags.
                        Header header = null;
                        for (Header aHeader : headerSettings)  {
                            String aHeaderName = aHeader.getHeaderName();
                            if (aHeaderName.equals(headerName))  {
                                header = aHeader;
                                break;
                            }
                        }
                        if (header == null)  {
                            header = new Header(section, headerName);
                            headerSettings.add(header);
                        }
                        header.addMnemonicAlias(aliasName);
                        header.setDefaultMnemonic(defaultMnemonicName);
                        header.setDefaultValue(defaultValue);
                        header.setReportMissing(reportMissing);
                        header.setDisplayInGrid(displayInGrid);
                    }

                } catch (Exception e)  {
                    System.err.println("Error reading line " + lineNum + " " + e);
                    return false;
                }

                line = stream.readLine();
                lineNum++;
            }
        } catch (IOException e) {
            System.err.println("IOError while reading file; last line read = " + lineNum);
            return false;
        } finally  {
            // stream is still null when opening failed, and the empty catch absorbs the resulting
            // exception. This also runs on the early returns above, so the file is closed on every
            // path.
            try {  stream.close();  } catch (Exception e) { }
        }

        // Sorted by Header's natural order before display.
        Collections.sort(headerSettings);
        tableModelHeaderSettings.setHeaders(headerSettings);
        new TableColumnAdjuster(tableHeaders).adjustColumns();

        return true;
    }

    /**
     * Sets the header settings from the text of a headers file.
     * @param headersText the file contents
     * @return true if the text was read
     */
    public boolean readHeadersFileFromText(String headersText)  {
        ArrayList<Header> headerSettings = new ArrayList<>();

        String[] lines = headersText.split("\n");

        // validate header
        String line = lines[0];
        List<String> signature = Utilities.sliceTrimCSV(line);
        if (signature == null || signature.size() < 1)  return false;
        if (!"LAS WORX HEADERS".equals(signature.get(0)))  return false;

        // read headers
        line = lines[1];
        List<String> headers = Utilities.sliceTrimCSV(line);

        // read file body
        for (int i = 2; i < lines.length; i++)  {
            line = lines[i];
            try  {
                Map<String, String> values = parseCsvLineToMap(headers, line);
                if (values.isEmpty())  continue;

                // read attributes in the same order as written
                if (!Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("VERSION") &&
                    !Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("WELL") &&
                    !Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("PARAMETER")) continue;
                Header.Section section = Header.Section.valueOf(Utilities.replaceNull(values.get("SECTION")).toUpperCase());

                String headerName = Utilities.replaceNull(values.get("HEADER")).toUpperCase();
                String defaultMnemonicName = Utilities.replaceNull(values.get("MNEMONIC")).toUpperCase();
                String aliasName = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();
                String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                boolean reportMissing = "true".equalsIgnoreCase(Utilities.replaceNull(values.get("REPORT MISSING")).toLowerCase());

                String displayInGridValue = values.get("DISPLAY IN GRID");
                if (Utilities.isEmpty(displayInGridValue))  displayInGridValue = values.get(buildOptionalHeader(7));
                boolean displayInGrid = "true".equalsIgnoreCase(Utilities.replaceNull(displayInGridValue).toLowerCase());

                Header header = null;
                for (Header aHeader : headerSettings)  {
                    String aHeaderName = aHeader.getHeaderName();
                    if (aHeaderName.equals(headerName))  {
                        header = aHeader;
                        break;
                    }
                }
                if (header == null)  {
                    header = new Header(section, headerName);
                    headerSettings.add(header);
                }
                header.addMnemonicAlias(aliasName);
                header.setDefaultMnemonic(defaultMnemonicName);
                header.setDefaultValue(defaultValue);
                header.setReportMissing(reportMissing);
                header.setDisplayInGrid(displayInGrid);

            } catch (Exception e)  {
                System.err.println("Error reading line " + i + " " + e);
                return false;
            }
        }

        Collections.sort(headerSettings);
        tableModelHeaderSettings.setHeaders(headerSettings);
        new TableColumnAdjuster(tableHeaders).adjustColumns();

        return true;
    }

    /**
     * Writes the file read by readHeadersFile and readHeadersFileFromText.
     */
    private void writeHeadersFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));

            // construct export file header
            writer.println("LAS WORX HEADERS");
            // These names are the keys the header readers look up; their order is free but the
            // names must match.
            writer.print("SECTION");
            writer.print(",");
            writer.print("HEADER");
            writer.print(",");
            writer.print("MNEMONIC");
            writer.print(",");
            writer.print("ALIAS");
            writer.print(",");
            writer.print("DEFAULT VALUE");
            writer.print(",");
            writer.print("REPORT MISSING");
            writer.print(",");
            writer.print("DISPLAY IN GRID");
            writer.println();

            // get table contents
            List<Header> headerSettings = tableModelHeaderSettings.getHeaders();

            // PRINT EACH ROW TO FILE
            // - one row per mnemonic alias

            int numRows = headerSettings.size();
            for (int i=0; i<numRows; i++)  {
                Header headerSetting = headerSettings.get(i);

                String section = headerSetting.getSection().toString();
                String heading = headerSetting.getHeaderName();
                String defaultMnemonic = headerSetting.getDefaultMnemonic();
                List<String> mnemonicAliases = headerSetting.getMnemonicAliases();
                String defaultValue = headerSetting.getDefaultValue();
                boolean reportMissing = headerSetting.isReportMissing();
                boolean displayInGrid = headerSetting.isDisplayInGrid();

                // Print table columns to file
                for (String mnemonicAlias : mnemonicAliases)  {
                    writer.print(section);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(heading)?" ":heading);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(defaultMnemonic)?" ":defaultMnemonic);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(mnemonicAlias)?" ":mnemonicAlias);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(defaultValue)?" ":defaultValue);
                    writer.print(",");
                    writer.print(reportMissing);
                    writer.print(",");
                    writer.println(displayInGrid);
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }

    // ========================================================================
    // SERVICE ALIASES
    private boolean readSrvcAliasesFile(File fromFile)  {
        // Column names are fixed here rather than read from the file.
        List<String> headers = new ArrayList<>(Arrays.asList("NAME", "ALIAS"));
        Map<String, SrvcAlias> srvcAliasMap = new HashMap<>();

        // validate header
        BufferedReader stream = null;
        int lineNum = 1;
        try {
            stream = new BufferedReader(new FileReader(fromFile));
            String line = stream.readLine();

            List<String> signature = Utilities.sliceTrimCSV(line);
            if (signature == null || signature.size() < 1)  return false;
            if (!"LAS WORX SRVC ALIASES".equals(signature.get(0)))  return false;

            line = stream.readLine();
            while (line != null)  {
                try  {
                    Map<String, String> values = parseCsvLineToMap(headers, line);
                    if (!values.isEmpty())  {

                        // read attributes in the same order as written
                        String name = Utilities.replaceNull(values.get("NAME")).toUpperCase();
                        String alias = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();

                        // Rows merge by upper-cased name. The name itself is added as an alias and
                        // set as the default, so each entry lists its own name among its aliases.
                        SrvcAlias srvcAlias = srvcAliasMap.get(name);
                        if (srvcAlias == null)  {
                            srvcAlias = new SrvcAlias();
                            srvcAliasMap.put(name, srvcAlias);
                        }
                        srvcAlias.addAlias(name);
                        srvcAlias.addAlias(alias);
                        srvcAlias.setDefaultAlias(name);
                    }

                } catch (Exception e)  {
                    System.err.println("Error reading line " + lineNum + " " + e);
                    return false;
                }

                line = stream.readLine();
                lineNum++;
            }
        } catch (IOException e) {
            System.err.println("IOError while reading file; last line read = " + lineNum);
            return false;
        } finally  {
            try {  stream.close();  } catch (Exception e) { }
        }

        // HashMap order is arbitrary, so the list is sorted to give the table a stable order.
        List<SrvcAlias> srvcAliasList = new ArrayList<>(srvcAliasMap.values());
        Collections.sort(srvcAliasList);

        tableModelSrvcAliasSettings.setSrvcAliases(srvcAliasList);
        new TableColumnAdjuster(tableSrvcAliases).adjustColumns();

        return true;
    }

  
    /**
     * Writes the file read by readSrvcAliasesFile; the default alias fills the NAME column of
     * every row of its entry.
     */
    private void writeSrvcAliasesFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));
            writer.println("LAS WORX SRVC ALIASES");
            writer.print("NAME");
            writer.print(",");
            writer.print("ALIAS");
            writer.println();

            // get table contents
            List<SrvcAlias> srvcAliases = tableModelSrvcAliasSettings.getSrvcAliases();

            // PRINT EACH ROW TO FILE
            // - one row per alias

            int numRows = srvcAliases.size();
            for (int i=0; i<numRows; i++)  {
                SrvcAlias srvcAlias = srvcAliases.get(i);

                // extract values to be written
                String name = srvcAlias.getDefaultAlias();
                List<String> aliases = srvcAlias.getAliases();

                // Print table columns to file
                for (String alias : aliases)  {
                    writer.print(name);
                    writer.print(",");
                    writer.println(Utilities.isEmpty(alias)?" ":alias);
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }

}
