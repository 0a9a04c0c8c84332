/*
 * Builds a case-insensitive lookup from a curve group name to that group's display and unit
 * defaults, parsed from a comma-separated table held in a string constant. The constructor splits
 * the table into rows and each row into cells, pairs each cell with the header name at the same
 * position, and stores the resulting cell map under the upper-cased group name. A name containing
 * " - " is stored a second time with that separator collapsed to one space, so both spellings
 * reach the same map. getCurveGroupDefaults only reads what the constructor filled in, so once an
 * instance exists no other call has to come first.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one map of named defaults per curve group. Each map's keys are the upper-cased header
 * names, and its values are the raw text of the matching table cells. No number, boolean or color
 * parsing happens here; that is left to whoever reads the values.
 */
public class LogViewCurveGroupDefaults {
    
    /**
     * Fills curveGroupDefaultMap from CURVEGROUP_DEFAULTS. Java runs instance field initializers
     * before the constructor body, so the map declared further down already exists when this code
     * runs. Construction fails with an exception if a row's split yields no cells, because the
     * first cell is read unconditionally below.
     */
    public LogViewCurveGroupDefaults() {
        // Each element is one table row. The constant joins its rows with "\n" and leaves the last
        // row without a trailing "\n".
        List<String> curveGroupDefaultList = Utilities.slice(CURVEGROUP_DEFAULTS, "\n");
        for (String line : curveGroupDefaultList) {
            // Cells are split on ",". That is why the table writes colors as RGB(r|g|b) with "|"
            // between components: commas inside a color would push every later cell of that row
            // into the wrong column.
            List<String> values = Utilities.slice(line, ",");
            // A fresh map is built for each row. For a separated name, this same instance is later
            // stored under both spellings.
            Map<String, String> valueMap = new HashMap<>();
            // The loop walks the header, not the row, so each map gets exactly one entry per
            // header name. Cells past the last header name are dropped, and missing trailing cells
            // are padded on the next line.
            for (int i = 0; i < CURVEGROUP_DEFAULTS_HEADER.size(); i++) {
                // Example from the BIT SIZE row: index 16 (CURVE COLOR) takes "RGB(0|0|192)", and
                // indexes 17 and 18 (IMPERIAL LEFT and IMPERIAL RIGHT) take "5.0" and "15.0".
                // Indexes 21 and 22 (METRIC LEFT and METRIC RIGHT) take "125.0" and "375.0". A row
                // with fewer cells gets "" for each absent one, so every key is still present.
                String value = (i < values.size() ? values.get(i) : "");
                // Header names are upper-cased before becoming keys, so callers look up columns
                // such as "LINE STYLE" or "METRIC UNITS" in upper case whatever case the header
                // literal uses.
                valueMap.put(CURVEGROUP_DEFAULTS_HEADER.get(i).toUpperCase(), value);
            }
            // The key is the first cell, which is the same text stored under GROUP. It is
            // upper-cased to match the upper-casing in getCurveGroupDefaults. A row whose split
            // yields an empty list throws IndexOutOfBoundsException here and aborts the
            // constructor.
            String curveGroupName = values.get(0).toUpperCase();
            // If two rows have the same upper-cased name, the later row replaces the earlier one,
            // because HashMap.put overwrites an existing key.
            curveGroupDefaultMap.put(curveGroupName, valueMap);
            // also register the group name without the " - " separator
            if (curveGroupName.contains(" - ")) {
                // replaceAll takes a regular expression, but " - " holds no special characters, so
                // it matches literally. For example, "CALIPER - X" is also stored as "CALIPER X",
                // and "DENSITY - BULK" as "DENSITY BULK". Both keys point at the one row map. If a
                // collapsed name equals another row's own name, whichever is put last wins.
                curveGroupDefaultMap.put(curveGroupName.replaceAll(" - ", " "), valueMap);
            }
        }
    }
    
    /**
     * Looks up defaults by group name, ignoring case. For example, "Caliper - y" and "caliper y"
     * upper-case to the two keys of the CALIPER - Y row, which gives MNEMONIC "CALY" and ALIAS
     * "C2". A name with no row yields null, since HashMap.get returns null for an absent key. For
     * a known name, the returned map is the stored instance rather than a copy. Changes a caller
     * makes to it therefore show up in later lookups under either spelling.
     */
    public Map<String, String> getCurveGroupDefaults(String curveGroupName) {
        // Names that Utilities.isEmpty rejects get an empty map here and never reach the
        // toUpperCase call below.
        if (Utilities.isEmpty(curveGroupName)){
            // Collections.emptyMap is immutable, so a caller that tries to put into this result
            // gets an UnsupportedOperationException.
            return Collections.emptyMap();
        }
        // The argument is upper-cased to match the constructor, which upper-cases both the row
        // keys and the collapsed keys.
        return curveGroupDefaultMap.get(curveGroupName.toUpperCase());
    }
    
    /**
     * Maps an upper-cased group name, in both its "A - B" and "A B" forms, to that group's cell
     * map. Only the constructor writes to it.
     */
    private final Map<String, Map<String, String>> curveGroupDefaultMap = new HashMap<>();
    /**
     * Column names in table order. Index i here names cell i of every row. Inserting, removing or
     * reordering a name here without making the same change to each table row shifts every value
     * after that position under the wrong key. The literal lists 25 names, from GROUP to METRIC
     * UNITS.
     */
    private final static List<String> CURVEGROUP_DEFAULTS_HEADER = Utilities.slice("GROUP,MNEMONIC,ALIAS,"
            + "LEFT DEFAULT,LEFT ALIAS,"
            + "RIGHT DEFAULT,RIGHT ALIAS,"
            + "FACTOR,ACTION,DEFAULT UNIT,DELETE CURVE,DEFAULT VALUE,INSERT MISSING CURVE,DISPLAY TYPE,"
            + "LINE STYLE,POINT STYLE,CURVE COLOR,"
            + "IMPERIAL LEFT,IMPERIAL RIGHT,IMPERIAL TYPE,IMPERIAL UNITS,"
            + "METRIC LEFT,METRIC RIGHT,METRIC TYPE,METRIC UNITS", ",");
    /**
     * Holds one row per curve group, with cells in header order and all values kept as text. The
     * constructor does not check a row's cell count against the header. A missing or extra comma
     * in a row therefore moves that row's later values to neighbouring keys, or pads the tail with
     * "", without any error. Some groups share a mnemonic under different names, for example NEAR
     * THERMAL COUNT and THERMAL NEUTRON - NEAR COUNT (both CNTC). They stay separate because rows
     * are keyed by group name, not by mnemonic.
     */
    private final static String CURVEGROUP_DEFAULTS = "BIT SIZE,BISI,ADTH, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(0|0|192),5.0,15.0,DEFAULT, ,125.0,375.0,DEFAULT, \n" +
                                                    "BOREHOLE AZUMITH,AZ,AZ, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CABLE TENSION,CHT,CHT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CALIBRATED DOWNHOLE FORCE,CDF,CDF, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CALIPER,ACAL,ACAL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(192|0|0),6.0,16.0,DEFAULT, ,125.0,375.0,DEFAULT, \n" +
                                                    "CALIPER - X,CALX,CALX, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(64|64|64),6.0,16.0,DEFAULT, ,125.0,375.0,DEFAULT, \n" +
                                                    "CALIPER - Y,CALY,C2, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(192|0|0),6.0,16.0,DEFAULT, ,125.0,375.0,DEFAULT, \n" +
                                                    "CARTRIDGE TEMPERATURE,DEG,DEG, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CASING COLLAR LOCATOR,CCL,CCL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CBL 3' AMPLITUDE,AMP3,AMP3, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CBL 5' AMPLITUDE,AMP 5,AMP 5, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CEMENT VOLUME,CVOL,CVOL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "CMR POROSITY,CMR RAW PHI,CMR RAW PHI, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(85|85|255),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "CORRECTED POROSITY,PRZC,PRZC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(85|85|255),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DELTA THERMAL NEUTRON POROSITY,DNPH,DNPH, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|85|85),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DELTA-T SHEAR,DT2,DT2, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|85|85),140,40.0,DEFAULT, ,500.0,100.0,DEFAULT, \n" +
                                                    "DENSITY - BULK,RHOB,2RHB, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(85|85|255),2.0,3.0,DEFAULT, ,2000.0,3000.0,DEFAULT, \n" +
                                                    "DENSITY CORRECTION,DC,2DRH, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(64|64|64),-0.25,0.25,DEFAULT, ,-250.0,250.0,DEFAULT, \n" +
                                                    "DENSITY POROSITY,DPH8,DPH8, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(192|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DENSITY POROSITY (DOLOMITE),PORD,2DPD, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(85|85|255),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DENSITY POROSITY (LIME),PORL,2DPH, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(85|85|255),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DENSITY POROSITY (SAND),PORS,2DPS, ,[NONE], ,[NONE],0.0,0,1.2,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(85|85|255),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "DIFFERENTIAL CALIPER,DCAL,DCAL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(0|0|0),6.0,16.0,DEFAULT, ,125.0,375.0,DEFAULT, \n" +
                                                    "DIP - AZIMUTH,DPAZ,DPAZ, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(0|0|192),0.0,360.0,DEFAULT, ,0.0,360.0,DEFAULT, \n" +
                                                    "DIP - TRUE,DPTR,DPTR, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,90.0,DEFAULT, ,0.0,90.0,DEFAULT, \n" +
                                                    "FILTERED RLL3,RLL3F,RLL3F, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "FOCUSSED CONDUCTIVITY,CFOC,CFOC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),4000.0,0.0,DEFAULT, ,4000.0,0.0,DEFAULT, \n" +
                                                    "FOCUSSED RESISTIVITY,ASFL,ASFL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "GAMMA RAY,GR,ACGR01, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|64|64),0.0,150.0,DEFAULT, ,0.0,150.0,DEFAULT, \n" +
                                                    "GAMMA RAY - ENVIRONMENTALLY CORRECTED,ECGR,ECGR, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|64|64),0.0,150.0,DEFAULT, ,0.0,150.0,DEFAULT, \n" +
                                                    "GAS DETECTOR,GLSF,GLSF, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "GENERALIZED BOREHOLE TEMPERATURE,GTEM,GTEM, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "HOLE DIAMETER,AIBD,AIBD, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "INCLINATION,INCL,INCL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "INDUCTION - DEEP RESISTIVITY,RILD,AF60, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|64|64),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "INDUCTION - MEDIUM RESISTIVITY,RILM,AF30, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(64|64|255),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "INDUCTION - SHALLOW RESISTIVITY,RILS,AF10, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(0|128|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "INDUCTION CONDUCTIVITY - DEEP,CILD,AFC6, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(128|0|0),4000.0,0.0,DEFAULT, ,4000.0,0.0,DEFAULT, \n" +
                                                    "INDUCTION CONDUCTIVITY - MEDIUM,CILM,CILM, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(0|0|128),4000.0,0.0,DEFAULT, ,4000.0,0.0,DEFAULT, \n" +
                                                    "INDUCTION CONDUCTIVITY - SHALLOW,CILS,CILS, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(0|128|0),4000.0,0.0,DEFAULT, ,4000.0,0.0,DEFAULT, \n" +
                                                    "INNER INVASION RADIUS - AIT,AHD1,AHD1, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "LATEROLOG,LAT,LAT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|64|64),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "LATEROLOG - DEEP,LLD,DFDR, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(255|64|64),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "LATEROLOG - MEDIUM,LLM,LLM, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DASHED_HAIR_LINE,NONE,RGB(64|64|255),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "LATEROLOG - SHALLOW,LLS,CLL8, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,DOTTED_HAIR_LINE,NONE,RGB(0|128|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "LONG NORMAL,LN,LN, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "MCFL STANDOFF,RSOZ,RSOZ, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "MICRO - INVERSE,BMIN,BMIN, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,10.0,DEFAULT, ,0.0,10.0,DEFAULT, \n" +
                                                    "MICRO - NORMAL,BMNO,BMNO, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,10.0,DEFAULT, ,0.0,10.0,DEFAULT, \n" +
                                                    "MICRO FOCUSSED RESISTIVITY,MFR,MFR, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "MICRO LATEROLOG,MLL,MLL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "MUD RESISTIVITY - AIT,AHMF,AHMF, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "MUDCAKE THICKNESS,NTTH,NTTH, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "NEAR THERMAL COUNT,CNTC,CNTC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "NEUTRON (LONG SPACED),FCNL,FCNL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "NEUTRON LOG (SHORT SPACED),NCNL,NCNL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "NEUTRON POROSITY (DOLOMITE),NPDL,CNCD, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "NEUTRON POROSITY (LIME),NPLS,CNCL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "NEUTRON POROSITY (SAND),NPSS,CNCS, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE, ,RGB(255|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "OUTER INVASION RADIUS - AIT,AHTD2,AHTD2, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "PERMEABILITY,KCMR,KCMR, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "PHOTOELECTRIC EFFECT,PEF,2PEF, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,10.0,DEFAULT, ,0.0,10.0,DEFAULT, \n" +
                                                    "POTASSIUM,POT,POT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,10.0,DEFAULT, ,0.0,10.0,DEFAULT, \n" +
                                                    "PRESSURE - ANNULAR,BHA,BHA, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "PRESSURE - DRILLSTRING,DRIL,DRIL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "RATE OF PENETRATION,ROP,ROP, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,100.0,DEFAULT, ,0.0,200.0,DEFAULT, \n" +
                                                    "RAW (APPARENT WATER RESISTIVITY),RWA,RWA, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "SHORT NORMAL,SN,SN, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "SONIC,DT,AC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE, ,RGB(0|0|255),140,40.0,DEFAULT, ,500.0,100.0,DEFAULT, \n" +
                                                    "SONIC TRANSIT TIME,TT1,TT1, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "SPONTANEOUS POTENTIAL,SP,CPSP, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE,SOLID_HAIR_LINE,NONE,RGB(64|255|64),-150.0,0.0,DEFAULT, ,-150.0,0.0,DEFAULT, \n" +
                                                    "STUCK TOOL INDICATOR,STIT,STIT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "SURFACE LINE TENSION,LTEN,LTEN, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TDT POROSITY,TPHI,TPHI, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "TEMPERATURE,CGIT,CGIT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TEMPERATURE - EXTERNAL,CGXT,CGXT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TENSION,TENS,TEN, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "THERMAL COUNT RATE,CFCT,CFCT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "THERMAL NEUTRON - FAR COUNT CORRECTION,CFTC,CFTC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "THERMAL NEUTRON - NEAR COUNT,CNTC,CNTC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "THERMAL NEUTRON POROSITY,HNPO,HNPO, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "TIME,MS,MS, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TOTAL GAS,GAS,GAS, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TOTAL POROSITY,PHIT,PHIT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.6,0.0,DEFAULT, ,60.0,0.0,DEFAULT, \n" +
                                                    "TRANSIT TIME FOR CBL,TT,TT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "TRUE RESISTIVITY,RT,RT, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.2,2000.0,DEFAULT, ,0.2,2000.0,DEFAULT, \n" +
                                                    "VIBRATION COUNT,VIBC,VIBC, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "VOLUME - ANNULAR,AVOL,AVOL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "VOLUME - HOLE,HVOL,HVOL, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, \n" +
                                                    "WATER SATURATION,SW,SW, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0),0.0,1.0,DEFAULT, ,0.0,1.0,DEFAULT, \n" +
                                                    "WELL PRESSURE,WPRE,WPRE, ,[NONE], ,[NONE],0.0,0, ,false, ,false,LINE, , ,RGB(0|0|0), , ,DEFAULT, , , ,DEFAULT, ";

}
