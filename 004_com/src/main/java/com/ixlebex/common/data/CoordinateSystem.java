/*
 * Parses Canadian unique well identifiers and United States API well numbers into typed location
 * records, estimates latitude and longitude for the grid-based ones, and renders them back as
 * text. convertCanadianUWI reads the first character to pick a DLS, NTS, FPS or Geodetic record,
 * cuts the rest into fixed-width fields and lets that type's constructor validate them, while
 * convertUnitedStatesAPI splits an API number by its length. Each subclass answers toLatLon() and
 * format(); the grid conversions add a fixed offset per grid level. NormalizedNTS turns an NTS map
 * number, letter and subdivision into integer column and row values, and coordinateToString()
 * truncates a coordinate for display.
 */
package com.ixlebex.common.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionInvalidValue;

/**
 * Coordinate System util class. Used to parse and convert coordinate systems of different types.
 */
public abstract class CoordinateSystem {
    /**
     * DLS and NTS compute a positive westward value and negate it; FPS returns its stored values,
     * Geodetic returns itself, and UnitedStates returns null, so callers must check for null.
     */
    public abstract Geodetic toLatLon();

    /**
     * DLS, NTS and FPS build prefixed UWI strings, UnitedStates joins API parts with hyphens, and
     * Geodetic returns an empty string.
     */
    public abstract String format();

    /**
     * Set only by the constructors that take an exceptionCode argument, which are the ones
     * convertCanadianUWI calls; other constructors leave it null.
     */
    public String exceptionCode;

    /**
     * Dominion Land Surveys
     */
    public static class DLS extends CoordinateSystem {
        public int legalSubdivision;
        public int section;
        public int township;
        public int range;
        /**
         * Only format() reads this; the five-argument constructor fixes it at "W".
         */
        public String ew;
        public int meridian;

        /**
         * Integer.valueOf accepts leading zeros such as "06"; the first non-numeric or null value
         * throws ExceptionInvalidValue naming that field with its raw text. No range checks are
         * made.
         */
        public DLS(String legalSubdivision, String section, String township, String range, String meridian) throws ExceptionInvalidValue {
            try { this.legalSubdivision = Integer.valueOf(legalSubdivision); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("legalSubdivision", legalSubdivision); }

            try { this.section = Integer.valueOf(section); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("section", section); }

            try { this.township = Integer.valueOf(township); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("township", township); }

            try { this.range = Integer.valueOf(range); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("range", range); }

            this.ew = "W";

            try { this.meridian = Integer.valueOf(meridian); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("meridian", meridian); }
        }

        /**
         * Java requires the delegating call first, so parsing runs before ew is checked; a null ew
         * fails with NullPointerException from equalsIgnoreCase rather than ExceptionInvalidValue.
         */
        public DLS(String exceptionCode, String legalSubdivision, String section, String township, String range, String ew , String meridian) throws ExceptionInvalidValue {
            this(legalSubdivision, section, township, range, meridian);
            this.exceptionCode = exceptionCode;
            this.ew = ew;

            boolean isEastWest = ew.equalsIgnoreCase("E") || ew.equalsIgnoreCase("W");
            if(!isEastWest) {
                throw new ExceptionInvalidValue("ew", ew);
            }
        }

        @Override
        public Geodetic toLatLon() {
            // calculate latitude
            int intSection = (section-1)/6;
            // Sections sit six to a row, so intSection runs from 0 for sections 1-6 to 5 for
            // 31-36, and the 0.5 centres the point in the row. Example: township 52, section 14
            // gives intSection 2 and 49 + 308.5 / 68.72727 ≈ 53.4888.
            double latitude = 49d + ( ((township-1)*6+intSection+0.5) / 68.72727);

            // calculate longitude
            double base = 98 + ((meridian-1) * 4);
            double secOffset;
            // Sections run back and forth across alternate rows: section 1 gives 0.5, 6 gives 5.5,
            // 7 gives 5.5 and 12 gives 0.5. Anything above 30 falls to the last branch.
            if(section < 7) { secOffset = section-0.5; }
            else if(section < 13) { secOffset = 6-(section-6)+0.5; }
            else if(section < 19) { secOffset = section-12.5; }
            else if(section < 25) { secOffset = 6-(section-18)+0.5; }
            else if(section < 31) { secOffset = section-24.5; }
            else { secOffset = 6-(section-30)+0.5; }

            // The divisor shrinks as latitude grows: 45 at latitude 49, about 40.715 at 53.4888.
            double milesPerDegree = 45d - ((latitude-49)*0.95455);
            // base is 98 for meridian 1 and rises 4 per meridian. Example: meridian 5, range 4,
            // section 14 (secOffset 1.5) at 53.4888 gives 114 + 19.5 / 40.715 ≈ 114.4789, returned
            // as -114.4789.
            double longitude = base + ((((range-1)*6)+secOffset) / milesPerDegree);

            return new Geodetic(latitude, -longitude);
        }

        @Override
        public String format() {
            // Padding prefixes zeros and keeps the last two or three characters, so 6 becomes "06"
            // and township 52 becomes "052"; a wider value loses leading digits, township 1234
            // giving "234".
            String legalSubdivision = ("00" + this.legalSubdivision);
            legalSubdivision = legalSubdivision.substring(legalSubdivision.length()-2);
            String section = ("00" + this.section);
            section = section.substring(section.length()-2);
            String township = ("000" + this.township);
            township = township.substring(township.length()-3);
            String range = ("00" + this.range);
            range = range.substring(range.length()-2);
            // Meridian is not padded and exceptionCode is not written. Example: LSD 6, section 14,
            // township 52, range 4, W, meridian 5 gives "100/06-14-052-04W5/00".
            String formattedUWI = "100/" + legalSubdivision + "-" + section + "-" + township + "-" + range + ew + meridian + "/00";
            return formattedUWI;
        }
    }

    /**
     * National Topographic System
     */
    public static class NTS extends CoordinateSystem {
        public String qtr;
        public int unit;
        public String blk;
        public int no;
        public String lt;
        public int por;

        /**
         * qtr, blk and lt must be one or more ASCII letters and the rest integers; the first
         * failure throws ExceptionInvalidValue naming the field, while a null letter field throws
         * NullPointerException from matches.
         */
        public NTS(String qtr, String unit, String blk, String no, String lt, String por) throws ExceptionInvalidValue {
            if ( !qtr.matches("[a-zA-Z]+") ) { throw new ExceptionInvalidValue("qtr", qtr); }
            this.qtr = qtr;

            try { this.unit = Integer.valueOf(unit); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("unit", unit); }

            if ( !blk.matches("[a-zA-Z]+") ) { throw new ExceptionInvalidValue("blk", blk); }
            this.blk = blk;

            try { this.no = Integer.valueOf(no); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("no", no); }

            if ( !lt.matches("[a-zA-Z]+") ) { throw new ExceptionInvalidValue("lt", lt); }
            this.lt = lt;

            try { this.por = Integer.valueOf(por); }
            catch (NumberFormatException e) { throw new ExceptionInvalidValue("por", por); }
        }

        public NTS(String exceptionCode, String qtr, String unit, String blk, String no, String lt, String por) throws ExceptionInvalidValue {
            this(qtr, unit, blk, no, lt, por);
            this.exceptionCode = exceptionCode;
        }

        @Override
        public Geodetic toLatLon() {
            // The key joins map number and letter, e.g. 94 and "a" give "94-A". It is matched with
            // String.contains against space-separated lists, and a key in none of them leaves the
            // latitude base at 0.
            String mapUnit = no + "-" + lt;
            mapUnit = mapUnit.toUpperCase();
            int muSub = por;
            String mapSheet = blk;
            int block = unit;

            double base = 0.0d;
            if("93-I 93-J 93-K".contains(mapUnit)) { base = 54d; }
            else if("93-P 93-O 93-N".contains(mapUnit)) { base = 55d; }
            else if("94-A 94-B 94-C".contains(mapUnit)) { base = 56d; }
            else if("94-G 94-H 94-F".contains(mapUnit)) { base = 57d; }
            else if("94-J 94-I 94-K".contains(mapUnit)) { base = 58d; }
            else if("94-O 94-P 94-N".contains(mapUnit)) { base = 59d; }

            //compute our mapUnit offset
            //start with the int division to find the row and column, then multiplly by the degree per section
            int row = (muSub-1)/4;
            // A quarter degree per row of four subdivisions: por 1-4 give 0, 5-8 give 0.25, 9-12
            // give 0.5, 13-16 give 0.75.
            double muSubOffset = row/4d;

            //compute our map sheet offset
            //now the section, limited to 4 map sheets per unit
            //with an offset of 5 mins per sheet
            double sheetOffset = 0.0d;
            // Letters outside A to L, lowercase included, add nothing.
            if("A B C D".contains(mapSheet)) { sheetOffset = 0d; }
            else if("E F G H".contains(mapSheet)) { sheetOffset = (1d/12d); }
            else if("I J K L".contains(mapSheet)) { sheetOffset = (1d/6d); }

            // block
            row = (block-1)/10;
            // Units fill ten per row and the 0.5 centres the point in the row: units 1-10 add
            // about 0.004167, unit 25 (row 2) about 0.020833.
            double blockOffset = 	(1d/12d)*((row+0.5d)/10d);

            //finally, compute the latitude
            double latitude = base + muSubOffset + sheetOffset + blockOffset;


            base = 0d;
            // Any key not in the first two lists gets base 124. The subdivision offset below runs
            // back and forth, so por 1, 8, 9 and 16 share the first column and values outside 1-16
            // add 0.
            if("93-I 93-P 94-A 94-H 94-I 94-P".contains(mapUnit)) { base = 120d; }
            else if("93-J 93-O 94-B 94-G 94-J 94-O".contains(mapUnit)) { base = 122d; }
            else { base = 124d; }
            //compute our mapUnit offset
            if(muSub==1 || muSub==8 || muSub==9 || muSub==16) { muSubOffset = 0d; }
            else if(muSub==2 || muSub==7 || muSub==10 || muSub==15) { muSubOffset = 0.5d; }
            else if(muSub==3 || muSub==6 || muSub==11 || muSub==14) { muSubOffset = 1.0d; }
            else if(muSub==4 || muSub==5 || muSub==12 || muSub==13) { muSubOffset = 1.5d; }
            else { muSubOffset = 0d; }

            //compute our map sheet offset
            //now the section, each section has 4 map sheets, with an offset of 7.5 minutes per sheet
            // A = 0 degrees
            // B = 7.5
            // C = 15
            // D = 22.5
            if("A H I".contains(mapSheet)) { sheetOffset = 0d; }
            else if("B G J".contains(mapSheet)) { sheetOffset = (1d/8d); }
            else if("C F K".contains(mapSheet)) { sheetOffset = (2d/8d); }
            else if("D E L".contains(mapSheet)) { sheetOffset = (3d/8d); }
            else { sheetOffset = 0d; }

            //compute our block offset
            blockOffset = (((((double)block-0.5d)%10d)/10d)*(1d/8d));

            // Example for 94-A, por 16, blk B, unit 25: latitude 56 + 0.75 + 0 + 0.020833 =
            // 56.770833; longitude 120 + 0 + 0.125 + (4.5 / 10)(1/8) = 120.18125, returned as
            // -120.18125. The block offset repeats every ten units, so unit 11 matches unit 1.
            double longitude = base + muSubOffset + sheetOffset + blockOffset;

            return new Geodetic(latitude, -longitude);
        }

        @Override
        public String format() {
            // Numbers are not padded and only qtr is lowercased: qtr "A", unit 25, blk "B", no 94,
            // lt "A", por 16 give "200/a-25-B/94-A-16/00".
            String formattedUWI = "200/" + qtr.toLowerCase() + "-" + unit + "-" + blk + "/" + no + "-" + lt + "-" + por + "/00";
            return formattedUWI;
        }
    }

    /**
     * Normalized National Topographic System.
     */
    public static class NormalizedNTS {
        public int col;
        public int row;


        /**
         * Reads the positions convertCanadianUWI uses for the NTS map number, letter and
         * subdivision; a string shorter than 14 characters throws StringIndexOutOfBoundsException.
         */
        public NormalizedNTS(String uwi) throws NumberFormatException {
            this(uwi.substring(8,11), uwi.substring(11,12), uwi.substring(12,14));
        }

        public NormalizedNTS(String pqText, String ltText, String sixText) throws NumberFormatException {
            int mapNumber = Integer.parseInt(pqText);
            char letter = ltText.charAt(0);
            int sixNumber = Integer.parseInt(sixText);

            // Bases step by 10000; an unlisted map number starts at 0, 0, like 82.
            switch(mapNumber) {
                case 82:
                    col = 0;
                    row = 0;
                    break;
                case 92:
                    col = 10000;
                    row = 0;
                    break;
                case 102:
                    col = 20000;
                    row = 0;
                    break;
                case 83:
                    col = 0;
                    row = 10000;
                    break;
                case 93:
                    col = 10000;
                    row = 10000;
                    break;
                case 103:
                    col = 20000;
                    row = 10000;
                    break;
                case 94:
                    col = 10000;
                    row = 20000;
                    break;
                case 104:
                    col = 20000;
                    row = 20000;
                    break;
                case 114:
                    col = 30000;
                    row = 20000;
                    break;
                default:
                    col = 0;
                    row = 0;
                    break;
            }

            // cells of the 4x4 grid are numbered back and forth row by row
            int[] indexes = new int[16];
            // Slot 0 keeps Java's default 0, so letter A and subdivision 1 both map to cell 0. A
            // value v lands at column v % 4 and row v / 4.
            indexes[1 ] = 1;
            indexes[2 ] = 2;
            indexes[3 ] = 3;
            indexes[7 ] = 4;
            indexes[6 ] = 5;
            indexes[5 ] = 6;
            indexes[4 ] = 7;
            indexes[8 ] = 8;
            indexes[9 ] = 9;
            indexes[10] = 10;
            indexes[11] = 11;
            indexes[15] = 12;
            indexes[14] = 13;
            indexes[13] = 14;
            indexes[12] = 15;

            // 0x41 is 'A', so only uppercase A to P index the table; any other letter throws
            // ArrayIndexOutOfBoundsException. Example: 'G' reads indexes[6] = 5, adding 100 to col
            // and 100 to row.
            col += ((indexes[letter-0x41]%4)*100);
            row += ((indexes[letter-0x41]/4)*100);

            // sixNumber must be 1 to 16. Example: map 94, letter G, subdivision 16 reads
            // indexes[15] = 12, giving col 10100 and row 20103.
            col += (indexes[sixNumber-0x01]%4);
            row += (indexes[sixNumber-0x01]/4);

        }
    }

    /**
     * FPS coordinates, located by latitude and longitude.
     */
    public static class FPS extends CoordinateSystem {
        public String unit;
        public String section;
        public double latitude;
        public double longitude;

        /**
         * Only unit is checked; section and coordinates are stored as given, without range checks.
         */
        public FPS(String unit, String section, double latitude, double longitude) throws NumberFormatException, ExceptionInvalidValue {
            if ( !unit.matches("[a-zA-Z]+") ) { throw new ExceptionInvalidValue("unit", unit); }
            this.unit = unit;
            this.section = section;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public FPS(String exceptionCode, String unit, String section, String latDeg, String latMin, String lonDeg, String lonMin) throws NumberFormatException, ExceptionInvalidValue {
            // Arguments are evaluated before this(...) runs, so bad number text throws
            // NumberFormatException before unit is checked. Example: "55", "30", "118", "15" give
            // 55.5 and -118.25.
            this(unit, section, Double.valueOf(latDeg)+(Double.valueOf(latMin)/60), -( Double.valueOf(lonDeg)+(Double.valueOf(lonMin)/60)) );
            this.exceptionCode = exceptionCode;
        }

        @Override
        public Geodetic toLatLon() {
            return new Geodetic(this.latitude, this.longitude);
        }

        @Override
        public String format() {
            // Java's default double text is used, so a negative longitude yields a double hyphen,
            // e.g. "300/A-01-55.5--118.25/0".
            return "300/" + unit + "-" + section + "-" + latitude + "-" + longitude + "/0";
        }
    }

    /**
     * Geodetic coordinates
     */
    public static class Geodetic extends CoordinateSystem {
        public double latitude;
        public double longitude;

        public Geodetic(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Geodetic(String exceptionCode, String latitude, String longitude) throws NumberFormatException {
            this.exceptionCode = exceptionCode;
            this.latitude = Double.valueOf(latitude);
            this.longitude = Double.valueOf(longitude);
        }

        @Override
        public Geodetic toLatLon() {
            // The same instance is returned, so changing the result's fields changes this record.
            return this;
        }

        @Override
        public String format() {
            return "";
        }
    }

    /**
     * United States API well number.
     */
    public static class UnitedStates extends CoordinateSystem {
        public String state;
        public String county;
        public String uwi;
        public String sideTrack;
        public String eventSequence;

        public UnitedStates(String api) throws NumberFormatException, IndexOutOfBoundsException {
            int apiLength = api.length();
            // Only lengths 10, 12 and 14 pass; a null api throws NullPointerException at length().
            if( apiLength < 10 || apiLength == 11 || apiLength == 13 || apiLength > 14 ) {

                throw new IndexOutOfBoundsException();
            }
            // Example: "42123456780001" gives state 42, county 123, uwi 45678, side track 00 and
            // event sequence 01.
            this.state = api.substring(0,2);
            this.county = api.substring(2,5);
            this.uwi = api.substring(5,10);
            // A 10-character number keeps no side track, and only a 14-character number has an
            // event sequence.
            this.sideTrack = api.length() < 12 ? null : api.substring(10,12);
            this.eventSequence = api.length() < 14 ? null : api.substring(12,14);
        }

        public UnitedStates(String state, String county, String uwi, String sideTrack, String eventSequence) {
            this.state = state;
            this.county = county;
            this.uwi = uwi;
            this.sideTrack = sideTrack;
            // An eventSequence that Utilities.isEmpty reports as empty is stored as null so
            // format() omits it; sideTrack is stored as given.
            this.eventSequence = Utilities.isEmpty(eventSequence) ? null : eventSequence;
        }

        @Override
        public Geodetic toLatLon() {
            return null;
        }

        @Override
        public String format() {
            // A null sideTrack is left out.
            String apiText = state + "-" + county + "-" + uwi;

            if (sideTrack != null) {
                apiText += ("-" + sideTrack);
            }

            // The example above formats as "42-123-45678-00-01"; a 10-character number gives
            // "42-123-45678".
            if (eventSequence != null) {
                apiText += ("-" + eventSequence);
            }

            return apiText;
        }
    }

    /**
     * Converts a Canadian UWI to a CoordinateSystem
     * @param uwi Canadian UWI
     * @return CoordinateSystem or NULL
     * @throws ExceptionInvalidValue
     */
    public static CoordinateSystem convertCanadianUWI(String uwi) throws ExceptionInvalidValue {
        try {
            CoordinateSystem coordinateInfo;

            String exceptionCode;
            String qtr, unit, blk, no, lt, por;
            String legalSubdivision, section, township, range, ew, meridian;
            String latitude, longitude;

            // A leading character other than 1 to 4 returns null rather than throwing.
            switch(uwi.charAt(0)) {
                case '1':   // DLS
                    // DLS needs 14 characters: "100061405204W5" yields exceptionCode 00, LSD 06,
                    // section 14, township 052, range 04, W, meridian 5.
                    exceptionCode = uwi.substring(1,3);
                    legalSubdivision = uwi.substring(3,5);
                    section = uwi.substring(5,7);
                    township = uwi.substring(7,10);
                    range = uwi.substring(10,12);
                    ew = uwi.substring(12,13);
                    meridian = uwi.substring(13,14);

                    coordinateInfo = new DLS(exceptionCode, legalSubdivision, section, township, range, ew, meridian);
                    break;
                case '2':   // NTS
                    exceptionCode = uwi.substring(1,3);
                    qtr = uwi.substring(3,4);
                    unit = uwi.substring(4,7);
                    blk = uwi.substring(7,8);
                    no = uwi.substring(8,11);
                    lt = uwi.substring(11,12);
                    por = uwi.substring(12,14);

                    coordinateInfo = new NTS(exceptionCode, qtr, unit, blk, no, lt, por);
                    break;
                case '3':   // FPS

                    exceptionCode = uwi.substring(1,3);

                    // FPS needs 15 characters: unit letter, two-character section, then latitude
                    // degrees and minutes (2+2) and longitude degrees and minutes (3+2).
                    String unit2 = uwi.substring(3,4);
                    String section2 = uwi.substring(4,6);

                    String latDeg = uwi.substring(6,8);
                    String latMin = uwi.substring(8,10);
                    String lonDeg = uwi.substring(10,13);
                    String lonMin = uwi.substring(13,15);

                    coordinateInfo = new FPS(exceptionCode, unit2, section2, latDeg, latMin, lonDeg, lonMin);
                    break;
                case '4':   // Geodetic
                    exceptionCode = uwi.substring(1,3);
                    latitude = uwi.substring(3,8);
                    longitude = uwi.substring(8,14);

                    coordinateInfo = new Geodetic(exceptionCode, latitude, longitude);
                    break;
                default:
                    coordinateInfo = null;
            }

            return coordinateInfo;
        } catch (Throwable t) {
            // Every failure, whether a short or null uwi, a NumberFormatException or a
            // field-specific ExceptionInvalidValue from a constructor, becomes one
            // ExceptionInvalidValue with field "unknown" and empty text.
            throw new ExceptionInvalidValue("unknown", "");

        }
    }

    /**
     * Converts a United States API number into a CoordinateSystem.
     * @param api Number to convert to Coordinate System
     * @return CoordinateSystem
     */
    public static CoordinateSystem convertUnitedStatesAPI(String api) throws NumberFormatException, IndexOutOfBoundsException {
        // Here the IndexOutOfBoundsException for a bad length reaches the caller unwrapped.
        return new UnitedStates(api);
    }

    /**
     * Simple truncation static function to cut double precision
     * floats such as latitude and longitude down to the display value
     * @param latLon value to truncate
     * @return the value with at most six decimal places
     */
    public static String coordinateToString(double latLon) {
        String valueText = String.valueOf(latLon);
        int dot = valueText.indexOf('.');
        int end;

        if(dot < 0) {
            end = valueText.length();
        } else {
            // Truncates rather than rounds, keeping the dot and six digits: 53.48876123 gives
            // "53.488761", while -120.18125 is kept whole. Text without a dot, such as "NaN", is
            // returned unchanged.
            if( (dot+7) > valueText.length() ) {
                end = valueText.length();
            } else {
                end = dot + 7;
            }
        }

        valueText = valueText.substring(0,end);
        return valueText;
    }
}
