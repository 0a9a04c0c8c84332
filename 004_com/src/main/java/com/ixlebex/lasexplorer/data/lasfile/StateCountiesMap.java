/*
 * Builds an in-memory lookup from numeric state codes to state records. Each record holds the
 * state's name, its two-letter abbreviation, its own code and a map from county code to upper-case
 * county name. The constructor runs the two population methods in turn: the first fills state keys
 * 1 through 33 and the second fills 34 through 51. Because those key ranges never overlap, the
 * order of the two calls does not change the result. Callers read the public states map and then a
 * record's counties map. For example, states.get(42).counties.get(201) yields "HARRIS", and any
 * code that was never put yields null at either level. Records are shared by reference, so the map
 * and the local variable that filled a record point to the same object.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps numeric state codes to their states, each with a table of county codes
 * and county names. The tables are filled in batches from the constructor.
 */
public class StateCountiesMap {

    /**
     * A non-static inner class, so every instance is tied to an enclosing StateCountiesMap. Code
     * outside this class has to create one through an existing map, as in map.new
     * CountiesByState(name, abbr, code). Inside the population methods the enclosing instance is
     * this. All four fields are public and mutable, and nothing here copies or freezes them.
     * Anything that changes a record after construction is seen by every holder of the same
     * reference, including the states map.
     */
    public class CountiesByState {
        public String state;
        public String abbreviation;
        /**
         * Repeats the key under which the record is stored in states. Every call in the population
         * methods passes the same number to the constructor and to states.put, for example 42 and
         * 42 for Texas. Nothing keeps the two equal if either one is changed later.
         */
        public int stateCode;
        /**
         * Maps county code to county name for this state alone. Codes are not unique across
         * states: 700 is "WEST CAMERON" under Louisiana and "NEWPORT NEWS CITY" under Virginia. A
         * county code therefore means nothing without its state code. HashMap gives no ordering,
         * so iterating this map does not yield the codes in ascending order. A caller that needs
         * them sorted has to sort the keys itself.
         */
        public Map<Integer, String> counties;

        public CountiesByState(String state, String abbreviation, int stateCode) {
            this.state = state;
            this.abbreviation = abbreviation;
            this.stateCode = stateCode;
            // Each record gets its own fresh map, so two states never share a county table. A put
            // into one state's counties cannot show up under another state.
            this.counties = new HashMap<>();
        }
    }

    /**
     * The top-level table, keyed by state code. After construction it holds 51 records, keys 1
     * through 51 with no gaps. A get on any other key, such as 0 or 52, returns null, so callers
     * must null-check before reading counties. The field is public and non-final, so callers can
     * also replace or mutate it.
     */
    public Map<Integer, CountiesByState> states = new HashMap<>();

    /**
     * Every new instance rebuilds the whole table from scratch: 51 state records and all their
     * county entries. Code that needs lookups often may want to build one instance and keep it
     * instead of constructing a new one per lookup.
     */
    public StateCountiesMap() {
        // Puts state keys 1 to 33, Alabama through North Dakota.
        populateStateCountiesMapBatch1();
        // Puts state keys 34 to 51. None of these keys was used by the first batch, so no record
        // from batch 1 is overwritten.
        populateStateCountiesMapBatch2();
    }

    /**
     * Creates the records for state codes 1 through 33 and fills their county tables. The method
     * is public and can be called again after construction. Each put on states then replaces the
     * old record with a new one under the same key. Any reference a caller kept to an earlier
     * record stops tracking what the map holds, though its contents stay the same.
     */
    public void populateStateCountiesMapBatch1() {
        //region Alabama

        CountiesByState al = new CountiesByState("ALABAMA", "AL", 1);
        // The record is stored before any county is added. This works because states holds the
        // same object as al, so every al.counties.put below is visible through states.get(1) at
        // once. The same put-then-fill order is used for every state in both methods.
        states.put(1, al);
        // Worked lookup: states.get(1).counties.get(1) returns "AUTAUGA". The land codes in this
        // state run over odd numbers from 1 to 133, so states.get(1).counties.get(2) returns null.
        al.counties.put(1, "AUTAUGA");
        al.counties.put(3, "BALDWIN");
        al.counties.put(5, "BARBOUR");
        al.counties.put(7, "BIBB");
        al.counties.put(9, "BLOUNT");
        al.counties.put(11, "BULLOCK");
        al.counties.put(13, "BUTLER");
        al.counties.put(15, "CALHOUN");
        al.counties.put(17, "CHAMBERS");
        al.counties.put(19, "CHEROKEE");
        al.counties.put(21, "CHILTON");
        al.counties.put(23, "CHOCTAW");
        al.counties.put(25, "CLARKE");
        al.counties.put(27, "CLAY");
        al.counties.put(29, "CLEBURNE");
        al.counties.put(31, "COFFEE");
        al.counties.put(33, "COLBERT");
        al.counties.put(35, "CONECUH");
        al.counties.put(37, "COOSA");
        al.counties.put(39, "COVINGTON");
        al.counties.put(41, "CRENSHAW");
        al.counties.put(43, "CULLMAN");
        al.counties.put(45, "DALE");
        al.counties.put(47, "DALLAS");
        // Names keep the spacing they are written with here, such as "DE KALB" with a space.
        // Matching them against text from elsewhere needs the same spacing and upper case.
        al.counties.put(49, "DE KALB");
        al.counties.put(51, "ELMORE");
        al.counties.put(53, "ESCAMBIA");
        al.counties.put(55, "ETOWAH");
        al.counties.put(57, "FAYETTE");
        al.counties.put(59, "FRANKLIN");
        al.counties.put(61, "GENEVA");
        al.counties.put(63, "GREENE");
        al.counties.put(65, "HALE");
        al.counties.put(67, "HENRY");
        al.counties.put(69, "HOUSTON");
        al.counties.put(71, "JACKSON");
        al.counties.put(73, "JEFFERSON");
        al.counties.put(75, "LAMAR");
        al.counties.put(77, "LAUDERDALE");
        al.counties.put(79, "LAWRENCE");
        al.counties.put(81, "LEE");
        al.counties.put(83, "LIMESTONE");
        al.counties.put(85, "LOWNDES");
        al.counties.put(87, "MACON");
        al.counties.put(89, "MADISON");
        al.counties.put(91, "MARENGO");
        al.counties.put(93, "MARION");
        al.counties.put(95, "MARSHALL");
        al.counties.put(97, "MOBILE");
        al.counties.put(99, "MONROE");
        al.counties.put(101, "MONTGOMERY");
        al.counties.put(103, "MORGAN");
        al.counties.put(105, "PERRY");
        al.counties.put(107, "PICKENS");
        al.counties.put(109, "PIKE");
        al.counties.put(111, "RANDOLPH");
        al.counties.put(113, "RUSSELL");
        // "ST" is written without a period. A string comparison against "ST. CLAIR" would not
        // match this value.
        al.counties.put(115, "ST CLAIR");
        al.counties.put(117, "SHELBY");
        al.counties.put(119, "SUMTER");
        al.counties.put(121, "TALLADEGA");
        al.counties.put(123, "TALLAPOOSA");
        al.counties.put(125, "TUSCALOOSA");
        al.counties.put(127, "WALKER");
        al.counties.put(129, "WASHINGTON");
        al.counties.put(131, "WILCOX");
        al.counties.put(133, "WINSTON");
        // The codes above 200 in this state are offshore areas. Each is 200 above the land county
        // it names: Baldwin is 3 and Baldwin offshore is 203. A lookup has to use the full code,
        // since 203 and 3 are separate keys with separate names.
        al.counties.put(203, "BALDWIN OFFSHORE");
        // Mobile is 97 on land and 297 offshore, the same +200 spacing as Baldwin above.
        al.counties.put(297, "MOBILE OFFSHORE");

        //endregion

        //region Arizona

        CountiesByState az = new CountiesByState("ARIZONA", "AZ", 2);
        // Arizona's table has 15 entries, all land counties, and no code above 27.
        states.put(2, az);
        az.counties.put(1, "APACHE");
        az.counties.put(3, "COCHISE");
        az.counties.put(5, "COCONINO");
        az.counties.put(7, "GILA");
        az.counties.put(9, "GRAHAM");
        az.counties.put(11, "GREENLEE");
        // 12 is the only even code in this state. It sits between 11 and 13 in the source, but in
        // the HashMap it has no position relative to them.
        az.counties.put(12, "LA PAZ");
        az.counties.put(13, "MARICOPA");
        az.counties.put(15, "MOHAVE");
        az.counties.put(17, "NAVAJO");
        az.counties.put(19, "PIMA");
        az.counties.put(21, "PINAL");
        az.counties.put(23, "SANTA CRUZ");
        az.counties.put(25, "YAVAPAI");
        az.counties.put(27, "YUMA");

        //endregion

        //region Arkansas

        CountiesByState ar = new CountiesByState("ARKANSAS", "AR", 3);
        // Arizona used key 2, so Arkansas takes key 3. The state codes follow the order of the
        // states in this method, not any county numbering.
        states.put(3, ar);
        // The county named "ARKANSAS" shares its name with the state record's name. Code that
        // searches by name must say whether it wants the state or the county.
        ar.counties.put(1, "ARKANSAS");
        ar.counties.put(3, "ASHLEY");
        ar.counties.put(5, "BAXTER");
        ar.counties.put(7, "BENTON");
        ar.counties.put(9, "BOONE");
        ar.counties.put(11, "BRADLEY");
        ar.counties.put(13, "CALHOUN");
        ar.counties.put(15, "CARROLL");
        ar.counties.put(17, "CHICOT");
        ar.counties.put(19, "CLARK");
        ar.counties.put(21, "CLAY");
        ar.counties.put(23, "CLEBURNE");
        ar.counties.put(25, "CLEVELAND");
        ar.counties.put(27, "COLUMBIA");
        ar.counties.put(29, "CONWAY");
        ar.counties.put(31, "CRAIGHEAD");
        ar.counties.put(33, "CRAWFORD");
        ar.counties.put(35, "CRITTENDEN");
        ar.counties.put(37, "CROSS");
        ar.counties.put(39, "DALLAS");
        ar.counties.put(41, "DESHA");
        ar.counties.put(43, "DREW");
        ar.counties.put(45, "FAULKNER");
        ar.counties.put(47, "FRANKLIN");
        ar.counties.put(49, "FULTON");
        ar.counties.put(51, "GARLAND");
        ar.counties.put(53, "GRANT");
        ar.counties.put(55, "GREENE");
        ar.counties.put(57, "HEMPSTEAD");
        ar.counties.put(59, "HOT SPRING");
        ar.counties.put(61, "HOWARD");
        ar.counties.put(63, "INDEPENDENCE");
        ar.counties.put(65, "IZARD");
        ar.counties.put(67, "JACKSON");
        ar.counties.put(69, "JEFFERSON");
        ar.counties.put(71, "JOHNSON");
        ar.counties.put(73, "LAFAYETTE");
        ar.counties.put(75, "LAWRENCE");
        ar.counties.put(77, "LEE");
        ar.counties.put(79, "LINCOLN");
        ar.counties.put(81, "LITTLE RIVER");
        ar.counties.put(83, "LOGAN");
        ar.counties.put(85, "LONOKE");
        ar.counties.put(87, "MADISON");
        ar.counties.put(89, "MARION");
        ar.counties.put(91, "MILLER");
        ar.counties.put(93, "MISSISSIPPI");
        ar.counties.put(95, "MONROE");
        ar.counties.put(97, "MONTGOMERY");
        ar.counties.put(99, "NEVADA");
        ar.counties.put(101, "NEWTON");
        ar.counties.put(103, "OUACHITA");
        ar.counties.put(105, "PERRY");
        ar.counties.put(107, "PHILLIPS");
        ar.counties.put(109, "PIKE");
        ar.counties.put(111, "POINSETT");
        ar.counties.put(113, "POLK");
        ar.counties.put(115, "POPE");
        ar.counties.put(117, "PRAIRIE");
        ar.counties.put(119, "PULASKI");
        ar.counties.put(121, "RANDOLPH");
        ar.counties.put(123, "ST FRANCIS");
        ar.counties.put(125, "SALINE");
        ar.counties.put(127, "SCOTT");
        ar.counties.put(129, "SEARCY");
        ar.counties.put(131, "SEBASTIAN");
        ar.counties.put(133, "SEVIER");
        ar.counties.put(135, "SHARP");
        ar.counties.put(137, "STONE");
        ar.counties.put(139, "UNION");
        ar.counties.put(141, "VAN BUREN");
        ar.counties.put(143, "WASHINGTON");
        ar.counties.put(145, "WHITE");
        ar.counties.put(147, "WOODRUFF");
        ar.counties.put(149, "YELL");

        //endregion

        //region California

        CountiesByState ca = new CountiesByState("CALIFORNIA", "CA", 4);
        // California has the largest set of special codes in batch 1: land counties up to 115,
        // island entries from 116 to 130, offshore entries from 201 to 297 and named areas from
        // 305 to 313.
        states.put(4, ca);
        ca.counties.put(1, "ALAMEDA");
        ca.counties.put(3, "ALPINE");
        ca.counties.put(5, "AMADOR");
        ca.counties.put(7, "BUTTE");
        ca.counties.put(9, "CALAVERAS");
        ca.counties.put(11, "COLUSA");
        ca.counties.put(13, "CONTRA COSTA");
        ca.counties.put(15, "DEL NORTE");
        ca.counties.put(17, "EL DORADO");
        ca.counties.put(19, "FRESNO");
        ca.counties.put(21, "GLENN");
        ca.counties.put(23, "HUMBOLDT");
        ca.counties.put(25, "IMPERIAL");
        ca.counties.put(27, "INYO");
        // Codes 29 and 30 both map to "KERN". Looking a name up to get a code therefore does not
        // have one answer here: scanning for "KERN" can give either key, depending on HashMap
        // iteration order.
        ca.counties.put(29, "KERN");
        ca.counties.put(30, "KERN");
        ca.counties.put(31, "KINGS");
        ca.counties.put(33, "LAKE");
        ca.counties.put(35, "LASSEN");
        ca.counties.put(37, "LOS ANGELES");
        ca.counties.put(39, "MADERA");
        ca.counties.put(41, "MARIN");
        ca.counties.put(43, "MARIPOSA");
        ca.counties.put(45, "MENDOCINO");
        ca.counties.put(47, "MERCED");
        ca.counties.put(49, "MODOC");
        ca.counties.put(51, "MONO");
        ca.counties.put(53, "MONTEREY");
        ca.counties.put(55, "NAPA");
        ca.counties.put(57, "NEVADA");
        ca.counties.put(59, "ORANGE");
        ca.counties.put(61, "PLACER");
        ca.counties.put(63, "PLUMAS");
        ca.counties.put(65, "RIVERSIDE");
        ca.counties.put(67, "SACRAMENTO");
        ca.counties.put(69, "SAN BENITO");
        ca.counties.put(71, "SAN BERNARDINO");
        ca.counties.put(73, "SAN DIEGO");
        ca.counties.put(75, "SAN FRANCISCO");
        ca.counties.put(77, "SAN JOAQUIN");
        ca.counties.put(79, "SAN LUIS OBISPO");
        ca.counties.put(81, "SAN MATEO");
        ca.counties.put(83, "SANTA BARBARA");
        ca.counties.put(85, "SANTA CLARA");
        ca.counties.put(87, "SANTA CRUZ");
        ca.counties.put(89, "SHASTA");
        ca.counties.put(91, "SIERRA");
        ca.counties.put(93, "SISKIYOU");
        ca.counties.put(95, "SOLANO");
        ca.counties.put(97, "SONOMA");
        ca.counties.put(99, "STANISLAUS");
        ca.counties.put(101, "SUTTER");
        ca.counties.put(103, "TEHAMA");
        ca.counties.put(105, "TRINITY");
        ca.counties.put(107, "TULARE");
        ca.counties.put(109, "TUOLUMNE");
        ca.counties.put(111, "VENTURA");
        ca.counties.put(113, "YOLO");
        ca.counties.put(115, "YUBA");
        // The island entries use even codes from 116 to 130, placed just after the last odd land
        // code, 115 "YUBA".
        ca.counties.put(116, "ANACAPA ISLAND");
        ca.counties.put(118, "SAN CLEMENTE ISLAND");
        ca.counties.put(120, "SAN MIGUEL ISLAND");
        ca.counties.put(122, "SAN NICOLAS ISLAND");
        ca.counties.put(124, "SANTA BARBARA ISLAND");
        ca.counties.put(126, "SANTA CATALINA ISLAND");
        ca.counties.put(128, "SANTA CRUZ ISLAND");
        ca.counties.put(130, "SANTA ROSA ISLAND");
        // The spacing between land and offshore codes is not the same for every county. Alameda
        // goes from 1 to 201 (+200), but Ventura goes from 111 to 211 (+100). An offshore code
        // cannot be worked out by arithmetic, so callers should only look up the key they were
        // given.
        ca.counties.put(201, "ALAMEDA OFFSHORE");
        ca.counties.put(211, "VENTURA OFFSHORE");
        ca.counties.put(213, "CONTRA COSTA OFFSHORE");
        ca.counties.put(215, "DEL NORTE OFFSHORE");
        ca.counties.put(216, "ANACAPA ISLAND OFFSHORE");
        ca.counties.put(218, "SAN CLEMENTE ISLAND OFFSHORE");
        ca.counties.put(220, "SAN MIGUEL ISLAND OFFSHORE");
        ca.counties.put(222, "SAN NICOLAS ISLAND OFFSHORE");
        // 223 is 200 above Humboldt's land code 23, but its name carries "ISLAND OFFSHORE". The
        // stored name is the only text to rely on here; callers should not build it from the land
        // name.
        ca.counties.put(223, "HUMBOLDT ISLAND OFFSHORE");
        ca.counties.put(224, "SANTA BARBARA ISLAND OFFSHORE");
        ca.counties.put(226, "SANTA CATALINA ISLAND OFFSHORE");
        ca.counties.put(228, "SANTA CRUZ ISLAND OFFSHORE");
        ca.counties.put(230, "SANTA ROSA ISLAND OFFSHORE");
        ca.counties.put(237, "LOS ANGELES OFFSHORE");
        ca.counties.put(241, "MARIN OFFSHORE");
        ca.counties.put(245, "MENDOCINO OFFSHORE");
        ca.counties.put(253, "MONTEREY OFFSHORE");
        ca.counties.put(255, "NAPA OFFSHORE");
        ca.counties.put(259, "ORANGE OFFSHORE");
        ca.counties.put(273, "SAN DIEGO OFFSHORE");
        ca.counties.put(275, "SAN FRANCISCO OFFSHORE");
        ca.counties.put(279, "SAN LUIS OBISPO OFFSHORE");
        ca.counties.put(281, "SAN MATEO OFFSHORE");
        ca.counties.put(283, "SANTA BARBARA OFFSHORE");
        ca.counties.put(287, "SANTA CRUZ OFFSHORE");
        ca.counties.put(295, "SOLANO OFFSHORE");
        ca.counties.put(297, "SONOMA OFFSHORE");
        // The entries from 305 to 313 name zones and areas rather than counties. Some names have a
        // space before the zone number and some do not ("ZONE 1" versus "ZONE2"), so names should
        // be compared whole.
        ca.counties.put(305, "EUREKA ZONE 1");
        ca.counties.put(307, "POINT ARENA ZONE2");
        ca.counties.put(308, "SAN FRANCISCO ZONE3");
        ca.counties.put(309, "CARMEL ZONE 4");
        ca.counties.put(310, "MORRO BAY");
        ca.counties.put(311, "SANTA CRUZ AREA");
        ca.counties.put(312, "SANTA CATALINA AREA");
        ca.counties.put(313, "SAN NICOLAS AREA");

        //endregion

        //region Colorado

        CountiesByState co = new CountiesByState("COLORADO", "CO", 5);
        // Colorado's table holds only land counties, from 1 to 125.
        states.put(5, co);
        co.counties.put(1, "ADAMS");
        co.counties.put(3, "ALAMOSA");
        co.counties.put(5, "ARAPAHOE");
        co.counties.put(7, "ARCHULETA");
        co.counties.put(9, "BACA");
        co.counties.put(11, "BENT");
        co.counties.put(13, "BOULDER");
        // 14 is the only even code in this state, placed between 13 "BOULDER" and 15 "CHAFFEE".
        co.counties.put(14, "BROOMFIELD");
        co.counties.put(15, "CHAFFEE");
        co.counties.put(17, "CHEYENNE");
        co.counties.put(19, "CLEAR CREEK");
        co.counties.put(21, "CONEJOS");
        co.counties.put(23, "COSTILLA");
        co.counties.put(25, "CROWLEY");
        co.counties.put(27, "CUSTER");
        co.counties.put(29, "DELTA");
        co.counties.put(31, "DENVER");
        co.counties.put(33, "DOLORES");
        co.counties.put(35, "DOUGLAS");
        co.counties.put(37, "EAGLE");
        co.counties.put(39, "ELBERT");
        co.counties.put(41, "EL PASO");
        co.counties.put(43, "FREMONT");
        co.counties.put(45, "GARFIELD");
        co.counties.put(47, "GILPIN");
        co.counties.put(49, "GRAND");
        co.counties.put(51, "GUNNISON");
        co.counties.put(53, "HINSDALE");
        co.counties.put(55, "HUERFANO");
        co.counties.put(57, "JACKSON");
        co.counties.put(59, "JEFFERSON");
        co.counties.put(61, "KIOWA");
        co.counties.put(63, "KIT CARSON");
        co.counties.put(65, "LAKE");
        co.counties.put(67, "LA PLATA");
        co.counties.put(69, "LARIMER");
        co.counties.put(71, "LAS ANIMAS");
        co.counties.put(73, "LINCOLN");
        co.counties.put(75, "LOGAN");
        co.counties.put(77, "MESA");
        co.counties.put(79, "MINERAL");
        co.counties.put(81, "MOFFAT");
        co.counties.put(83, "MONTEZUMA");
        co.counties.put(85, "MONTROSE");
        co.counties.put(87, "MORGAN");
        co.counties.put(89, "OTERO");
        co.counties.put(91, "OURAY");
        co.counties.put(93, "PARK");
        co.counties.put(95, "PHILLIPS");
        co.counties.put(97, "PITKIN");
        co.counties.put(99, "PROWERS");
        co.counties.put(101, "PUEBLO");
        co.counties.put(103, "RIO BLANCO");
        co.counties.put(105, "RIO GRANDE");
        co.counties.put(107, "ROUTT");
        co.counties.put(109, "SAGUACHE");
        co.counties.put(111, "SAN JUAN");
        co.counties.put(113, "SAN MIGUEL");
        co.counties.put(115, "SEDGWICK");
        co.counties.put(117, "SUMMIT");
        co.counties.put(119, "TELLER");
        co.counties.put(121, "WASHINGTON");
        co.counties.put(123, "WELD");
        co.counties.put(125, "YUMA");

        //endregion

        //region Connecticut

        CountiesByState ct = new CountiesByState("CONNECTICUT", "CT", 6);
        // Connecticut has 8 land counties on odd codes 1 to 15 and four offshore codes in the
        // 200s.
        states.put(6, ct);
        ct.counties.put(1, "FAIRFIELD");
        ct.counties.put(3, "HARTFORD");
        ct.counties.put(5, "LITCHFIELD");
        ct.counties.put(7, "MIDDLESEX");
        ct.counties.put(9, "NEW HAVEN");
        ct.counties.put(11, "NEW LONDON");
        ct.counties.put(13, "TOLLAND");
        ct.counties.put(15, "WINDHAM");
        // Offshore codes here are 200 above their land codes: Fairfield 1 becomes 201, and New
        // London 11 becomes 211.
        ct.counties.put(201, "FAIRFIELD OFFSHORE");
        ct.counties.put(207, "MIDDLESEX OFFSHORE");
        ct.counties.put(209, "NEW HAVEN OFFSHORE");
        ct.counties.put(211, "NEW LONDON OFFSHORE");

        //endregion

        //region Delaware

        CountiesByState de = new CountiesByState("DELAWARE", "DE", 7);
        // Delaware has three land counties. Its other entries are 119, 126 and 205.
        states.put(7, de);
        de.counties.put(1, "KENT");
        de.counties.put(3, "NEW CASTLE");
        de.counties.put(5, "SUSSEX");
        // 119 and 126 lie between the land codes and the 200s offshore code. Their names do not
        // match any land county in this state.
        de.counties.put(119, "SALISBURY");
        de.counties.put(126, "WILMINGTON CANYON");
        // Sussex is 5 on land and 205 offshore.
        de.counties.put(205, "SUSSEX OFFSHORE");

        //endregion

        //region District of Columbia

        CountiesByState dc = new CountiesByState("DISTRICT OF COLUMBIA", "DC", 8);
        // The District of Columbia record has exactly one county entry, so any county code other
        // than 1 returns null.
        states.put(8, dc);
        // The single county has the same name as the state record.
        dc.counties.put(1, "DISTRICT OF COLUMBIA");

        //endregion

        //region Florida

        CountiesByState fl = new CountiesByState("FLORIDA", "FL", 9);
        // Florida mixes land counties on odd codes 1 to 133 with a few extra entries. Two even
        // codes, 2 and 38, sit among the land counties, and named places appear among the offshore
        // codes above 300.
        states.put(9, fl);
        fl.counties.put(1, "ALACHUA");
        // Code 2 sits between Alachua (1) and Baker (3) but is not one of the odd land codes.
        fl.counties.put(2, "BAHAMAS");
        fl.counties.put(3, "BAKER");
        fl.counties.put(5, "BAY");
        fl.counties.put(7, "BRADFORD");
        fl.counties.put(9, "BREVARD");
        fl.counties.put(11, "BROWARD");
        fl.counties.put(13, "CALHOUN");
        fl.counties.put(15, "CHARLOTTE");
        fl.counties.put(17, "CITRUS");
        fl.counties.put(19, "CLAY");
        fl.counties.put(21, "COLLIER");
        fl.counties.put(23, "COLUMBIA");
        fl.counties.put(25, "DADE");
        fl.counties.put(27, "DE SOTO");
        fl.counties.put(29, "DIXIE");
        fl.counties.put(31, "DUVAL");
        fl.counties.put(33, "ESCAMBIA");
        fl.counties.put(35, "FLAGLER");
        fl.counties.put(37, "FRANKLIN");
        // 38 is an even code between Franklin (37) and Gadsden (39).
        fl.counties.put(38, "FT PIERCE");
        fl.counties.put(39, "GADSDEN");
        fl.counties.put(41, "GILCHRIST");
        fl.counties.put(43, "GLADES");
        fl.counties.put(45, "GULF");
        fl.counties.put(47, "HAMILTON");
        fl.counties.put(49, "HARDEE");
        fl.counties.put(51, "HENDRY");
        fl.counties.put(53, "HERNANDO");
        fl.counties.put(55, "HIGHLANDS");
        fl.counties.put(57, "HILLSBOROUGH");
        fl.counties.put(59, "HOLMES");
        fl.counties.put(61, "INDIAN RIVER");
        fl.counties.put(63, "JACKSON");
        fl.counties.put(65, "JEFFERSON");
        fl.counties.put(67, "LAFAYETTE");
        fl.counties.put(69, "LAKE");
        fl.counties.put(71, "LEE");
        fl.counties.put(73, "LEON");
        fl.counties.put(75, "LEVY");
        fl.counties.put(77, "LIBERTY");
        fl.counties.put(79, "MADISON");
        fl.counties.put(81, "MANATEE");
        fl.counties.put(83, "MARION");
        fl.counties.put(85, "MARTIN");
        fl.counties.put(87, "MONROE");
        fl.counties.put(89, "NASSAU");
        fl.counties.put(91, "OKALOOSA");
        fl.counties.put(93, "OKEECHOBEE");
        fl.counties.put(95, "ORANGE");
        fl.counties.put(97, "OSCEOLA");
        fl.counties.put(99, "PALM BEACH");
        fl.counties.put(101, "PASCO");
        fl.counties.put(103, "PINELLAS");
        fl.counties.put(105, "POLK");
        fl.counties.put(107, "PUTNAM");
        fl.counties.put(109, "ST JOHNS");
        fl.counties.put(111, "ST LUCIE");
        fl.counties.put(113, "SANTA ROSA");
        fl.counties.put(115, "SARASOTA");
        fl.counties.put(117, "SEMINOLE");
        fl.counties.put(119, "SUMTER");
        fl.counties.put(121, "SUWANNEE");
        fl.counties.put(123, "TAYLOR");
        fl.counties.put(125, "UNION");
        fl.counties.put(127, "VOLUSIA");
        fl.counties.put(129, "WAKULLA");
        fl.counties.put(131, "WALTON");
        fl.counties.put(133, "WASHINGTON");
        // Offshore codes here are 200 above the land code while they stay below 316. For example,
        // Bay 5 becomes 205 and Sarasota 115 becomes 315.
        fl.counties.put(205, "BAY OFFSHORE");
        fl.counties.put(209, "BREVARD OFFSHORE");
        fl.counties.put(211, "BROWARD OFFSHORE");
        fl.counties.put(215, "CHARLOTTE OFFSHORE");
        fl.counties.put(217, "CITRUS OFFSHORE");
        fl.counties.put(221, "COLLIER OFFSHORE");
        fl.counties.put(225, "DADE OFFSHORE");
        fl.counties.put(229, "DIXIE OFFSHORE");
        fl.counties.put(231, "DUVAL OFFSHORE");
        fl.counties.put(233, "ESCAMBIA OFFSHORE");
        fl.counties.put(235, "FLAGLER OFFSHORE");
        fl.counties.put(237, "FRANKLIN OFFSHORE");
        fl.counties.put(245, "GULF OFFSHORE");
        fl.counties.put(253, "HERNANDO OFFSHORE");
        fl.counties.put(257, "HILLSBOROUGH OFFSHORE");
        fl.counties.put(261, "INDIAN RIVER OFFSHORE");
        fl.counties.put(265, "JEFFERSON OFFSHORE");
        fl.counties.put(271, "LEE OFFSHORE");
        fl.counties.put(275, "LEVY OFFSHORE");
        fl.counties.put(281, "MANATEE OFFSHORE");
        fl.counties.put(285, "MARTIN OFFSHORE");
        fl.counties.put(287, "MONROE OFFSHORE");
        fl.counties.put(289, "NASSAU OFFSHORE");
        fl.counties.put(291, "OKALOOSA OFFSHORE");
        fl.counties.put(299, "PALM BEACH OFFSHORE");
        fl.counties.put(301, "PASCO OFFSHORE");
        fl.counties.put(303, "PINELLAS OFFSHORE");
        fl.counties.put(309, "ST JOHNS OFFSHORE");
        fl.counties.put(311, "ST LUCIE OFFSHORE");
        fl.counties.put(313, "SANTA ROSA OFFSHORE");
        fl.counties.put(315, "SARASOTA OFFSHORE");
        // From 322 on, offshore entries and named places are interleaved: 323 "TAYLOR OFFSHORE"
        // (Taylor is 123 on land) follows 322 "ORLANDO". Nothing in a code's value tells which
        // kind of entry it is.
        fl.counties.put(322, "ORLANDO");
        fl.counties.put(323, "TAYLOR OFFSHORE");
        fl.counties.put(324, "WALKER CAY");
        fl.counties.put(327, "VOLUSIA OFFSHORE");
        fl.counties.put(329, "WAKULLA OFFSHORE");
        fl.counties.put(330, "BIMINI");
        fl.counties.put(331, "WALTON OFFSHORE");
        fl.counties.put(336, "DAYTONA BEACH");
        fl.counties.put(341, "JACKSONVILLE");
        fl.counties.put(344, "STETSON MESA");
        fl.counties.put(346, "MARQUESAS");

        //endregion

        //region Georgia

        CountiesByState ga = new CountiesByState("GEORGIA", "GA", 10);
        // Georgia's land counties go past 200, up to 321 "WORTH". Their offshore entries are 300
        // above the land code. This table alone shows that a code above 200 is not an offshore
        // area in every state.
        states.put(10, ga);
        ga.counties.put(1, "APPLING");
        ga.counties.put(3, "ATKINSON");
        ga.counties.put(5, "BACON");
        ga.counties.put(7, "BAKER");
        ga.counties.put(9, "BALDWIN");
        ga.counties.put(11, "BANKS");
        ga.counties.put(13, "BARROW");
        ga.counties.put(15, "BARTOW");
        ga.counties.put(17, "BEN HILL");
        ga.counties.put(19, "BERRIEN");
        ga.counties.put(21, "BIBB");
        ga.counties.put(23, "BLECKLEY");
        ga.counties.put(25, "BRANTLEY");
        ga.counties.put(27, "BROOKS");
        // 28 is an even entry between Brooks (27) and Bryan (29). The same name, "BRUNSWICK", is a
        // land county under North Carolina with code 19.
        ga.counties.put(28, "BRUNSWICK");
        ga.counties.put(29, "BRYAN");
        ga.counties.put(31, "BULLOCH");
        ga.counties.put(33, "BURKE");
        ga.counties.put(35, "BUTTS");
        ga.counties.put(37, "CALHOUN");
        ga.counties.put(39, "CAMDEN");
        // The table jumps from 39 to 43, so states.get(10).counties.get(41) returns null.
        ga.counties.put(43, "CANDLER");
        ga.counties.put(45, "CARROLL");
        ga.counties.put(47, "CATOOSA");
        ga.counties.put(49, "CHARLTON");
        ga.counties.put(51, "CHATHAM");
        ga.counties.put(53, "CHATTAHOOCHEE");
        ga.counties.put(55, "CHATTOOGA");
        ga.counties.put(57, "CHEROKEE");
        ga.counties.put(59, "CLARKE");
        ga.counties.put(61, "CLAY");
        ga.counties.put(63, "CLAYTON");
        ga.counties.put(65, "CLINCH");
        ga.counties.put(67, "COBB");
        ga.counties.put(69, "COFFEE");
        ga.counties.put(71, "COLQUITT");
        ga.counties.put(73, "COLUMBIA");
        ga.counties.put(75, "COOK");
        ga.counties.put(77, "COWETA");
        ga.counties.put(79, "CRAWFORD");
        ga.counties.put(81, "CRISP");
        ga.counties.put(83, "DADE");
        ga.counties.put(85, "DAWSON");
        ga.counties.put(87, "DECATUR");
        ga.counties.put(89, "DE KALB");
        ga.counties.put(91, "DODGE");
        ga.counties.put(93, "DOOLY");
        ga.counties.put(95, "DOUGHERTY");
        ga.counties.put(97, "DOUGLAS");
        ga.counties.put(99, "EARLY");
        ga.counties.put(101, "ECHOLS");
        // 102 is an even entry between Echols (101) and Effingham (103).
        ga.counties.put(102, "SAVANNAH");
        ga.counties.put(103, "EFFINGHAM");
        ga.counties.put(105, "ELBERT");
        ga.counties.put(107, "EMANUEL");
        ga.counties.put(109, "EVANS");
        ga.counties.put(111, "FANNIN");
        ga.counties.put(113, "FAYETTE");
        ga.counties.put(115, "FLOYD");
        ga.counties.put(117, "FORSYTH");
        ga.counties.put(119, "FRANKLIN");
        ga.counties.put(121, "FULTON");
        ga.counties.put(123, "GILMER");
        ga.counties.put(125, "GLASCOCK");
        ga.counties.put(127, "GLYNN");
        ga.counties.put(129, "GORDON");
        ga.counties.put(131, "GRADY");
        ga.counties.put(133, "GREENE");
        ga.counties.put(135, "GWINNETT");
        ga.counties.put(137, "HABERSHAM");
        ga.counties.put(139, "HALL");
        ga.counties.put(141, "HANCOCK");
        ga.counties.put(143, "HARALSON");
        ga.counties.put(145, "HARRIS");
        ga.counties.put(147, "HART");
        ga.counties.put(149, "HEARD");
        ga.counties.put(151, "HENRY");
        ga.counties.put(153, "HOUSTON");
        ga.counties.put(155, "IRWIN");
        ga.counties.put(157, "JACKSON");
        ga.counties.put(159, "JASPER");
        ga.counties.put(161, "JEFF DAVIS");
        ga.counties.put(163, "JEFFERSON");
        ga.counties.put(165, "JENKINS");
        ga.counties.put(167, "JOHNSON");
        ga.counties.put(169, "JONES");
        ga.counties.put(171, "LAMAR");
        ga.counties.put(173, "LANIER");
        ga.counties.put(175, "LAURENS");
        ga.counties.put(177, "LEE");
        ga.counties.put(179, "LIBERTY");
        ga.counties.put(181, "LINCOLN");
        ga.counties.put(183, "LONG");
        ga.counties.put(185, "LOWNDES");
        ga.counties.put(187, "LUMPKIN");
        ga.counties.put(189, "MC DUFFIE");
        ga.counties.put(191, "MC INTOSH");
        ga.counties.put(193, "MACON");
        ga.counties.put(195, "MADISON");
        ga.counties.put(197, "MARION");
        ga.counties.put(199, "MERIWETHER");
        // In this state 201 is a land county, "MILLER". In Alabama's and Connecticut's tables,
        // codes in the 200s are offshore areas.
        ga.counties.put(201, "MILLER");
        // The table goes from 201 to 205, so a get on 203 returns null here.
        ga.counties.put(205, "MITCHELL");
        ga.counties.put(207, "MONROE");
        ga.counties.put(209, "MONTGOMERY");
        ga.counties.put(211, "MORGAN");
        ga.counties.put(213, "MURRAY");
        ga.counties.put(215, "MUSCOGEE");
        ga.counties.put(217, "NEWTON");
        ga.counties.put(219, "OCONEE");
        ga.counties.put(221, "OGLETHORPE");
        ga.counties.put(223, "PAULDING");
        ga.counties.put(225, "PEACH");
        ga.counties.put(227, "PICKENS");
        ga.counties.put(229, "PIERCE");
        ga.counties.put(231, "PIKE");
        ga.counties.put(233, "POLK");
        ga.counties.put(235, "PULASKI");
        ga.counties.put(237, "PUTNAM");
        ga.counties.put(239, "QUITMAN");
        ga.counties.put(241, "RABUN");
        ga.counties.put(243, "RANDOLPH");
        ga.counties.put(245, "RICHMOND");
        ga.counties.put(247, "ROCKDALE");
        ga.counties.put(249, "SCHLEY");
        ga.counties.put(251, "SCREVEN");
        ga.counties.put(253, "SEMINOLE");
        ga.counties.put(255, "SPALDING");
        ga.counties.put(257, "STEPHENS");
        ga.counties.put(259, "STEWART");
        ga.counties.put(261, "SUMTER");
        ga.counties.put(263, "TALBOT");
        ga.counties.put(265, "TALIAFERRO");
        ga.counties.put(267, "TATTNALL");
        ga.counties.put(269, "TAYLOR");
        ga.counties.put(271, "TELFAIR");
        ga.counties.put(273, "TERRELL");
        ga.counties.put(275, "THOMAS");
        ga.counties.put(277, "TIFT");
        ga.counties.put(279, "TOOMBS");
        ga.counties.put(281, "TOWNS");
        ga.counties.put(283, "TREUTLEN");
        ga.counties.put(285, "TROUP");
        ga.counties.put(287, "TURNER");
        ga.counties.put(289, "TWIGGS");
        ga.counties.put(291, "UNION");
        ga.counties.put(293, "UPSON");
        ga.counties.put(295, "WALKER");
        ga.counties.put(297, "WALTON");
        ga.counties.put(299, "WARE");
        ga.counties.put(301, "WARREN");
        ga.counties.put(303, "WASHINGTON");
        ga.counties.put(305, "WAYNE");
        ga.counties.put(307, "WEBSTER");
        ga.counties.put(309, "WHEELER");
        ga.counties.put(311, "WHITE");
        ga.counties.put(313, "WHITFIELD");
        ga.counties.put(315, "WILCOX");
        ga.counties.put(317, "WILKES");
        ga.counties.put(319, "WILKINSON");
        ga.counties.put(321, "WORTH");
        // Offshore codes here are 300 above land codes: Bryan goes from 29 to 329, Glynn from 127
        // to 427, and McIntosh from 191 to 491.
        ga.counties.put(329, "BRYAN OFFSHORE");
        ga.counties.put(339, "CAMDEN OFFSHORE");
        ga.counties.put(351, "CHATHAM OFFSHORE");
        ga.counties.put(427, "GLYNN OFFSHORE");
        ga.counties.put(479, "LIBERTY OFFSHORE");
        ga.counties.put(491, "MC INTOSH OFFSHORE");

        //endregion

        //region Idaho

        CountiesByState id = new CountiesByState("IDAHO", "ID", 11);
        // Idaho has odd codes 1 to 89, with no offshore or lake entries.
        states.put(11, id);
        id.counties.put(1, "ADA");
        id.counties.put(3, "ADAMS");
        id.counties.put(5, "BANNOCK");
        id.counties.put(7, "BEAR LAKE");
        id.counties.put(9, "BENEWAH");
        id.counties.put(11, "BINGHAM");
        id.counties.put(13, "BLAINE");
        id.counties.put(15, "BOISE");
        id.counties.put(17, "BONNER");
        id.counties.put(19, "BONNEVILLE");
        id.counties.put(21, "BOUNDARY");
        id.counties.put(23, "BUTTE");
        id.counties.put(25, "CAMAS");
        id.counties.put(27, "CANYON");
        id.counties.put(29, "CARIBOU");
        id.counties.put(31, "CASSIA");
        id.counties.put(33, "CLARK");
        id.counties.put(35, "CLEARWATER");
        id.counties.put(37, "CUSTER");
        id.counties.put(39, "ELMORE");
        id.counties.put(41, "FRANKLIN");
        id.counties.put(43, "FREMONT");
        id.counties.put(45, "GEM");
        id.counties.put(47, "GOODING");
        // The county named "IDAHO" has the same name as the state record.
        id.counties.put(49, "IDAHO");
        id.counties.put(51, "JEFFERSON");
        id.counties.put(53, "JEROME");
        id.counties.put(55, "KOOTENAI");
        id.counties.put(57, "LATAH");
        id.counties.put(59, "LEMHI");
        id.counties.put(61, "LEWIS");
        id.counties.put(63, "LINCOLN");
        id.counties.put(65, "MADISON");
        id.counties.put(67, "MINIDOKA");
        id.counties.put(69, "NEZ PERCE");
        id.counties.put(71, "ONEIDA");
        id.counties.put(73, "OWYHEE");
        id.counties.put(75, "PAYETTE");
        id.counties.put(77, "POWER");
        id.counties.put(79, "SHOSHONE");
        id.counties.put(81, "TETON");
        id.counties.put(83, "TWIN FALLS");
        id.counties.put(85, "VALLEY");
        id.counties.put(87, "WASHINGTON");
        // The same name appears under Montana with code 113. Names are not unique across states,
        // and codes differ for the same name.
        id.counties.put(89, "YELLOWSTONE NATIONAL PARK");

        //endregion

        //region Illinois

        CountiesByState il = new CountiesByState("ILLINOIS", "IL", 12);
        // Illinois has odd land codes 1 to 203 and a single lake entry, 512.
        states.put(12, il);
        il.counties.put(1, "ADAMS");
        il.counties.put(3, "ALEXANDER");
        il.counties.put(5, "BOND");
        il.counties.put(7, "BOONE");
        il.counties.put(9, "BROWN");
        il.counties.put(11, "BUREAU");
        il.counties.put(13, "CALHOUN");
        il.counties.put(15, "CARROLL");
        il.counties.put(17, "CASS");
        il.counties.put(19, "CHAMPAIGN");
        il.counties.put(21, "CHRISTIAN");
        il.counties.put(23, "CLARK");
        il.counties.put(25, "CLAY");
        il.counties.put(27, "CLINTON");
        il.counties.put(29, "COLES");
        il.counties.put(31, "COOK");
        il.counties.put(33, "CRAWFORD");
        il.counties.put(35, "CUMBERLAND");
        il.counties.put(37, "DE KALB");
        il.counties.put(39, "DE WITT");
        il.counties.put(41, "DOUGLAS");
        il.counties.put(43, "DU PAGE");
        il.counties.put(45, "EDGAR");
        il.counties.put(47, "EDWARDS");
        il.counties.put(49, "EFFINGHAM");
        il.counties.put(51, "FAYETTE");
        il.counties.put(53, "FORD");
        il.counties.put(55, "FRANKLIN");
        il.counties.put(57, "FULTON");
        il.counties.put(59, "GALLATIN");
        il.counties.put(61, "GREENE");
        il.counties.put(63, "GRUNDY");
        il.counties.put(65, "HAMILTON");
        il.counties.put(67, "HANCOCK");
        il.counties.put(69, "HARDIN");
        il.counties.put(71, "HENDERSON");
        il.counties.put(73, "HENRY");
        il.counties.put(75, "IROQUOIS");
        il.counties.put(77, "JACKSON");
        il.counties.put(79, "JASPER");
        il.counties.put(81, "JEFFERSON");
        il.counties.put(83, "JERSEY");
        il.counties.put(85, "JO DAVIESS");
        il.counties.put(87, "JOHNSON");
        il.counties.put(89, "KANE");
        il.counties.put(91, "KANKAKEE");
        il.counties.put(93, "KENDALL");
        il.counties.put(95, "KNOX");
        il.counties.put(97, "LAKE");
        il.counties.put(99, "LA SALLE");
        il.counties.put(101, "LAWRENCE");
        il.counties.put(103, "LEE");
        il.counties.put(105, "LIVINGSTON");
        il.counties.put(107, "LOGAN");
        il.counties.put(109, "MC DONOUGH");
        il.counties.put(111, "MC HENRY");
        il.counties.put(113, "MC LEAN");
        il.counties.put(115, "MACON");
        il.counties.put(117, "MACOUPIN");
        il.counties.put(119, "MADISON");
        il.counties.put(121, "MARION");
        il.counties.put(123, "MARSHALL");
        il.counties.put(125, "MASON");
        il.counties.put(127, "MASSAC");
        il.counties.put(129, "MENARD");
        il.counties.put(131, "MERCER");
        il.counties.put(133, "MONROE");
        il.counties.put(135, "MONTGOMERY");
        il.counties.put(137, "MORGAN");
        il.counties.put(139, "MOULTRIE");
        il.counties.put(141, "OGLE");
        il.counties.put(143, "PEORIA");
        il.counties.put(145, "PERRY");
        il.counties.put(147, "PIATT");
        il.counties.put(149, "PIKE");
        il.counties.put(151, "POPE");
        il.counties.put(153, "PULASKI");
        il.counties.put(155, "PUTNAM");
        il.counties.put(157, "RANDOLPH");
        il.counties.put(159, "RICHLAND");
        il.counties.put(161, "ROCK ISLAND");
        il.counties.put(163, "ST CLAIR");
        il.counties.put(165, "SALINE");
        il.counties.put(167, "SANGAMON");
        il.counties.put(169, "SCHUYLER");
        il.counties.put(171, "SCOTT");
        il.counties.put(173, "SHELBY");
        il.counties.put(175, "STARK");
        il.counties.put(177, "STEPHENSON");
        il.counties.put(179, "TAZEWELL");
        il.counties.put(181, "UNION");
        il.counties.put(183, "VERMILION");
        il.counties.put(185, "WABASH");
        il.counties.put(187, "WARREN");
        il.counties.put(189, "WASHINGTON");
        il.counties.put(191, "WAYNE");
        il.counties.put(193, "WHITE");
        il.counties.put(195, "WHITESIDE");
        il.counties.put(197, "WILL");
        il.counties.put(199, "WILLIAMSON");
        il.counties.put(201, "WINNEBAGO");
        il.counties.put(203, "WOODFORD");
        // The same lake name has a different code in each state that lists it: 512 here, 513 under
        // Indiana and 521 under Michigan.
        il.counties.put(512, "LAKE MICHIGAN");

        //endregion

        //region Indiana

        CountiesByState in = new CountiesByState("INDIANA", "IN", 13);
        // Indiana has land codes on odd numbers 1 to 183 and a single lake entry, 513.
        states.put(13, in);
        in.counties.put(1, "ADAMS");
        in.counties.put(3, "ALLEN");
        in.counties.put(5, "BARTHOLOMEW");
        in.counties.put(7, "BENTON");
        in.counties.put(9, "BLACKFORD");
        in.counties.put(11, "BOONE");
        in.counties.put(13, "BROWN");
        in.counties.put(15, "CARROLL");
        in.counties.put(17, "CASS");
        in.counties.put(19, "CLARK");
        in.counties.put(21, "CLAY");
        in.counties.put(23, "CLINTON");
        in.counties.put(25, "CRAWFORD");
        in.counties.put(27, "DAVIESS");
        in.counties.put(29, "DEARBORN");
        in.counties.put(31, "DECATUR");
        in.counties.put(33, "DE KALB");
        in.counties.put(35, "DELAWARE");
        in.counties.put(37, "DUBOIS");
        in.counties.put(39, "ELKHART");
        in.counties.put(41, "FAYETTE");
        in.counties.put(43, "FLOYD");
        in.counties.put(45, "FOUNTAIN");
        in.counties.put(47, "FRANKLIN");
        in.counties.put(49, "FULTON");
        in.counties.put(51, "GIBSON");
        in.counties.put(53, "GRANT");
        in.counties.put(55, "GREENE");
        in.counties.put(57, "HAMILTON");
        in.counties.put(59, "HANCOCK");
        in.counties.put(61, "HARRISON");
        in.counties.put(63, "HENDRICKS");
        in.counties.put(65, "HENRY");
        in.counties.put(67, "HOWARD");
        in.counties.put(69, "HUNTINGTON");
        in.counties.put(71, "JACKSON");
        in.counties.put(73, "JASPER");
        in.counties.put(75, "JAY");
        in.counties.put(77, "JEFFERSON");
        in.counties.put(79, "JENNINGS");
        in.counties.put(81, "JOHNSON");
        in.counties.put(83, "KNOX");
        in.counties.put(85, "KOSCIUSKO");
        in.counties.put(87, "LAGRANGE");
        in.counties.put(89, "LAKE");
        in.counties.put(91, "LA PORTE");
        in.counties.put(93, "LAWRENCE");
        in.counties.put(95, "MADISON");
        in.counties.put(97, "MARION");
        in.counties.put(99, "MARSHALL");
        in.counties.put(101, "MARTIN");
        in.counties.put(103, "MIAMI");
        in.counties.put(105, "MONROE");
        in.counties.put(107, "MONTGOMERY");
        in.counties.put(109, "MORGAN");
        in.counties.put(111, "NEWTON");
        in.counties.put(113, "NOBLE");
        in.counties.put(115, "OHIO");
        in.counties.put(117, "ORANGE");
        in.counties.put(119, "OWEN");
        in.counties.put(121, "PARKE");
        in.counties.put(123, "PERRY");
        in.counties.put(125, "PIKE");
        in.counties.put(127, "PORTER");
        in.counties.put(129, "POSEY");
        in.counties.put(131, "PULASKI");
        in.counties.put(133, "PUTNAM");
        in.counties.put(135, "RANDOLPH");
        in.counties.put(137, "RIPLEY");
        in.counties.put(139, "RUSH");
        in.counties.put(141, "ST JOSEPH");
        in.counties.put(143, "SCOTT");
        in.counties.put(145, "SHELBY");
        in.counties.put(147, "SPENCER");
        in.counties.put(149, "STARKE");
        in.counties.put(151, "STEUBEN");
        in.counties.put(153, "SULLIVAN");
        in.counties.put(155, "SWITZERLAND");
        in.counties.put(157, "TIPPECANOE");
        in.counties.put(159, "TIPTON");
        in.counties.put(161, "UNION");
        in.counties.put(163, "VANDERBURGH");
        in.counties.put(165, "VERMILLION");
        in.counties.put(167, "VIGO");
        in.counties.put(169, "WABASH");
        in.counties.put(171, "WARREN");
        in.counties.put(173, "WARRICK");
        in.counties.put(175, "WASHINGTON");
        in.counties.put(177, "WAYNE");
        in.counties.put(179, "WELLS");
        in.counties.put(181, "WHITE");
        in.counties.put(183, "WHITLEY");
        // Indiana uses 513 for this name, one more than Illinois's 512 for the same name.
        in.counties.put(513, "LAKE MICHIGAN");

        //endregion

        //region Iowa

        CountiesByState ia = new CountiesByState("IOWA", "IA", 14);
        // Iowa has odd land codes 1 to 197 and no other entries.
        states.put(14, ia);
        ia.counties.put(1, "ADAIR");
        ia.counties.put(3, "ADAMS");
        ia.counties.put(5, "ALLAMAKEE");
        ia.counties.put(7, "APPANOOSE");
        ia.counties.put(9, "AUDUBON");
        ia.counties.put(11, "BENTON");
        ia.counties.put(13, "BLACK HAWK");
        ia.counties.put(15, "BOONE");
        ia.counties.put(17, "BREMER");
        ia.counties.put(19, "BUCHANAN");
        ia.counties.put(21, "BUENA VISTA");
        ia.counties.put(23, "BUTLER");
        ia.counties.put(25, "CALHOUN");
        ia.counties.put(27, "CARROLL");
        ia.counties.put(29, "CASS");
        ia.counties.put(31, "CEDAR");
        ia.counties.put(33, "CERRO GORDO");
        ia.counties.put(35, "CHEROKEE");
        ia.counties.put(37, "CHICKASAW");
        ia.counties.put(39, "CLARKE");
        ia.counties.put(41, "CLAY");
        ia.counties.put(43, "CLAYTON");
        ia.counties.put(45, "CLINTON");
        ia.counties.put(47, "CRAWFORD");
        ia.counties.put(49, "DALLAS");
        ia.counties.put(51, "DAVIS");
        ia.counties.put(53, "DECATUR");
        ia.counties.put(55, "DELAWARE");
        ia.counties.put(57, "DES MOINES");
        ia.counties.put(59, "DICKINSON");
        ia.counties.put(61, "DUBUQUE");
        ia.counties.put(63, "EMMET");
        ia.counties.put(65, "FAYETTE");
        ia.counties.put(67, "FLOYD");
        ia.counties.put(69, "FRANKLIN");
        ia.counties.put(71, "FREMONT");
        ia.counties.put(73, "GREENE");
        ia.counties.put(75, "GRUNDY");
        ia.counties.put(77, "GUTHRIE");
        ia.counties.put(79, "HAMILTON");
        ia.counties.put(81, "HANCOCK");
        ia.counties.put(83, "HARDIN");
        ia.counties.put(85, "HARRISON");
        ia.counties.put(87, "HENRY");
        ia.counties.put(89, "HOWARD");
        ia.counties.put(91, "HUMBOLDT");
        ia.counties.put(93, "IDA");
        // The county named "IOWA" has the same name as the state record.
        ia.counties.put(95, "IOWA");
        ia.counties.put(97, "JACKSON");
        ia.counties.put(99, "JASPER");
        ia.counties.put(101, "JEFFERSON");
        ia.counties.put(103, "JOHNSON");
        ia.counties.put(105, "JONES");
        ia.counties.put(107, "KEOKUK");
        ia.counties.put(109, "KOSSUTH");
        ia.counties.put(111, "LEE");
        ia.counties.put(113, "LINN");
        ia.counties.put(115, "LOUISA");
        ia.counties.put(117, "LUCAS");
        ia.counties.put(119, "LYON");
        ia.counties.put(121, "MADISON");
        ia.counties.put(123, "MAHASKA");
        ia.counties.put(125, "MARION");
        ia.counties.put(127, "MARSHALL");
        ia.counties.put(129, "MILLS");
        ia.counties.put(131, "MITCHELL");
        ia.counties.put(133, "MONONA");
        ia.counties.put(135, "MONROE");
        ia.counties.put(137, "MONTGOMERY");
        ia.counties.put(139, "MUSCATINE");
        // The name has no apostrophe, just a space. A lookup by name has to use "O BRIEN".
        ia.counties.put(141, "O BRIEN");
        ia.counties.put(143, "OSCEOLA");
        ia.counties.put(145, "PAGE");
        ia.counties.put(147, "PALO ALTO");
        ia.counties.put(149, "PLYMOUTH");
        ia.counties.put(151, "POCAHONTAS");
        ia.counties.put(153, "POLK");
        ia.counties.put(155, "POTTAWATTAMIE");
        ia.counties.put(157, "POWESHIEK");
        ia.counties.put(159, "RINGGOLD");
        ia.counties.put(161, "SAC");
        ia.counties.put(163, "SCOTT");
        ia.counties.put(165, "SHELBY");
        ia.counties.put(167, "SIOUX");
        ia.counties.put(169, "STORY");
        ia.counties.put(171, "TAMA");
        ia.counties.put(173, "TAYLOR");
        ia.counties.put(175, "UNION");
        ia.counties.put(177, "VAN BUREN");
        ia.counties.put(179, "WAPELLO");
        ia.counties.put(181, "WARREN");
        ia.counties.put(183, "WASHINGTON");
        ia.counties.put(185, "WAYNE");
        ia.counties.put(187, "WEBSTER");
        ia.counties.put(189, "WINNEBAGO");
        ia.counties.put(191, "WINNESHIEK");
        ia.counties.put(193, "WOODBURY");
        ia.counties.put(195, "WORTH");
        ia.counties.put(197, "WRIGHT");

        //endregion

        //region Kansas

        CountiesByState ka = new CountiesByState("KANSAS", "KS", 15);
        // The local variable name plays no part in the data. The record carries only the strings
        // and the number passed here, so its abbreviation is "KS".
        states.put(15, ka);
        ka.counties.put(1, "ALLEN");
        ka.counties.put(3, "ANDERSON");
        ka.counties.put(5, "ATCHISON");
        ka.counties.put(7, "BARBER");
        ka.counties.put(9, "BARTON");
        ka.counties.put(11, "BOURBON");
        ka.counties.put(13, "BROWN");
        ka.counties.put(15, "BUTLER");
        ka.counties.put(17, "CHASE");
        ka.counties.put(19, "CHAUTAUQUA");
        ka.counties.put(21, "CHEROKEE");
        ka.counties.put(23, "CHEYENNE");
        ka.counties.put(25, "CLARK");
        ka.counties.put(27, "CLAY");
        ka.counties.put(29, "CLOUD");
        ka.counties.put(31, "COFFEY");
        ka.counties.put(33, "COMANCHE");
        ka.counties.put(35, "COWLEY");
        ka.counties.put(37, "CRAWFORD");
        ka.counties.put(39, "DECATUR");
        ka.counties.put(41, "DICKINSON");
        ka.counties.put(43, "DONIPHAN");
        ka.counties.put(45, "DOUGLAS");
        ka.counties.put(47, "EDWARDS");
        ka.counties.put(49, "ELK");
        ka.counties.put(51, "ELLIS");
        ka.counties.put(53, "ELLSWORTH");
        ka.counties.put(55, "FINNEY");
        ka.counties.put(57, "FORD");
        ka.counties.put(59, "FRANKLIN");
        ka.counties.put(61, "GEARY");
        ka.counties.put(63, "GOVE");
        ka.counties.put(65, "GRAHAM");
        ka.counties.put(67, "GRANT");
        ka.counties.put(69, "GRAY");
        ka.counties.put(71, "GREELEY");
        ka.counties.put(73, "GREENWOOD");
        ka.counties.put(75, "HAMILTON");
        ka.counties.put(77, "HARPER");
        ka.counties.put(79, "HARVEY");
        ka.counties.put(81, "HASKELL");
        ka.counties.put(83, "HODGEMAN");
        ka.counties.put(85, "JACKSON");
        ka.counties.put(87, "JEFFERSON");
        ka.counties.put(89, "JEWELL");
        ka.counties.put(91, "JOHNSON");
        ka.counties.put(93, "KEARNY");
        ka.counties.put(95, "KINGMAN");
        ka.counties.put(97, "KIOWA");
        ka.counties.put(99, "LABETTE");
        ka.counties.put(101, "LANE");
        ka.counties.put(103, "LEAVENWORTH");
        ka.counties.put(105, "LINCOLN");
        ka.counties.put(107, "LINN");
        ka.counties.put(109, "LOGAN");
        ka.counties.put(111, "LYON");
        ka.counties.put(113, "MC PHERSON");
        ka.counties.put(115, "MARION");
        ka.counties.put(117, "MARSHALL");
        ka.counties.put(119, "MEADE");
        ka.counties.put(121, "MIAMI");
        ka.counties.put(123, "MITCHELL");
        ka.counties.put(125, "MONTGOMERY");
        ka.counties.put(127, "MORRIS");
        ka.counties.put(129, "MORTON");
        ka.counties.put(131, "NEMAHA");
        ka.counties.put(133, "NEOSHO");
        ka.counties.put(135, "NESS");
        ka.counties.put(137, "NORTON");
        ka.counties.put(139, "OSAGE");
        ka.counties.put(141, "OSBORNE");
        ka.counties.put(143, "OTTAWA");
        ka.counties.put(145, "PAWNEE");
        ka.counties.put(147, "PHILLIPS");
        ka.counties.put(149, "POTTAWATOMIE");
        ka.counties.put(151, "PRATT");
        ka.counties.put(153, "RAWLINS");
        ka.counties.put(155, "RENO");
        ka.counties.put(157, "REPUBLIC");
        ka.counties.put(159, "RICE");
        ka.counties.put(161, "RILEY");
        ka.counties.put(163, "ROOKS");
        ka.counties.put(165, "RUSH");
        ka.counties.put(167, "RUSSELL");
        ka.counties.put(169, "SALINE");
        ka.counties.put(171, "SCOTT");
        ka.counties.put(173, "SEDGWICK");
        ka.counties.put(175, "SEWARD");
        ka.counties.put(177, "SHAWNEE");
        ka.counties.put(179, "SHERIDAN");
        ka.counties.put(181, "SHERMAN");
        ka.counties.put(183, "SMITH");
        ka.counties.put(185, "STAFFORD");
        ka.counties.put(187, "STANTON");
        ka.counties.put(189, "STEVENS");
        ka.counties.put(191, "SUMNER");
        ka.counties.put(193, "THOMAS");
        ka.counties.put(195, "TREGO");
        ka.counties.put(197, "WABAUNSEE");
        ka.counties.put(199, "WALLACE");
        ka.counties.put(201, "WASHINGTON");
        ka.counties.put(203, "WICHITA");
        ka.counties.put(205, "WILSON");
        ka.counties.put(207, "WOODSON");
        ka.counties.put(209, "WYANDOTTE");

        //endregion

        //region Kentucky

        CountiesByState ky = new CountiesByState("KENTUCKY", "KY", 16);
        // Kentucky has odd land codes 1 to 239 and no other entries.
        states.put(16, ky);
        ky.counties.put(1, "ADAIR");
        ky.counties.put(3, "ALLEN");
        ky.counties.put(5, "ANDERSON");
        ky.counties.put(7, "BALLARD");
        ky.counties.put(9, "BARREN");
        ky.counties.put(11, "BATH");
        ky.counties.put(13, "BELL");
        ky.counties.put(15, "BOONE");
        ky.counties.put(17, "BOURBON");
        ky.counties.put(19, "BOYD");
        ky.counties.put(21, "BOYLE");
        ky.counties.put(23, "BRACKEN");
        ky.counties.put(25, "BREATHITT");
        ky.counties.put(27, "BRECKINRIDGE");
        ky.counties.put(29, "BULLITT");
        ky.counties.put(31, "BUTLER");
        ky.counties.put(33, "CALDWELL");
        ky.counties.put(35, "CALLOWAY");
        ky.counties.put(37, "CAMPBELL");
        ky.counties.put(39, "CARLISLE");
        ky.counties.put(41, "CARROLL");
        ky.counties.put(43, "CARTER");
        ky.counties.put(45, "CASEY");
        ky.counties.put(47, "CHRISTIAN");
        ky.counties.put(49, "CLARK");
        ky.counties.put(51, "CLAY");
        ky.counties.put(53, "CLINTON");
        ky.counties.put(55, "CRITTENDEN");
        ky.counties.put(57, "CUMBERLAND");
        ky.counties.put(59, "DAVIESS");
        ky.counties.put(61, "EDMONSON");
        ky.counties.put(63, "ELLIOTT");
        ky.counties.put(65, "ESTILL");
        ky.counties.put(67, "FAYETTE");
        ky.counties.put(69, "FLEMING");
        ky.counties.put(71, "FLOYD");
        ky.counties.put(73, "FRANKLIN");
        ky.counties.put(75, "FULTON");
        ky.counties.put(77, "GALLATIN");
        ky.counties.put(79, "GARRARD");
        ky.counties.put(81, "GRANT");
        ky.counties.put(83, "GRAVES");
        ky.counties.put(85, "GRAYSON");
        ky.counties.put(87, "GREEN");
        ky.counties.put(89, "GREENUP");
        ky.counties.put(91, "HANCOCK");
        ky.counties.put(93, "HARDIN");
        ky.counties.put(95, "HARLAN");
        ky.counties.put(97, "HARRISON");
        ky.counties.put(99, "HART");
        ky.counties.put(101, "HENDERSON");
        ky.counties.put(103, "HENRY");
        ky.counties.put(105, "HICKMAN");
        ky.counties.put(107, "HOPKINS");
        ky.counties.put(109, "JACKSON");
        ky.counties.put(111, "JEFFERSON");
        ky.counties.put(113, "JESSAMINE");
        ky.counties.put(115, "JOHNSON");
        ky.counties.put(117, "KENTON");
        ky.counties.put(119, "KNOTT");
        ky.counties.put(121, "KNOX");
        ky.counties.put(123, "LARUE");
        ky.counties.put(125, "LAUREL");
        ky.counties.put(127, "LAWRENCE");
        ky.counties.put(129, "LEE");
        ky.counties.put(131, "LESLIE");
        ky.counties.put(133, "LETCHER");
        ky.counties.put(135, "LEWIS");
        ky.counties.put(137, "LINCOLN");
        ky.counties.put(139, "LIVINGSTON");
        ky.counties.put(141, "LOGAN");
        ky.counties.put(143, "LYON");
        // Prefixes are written as separate words ("MC CRACKEN"). Some other states join them
        // ("MCCONE" under Montana), so name matching cannot assume one form.
        ky.counties.put(145, "MC CRACKEN");
        ky.counties.put(147, "MC CREARY");
        ky.counties.put(149, "MC LEAN");
        ky.counties.put(151, "MADISON");
        ky.counties.put(153, "MAGOFFIN");
        ky.counties.put(155, "MARION");
        ky.counties.put(157, "MARSHALL");
        ky.counties.put(159, "MARTIN");
        ky.counties.put(161, "MASON");
        ky.counties.put(163, "MEADE");
        ky.counties.put(165, "MENIFEE");
        ky.counties.put(167, "MERCER");
        ky.counties.put(169, "METCALFE");
        ky.counties.put(171, "MONROE");
        ky.counties.put(173, "MONTGOMERY");
        ky.counties.put(175, "MORGAN");
        ky.counties.put(177, "MUHLENBERG");
        ky.counties.put(179, "NELSON");
        ky.counties.put(181, "NICHOLAS");
        ky.counties.put(183, "OHIO");
        ky.counties.put(185, "OLDHAM");
        ky.counties.put(187, "OWEN");
        ky.counties.put(189, "OWSLEY");
        ky.counties.put(191, "PENDLETON");
        ky.counties.put(193, "PERRY");
        ky.counties.put(195, "PIKE");
        ky.counties.put(197, "POWELL");
        ky.counties.put(199, "PULASKI");
        ky.counties.put(201, "ROBERTSON");
        ky.counties.put(203, "ROCKCASTLE");
        ky.counties.put(205, "ROWAN");
        ky.counties.put(207, "RUSSELL");
        ky.counties.put(209, "SCOTT");
        ky.counties.put(211, "SHELBY");
        ky.counties.put(213, "SIMPSON");
        ky.counties.put(215, "SPENCER");
        ky.counties.put(217, "TAYLOR");
        ky.counties.put(219, "TODD");
        ky.counties.put(221, "TRIGG");
        ky.counties.put(223, "TRIMBLE");
        ky.counties.put(225, "UNION");
        ky.counties.put(227, "WARREN");
        ky.counties.put(229, "WASHINGTON");
        ky.counties.put(231, "WAYNE");
        ky.counties.put(233, "WEBSTER");
        ky.counties.put(235, "WHITLEY");
        ky.counties.put(237, "WOLFE");
        ky.counties.put(239, "WOODFORD");

        //endregion

        //region Louisiana

        CountiesByState la = new CountiesByState("LOUISIANA", "LA", 17);
        // Louisiana has land parishes on odd codes up to 127, one catch-all entry at 129, and a
        // consecutive block of offshore areas from 700 to 731.
        states.put(17, la);
        la.counties.put(1, "ACADIA");
        la.counties.put(3, "ALLEN");
        la.counties.put(5, "ASCENSION");
        la.counties.put(7, "ASSUMPTION");
        la.counties.put(9, "AVOYELLES");
        la.counties.put(11, "BEAUREGARD");
        la.counties.put(13, "BIENVILLE");
        la.counties.put(15, "BOSSIER");
        la.counties.put(17, "CADDO");
        la.counties.put(19, "CALCASIEU");
        la.counties.put(21, "CALDWELL");
        la.counties.put(23, "CAMERON");
        la.counties.put(25, "CATAHOULA");
        la.counties.put(27, "CLAIBORNE");
        la.counties.put(29, "CONCORDIA");
        la.counties.put(31, "DE SOTO");
        la.counties.put(33, "EAST BATON ROUGE");
        la.counties.put(35, "EAST CARROLL");
        la.counties.put(37, "EAST FELICIANA");
        la.counties.put(39, "EVANGELINE");
        la.counties.put(41, "FRANKLIN");
        la.counties.put(43, "GRANT");
        la.counties.put(45, "IBERIA");
        la.counties.put(47, "IBERVILLE");
        la.counties.put(49, "JACKSON");
        la.counties.put(51, "JEFFERSON");
        la.counties.put(53, "JEFFERSON DAVIS");
        la.counties.put(55, "LAFAYETTE");
        la.counties.put(57, "LAFOURCHE");
        la.counties.put(59, "LA SALLE");
        la.counties.put(61, "LINCOLN");
        la.counties.put(63, "LIVINGSTON");
        la.counties.put(65, "MADISON");
        la.counties.put(67, "MOREHOUSE");
        la.counties.put(69, "NATCHITOCHES");
        la.counties.put(71, "ORLEANS");
        la.counties.put(73, "OUACHITA");
        la.counties.put(75, "PLAQUEMINES");
        la.counties.put(77, "POINTE COUPEE");
        la.counties.put(79, "RAPIDES");
        la.counties.put(81, "RED RIVER");
        la.counties.put(83, "RICHLAND");
        la.counties.put(85, "SABINE");
        la.counties.put(87, "ST BERNARD");
        la.counties.put(89, "ST CHARLES");
        la.counties.put(91, "ST HELENA");
        la.counties.put(93, "ST JAMES");
        la.counties.put(95, "ST JOHN THE BAPTIST");
        la.counties.put(97, "ST LANDRY");
        la.counties.put(99, "ST MARTIN");
        la.counties.put(101, "ST MARY");
        la.counties.put(103, "ST TAMMANY");
        la.counties.put(105, "TANGIPAHOA");
        la.counties.put(107, "TENSAS");
        la.counties.put(109, "TERREBONNE");
        la.counties.put(111, "UNION");
        la.counties.put(113, "VERMILION");
        la.counties.put(115, "VERNON");
        la.counties.put(117, "WASHINGTON");
        la.counties.put(119, "WEBSTER");
        la.counties.put(121, "WEST BATON ROUGE");
        la.counties.put(123, "WEST CARROLL");
        la.counties.put(125, "WEST FELICIANA");
        la.counties.put(127, "WINN");
        // 129 is a single entry under a collective name, not a specific parish.
        la.counties.put(129, "VARIOUS PARISHES");
        // Unlike most tables here, the 700 to 731 block uses every integer, so codes 700 through
        // 731 all resolve.
        la.counties.put(700, "WEST CAMERON");
        la.counties.put(701, "WEST CAMERON WEST");
        la.counties.put(702, "WEST CAMERON SOUTH");
        la.counties.put(703, "EAST CAMERON");
        la.counties.put(704, "EAST CAMERON SOUTH");
        la.counties.put(705, "VERMILION OFFSHORE");
        la.counties.put(706, "VERMILION SOUTH");
        la.counties.put(707, "SOUTH MARSH ISLAND");
        la.counties.put(708, "SOUTH MARSH ISLAND SOUTH");
        la.counties.put(709, "EUGENE ISLAND");
        la.counties.put(710, "EUGENE ISLAND SOUTH");
        la.counties.put(711, "SHIP SHOAL");
        la.counties.put(712, "SHIP SHOAL SOUTH");
        la.counties.put(713, "SOUTH PELTO");
        la.counties.put(714, "BAY MARCHAND");
        la.counties.put(715, "SOUTH TIMBALIER");
        la.counties.put(716, "SOUTH TIMBALIER SOUTH");
        la.counties.put(717, "GRAND ISLE");
        la.counties.put(718, "GRAND ISLE SOUTH");
        la.counties.put(719, "WEST DELTA");
        la.counties.put(720, "WEST DELTA SOUTH");
        la.counties.put(721, "SOUTH PASS");
        la.counties.put(722, "SOUTH PASS SOUTH");
        la.counties.put(723, "SOUTH PASS EAST");
        // Names can hold characters other than letters and spaces; this one contains "&".
        la.counties.put(724, "MAIN PASS SOUTH & EAST");
        la.counties.put(725, "MAIN PASS");
        la.counties.put(726, "BRETON SOUND");
        la.counties.put(727, "CHANDELEUR SOUND");
        la.counties.put(728, "CHANDELEUR");
        la.counties.put(729, "CHANDELEUR EAST");
        la.counties.put(730, "CHANDELEUR SOUND ADDITION");
        // 731 is the highest code in this table.
        la.counties.put(731, "SABINE PASS");

        //endregion

        //region Maine

        CountiesByState me = new CountiesByState("MAINE", "ME", 18);
        // Maine has odd land codes 1 to 31 and offshore codes in the 200s.
        states.put(18, me);
        me.counties.put(1, "ANDROSCOGGIN");
        me.counties.put(3, "AROOSTOOK");
        me.counties.put(5, "CUMBERLAND");
        me.counties.put(7, "FRANKLIN");
        me.counties.put(9, "HANCOCK");
        me.counties.put(11, "KENNEBEC");
        me.counties.put(13, "KNOX");
        me.counties.put(15, "LINCOLN");
        me.counties.put(17, "OXFORD");
        me.counties.put(19, "PENOBSCOT");
        me.counties.put(21, "PISCATAQUIS");
        me.counties.put(23, "SAGADAHOC");
        me.counties.put(25, "SOMERSET");
        me.counties.put(27, "WALDO");
        me.counties.put(29, "WASHINGTON");
        me.counties.put(31, "YORK");
        // Offshore codes here are 200 above land codes: Cumberland goes from 5 to 205, and York
        // from 31 to 231.
        me.counties.put(205, "CUMBERLAND OFFSHORE");
        me.counties.put(209, "HANCOCK OFFSHORE");
        me.counties.put(213, "KNOX OFFSHORE");
        me.counties.put(215, "LINCOLN OFFSHORE");
        me.counties.put(223, "SAGADAHOC OFFSHORE");
        me.counties.put(229, "WASHINGTON OFFSHORE");
        me.counties.put(231, "YORK OFFSHORE");

        //endregion

        //region Maryland

        CountiesByState md = new CountiesByState("MARYLAND", "MD", 19);
        // Maryland has odd land codes 1 to 47, two extra entries at 117 and 125, and one offshore
        // code.
        states.put(19, md);
        md.counties.put(1, "ALLEGANY");
        md.counties.put(3, "ANNE ARUNDEL");
        md.counties.put(5, "BALTIMORE");
        // 5 "BALTIMORE" and 7 "BALTIMORE CITY" are separate entries. A prefix search on
        // "BALTIMORE" matches both, and also 125 "BALTIMORE RISE".
        md.counties.put(7, "BALTIMORE CITY");
        md.counties.put(9, "CALVERT");
        md.counties.put(11, "CAROLINE");
        md.counties.put(13, "CARROLL");
        md.counties.put(15, "CECIL");
        md.counties.put(17, "CHARLES");
        md.counties.put(19, "DORCHESTER");
        md.counties.put(21, "FREDERICK");
        md.counties.put(23, "GARRETT");
        md.counties.put(25, "HARFORD");
        md.counties.put(27, "HOWARD");
        md.counties.put(29, "KENT");
        md.counties.put(31, "MONTGOMERY");
        md.counties.put(33, "PRINCE GEORGES");
        md.counties.put(35, "QUEEN ANNES");
        md.counties.put(37, "ST MARYS");
        md.counties.put(39, "SOMERSET");
        md.counties.put(41, "TALBOT");
        md.counties.put(43, "WASHINGTON");
        md.counties.put(45, "WICOMICO");
        md.counties.put(47, "WORCESTER");
        // 117 and 125 lie above the land codes but below the offshore code 247. Their names do not
        // match a land county here.
        md.counties.put(117, "CHINCOTEAGUE");
        md.counties.put(125, "BALTIMORE RISE");
        // Worcester is 47 on land and 247 offshore.
        md.counties.put(247, "WORCESTER OFFSHORE");

        //endregion

        //region Massachusetts

        CountiesByState ma = new CountiesByState("MASSACHUSETTS", "MA", 20);
        // Massachusetts has odd land codes 1 to 27, named entries from 129 to 152, and offshore
        // codes 201 to 225.
        states.put(20, ma);
        ma.counties.put(1, "BARNSTABLE");
        ma.counties.put(3, "BERKSHIRE");
        ma.counties.put(5, "BRISTOL");
        ma.counties.put(7, "DUKES");
        ma.counties.put(9, "ESSEX");
        ma.counties.put(11, "FRANKLIN");
        ma.counties.put(13, "HAMPDEN");
        ma.counties.put(15, "HAMPSHIRE");
        ma.counties.put(17, "MIDDLESEX");
        ma.counties.put(19, "NANTUCKET");
        ma.counties.put(21, "NORFOLK");
        ma.counties.put(23, "PLYMOUTH");
        ma.counties.put(25, "SUFFOLK");
        ma.counties.put(27, "WORCESTER");
        // "HARTFORD" here is code 129 under Massachusetts, while Connecticut lists "HARTFORD" as
        // code 3. Searching all states by name returns both.
        ma.counties.put(129, "HARTFORD");
        // Rhode Island also lists "PROVIDENCE", as code 7, so this name appears under two states
        // with different codes.
        ma.counties.put(135, "PROVIDENCE");
        ma.counties.put(136, "BOSTON");
        ma.counties.put(142, "CASHES LEDGE");
        ma.counties.put(147, "GEORGES BANK");
        ma.counties.put(152, "FUNDIAN RISE");
        // Offshore codes here are 200 above land codes: Barnstable goes from 1 to 201, and Suffolk
        // from 25 to 225.
        ma.counties.put(201, "BARNSTABLE OFFSHORE");
        ma.counties.put(205, "BRISTOL OFFSHORE");
        ma.counties.put(207, "DUKES OFFSHORE");
        ma.counties.put(209, "ESSEX OFFSHORE");
        ma.counties.put(219, "NANTUCKET OFFSHORE");
        ma.counties.put(221, "NORFOLK OFFSHORE");
        ma.counties.put(223, "PLYMOUTH OFFSHORE");
        ma.counties.put(225, "SUFFOLK OFFSHORE");

        //endregion

        //region Michigan

        CountiesByState mi = new CountiesByState("MICHIGAN", "MI", 21);
        // Michigan has odd land codes 1 to 165 and four lake entries in the 500s.
        states.put(21, mi);
        mi.counties.put(1, "ALCONA");
        mi.counties.put(3, "ALGER");
        mi.counties.put(5, "ALLEGAN");
        mi.counties.put(7, "ALPENA");
        mi.counties.put(9, "ANTRIM");
        mi.counties.put(11, "ARENAC");
        mi.counties.put(13, "BARAGA");
        mi.counties.put(15, "BARRY");
        mi.counties.put(17, "BAY");
        mi.counties.put(19, "BENZIE");
        mi.counties.put(21, "BERRIEN");
        mi.counties.put(23, "BRANCH");
        mi.counties.put(25, "CALHOUN");
        mi.counties.put(27, "CASS");
        mi.counties.put(29, "CHARLEVOIX");
        mi.counties.put(31, "CHEBOYGAN");
        mi.counties.put(33, "CHIPPEWA");
        mi.counties.put(35, "CLARE");
        mi.counties.put(37, "CLINTON");
        mi.counties.put(39, "CRAWFORD");
        mi.counties.put(41, "DELTA");
        mi.counties.put(43, "DICKINSON");
        mi.counties.put(45, "EATON");
        mi.counties.put(47, "EMMET");
        mi.counties.put(49, "GENESEE");
        mi.counties.put(51, "GLADWIN");
        mi.counties.put(53, "GOGEBIC");
        mi.counties.put(55, "GRAND TRAVERSE");
        mi.counties.put(57, "GRATIOT");
        mi.counties.put(59, "HILLSDALE");
        mi.counties.put(61, "HOUGHTON");
        mi.counties.put(63, "HURON");
        mi.counties.put(65, "INGHAM");
        mi.counties.put(67, "IONIA");
        mi.counties.put(69, "IOSCO");
        mi.counties.put(71, "IRON");
        mi.counties.put(73, "ISABELLA");
        mi.counties.put(75, "JACKSON");
        mi.counties.put(77, "KALAMAZOO");
        mi.counties.put(79, "KALKASKA");
        mi.counties.put(81, "KENT");
        mi.counties.put(83, "KEWEENAW");
        mi.counties.put(85, "LAKE");
        mi.counties.put(87, "LAPEER");
        mi.counties.put(89, "LEELANAU");
        mi.counties.put(91, "LENAWEE");
        mi.counties.put(93, "LIVINGSTON");
        mi.counties.put(95, "LUCE");
        mi.counties.put(97, "MACKINAC");
        mi.counties.put(99, "MACOMB");
        mi.counties.put(101, "MANISTEE");
        mi.counties.put(103, "MARQUETTE");
        mi.counties.put(105, "MASON");
        mi.counties.put(107, "MECOSTA");
        mi.counties.put(109, "MENOMINEE");
        mi.counties.put(111, "MIDLAND");
        mi.counties.put(113, "MISSAUKEE");
        mi.counties.put(115, "MONROE");
        mi.counties.put(117, "MONTCALM");
        mi.counties.put(119, "MONTMORENCY");
        mi.counties.put(121, "MUSKEGON");
        mi.counties.put(123, "NEWAYGO");
        mi.counties.put(125, "OAKLAND");
        mi.counties.put(127, "OCEANA");
        mi.counties.put(129, "OGEMAW");
        mi.counties.put(131, "ONTONAGON");
        mi.counties.put(133, "OSCEOLA");
        mi.counties.put(135, "OSCODA");
        mi.counties.put(137, "OTSEGO");
        mi.counties.put(139, "OTTAWA");
        mi.counties.put(141, "PRESQUE ISLE");
        mi.counties.put(143, "ROSCOMMON");
        mi.counties.put(145, "SAGINAW");
        mi.counties.put(147, "ST CLAIR");
        mi.counties.put(149, "ST JOSEPH");
        mi.counties.put(151, "SANILAC");
        mi.counties.put(153, "SCHOOLCRAFT");
        mi.counties.put(155, "SHIAWASSEE");
        mi.counties.put(157, "TUSCOLA");
        mi.counties.put(159, "VAN BUREN");
        mi.counties.put(161, "WASHTENAW");
        mi.counties.put(163, "WAYNE");
        mi.counties.put(165, "WEXFORD");
        // The four lake codes are 521, 554, 556 and 558. Each name is tied to its state, so "LAKE
        // ERIE" is 556 here and 531 under New York.
        mi.counties.put(521, "LAKE MICHIGAN");
        mi.counties.put(554, "LAKE HURON");
        mi.counties.put(556, "LAKE ERIE");
        mi.counties.put(558, "LAKE SUPERIOR");

        //endregion

        //region Minnesota

        CountiesByState mn = new CountiesByState("MINNESOTA", "MN", 22);
        // Minnesota has odd land codes 1 to 173 and one lake entry.
        states.put(22, mn);
        mn.counties.put(1, "AITKIN");
        mn.counties.put(3, "ANOKA");
        mn.counties.put(5, "BECKER");
        mn.counties.put(7, "BELTRAMI");
        mn.counties.put(9, "BENTON");
        mn.counties.put(11, "BIG STONE");
        mn.counties.put(13, "BLUE EARTH");
        mn.counties.put(15, "BROWN");
        mn.counties.put(17, "CARLTON");
        mn.counties.put(19, "CARVER");
        mn.counties.put(21, "CASS");
        mn.counties.put(23, "CHIPPEWA");
        mn.counties.put(25, "CHISAGO");
        mn.counties.put(27, "CLAY");
        mn.counties.put(29, "CLEARWATER");
        mn.counties.put(31, "COOK");
        mn.counties.put(33, "COTTONWOOD");
        mn.counties.put(35, "CROW WING");
        mn.counties.put(37, "DAKOTA");
        mn.counties.put(39, "DODGE");
        mn.counties.put(41, "DOUGLAS");
        mn.counties.put(43, "FARIBAULT");
        mn.counties.put(45, "FILLMORE");
        mn.counties.put(47, "FREEBORN");
        mn.counties.put(49, "GOODHUE");
        mn.counties.put(51, "GRANT");
        mn.counties.put(53, "HENNEPIN");
        mn.counties.put(55, "HOUSTON");
        mn.counties.put(57, "HUBBARD");
        mn.counties.put(59, "ISANTI");
        mn.counties.put(61, "ITASCA");
        mn.counties.put(63, "JACKSON");
        mn.counties.put(65, "KANABEC");
        mn.counties.put(67, "KANDIYOHI");
        mn.counties.put(69, "KITTSON");
        mn.counties.put(71, "KOOCHICHING");
        mn.counties.put(73, "LAC QUI PARLE");
        mn.counties.put(75, "LAKE");
        mn.counties.put(77, "LAKE OF THE WOODS");
        mn.counties.put(79, "LE SUEUR");
        mn.counties.put(81, "LINCOLN");
        mn.counties.put(83, "LYON");
        mn.counties.put(85, "MC LEOD");
        mn.counties.put(87, "MAHNOMEN");
        mn.counties.put(89, "MARSHALL");
        mn.counties.put(91, "MARTIN");
        mn.counties.put(93, "MEEKER");
        mn.counties.put(95, "MILLE LACS");
        mn.counties.put(97, "MORRISON");
        mn.counties.put(99, "MOWER");
        mn.counties.put(101, "MURRAY");
        mn.counties.put(103, "NICOLLET");
        mn.counties.put(105, "NOBLES");
        mn.counties.put(107, "NORMAN");
        mn.counties.put(109, "OLMSTED");
        mn.counties.put(111, "OTTER TAIL");
        mn.counties.put(113, "PENNINGTON");
        mn.counties.put(115, "PINE");
        mn.counties.put(117, "PIPESTONE");
        mn.counties.put(119, "POLK");
        mn.counties.put(121, "POPE");
        mn.counties.put(123, "RAMSEY");
        mn.counties.put(125, "RED LAKE");
        mn.counties.put(127, "REDWOOD");
        mn.counties.put(129, "RENVILLE");
        mn.counties.put(131, "RICE");
        mn.counties.put(133, "ROCK");
        mn.counties.put(135, "ROSEAU");
        mn.counties.put(137, "ST LOUIS");
        mn.counties.put(139, "SCOTT");
        mn.counties.put(141, "SHERBURNE");
        mn.counties.put(143, "SIBLEY");
        mn.counties.put(145, "STEARNS");
        mn.counties.put(147, "STEELE");
        mn.counties.put(149, "STEVENS");
        mn.counties.put(151, "SWIFT");
        mn.counties.put(153, "TODD");
        mn.counties.put(155, "TRAVERSE");
        mn.counties.put(157, "WABASHA");
        mn.counties.put(159, "WADENA");
        mn.counties.put(161, "WASECA");
        mn.counties.put(163, "WASHINGTON");
        mn.counties.put(165, "WATONWAN");
        mn.counties.put(167, "WILKIN");
        mn.counties.put(169, "WINONA");
        mn.counties.put(171, "WRIGHT");
        mn.counties.put(173, "YELLOW MEDICINE");
        // "LAKE SUPERIOR" is 522 here and 558 under Michigan, so a name-to-code lookup must
        // include the state.
        mn.counties.put(522, "LAKE SUPERIOR");

        //endregion

        //region Mississippi

        CountiesByState ms = new CountiesByState("MISSISSIPPI", "MS", 23);
        // Mississippi has odd land codes 1 to 163 and three offshore codes.
        states.put(23, ms);
        ms.counties.put(1, "ADAMS");
        ms.counties.put(3, "ALCORN");
        ms.counties.put(5, "AMITE");
        ms.counties.put(7, "ATTALA");
        ms.counties.put(9, "BENTON");
        ms.counties.put(11, "BOLIVAR");
        ms.counties.put(13, "CALHOUN");
        ms.counties.put(15, "CARROLL");
        ms.counties.put(17, "CHICKASAW");
        ms.counties.put(19, "CHOCTAW");
        ms.counties.put(21, "CLAIBORNE");
        ms.counties.put(23, "CLARKE");
        ms.counties.put(25, "CLAY");
        ms.counties.put(27, "COAHOMA");
        ms.counties.put(29, "COPIAH");
        ms.counties.put(31, "COVINGTON");
        ms.counties.put(33, "DE SOTO");
        ms.counties.put(35, "FORREST");
        ms.counties.put(37, "FRANKLIN");
        ms.counties.put(39, "GEORGE");
        ms.counties.put(41, "GREENE");
        ms.counties.put(43, "GRENADA");
        ms.counties.put(45, "HANCOCK");
        ms.counties.put(47, "HARRISON");
        ms.counties.put(49, "HINDS");
        ms.counties.put(51, "HOLMES");
        ms.counties.put(53, "HUMPHREYS");
        ms.counties.put(55, "ISSAQUENA");
        ms.counties.put(57, "ITAWAMBA");
        ms.counties.put(59, "JACKSON");
        ms.counties.put(61, "JASPER");
        ms.counties.put(63, "JEFFERSON");
        ms.counties.put(65, "JEFFERSON DAVIS");
        ms.counties.put(67, "JONES");
        ms.counties.put(69, "KEMPER");
        ms.counties.put(71, "LAFAYETTE");
        ms.counties.put(73, "LAMAR");
        ms.counties.put(75, "LAUDERDALE");
        ms.counties.put(77, "LAWRENCE");
        ms.counties.put(79, "LEAKE");
        ms.counties.put(81, "LEE");
        ms.counties.put(83, "LEFLORE");
        ms.counties.put(85, "LINCOLN");
        ms.counties.put(87, "LOWNDES");
        ms.counties.put(89, "MADISON");
        ms.counties.put(91, "MARION");
        ms.counties.put(93, "MARSHALL");
        ms.counties.put(95, "MONROE");
        ms.counties.put(97, "MONTGOMERY");
        ms.counties.put(99, "NESHOBA");
        ms.counties.put(101, "NEWTON");
        ms.counties.put(103, "NOXUBEE");
        ms.counties.put(105, "OKTIBBEHA");
        ms.counties.put(107, "PANOLA");
        ms.counties.put(109, "PEARL RIVER");
        ms.counties.put(111, "PERRY");
        ms.counties.put(113, "PIKE");
        ms.counties.put(115, "PONTOTOC");
        ms.counties.put(117, "PRENTISS");
        ms.counties.put(119, "QUITMAN");
        ms.counties.put(121, "RANKIN");
        ms.counties.put(123, "SCOTT");
        ms.counties.put(125, "SHARKEY");
        ms.counties.put(127, "SIMPSON");
        ms.counties.put(129, "SMITH");
        ms.counties.put(131, "STONE");
        ms.counties.put(133, "SUNFLOWER");
        ms.counties.put(135, "TALLAHATCHIE");
        ms.counties.put(137, "TATE");
        ms.counties.put(139, "TIPPAH");
        ms.counties.put(141, "TISHOMINGO");
        ms.counties.put(143, "TUNICA");
        ms.counties.put(145, "UNION");
        ms.counties.put(147, "WALTHALL");
        ms.counties.put(149, "WARREN");
        ms.counties.put(151, "WASHINGTON");
        ms.counties.put(153, "WAYNE");
        ms.counties.put(155, "WEBSTER");
        ms.counties.put(157, "WILKINSON");
        ms.counties.put(159, "WINSTON");
        ms.counties.put(161, "YALOBUSHA");
        ms.counties.put(163, "YAZOO");
        // Offshore codes here are 200 above land codes: Hancock goes from 45 to 245, Harrison from
        // 47 to 247, and Jackson from 59 to 259.
        ms.counties.put(245, "HANCOCK OFFSHORE");
        ms.counties.put(247, "HARRISON OFFSHORE");
        ms.counties.put(259, "JACKSON OFFSHORE");

        //endregion

        //region Missouri

        CountiesByState mo = new CountiesByState("MISSOURI", "MO", 24);
        // Missouri has odd land codes 1 to 229 and no other entries.
        states.put(24, mo);
        mo.counties.put(1, "ADAIR");
        mo.counties.put(3, "ANDREW");
        mo.counties.put(5, "ATCHISON");
        mo.counties.put(7, "AUDRAIN");
        mo.counties.put(9, "BARRY");
        mo.counties.put(11, "BARTON");
        mo.counties.put(13, "BATES");
        mo.counties.put(15, "BENTON");
        mo.counties.put(17, "BOLLINGER");
        mo.counties.put(19, "BOONE");
        mo.counties.put(21, "BUCHANAN");
        mo.counties.put(23, "BUTLER");
        mo.counties.put(25, "CALDWELL");
        mo.counties.put(27, "CALLAWAY");
        mo.counties.put(29, "CAMDEN");
        mo.counties.put(31, "CAPE GIRARDEAU");
        mo.counties.put(33, "CARROLL");
        mo.counties.put(35, "CARTER");
        mo.counties.put(37, "CASS");
        mo.counties.put(39, "CEDAR");
        mo.counties.put(41, "CHARITON");
        mo.counties.put(43, "CHRISTIAN");
        mo.counties.put(45, "CLARK");
        mo.counties.put(47, "CLAY");
        mo.counties.put(49, "CLINTON");
        mo.counties.put(51, "COLE");
        mo.counties.put(53, "COOPER");
        mo.counties.put(55, "CRAWFORD");
        mo.counties.put(57, "DADE");
        mo.counties.put(59, "DALLAS");
        mo.counties.put(61, "DAVIESS");
        mo.counties.put(63, "DE KALB");
        mo.counties.put(65, "DENT");
        mo.counties.put(67, "DOUGLAS");
        mo.counties.put(69, "DUNKLIN");
        mo.counties.put(71, "FRANKLIN");
        mo.counties.put(73, "GASCONADE");
        mo.counties.put(75, "GENTRY");
        mo.counties.put(77, "GREENE");
        mo.counties.put(79, "GRUNDY");
        mo.counties.put(81, "HARRISON");
        mo.counties.put(83, "HENRY");
        mo.counties.put(85, "HICKORY");
        mo.counties.put(87, "HOLT");
        mo.counties.put(89, "HOWARD");
        mo.counties.put(91, "HOWELL");
        mo.counties.put(93, "IRON");
        mo.counties.put(95, "JACKSON");
        mo.counties.put(97, "JASPER");
        mo.counties.put(99, "JEFFERSON");
        mo.counties.put(101, "JOHNSON");
        mo.counties.put(103, "KNOX");
        mo.counties.put(105, "LACLEDE");
        mo.counties.put(107, "LAFAYETTE");
        mo.counties.put(109, "LAWRENCE");
        mo.counties.put(111, "LEWIS");
        mo.counties.put(113, "LINCOLN");
        mo.counties.put(115, "LINN");
        mo.counties.put(117, "LIVINGSTON");
        mo.counties.put(119, "MC DONALD");
        mo.counties.put(121, "MACON");
        mo.counties.put(123, "MADISON");
        mo.counties.put(125, "MARIES");
        mo.counties.put(127, "MARION");
        mo.counties.put(129, "MERCER");
        mo.counties.put(131, "MILLER");
        mo.counties.put(133, "MISSISSIPPI");
        mo.counties.put(135, "MONITEAU");
        mo.counties.put(137, "MONROE");
        mo.counties.put(139, "MONTGOMERY");
        mo.counties.put(141, "MORGAN");
        mo.counties.put(143, "NEW MADRID");
        mo.counties.put(145, "NEWTON");
        mo.counties.put(147, "NODAWAY");
        mo.counties.put(149, "OREGON");
        mo.counties.put(151, "OSAGE");
        mo.counties.put(153, "OZARK");
        mo.counties.put(155, "PEMISCOT");
        mo.counties.put(157, "PERRY");
        mo.counties.put(159, "PETTIS");
        mo.counties.put(161, "PHELPS");
        mo.counties.put(163, "PIKE");
        mo.counties.put(165, "PLATTE");
        mo.counties.put(167, "POLK");
        mo.counties.put(169, "PULASKI");
        mo.counties.put(171, "PUTNAM");
        mo.counties.put(173, "RALLS");
        mo.counties.put(175, "RANDOLPH");
        mo.counties.put(177, "RAY");
        mo.counties.put(179, "REYNOLDS");
        mo.counties.put(181, "RIPLEY");
        mo.counties.put(183, "ST CHARLES");
        mo.counties.put(185, "ST CLAIR");
        mo.counties.put(187, "ST FRANCOIS");
        // 189 "ST LOUIS" and 191 "ST LOUIS CITY" are separate keys, so matching on the shorter
        // name as a prefix finds both.
        mo.counties.put(189, "ST LOUIS");
        mo.counties.put(191, "ST LOUIS CITY");
        mo.counties.put(193, "STE GENEVIEVE");
        mo.counties.put(195, "SALINE");
        mo.counties.put(197, "SCHUYLER");
        mo.counties.put(199, "SCOTLAND");
        mo.counties.put(201, "SCOTT");
        mo.counties.put(203, "SHANNON");
        mo.counties.put(205, "SHELBY");
        mo.counties.put(207, "STODDARD");
        mo.counties.put(209, "STONE");
        mo.counties.put(211, "SULLIVAN");
        mo.counties.put(213, "TANEY");
        mo.counties.put(215, "TEXAS");
        mo.counties.put(217, "VERNON");
        mo.counties.put(219, "WARREN");
        mo.counties.put(221, "WASHINGTON");
        mo.counties.put(223, "WAYNE");
        mo.counties.put(225, "WEBSTER");
        mo.counties.put(227, "WORTH");
        mo.counties.put(229, "WRIGHT");

        //endregion

        //region Montana

        CountiesByState mt = new CountiesByState("MONTANA", "MT", 25);
        // Montana has odd codes 1 to 113, including one national-park entry.
        states.put(25, mt);
        mt.counties.put(1, "BEAVERHEAD");
        mt.counties.put(3, "BIG HORN");
        mt.counties.put(5, "BLAINE");
        mt.counties.put(7, "BROADWATER");
        mt.counties.put(9, "CARBON");
        mt.counties.put(11, "CARTER");
        mt.counties.put(13, "CASCADE");
        mt.counties.put(15, "CHOUTEAU");
        mt.counties.put(17, "CUSTER");
        mt.counties.put(19, "DANIELS");
        mt.counties.put(21, "DAWSON");
        mt.counties.put(23, "DEER LODGE");
        mt.counties.put(25, "FALLON");
        mt.counties.put(27, "FERGUS");
        mt.counties.put(29, "FLATHEAD");
        mt.counties.put(31, "GALLATIN");
        mt.counties.put(33, "GARFIELD");
        mt.counties.put(35, "GLACIER");
        mt.counties.put(37, "GOLDEN VALLEY");
        mt.counties.put(39, "GRANITE");
        mt.counties.put(41, "HILL");
        mt.counties.put(43, "JEFFERSON");
        mt.counties.put(45, "JUDITH BASIN");
        mt.counties.put(47, "LAKE");
        mt.counties.put(49, "LEWIS AND CLARK");
        mt.counties.put(51, "LIBERTY");
        mt.counties.put(53, "LINCOLN");
        // Unlike the "MC " form used elsewhere, this name joins the prefix with no space.
        mt.counties.put(55, "MCCONE");
        mt.counties.put(57, "MADISON");
        mt.counties.put(59, "MEAGHER");
        mt.counties.put(61, "MINERAL");
        mt.counties.put(63, "MISSOULA");
        mt.counties.put(65, "MUSSELSHELL");
        mt.counties.put(67, "PARK");
        mt.counties.put(69, "PETROLEUM");
        mt.counties.put(71, "PHILLIPS");
        mt.counties.put(73, "PONDERA");
        mt.counties.put(75, "POWDER RIVER");
        mt.counties.put(77, "POWELL");
        mt.counties.put(79, "PRAIRIE");
        mt.counties.put(81, "RAVALLI");
        mt.counties.put(83, "RICHLAND");
        mt.counties.put(85, "ROOSEVELT");
        mt.counties.put(87, "ROSEBUD");
        mt.counties.put(89, "SANDERS");
        mt.counties.put(91, "SHERIDAN");
        mt.counties.put(93, "SILVER BOW");
        mt.counties.put(95, "STILLWATER");
        mt.counties.put(97, "SWEET GRASS");
        mt.counties.put(99, "TETON");
        mt.counties.put(101, "TOOLE");
        mt.counties.put(103, "TREASURE");
        mt.counties.put(105, "VALLEY");
        mt.counties.put(107, "WHEATLAND");
        mt.counties.put(109, "WIBAUX");
        mt.counties.put(111, "YELLOWSTONE");
        // This national-park name also appears under Idaho, as code 89.
        mt.counties.put(113, "YELLOWSTONE NATIONAL PARK");

        //endregion

        //region Nebraska

        CountiesByState ne = new CountiesByState("NEBRASKA", "NE", 26);
        // Nebraska has odd land codes 1 to 185 and no other entries.
        states.put(26, ne);
        ne.counties.put(1, "ADAMS");
        ne.counties.put(3, "ANTELOPE");
        ne.counties.put(5, "ARTHUR");
        ne.counties.put(7, "BANNER");
        ne.counties.put(9, "BLAINE");
        ne.counties.put(11, "BOONE");
        ne.counties.put(13, "BOX BUTTE");
        ne.counties.put(15, "BOYD");
        ne.counties.put(17, "BROWN");
        ne.counties.put(19, "BUFFALO");
        ne.counties.put(21, "BURT");
        ne.counties.put(23, "BUTLER");
        ne.counties.put(25, "CASS");
        ne.counties.put(27, "CEDAR");
        ne.counties.put(29, "CHASE");
        ne.counties.put(31, "CHERRY");
        ne.counties.put(33, "CHEYENNE");
        ne.counties.put(35, "CLAY");
        ne.counties.put(37, "COLFAX");
        ne.counties.put(39, "CUMING");
        ne.counties.put(41, "CUSTER");
        ne.counties.put(43, "DAKOTA");
        ne.counties.put(45, "DAWES");
        ne.counties.put(47, "DAWSON");
        ne.counties.put(49, "DEUEL");
        ne.counties.put(51, "DIXON");
        ne.counties.put(53, "DODGE");
        ne.counties.put(55, "DOUGLAS");
        ne.counties.put(57, "DUNDY");
        ne.counties.put(59, "FILLMORE");
        ne.counties.put(61, "FRANKLIN");
        ne.counties.put(63, "FRONTIER");
        ne.counties.put(65, "FURNAS");
        ne.counties.put(67, "GAGE");
        ne.counties.put(69, "GARDEN");
        ne.counties.put(71, "GARFIELD");
        ne.counties.put(73, "GOSPER");
        ne.counties.put(75, "GRANT");
        ne.counties.put(77, "GREELEY");
        ne.counties.put(79, "HALL");
        ne.counties.put(81, "HAMILTON");
        ne.counties.put(83, "HARLAN");
        ne.counties.put(85, "HAYES");
        ne.counties.put(87, "HITCHCOCK");
        ne.counties.put(89, "HOLT");
        ne.counties.put(91, "HOOKER");
        ne.counties.put(93, "HOWARD");
        ne.counties.put(95, "JEFFERSON");
        ne.counties.put(97, "JOHNSON");
        ne.counties.put(99, "KEARNEY");
        ne.counties.put(101, "KEITH");
        ne.counties.put(103, "KEYA PAHA");
        ne.counties.put(105, "KIMBALL");
        ne.counties.put(107, "KNOX");
        ne.counties.put(109, "LANCASTER");
        ne.counties.put(111, "LINCOLN");
        ne.counties.put(113, "LOGAN");
        ne.counties.put(115, "LOUP");
        ne.counties.put(117, "MC PHERSON");
        ne.counties.put(119, "MADISON");
        ne.counties.put(121, "MERRICK");
        ne.counties.put(123, "MORRILL");
        ne.counties.put(125, "NANCE");
        ne.counties.put(127, "NEMAHA");
        ne.counties.put(129, "NUCKOLLS");
        ne.counties.put(131, "OTOE");
        ne.counties.put(133, "PAWNEE");
        ne.counties.put(135, "PERKINS");
        ne.counties.put(137, "PHELPS");
        ne.counties.put(139, "PIERCE");
        ne.counties.put(141, "PLATTE");
        ne.counties.put(143, "POLK");
        ne.counties.put(145, "RED WILLOW");
        ne.counties.put(147, "RICHARDSON");
        ne.counties.put(149, "ROCK");
        ne.counties.put(151, "SALINE");
        ne.counties.put(153, "SARPY");
        ne.counties.put(155, "SAUNDERS");
        ne.counties.put(157, "SCOTTS BLUFF");
        ne.counties.put(159, "SEWARD");
        ne.counties.put(161, "SHERIDAN");
        ne.counties.put(163, "SHERMAN");
        ne.counties.put(165, "SIOUX");
        ne.counties.put(167, "STANTON");
        ne.counties.put(169, "THAYER");
        ne.counties.put(171, "THOMAS");
        ne.counties.put(173, "THURSTON");
        ne.counties.put(175, "VALLEY");
        ne.counties.put(177, "WASHINGTON");
        ne.counties.put(179, "WAYNE");
        ne.counties.put(181, "WEBSTER");
        ne.counties.put(183, "WHEELER");
        ne.counties.put(185, "YORK");

        //endregion

        //region Nevada

        CountiesByState nv = new CountiesByState("NEVADA", "NV", 27);
        // Nevada has odd codes 1 to 33.
        states.put(27, nv);
        nv.counties.put(1, "CHURCHILL");
        nv.counties.put(3, "CLARK");
        nv.counties.put(5, "DOUGLAS");
        nv.counties.put(7, "ELKO");
        nv.counties.put(9, "ESMERALDA");
        nv.counties.put(11, "EUREKA");
        nv.counties.put(13, "HUMBOLDT");
        nv.counties.put(15, "LANDER");
        nv.counties.put(17, "LINCOLN");
        nv.counties.put(19, "LYON");
        nv.counties.put(21, "MINERAL");
        nv.counties.put(23, "NYE");
        // Codes do not follow the order of the names: 25 "CARSON CITY" comes between 23 "NYE" and
        // 27 "PERSHING". Sorting by code and sorting by name give different orders.
        nv.counties.put(25, "CARSON CITY");
        nv.counties.put(27, "PERSHING");
        nv.counties.put(29, "STOREY");
        nv.counties.put(31, "WASHOE");
        nv.counties.put(33, "WHITE PINE");

        //endregion

        //region New Hampshire

        CountiesByState nh = new CountiesByState("NEW HAMPSHIRE", "NH", 28);
        // New Hampshire has odd land codes 1 to 19 and one offshore code.
        states.put(28, nh);
        nh.counties.put(1, "BELKNAP");
        nh.counties.put(3, "CARROLL");
        nh.counties.put(5, "CHESHIRE");
        nh.counties.put(7, "COOS");
        nh.counties.put(9, "GRAFTON");
        nh.counties.put(11, "HILLSBOROUGH");
        nh.counties.put(13, "MERRIMACK");
        nh.counties.put(15, "ROCKINGHAM");
        nh.counties.put(17, "STRAFFORD");
        nh.counties.put(19, "SULLIVAN");
        // Rockingham is 15 on land and 215 offshore.
        nh.counties.put(215, "ROCKINGHAM OFFSHORE");

        //endregion

        //region New Jersey

        CountiesByState nj = new CountiesByState("NEW JERSEY", "NJ", 29);
        // New Jersey has odd land codes 1 to 41, named entries at 118 to 139, and offshore codes
        // in the 200s.
        states.put(29, nj);
        nj.counties.put(1, "ATLANTIC");
        nj.counties.put(3, "BERGEN");
        nj.counties.put(5, "BURLINGTON");
        nj.counties.put(7, "CAMDEN");
        nj.counties.put(9, "CAPE MAY");
        nj.counties.put(11, "CUMBERLAND");
        nj.counties.put(13, "ESSEX");
        nj.counties.put(15, "GLOUCESTER");
        nj.counties.put(17, "HUDSON");
        nj.counties.put(19, "HUNTERDON");
        nj.counties.put(21, "MERCER");
        nj.counties.put(23, "MIDDLESEX");
        nj.counties.put(25, "MONMOUTH");
        nj.counties.put(27, "MORRIS");
        nj.counties.put(29, "OCEAN");
        nj.counties.put(31, "PASSAIC");
        nj.counties.put(33, "SALEM");
        nj.counties.put(35, "SOMERSET");
        nj.counties.put(37, "SUSSEX");
        nj.counties.put(39, "UNION");
        nj.counties.put(41, "WARREN");
        // The entries at 118, 127, 133 and 139 lie between the land and offshore codes, and none
        // of their names is a county in this state.
        nj.counties.put(118, "WILMINGTON");
        nj.counties.put(127, "HUDSON CANYON");
        nj.counties.put(133, "BLOCK CANYON");
        nj.counties.put(139, "VEACH CANYON");
        // Offshore codes here are 200 above land codes: Atlantic goes from 1 to 201, and Ocean
        // from 29 to 229.
        nj.counties.put(201, "ATLANTIC OFFSHORE");
        nj.counties.put(209, "CAPE MAY OFFSHORE");
        nj.counties.put(225, "MONMOUTH OFFSHORE");
        nj.counties.put(229, "OCEAN OFFSHORE");

        //endregion

        //region New Mexico

        CountiesByState nm = new CountiesByState("NEW MEXICO", "NM", 30);
        // New Mexico has land counties only, mostly on odd codes, with two even codes.
        states.put(30, nm);
        nm.counties.put(1, "BERNALILLO");
        nm.counties.put(3, "CATRON");
        nm.counties.put(5, "CHAVES");
        // 6 is an even code between Chaves (5) and Colfax (7).
        nm.counties.put(6, "CIBOLA");
        nm.counties.put(7, "COLFAX");
        nm.counties.put(9, "CURRY");
        nm.counties.put(11, "DE BACA");
        nm.counties.put(13, "DONA ANA");
        nm.counties.put(15, "EDDY");
        nm.counties.put(17, "GRANT");
        nm.counties.put(19, "GUADALUPE");
        nm.counties.put(21, "HARDING");
        nm.counties.put(23, "HIDALGO");
        nm.counties.put(25, "LEA");
        nm.counties.put(27, "LINCOLN");
        // 28 is the other even code, between Lincoln (27) and Luna (29).
        nm.counties.put(28, "LOS ALAMOS");
        nm.counties.put(29, "LUNA");
        nm.counties.put(31, "MCKINLEY");
        nm.counties.put(33, "MORA");
        nm.counties.put(35, "OTERO");
        nm.counties.put(37, "QUAY");
        nm.counties.put(39, "RIO ARRIBA");
        nm.counties.put(41, "ROOSEVELT");
        nm.counties.put(43, "SANDOVAL");
        nm.counties.put(45, "SAN JUAN");
        nm.counties.put(47, "SAN MIGUEL");
        nm.counties.put(49, "SANTA FE");
        nm.counties.put(51, "SIERRA");
        nm.counties.put(53, "SOCORRO");
        nm.counties.put(55, "TAOS");
        nm.counties.put(57, "TORRANCE");
        nm.counties.put(59, "UNION");
        nm.counties.put(61, "VALENCIA");

        //endregion

        //region New York

        CountiesByState ny = new CountiesByState("NEW YORK", "NY", 31);
        // New York has odd land codes 1 to 123, named entries from 134 to 144, offshore codes from
        // 247 to 303, and two lake codes.
        states.put(31, ny);
        ny.counties.put(1, "ALBANY");
        ny.counties.put(3, "ALLEGANY");
        ny.counties.put(5, "BRONX");
        ny.counties.put(7, "BROOME");
        ny.counties.put(9, "CATTARAUGUS");
        ny.counties.put(11, "CAYUGA");
        ny.counties.put(13, "CHAUTAUQUA");
        ny.counties.put(15, "CHEMUNG");
        ny.counties.put(17, "CHENANGO");
        ny.counties.put(19, "CLINTON");
        ny.counties.put(21, "COLUMBIA");
        ny.counties.put(23, "CORTLAND");
        ny.counties.put(25, "DELAWARE");
        ny.counties.put(27, "DUTCHESS");
        ny.counties.put(29, "ERIE");
        ny.counties.put(31, "ESSEX");
        ny.counties.put(33, "FRANKLIN");
        ny.counties.put(35, "FULTON");
        ny.counties.put(37, "GENESEE");
        ny.counties.put(39, "GREENE");
        ny.counties.put(41, "HAMILTON");
        ny.counties.put(43, "HERKIMER");
        ny.counties.put(45, "JEFFERSON");
        ny.counties.put(47, "KINGS");
        ny.counties.put(49, "LEWIS");
        ny.counties.put(51, "LIVINGSTON");
        ny.counties.put(53, "MADISON");
        ny.counties.put(55, "MONROE");
        ny.counties.put(57, "MONTGOMERY");
        ny.counties.put(59, "NASSAU");
        // The county named "NEW YORK" has the same name as the state record.
        ny.counties.put(61, "NEW YORK");
        ny.counties.put(63, "NIAGARA");
        ny.counties.put(65, "ONEIDA");
        ny.counties.put(67, "ONONDAGA");
        ny.counties.put(69, "ONTARIO");
        ny.counties.put(71, "ORANGE");
        ny.counties.put(73, "ORLEANS");
        ny.counties.put(75, "OSWEGO");
        ny.counties.put(77, "OTSEGO");
        ny.counties.put(79, "PUTNAM");
        ny.counties.put(81, "QUEENS");
        ny.counties.put(83, "RENSSELAER");
        ny.counties.put(85, "RICHMOND");
        ny.counties.put(87, "ROCKLAND");
        ny.counties.put(89, "ST LAWRENCE");
        ny.counties.put(91, "SARATOGA");
        ny.counties.put(93, "SCHENECTADY");
        ny.counties.put(95, "SCHOHARIE");
        ny.counties.put(97, "SCHUYLER");
        ny.counties.put(99, "SENECA");
        ny.counties.put(101, "STEUBEN");
        ny.counties.put(103, "SUFFOLK");
        ny.counties.put(105, "SULLIVAN");
        ny.counties.put(107, "TIOGA");
        ny.counties.put(109, "TOMPKINS");
        ny.counties.put(111, "ULSTER");
        ny.counties.put(113, "WARREN");
        ny.counties.put(115, "WASHINGTON");
        ny.counties.put(117, "WAYNE");
        ny.counties.put(119, "WESTCHESTER");
        ny.counties.put(121, "WYOMING");
        ny.counties.put(123, "YATES");
        // 134, 140, 141 and 144 come after the last land code, 123. 141 "CHATHAM" has the same
        // name as a North Carolina land county (37).
        ny.counties.put(134, "BLOCK ISLAND SHELF");
        ny.counties.put(140, "HYDROGRAPHER CANYON");
        ny.counties.put(141, "CHATHAM");
        ny.counties.put(144, "LYDONIA CANYON");
        // Offshore codes here are 200 above land codes: Kings goes from 47 to 247, and Suffolk
        // from 103 to 303.
        ny.counties.put(247, "KINGS OFFSHORE");
        ny.counties.put(259, "NASSAU OFFSHORE");
        ny.counties.put(281, "QUEENS OFFSHORE");
        ny.counties.put(285, "RICHMOND OFFSHORE");
        ny.counties.put(303, "SUFFOLK OFFSHORE");
        // 531 and 560 are lake entries; "LAKE ERIE" is also code 556 under Michigan.
        ny.counties.put(531, "LAKE ERIE");
        ny.counties.put(560, "LAKE ONTARIO");

        //endregion

        //region North Carolina

        CountiesByState nc = new CountiesByState("NORTH CAROLINA", "NC", 32);
        // North Carolina has odd land codes 1 to 199, three extra even codes, and offshore codes
        // from 219 to 341.
        states.put(32, nc);
        nc.counties.put(1, "ALAMANCE");
        nc.counties.put(3, "ALEXANDER");
        nc.counties.put(5, "ALLEGHANY");
        nc.counties.put(7, "ANSON");
        nc.counties.put(9, "ASHE");
        nc.counties.put(11, "AVERY");
        nc.counties.put(13, "BEAUFORT");
        nc.counties.put(15, "BERTIE");
        nc.counties.put(17, "BLADEN");
        nc.counties.put(19, "BRUNSWICK");
        nc.counties.put(21, "BUNCOMBE");
        nc.counties.put(23, "BURKE");
        nc.counties.put(25, "CABARRUS");
        nc.counties.put(27, "CALDWELL");
        nc.counties.put(29, "CAMDEN");
        // 30 is an even code between Camden (29) and Carteret (31).
        nc.counties.put(30, "CAPE FEAR");
        nc.counties.put(31, "CARTERET");
        nc.counties.put(33, "CASWELL");
        nc.counties.put(35, "CATAWBA");
        nc.counties.put(37, "CHATHAM");
        nc.counties.put(39, "CHEROKEE");
        nc.counties.put(41, "CHOWAN");
        nc.counties.put(43, "CLAY");
        nc.counties.put(45, "CLEVELAND");
        nc.counties.put(47, "COLUMBUS");
        nc.counties.put(49, "CRAVEN");
        nc.counties.put(51, "CUMBERLAND");
        nc.counties.put(53, "CURRITUCK");
        nc.counties.put(55, "DARE");
        nc.counties.put(57, "DAVIDSON");
        nc.counties.put(59, "DAVIE");
        nc.counties.put(61, "DUPLIN");
        nc.counties.put(63, "DURHAM");
        nc.counties.put(65, "EDGECOMBE");
        nc.counties.put(67, "FORSYTH");
        nc.counties.put(69, "FRANKLIN");
        nc.counties.put(71, "GASTON");
        nc.counties.put(73, "GATES");
        nc.counties.put(75, "GRAHAM");
        nc.counties.put(77, "GRANVILLE");
        nc.counties.put(79, "GREENE");
        nc.counties.put(81, "GUILFORD");
        nc.counties.put(83, "HALIFAX");
        nc.counties.put(85, "HARNETT");
        nc.counties.put(87, "HAYWOOD");
        nc.counties.put(89, "HENDERSON");
        nc.counties.put(91, "HERTFORD");
        nc.counties.put(93, "HOKE");
        nc.counties.put(95, "HYDE");
        nc.counties.put(97, "IREDELL");
        nc.counties.put(99, "JACKSON");
        nc.counties.put(101, "JOHNSTON");
        nc.counties.put(103, "JONES");
        nc.counties.put(105, "LEE");
        nc.counties.put(107, "LENOIR");
        nc.counties.put(109, "LINCOLN");
        nc.counties.put(111, "MC DOWELL");
        nc.counties.put(113, "MACON");
        nc.counties.put(115, "MADISON");
        // 116 is an even code between Madison (115) and Martin (117).
        nc.counties.put(116, "MANTEO");
        nc.counties.put(117, "MARTIN");
        nc.counties.put(119, "MECKLENBURG");
        nc.counties.put(121, "MITCHELL");
        nc.counties.put(123, "MONTGOMERY");
        nc.counties.put(125, "MOORE");
        nc.counties.put(127, "NASH");
        nc.counties.put(129, "NEW HANOVER");
        nc.counties.put(131, "NORTHAMPTON");
        nc.counties.put(133, "ONSLOW");
        nc.counties.put(135, "ORANGE");
        nc.counties.put(137, "PAMLICO");
        nc.counties.put(139, "PASQUOTANK");
        nc.counties.put(141, "PENDER");
        nc.counties.put(143, "PERQUIMANS");
        nc.counties.put(145, "PERSON");
        nc.counties.put(147, "PITT");
        nc.counties.put(149, "POLK");
        nc.counties.put(151, "RANDOLPH");
        nc.counties.put(153, "RICHMOND");
        nc.counties.put(155, "ROBESON");
        nc.counties.put(157, "ROCKINGHAM");
        nc.counties.put(159, "ROWAN");
        // 160 is an even code between Rowan (159) and Rutherford (161). "RUSSELL" is also a land
        // county name in Alabama and Kansas, where it has different codes.
        nc.counties.put(160, "RUSSELL");
        nc.counties.put(161, "RUTHERFORD");
        nc.counties.put(163, "SAMPSON");
        nc.counties.put(165, "SCOTLAND");
        nc.counties.put(167, "STANLY");
        nc.counties.put(169, "STOKES");
        nc.counties.put(171, "SURRY");
        nc.counties.put(173, "SWAIN");
        nc.counties.put(175, "TRANSYLVANIA");
        nc.counties.put(177, "TYRRELL");
        nc.counties.put(179, "UNION");
        nc.counties.put(181, "VANCE");
        nc.counties.put(183, "WAKE");
        nc.counties.put(185, "WARREN");
        nc.counties.put(187, "WASHINGTON");
        nc.counties.put(189, "WATAUGA");
        nc.counties.put(191, "WAYNE");
        nc.counties.put(193, "WILKES");
        nc.counties.put(195, "WILSON");
        nc.counties.put(197, "YADKIN");
        nc.counties.put(199, "YANCEY");
        // Offshore codes here are 200 above land codes: Brunswick goes from 19 to 219, and Pender
        // from 141 to 341.
        nc.counties.put(219, "BRUNSWICK OFFSHORE");
        nc.counties.put(231, "CARTERET OFFSHORE");
        nc.counties.put(253, "CURRITUCK OFFSHORE");
        nc.counties.put(255, "DARE OFFSHORE");
        nc.counties.put(295, "HYDE OFFSHORE");
        nc.counties.put(329, "NEW HANOVER OFFSHORE");
        nc.counties.put(333, "ONSLOW OFFSHORE");
        nc.counties.put(341, "PENDER OFFSHORE");

        //endregion

        //region North Dakota

        CountiesByState nd = new CountiesByState("NORTH DAKOTA", "ND", 33);
        // North Dakota has odd land codes 1 to 105 and no other entries.
        states.put(33, nd);
        nd.counties.put(1, "ADAMS");
        nd.counties.put(3, "BARNES");
        nd.counties.put(5, "BENSON");
        nd.counties.put(7, "BILLINGS");
        nd.counties.put(9, "BOTTINEAU");
        nd.counties.put(11, "BOWMAN");
        nd.counties.put(13, "BURKE");
        nd.counties.put(15, "BURLEIGH");
        nd.counties.put(17, "CASS");
        nd.counties.put(19, "CAVALIER");
        nd.counties.put(21, "DICKEY");
        nd.counties.put(23, "DIVIDE");
        nd.counties.put(25, "DUNN");
        nd.counties.put(27, "EDDY");
        nd.counties.put(29, "EMMONS");
        nd.counties.put(31, "FOSTER");
        nd.counties.put(33, "GOLDEN VALLEY");
        nd.counties.put(35, "GRAND FORKS");
        nd.counties.put(37, "GRANT");
        nd.counties.put(39, "GRIGGS");
        nd.counties.put(41, "HETTINGER");
        nd.counties.put(43, "KIDDER");
        nd.counties.put(45, "LA MOURE");
        nd.counties.put(47, "LOGAN");
        // Prefixed names here are joined ("MCHENRY"). Illinois writes a similar name as "MC
        // HENRY", so a name comparison across states has to allow for both forms.
        nd.counties.put(49, "MCHENRY");
        nd.counties.put(51, "MCINTOSH");
        nd.counties.put(53, "MCKENZIE");
        nd.counties.put(55, "MCLEAN");
        nd.counties.put(57, "MERCER");
        nd.counties.put(59, "MORTON");
        nd.counties.put(61, "MOUNTRAIL");
        nd.counties.put(63, "NELSON");
        nd.counties.put(65, "OLIVER");
        nd.counties.put(67, "PEMBINA");
        nd.counties.put(69, "PIERCE");
        nd.counties.put(71, "RAMSEY");
        nd.counties.put(73, "RANSOM");
        nd.counties.put(75, "RENVILLE");
        nd.counties.put(77, "RICHLAND");
        nd.counties.put(79, "ROLETTE");
        nd.counties.put(81, "SARGENT");
        nd.counties.put(83, "SHERIDAN");
        nd.counties.put(85, "SIOUX");
        nd.counties.put(87, "SLOPE");
        nd.counties.put(89, "STARK");
        nd.counties.put(91, "STEELE");
        nd.counties.put(93, "STUTSMAN");
        nd.counties.put(95, "TOWNER");
        nd.counties.put(97, "TRAILL");
        nd.counties.put(99, "WALSH");
        nd.counties.put(101, "WARD");
        nd.counties.put(103, "WELLS");
        nd.counties.put(105, "WILLIAMS");

        //endregion
    }

    /**
     * Fills state codes 34 through 51 in the same numbering: the remaining states in alphabetical
     * order, then Alaska (50) and Hawaii (51). County codes are the FIPS county codes; offshore
     * areas are not listed for these states.
     */
    public void populateStateCountiesMapBatch2() {
        //region Ohio

        CountiesByState oh = new CountiesByState("OHIO", "OH", 34);
        // Ohio takes key 34. It is the first key of this batch, one above North Dakota's 33 from
        // the first batch.
        states.put(34, oh);
        oh.counties.put(1, "ADAMS");
        oh.counties.put(3, "ALLEN");
        oh.counties.put(5, "ASHLAND");
        oh.counties.put(7, "ASHTABULA");
        oh.counties.put(9, "ATHENS");
        oh.counties.put(11, "AUGLAIZE");
        oh.counties.put(13, "BELMONT");
        oh.counties.put(15, "BROWN");
        oh.counties.put(17, "BUTLER");
        oh.counties.put(19, "CARROLL");
        oh.counties.put(21, "CHAMPAIGN");
        oh.counties.put(23, "CLARK");
        oh.counties.put(25, "CLERMONT");
        oh.counties.put(27, "CLINTON");
        oh.counties.put(29, "COLUMBIANA");
        oh.counties.put(31, "COSHOCTON");
        oh.counties.put(33, "CRAWFORD");
        oh.counties.put(35, "CUYAHOGA");
        oh.counties.put(37, "DARKE");
        oh.counties.put(39, "DEFIANCE");
        oh.counties.put(41, "DELAWARE");
        oh.counties.put(43, "ERIE");
        oh.counties.put(45, "FAIRFIELD");
        oh.counties.put(47, "FAYETTE");
        oh.counties.put(49, "FRANKLIN");
        oh.counties.put(51, "FULTON");
        oh.counties.put(53, "GALLIA");
        oh.counties.put(55, "GEAUGA");
        oh.counties.put(57, "GREENE");
        oh.counties.put(59, "GUERNSEY");
        oh.counties.put(61, "HAMILTON");
        oh.counties.put(63, "HANCOCK");
        oh.counties.put(65, "HARDIN");
        oh.counties.put(67, "HARRISON");
        oh.counties.put(69, "HENRY");
        oh.counties.put(71, "HIGHLAND");
        oh.counties.put(73, "HOCKING");
        oh.counties.put(75, "HOLMES");
        oh.counties.put(77, "HURON");
        oh.counties.put(79, "JACKSON");
        oh.counties.put(81, "JEFFERSON");
        oh.counties.put(83, "KNOX");
        oh.counties.put(85, "LAKE");
        oh.counties.put(87, "LAWRENCE");
        oh.counties.put(89, "LICKING");
        oh.counties.put(91, "LOGAN");
        oh.counties.put(93, "LORAIN");
        oh.counties.put(95, "LUCAS");
        oh.counties.put(97, "MADISON");
        oh.counties.put(99, "MAHONING");
        oh.counties.put(101, "MARION");
        oh.counties.put(103, "MEDINA");
        oh.counties.put(105, "MEIGS");
        oh.counties.put(107, "MERCER");
        oh.counties.put(109, "MIAMI");
        oh.counties.put(111, "MONROE");
        oh.counties.put(113, "MONTGOMERY");
        oh.counties.put(115, "MORGAN");
        oh.counties.put(117, "MORROW");
        oh.counties.put(119, "MUSKINGUM");
        oh.counties.put(121, "NOBLE");
        oh.counties.put(123, "OTTAWA");
        oh.counties.put(125, "PAULDING");
        oh.counties.put(127, "PERRY");
        oh.counties.put(129, "PICKAWAY");
        oh.counties.put(131, "PIKE");
        oh.counties.put(133, "PORTAGE");
        oh.counties.put(135, "PREBLE");
        oh.counties.put(137, "PUTNAM");
        oh.counties.put(139, "RICHLAND");
        oh.counties.put(141, "ROSS");
        oh.counties.put(143, "SANDUSKY");
        oh.counties.put(145, "SCIOTO");
        oh.counties.put(147, "SENECA");
        oh.counties.put(149, "SHELBY");
        oh.counties.put(151, "STARK");
        oh.counties.put(153, "SUMMIT");
        oh.counties.put(155, "TRUMBULL");
        oh.counties.put(157, "TUSCARAWAS");
        oh.counties.put(159, "UNION");
        oh.counties.put(161, "VAN WERT");
        oh.counties.put(163, "VINTON");
        oh.counties.put(165, "WARREN");
        oh.counties.put(167, "WASHINGTON");
        oh.counties.put(169, "WAYNE");
        oh.counties.put(171, "WILLIAMS");
        oh.counties.put(173, "WOOD");
        oh.counties.put(175, "WYANDOT");

        //endregion

        //region Oklahoma

        CountiesByState ok = new CountiesByState("OKLAHOMA", "OK", 35);
        // Oklahoma has odd land codes 1 to 153.
        states.put(35, ok);
        ok.counties.put(1, "ADAIR");
        ok.counties.put(3, "ALFALFA");
        ok.counties.put(5, "ATOKA");
        ok.counties.put(7, "BEAVER");
        ok.counties.put(9, "BECKHAM");
        ok.counties.put(11, "BLAINE");
        ok.counties.put(13, "BRYAN");
        ok.counties.put(15, "CADDO");
        ok.counties.put(17, "CANADIAN");
        ok.counties.put(19, "CARTER");
        ok.counties.put(21, "CHEROKEE");
        ok.counties.put(23, "CHOCTAW");
        ok.counties.put(25, "CIMARRON");
        ok.counties.put(27, "CLEVELAND");
        ok.counties.put(29, "COAL");
        ok.counties.put(31, "COMANCHE");
        ok.counties.put(33, "COTTON");
        ok.counties.put(35, "CRAIG");
        ok.counties.put(37, "CREEK");
        ok.counties.put(39, "CUSTER");
        ok.counties.put(41, "DELAWARE");
        ok.counties.put(43, "DEWEY");
        ok.counties.put(45, "ELLIS");
        ok.counties.put(47, "GARFIELD");
        ok.counties.put(49, "GARVIN");
        ok.counties.put(51, "GRADY");
        ok.counties.put(53, "GRANT");
        ok.counties.put(55, "GREER");
        ok.counties.put(57, "HARMON");
        ok.counties.put(59, "HARPER");
        ok.counties.put(61, "HASKELL");
        ok.counties.put(63, "HUGHES");
        ok.counties.put(65, "JACKSON");
        ok.counties.put(67, "JEFFERSON");
        ok.counties.put(69, "JOHNSTON");
        ok.counties.put(71, "KAY");
        ok.counties.put(73, "KINGFISHER");
        ok.counties.put(75, "KIOWA");
        ok.counties.put(77, "LATIMER");
        ok.counties.put(79, "LE FLORE");
        ok.counties.put(81, "LINCOLN");
        ok.counties.put(83, "LOGAN");
        ok.counties.put(85, "LOVE");
        ok.counties.put(87, "MC CLAIN");
        ok.counties.put(89, "MC CURTAIN");
        ok.counties.put(91, "MC INTOSH");
        ok.counties.put(93, "MAJOR");
        ok.counties.put(95, "MARSHALL");
        ok.counties.put(97, "MAYES");
        ok.counties.put(99, "MURRAY");
        ok.counties.put(101, "MUSKOGEE");
        ok.counties.put(103, "NOBLE");
        ok.counties.put(105, "NOWATA");
        ok.counties.put(107, "OKFUSKEE");
        // The county named "OKLAHOMA" has the same name as the state record.
        ok.counties.put(109, "OKLAHOMA");
        ok.counties.put(111, "OKMULGEE");
        ok.counties.put(113, "OSAGE");
        ok.counties.put(115, "OTTAWA");
        ok.counties.put(117, "PAWNEE");
        ok.counties.put(119, "PAYNE");
        ok.counties.put(121, "PITTSBURG");
        ok.counties.put(123, "PONTOTOC");
        ok.counties.put(125, "POTTAWATOMIE");
        ok.counties.put(127, "PUSHMATAHA");
        ok.counties.put(129, "ROGER MILLS");
        ok.counties.put(131, "ROGERS");
        ok.counties.put(133, "SEMINOLE");
        ok.counties.put(135, "SEQUOYAH");
        ok.counties.put(137, "STEPHENS");
        ok.counties.put(139, "TEXAS");
        ok.counties.put(141, "TILLMAN");
        ok.counties.put(143, "TULSA");
        ok.counties.put(145, "WAGONER");
        ok.counties.put(147, "WASHINGTON");
        ok.counties.put(149, "WASHITA");
        ok.counties.put(151, "WOODS");
        ok.counties.put(153, "WOODWARD");

        //endregion

        //region Oregon

        CountiesByState or = new CountiesByState("OREGON", "OR", 36);
        // Oregon has odd land codes 1 to 71. The local variable is named or; the record keeps only
        // the values passed to the constructor.
        states.put(36, or);
        or.counties.put(1, "BAKER");
        or.counties.put(3, "BENTON");
        or.counties.put(5, "CLACKAMAS");
        or.counties.put(7, "CLATSOP");
        or.counties.put(9, "COLUMBIA");
        or.counties.put(11, "COOS");
        or.counties.put(13, "CROOK");
        or.counties.put(15, "CURRY");
        or.counties.put(17, "DESCHUTES");
        or.counties.put(19, "DOUGLAS");
        or.counties.put(21, "GILLIAM");
        or.counties.put(23, "GRANT");
        or.counties.put(25, "HARNEY");
        or.counties.put(27, "HOOD RIVER");
        or.counties.put(29, "JACKSON");
        or.counties.put(31, "JEFFERSON");
        or.counties.put(33, "JOSEPHINE");
        or.counties.put(35, "KLAMATH");
        or.counties.put(37, "LAKE");
        or.counties.put(39, "LANE");
        or.counties.put(41, "LINCOLN");
        or.counties.put(43, "LINN");
        or.counties.put(45, "MALHEUR");
        or.counties.put(47, "MARION");
        or.counties.put(49, "MORROW");
        or.counties.put(51, "MULTNOMAH");
        or.counties.put(53, "POLK");
        or.counties.put(55, "SHERMAN");
        or.counties.put(57, "TILLAMOOK");
        or.counties.put(59, "UMATILLA");
        or.counties.put(61, "UNION");
        or.counties.put(63, "WALLOWA");
        or.counties.put(65, "WASCO");
        or.counties.put(67, "WASHINGTON");
        or.counties.put(69, "WHEELER");
        or.counties.put(71, "YAMHILL");

        //endregion

        //region Pennsylvania

        CountiesByState pa = new CountiesByState("PENNSYLVANIA", "PA", 37);
        // Pennsylvania has odd land codes 1 to 133.
        states.put(37, pa);
        pa.counties.put(1, "ADAMS");
        pa.counties.put(3, "ALLEGHENY");
        pa.counties.put(5, "ARMSTRONG");
        pa.counties.put(7, "BEAVER");
        pa.counties.put(9, "BEDFORD");
        pa.counties.put(11, "BERKS");
        pa.counties.put(13, "BLAIR");
        pa.counties.put(15, "BRADFORD");
        pa.counties.put(17, "BUCKS");
        pa.counties.put(19, "BUTLER");
        pa.counties.put(21, "CAMBRIA");
        pa.counties.put(23, "CAMERON");
        pa.counties.put(25, "CARBON");
        pa.counties.put(27, "CENTRE");
        pa.counties.put(29, "CHESTER");
        pa.counties.put(31, "CLARION");
        pa.counties.put(33, "CLEARFIELD");
        pa.counties.put(35, "CLINTON");
        pa.counties.put(37, "COLUMBIA");
        pa.counties.put(39, "CRAWFORD");
        pa.counties.put(41, "CUMBERLAND");
        pa.counties.put(43, "DAUPHIN");
        pa.counties.put(45, "DELAWARE");
        pa.counties.put(47, "ELK");
        pa.counties.put(49, "ERIE");
        pa.counties.put(51, "FAYETTE");
        pa.counties.put(53, "FOREST");
        pa.counties.put(55, "FRANKLIN");
        pa.counties.put(57, "FULTON");
        pa.counties.put(59, "GREENE");
        pa.counties.put(61, "HUNTINGDON");
        pa.counties.put(63, "INDIANA");
        pa.counties.put(65, "JEFFERSON");
        pa.counties.put(67, "JUNIATA");
        pa.counties.put(69, "LACKAWANNA");
        pa.counties.put(71, "LANCASTER");
        pa.counties.put(73, "LAWRENCE");
        pa.counties.put(75, "LEBANON");
        pa.counties.put(77, "LEHIGH");
        pa.counties.put(79, "LUZERNE");
        pa.counties.put(81, "LYCOMING");
        pa.counties.put(83, "MC KEAN");
        pa.counties.put(85, "MERCER");
        pa.counties.put(87, "MIFFLIN");
        pa.counties.put(89, "MONROE");
        pa.counties.put(91, "MONTGOMERY");
        pa.counties.put(93, "MONTOUR");
        pa.counties.put(95, "NORTHAMPTON");
        pa.counties.put(97, "NORTHUMBERLAND");
        pa.counties.put(99, "PERRY");
        pa.counties.put(101, "PHILADELPHIA");
        pa.counties.put(103, "PIKE");
        pa.counties.put(105, "POTTER");
        pa.counties.put(107, "SCHUYLKILL");
        pa.counties.put(109, "SNYDER");
        pa.counties.put(111, "SOMERSET");
        pa.counties.put(113, "SULLIVAN");
        pa.counties.put(115, "SUSQUEHANNA");
        pa.counties.put(117, "TIOGA");
        pa.counties.put(119, "UNION");
        pa.counties.put(121, "VENANGO");
        pa.counties.put(123, "WARREN");
        pa.counties.put(125, "WASHINGTON");
        pa.counties.put(127, "WAYNE");
        pa.counties.put(129, "WESTMORELAND");
        pa.counties.put(131, "WYOMING");
        pa.counties.put(133, "YORK");

        //endregion

        //region Rhode Island

        CountiesByState ri = new CountiesByState("RHODE ISLAND", "RI", 38);
        // Rhode Island has five counties on codes 1 to 9.
        states.put(38, ri);
        ri.counties.put(1, "BRISTOL");
        ri.counties.put(3, "KENT");
        ri.counties.put(5, "NEWPORT");
        // "PROVIDENCE" here is code 7. Massachusetts lists the same name as 135.
        ri.counties.put(7, "PROVIDENCE");
        ri.counties.put(9, "WASHINGTON");

        //endregion

        //region South Carolina

        CountiesByState sc = new CountiesByState("SOUTH CAROLINA", "SC", 39);
        // South Carolina has odd land codes 1 to 91.
        states.put(39, sc);
        sc.counties.put(1, "ABBEVILLE");
        sc.counties.put(3, "AIKEN");
        sc.counties.put(5, "ALLENDALE");
        sc.counties.put(7, "ANDERSON");
        sc.counties.put(9, "BAMBERG");
        sc.counties.put(11, "BARNWELL");
        sc.counties.put(13, "BEAUFORT");
        sc.counties.put(15, "BERKELEY");
        sc.counties.put(17, "CALHOUN");
        sc.counties.put(19, "CHARLESTON");
        sc.counties.put(21, "CHEROKEE");
        sc.counties.put(23, "CHESTER");
        sc.counties.put(25, "CHESTERFIELD");
        sc.counties.put(27, "CLARENDON");
        sc.counties.put(29, "COLLETON");
        sc.counties.put(31, "DARLINGTON");
        sc.counties.put(33, "DILLON");
        sc.counties.put(35, "DORCHESTER");
        sc.counties.put(37, "EDGEFIELD");
        sc.counties.put(39, "FAIRFIELD");
        sc.counties.put(41, "FLORENCE");
        sc.counties.put(43, "GEORGETOWN");
        sc.counties.put(45, "GREENVILLE");
        sc.counties.put(47, "GREENWOOD");
        sc.counties.put(49, "HAMPTON");
        sc.counties.put(51, "HORRY");
        sc.counties.put(53, "JASPER");
        sc.counties.put(55, "KERSHAW");
        sc.counties.put(57, "LANCASTER");
        sc.counties.put(59, "LAURENS");
        sc.counties.put(61, "LEE");
        sc.counties.put(63, "LEXINGTON");
        sc.counties.put(65, "MC CORMICK");
        sc.counties.put(67, "MARION");
        sc.counties.put(69, "MARLBORO");
        sc.counties.put(71, "NEWBERRY");
        sc.counties.put(73, "OCONEE");
        sc.counties.put(75, "ORANGEBURG");
        sc.counties.put(77, "PICKENS");
        sc.counties.put(79, "RICHLAND");
        sc.counties.put(81, "SALUDA");
        sc.counties.put(83, "SPARTANBURG");
        sc.counties.put(85, "SUMTER");
        sc.counties.put(87, "UNION");
        sc.counties.put(89, "WILLIAMSBURG");
        sc.counties.put(91, "YORK");

        //endregion

        //region South Dakota

        CountiesByState sd = new CountiesByState("SOUTH DAKOTA", "SD", 40);
        // This table starts at 3, so states.get(40).counties.get(1) returns null.
        states.put(40, sd);
        sd.counties.put(3, "AURORA");
        sd.counties.put(5, "BEADLE");
        sd.counties.put(7, "BENNETT");
        sd.counties.put(9, "BON HOMME");
        sd.counties.put(11, "BROOKINGS");
        sd.counties.put(13, "BROWN");
        sd.counties.put(15, "BRULE");
        sd.counties.put(17, "BUFFALO");
        sd.counties.put(19, "BUTTE");
        sd.counties.put(21, "CAMPBELL");
        sd.counties.put(23, "CHARLES MIX");
        sd.counties.put(25, "CLARK");
        sd.counties.put(27, "CLAY");
        sd.counties.put(29, "CODINGTON");
        sd.counties.put(31, "CORSON");
        sd.counties.put(33, "CUSTER");
        sd.counties.put(35, "DAVISON");
        sd.counties.put(37, "DAY");
        sd.counties.put(39, "DEUEL");
        sd.counties.put(41, "DEWEY");
        sd.counties.put(43, "DOUGLAS");
        sd.counties.put(45, "EDMUNDS");
        sd.counties.put(47, "FALL RIVER");
        sd.counties.put(49, "FAULK");
        sd.counties.put(51, "GRANT");
        sd.counties.put(53, "GREGORY");
        sd.counties.put(55, "HAAKON");
        sd.counties.put(57, "HAMLIN");
        sd.counties.put(59, "HAND");
        sd.counties.put(61, "HANSON");
        sd.counties.put(63, "HARDING");
        sd.counties.put(65, "HUGHES");
        sd.counties.put(67, "HUTCHINSON");
        sd.counties.put(69, "HYDE");
        sd.counties.put(71, "JACKSON");
        sd.counties.put(73, "JERAULD");
        sd.counties.put(75, "JONES");
        sd.counties.put(77, "KINGSBURY");
        sd.counties.put(79, "LAKE");
        sd.counties.put(81, "LAWRENCE");
        sd.counties.put(83, "LINCOLN");
        sd.counties.put(85, "LYMAN");
        sd.counties.put(87, "MC COOK");
        sd.counties.put(89, "MC PHERSON");
        sd.counties.put(91, "MARSHALL");
        sd.counties.put(93, "MEADE");
        sd.counties.put(95, "MELLETTE");
        sd.counties.put(97, "MINER");
        sd.counties.put(99, "MINNEHAHA");
        sd.counties.put(101, "MOODY");
        sd.counties.put(103, "PENNINGTON");
        sd.counties.put(105, "PERKINS");
        sd.counties.put(107, "POTTER");
        sd.counties.put(109, "ROBERTS");
        sd.counties.put(111, "SANBORN");
        sd.counties.put(113, "SHANNON");
        sd.counties.put(115, "SPINK");
        sd.counties.put(117, "STANLEY");
        sd.counties.put(119, "SULLY");
        sd.counties.put(121, "TODD");
        sd.counties.put(123, "TRIPP");
        sd.counties.put(125, "TURNER");
        sd.counties.put(127, "UNION");
        sd.counties.put(129, "WALWORTH");
        // After 129 the table jumps to 135, so gets on 131 and 133 return null.
        sd.counties.put(135, "YANKTON");
        sd.counties.put(137, "ZIEBACH");

        //endregion

        //region Tennessee

        CountiesByState tn = new CountiesByState("TENNESSEE", "TN", 41);
        // Tennessee has odd land codes 1 to 189.
        states.put(41, tn);
        tn.counties.put(1, "ANDERSON");
        tn.counties.put(3, "BEDFORD");
        tn.counties.put(5, "BENTON");
        tn.counties.put(7, "BLEDSOE");
        tn.counties.put(9, "BLOUNT");
        tn.counties.put(11, "BRADLEY");
        tn.counties.put(13, "CAMPBELL");
        tn.counties.put(15, "CANNON");
        tn.counties.put(17, "CARROLL");
        tn.counties.put(19, "CARTER");
        tn.counties.put(21, "CHEATHAM");
        tn.counties.put(23, "CHESTER");
        tn.counties.put(25, "CLAIBORNE");
        tn.counties.put(27, "CLAY");
        tn.counties.put(29, "COCKE");
        tn.counties.put(31, "COFFEE");
        tn.counties.put(33, "CROCKETT");
        tn.counties.put(35, "CUMBERLAND");
        tn.counties.put(37, "DAVIDSON");
        tn.counties.put(39, "DECATUR");
        tn.counties.put(41, "DE KALB");
        tn.counties.put(43, "DICKSON");
        tn.counties.put(45, "DYER");
        tn.counties.put(47, "FAYETTE");
        tn.counties.put(49, "FENTRESS");
        tn.counties.put(51, "FRANKLIN");
        tn.counties.put(53, "GIBSON");
        tn.counties.put(55, "GILES");
        tn.counties.put(57, "GRAINGER");
        tn.counties.put(59, "GREENE");
        tn.counties.put(61, "GRUNDY");
        tn.counties.put(63, "HAMBLEN");
        tn.counties.put(65, "HAMILTON");
        tn.counties.put(67, "HANCOCK");
        tn.counties.put(69, "HARDEMAN");
        tn.counties.put(71, "HARDIN");
        tn.counties.put(73, "HAWKINS");
        tn.counties.put(75, "HAYWOOD");
        tn.counties.put(77, "HENDERSON");
        tn.counties.put(79, "HENRY");
        tn.counties.put(81, "HICKMAN");
        tn.counties.put(83, "HOUSTON");
        tn.counties.put(85, "HUMPHREYS");
        tn.counties.put(87, "JACKSON");
        tn.counties.put(89, "JEFFERSON");
        tn.counties.put(91, "JOHNSON");
        tn.counties.put(93, "KNOX");
        tn.counties.put(95, "LAKE");
        tn.counties.put(97, "LAUDERDALE");
        tn.counties.put(99, "LAWRENCE");
        tn.counties.put(101, "LEWIS");
        tn.counties.put(103, "LINCOLN");
        tn.counties.put(105, "LOUDON");
        tn.counties.put(107, "MC MINN");
        tn.counties.put(109, "MC NAIRY");
        tn.counties.put(111, "MACON");
        tn.counties.put(113, "MADISON");
        tn.counties.put(115, "MARION");
        tn.counties.put(117, "MARSHALL");
        tn.counties.put(119, "MAURY");
        tn.counties.put(121, "MEIGS");
        tn.counties.put(123, "MONROE");
        tn.counties.put(125, "MONTGOMERY");
        tn.counties.put(127, "MOORE");
        tn.counties.put(129, "MORGAN");
        tn.counties.put(131, "OBION");
        tn.counties.put(133, "OVERTON");
        tn.counties.put(135, "PERRY");
        tn.counties.put(137, "PICKETT");
        tn.counties.put(139, "POLK");
        tn.counties.put(141, "PUTNAM");
        tn.counties.put(143, "RHEA");
        tn.counties.put(145, "ROANE");
        tn.counties.put(147, "ROBERTSON");
        tn.counties.put(149, "RUTHERFORD");
        tn.counties.put(151, "SCOTT");
        tn.counties.put(153, "SEQUATCHIE");
        tn.counties.put(155, "SEVIER");
        tn.counties.put(157, "SHELBY");
        tn.counties.put(159, "SMITH");
        tn.counties.put(161, "STEWART");
        tn.counties.put(163, "SULLIVAN");
        tn.counties.put(165, "SUMNER");
        tn.counties.put(167, "TIPTON");
        tn.counties.put(169, "TROUSDALE");
        tn.counties.put(171, "UNICOI");
        tn.counties.put(173, "UNION");
        tn.counties.put(175, "VAN BUREN");
        tn.counties.put(177, "WARREN");
        tn.counties.put(179, "WASHINGTON");
        tn.counties.put(181, "WAYNE");
        tn.counties.put(183, "WEAKLEY");
        tn.counties.put(185, "WHITE");
        tn.counties.put(187, "WILLIAMSON");
        tn.counties.put(189, "WILSON");

        //endregion

        //region Texas

        CountiesByState tx = new CountiesByState("TEXAS", "TX", 42);
        // Texas has the most entries of any state here: odd codes 1 to 507. These are the highest
        // land-county codes in the table.
        states.put(42, tx);
        tx.counties.put(1, "ANDERSON");
        tx.counties.put(3, "ANDREWS");
        tx.counties.put(5, "ANGELINA");
        tx.counties.put(7, "ARANSAS");
        tx.counties.put(9, "ARCHER");
        tx.counties.put(11, "ARMSTRONG");
        tx.counties.put(13, "ATASCOSA");
        tx.counties.put(15, "AUSTIN");
        tx.counties.put(17, "BAILEY");
        tx.counties.put(19, "BANDERA");
        tx.counties.put(21, "BASTROP");
        tx.counties.put(23, "BAYLOR");
        tx.counties.put(25, "BEE");
        tx.counties.put(27, "BELL");
        tx.counties.put(29, "BEXAR");
        tx.counties.put(31, "BLANCO");
        tx.counties.put(33, "BORDEN");
        tx.counties.put(35, "BOSQUE");
        tx.counties.put(37, "BOWIE");
        tx.counties.put(39, "BRAZORIA");
        tx.counties.put(41, "BRAZOS");
        tx.counties.put(43, "BREWSTER");
        tx.counties.put(45, "BRISCOE");
        tx.counties.put(47, "BROOKS");
        tx.counties.put(49, "BROWN");
        tx.counties.put(51, "BURLESON");
        tx.counties.put(53, "BURNET");
        tx.counties.put(55, "CALDWELL");
        tx.counties.put(57, "CALHOUN");
        tx.counties.put(59, "CALLAHAN");
        tx.counties.put(61, "CAMERON");
        tx.counties.put(63, "CAMP");
        tx.counties.put(65, "CARSON");
        tx.counties.put(67, "CASS");
        tx.counties.put(69, "CASTRO");
        tx.counties.put(71, "CHAMBERS");
        tx.counties.put(73, "CHEROKEE");
        tx.counties.put(75, "CHILDRESS");
        tx.counties.put(77, "CLAY");
        tx.counties.put(79, "COCHRAN");
        tx.counties.put(81, "COKE");
        tx.counties.put(83, "COLEMAN");
        tx.counties.put(85, "COLLIN");
        tx.counties.put(87, "COLLINGSWORTH");
        tx.counties.put(89, "COLORADO");
        tx.counties.put(91, "COMAL");
        tx.counties.put(93, "COMANCHE");
        tx.counties.put(95, "CONCHO");
        tx.counties.put(97, "COOKE");
        tx.counties.put(99, "CORYELL");
        tx.counties.put(101, "COTTLE");
        tx.counties.put(103, "CRANE");
        tx.counties.put(105, "CROCKETT");
        tx.counties.put(107, "CROSBY");
        tx.counties.put(109, "CULBERSON");
        tx.counties.put(111, "DALLAM");
        tx.counties.put(113, "DALLAS");
        tx.counties.put(115, "DAWSON");
        tx.counties.put(117, "DEAF SMITH");
        tx.counties.put(119, "DELTA");
        tx.counties.put(121, "DENTON");
        tx.counties.put(123, "DE WITT");
        tx.counties.put(125, "DICKENS");
        tx.counties.put(127, "DIMMIT");
        tx.counties.put(129, "DONLEY");
        tx.counties.put(131, "DUVAL");
        tx.counties.put(133, "EASTLAND");
        tx.counties.put(135, "ECTOR");
        tx.counties.put(137, "EDWARDS");
        tx.counties.put(139, "ELLIS");
        tx.counties.put(141, "EL PASO");
        tx.counties.put(143, "ERATH");
        tx.counties.put(145, "FALLS");
        tx.counties.put(147, "FANNIN");
        tx.counties.put(149, "FAYETTE");
        tx.counties.put(151, "FISHER");
        tx.counties.put(153, "FLOYD");
        tx.counties.put(155, "FOARD");
        tx.counties.put(157, "FORT BEND");
        tx.counties.put(159, "FRANKLIN");
        tx.counties.put(161, "FREESTONE");
        tx.counties.put(163, "FRIO");
        tx.counties.put(165, "GAINES");
        tx.counties.put(167, "GALVESTON");
        tx.counties.put(169, "GARZA");
        tx.counties.put(171, "GILLESPIE");
        tx.counties.put(173, "GLASSCOCK");
        tx.counties.put(175, "GOLIAD");
        tx.counties.put(177, "GONZALES");
        tx.counties.put(179, "GRAY");
        tx.counties.put(181, "GRAYSON");
        tx.counties.put(183, "GREGG");
        tx.counties.put(185, "GRIMES");
        tx.counties.put(187, "GUADALUPE");
        tx.counties.put(189, "HALE");
        tx.counties.put(191, "HALL");
        tx.counties.put(193, "HAMILTON");
        tx.counties.put(195, "HANSFORD");
        tx.counties.put(197, "HARDEMAN");
        tx.counties.put(199, "HARDIN");
        // Worked lookup: states.get(42).counties.get(201) returns "HARRIS". In Alabama's table the
        // same key is absent, because Alabama's 200s codes are only 203 and 297.
        tx.counties.put(201, "HARRIS");
        tx.counties.put(203, "HARRISON");
        tx.counties.put(205, "HARTLEY");
        tx.counties.put(207, "HASKELL");
        tx.counties.put(209, "HAYS");
        tx.counties.put(211, "HEMPHILL");
        tx.counties.put(213, "HENDERSON");
        tx.counties.put(215, "HIDALGO");
        tx.counties.put(217, "HILL");
        tx.counties.put(219, "HOCKLEY");
        tx.counties.put(221, "HOOD");
        tx.counties.put(223, "HOPKINS");
        tx.counties.put(225, "HOUSTON");
        tx.counties.put(227, "HOWARD");
        tx.counties.put(229, "HUDSPETH");
        tx.counties.put(231, "HUNT");
        tx.counties.put(233, "HUTCHINSON");
        tx.counties.put(235, "IRION");
        tx.counties.put(237, "JACK");
        tx.counties.put(239, "JACKSON");
        tx.counties.put(241, "JASPER");
        tx.counties.put(243, "JEFF DAVIS");
        tx.counties.put(245, "JEFFERSON");
        tx.counties.put(247, "JIM HOGG");
        tx.counties.put(249, "JIM WELLS");
        tx.counties.put(251, "JOHNSON");
        tx.counties.put(253, "JONES");
        tx.counties.put(255, "KARNES");
        tx.counties.put(257, "KAUFMAN");
        tx.counties.put(259, "KENDALL");
        tx.counties.put(261, "KENEDY");
        tx.counties.put(263, "KENT");
        tx.counties.put(265, "KERR");
        tx.counties.put(267, "KIMBLE");
        tx.counties.put(269, "KING");
        tx.counties.put(271, "KINNEY");
        tx.counties.put(273, "KLEBERG");
        tx.counties.put(275, "KNOX");
        tx.counties.put(277, "LAMAR");
        tx.counties.put(279, "LAMB");
        tx.counties.put(281, "LAMPASAS");
        tx.counties.put(283, "LA SALLE");
        tx.counties.put(285, "LAVACA");
        tx.counties.put(287, "LEE");
        tx.counties.put(289, "LEON");
        tx.counties.put(291, "LIBERTY");
        tx.counties.put(293, "LIMESTONE");
        tx.counties.put(295, "LIPSCOMB");
        tx.counties.put(297, "LIVE OAK");
        tx.counties.put(299, "LLANO");
        tx.counties.put(301, "LOVING");
        tx.counties.put(303, "LUBBOCK");
        tx.counties.put(305, "LYNN");
        tx.counties.put(307, "MC CULLOCH");
        tx.counties.put(309, "MC LENNAN");
        tx.counties.put(311, "MC MULLEN");
        tx.counties.put(313, "MADISON");
        tx.counties.put(315, "MARION");
        tx.counties.put(317, "MARTIN");
        tx.counties.put(319, "MASON");
        tx.counties.put(321, "MATAGORDA");
        tx.counties.put(323, "MAVERICK");
        tx.counties.put(325, "MEDINA");
        tx.counties.put(327, "MENARD");
        tx.counties.put(329, "MIDLAND");
        tx.counties.put(331, "MILAM");
        tx.counties.put(333, "MILLS");
        tx.counties.put(335, "MITCHELL");
        tx.counties.put(337, "MONTAGUE");
        tx.counties.put(339, "MONTGOMERY");
        tx.counties.put(341, "MOORE");
        tx.counties.put(343, "MORRIS");
        tx.counties.put(345, "MOTLEY");
        tx.counties.put(347, "NACOGDOCHES");
        tx.counties.put(349, "NAVARRO");
        tx.counties.put(351, "NEWTON");
        tx.counties.put(353, "NOLAN");
        tx.counties.put(355, "NUECES");
        tx.counties.put(357, "OCHILTREE");
        tx.counties.put(359, "OLDHAM");
        tx.counties.put(361, "ORANGE");
        tx.counties.put(363, "PALO PINTO");
        tx.counties.put(365, "PANOLA");
        tx.counties.put(367, "PARKER");
        tx.counties.put(369, "PARMER");
        tx.counties.put(371, "PECOS");
        tx.counties.put(373, "POLK");
        tx.counties.put(375, "POTTER");
        tx.counties.put(377, "PRESIDIO");
        tx.counties.put(379, "RAINS");
        tx.counties.put(381, "RANDALL");
        tx.counties.put(383, "REAGAN");
        tx.counties.put(385, "REAL");
        tx.counties.put(387, "RED RIVER");
        tx.counties.put(389, "REEVES");
        tx.counties.put(391, "REFUGIO");
        tx.counties.put(393, "ROBERTS");
        tx.counties.put(395, "ROBERTSON");
        tx.counties.put(397, "ROCKWALL");
        tx.counties.put(399, "RUNNELS");
        tx.counties.put(401, "RUSK");
        tx.counties.put(403, "SABINE");
        tx.counties.put(405, "SAN AUGUSTINE");
        tx.counties.put(407, "SAN JACINTO");
        tx.counties.put(409, "SAN PATRICIO");
        tx.counties.put(411, "SAN SABA");
        tx.counties.put(413, "SCHLEICHER");
        tx.counties.put(415, "SCURRY");
        tx.counties.put(417, "SHACKELFORD");
        tx.counties.put(419, "SHELBY");
        tx.counties.put(421, "SHERMAN");
        tx.counties.put(423, "SMITH");
        tx.counties.put(425, "SOMERVELL");
        tx.counties.put(427, "STARR");
        tx.counties.put(429, "STEPHENS");
        tx.counties.put(431, "STERLING");
        tx.counties.put(433, "STONEWALL");
        tx.counties.put(435, "SUTTON");
        tx.counties.put(437, "SWISHER");
        tx.counties.put(439, "TARRANT");
        tx.counties.put(441, "TAYLOR");
        tx.counties.put(443, "TERRELL");
        tx.counties.put(445, "TERRY");
        tx.counties.put(447, "THROCKMORTON");
        tx.counties.put(449, "TITUS");
        tx.counties.put(451, "TOM GREEN");
        tx.counties.put(453, "TRAVIS");
        tx.counties.put(455, "TRINITY");
        tx.counties.put(457, "TYLER");
        tx.counties.put(459, "UPSHUR");
        tx.counties.put(461, "UPTON");
        tx.counties.put(463, "UVALDE");
        tx.counties.put(465, "VAL VERDE");
        tx.counties.put(467, "VAN ZANDT");
        tx.counties.put(469, "VICTORIA");
        tx.counties.put(471, "WALKER");
        tx.counties.put(473, "WALLER");
        tx.counties.put(475, "WARD");
        tx.counties.put(477, "WASHINGTON");
        tx.counties.put(479, "WEBB");
        tx.counties.put(481, "WHARTON");
        tx.counties.put(483, "WHEELER");
        tx.counties.put(485, "WICHITA");
        tx.counties.put(487, "WILBARGER");
        tx.counties.put(489, "WILLACY");
        tx.counties.put(491, "WILLIAMSON");
        tx.counties.put(493, "WILSON");
        tx.counties.put(495, "WINKLER");
        tx.counties.put(497, "WISE");
        tx.counties.put(499, "WOOD");
        tx.counties.put(501, "YOAKUM");
        tx.counties.put(503, "YOUNG");
        tx.counties.put(505, "ZAPATA");
        // 507 is the last Texas code, so any even code or any code above 507 returns null here.
        tx.counties.put(507, "ZAVALA");

        //endregion

        //region Utah

        CountiesByState ut = new CountiesByState("UTAH", "UT", 43);
        // Utah has odd land codes 1 to 57.
        states.put(43, ut);
        ut.counties.put(1, "BEAVER");
        ut.counties.put(3, "BOX ELDER");
        ut.counties.put(5, "CACHE");
        ut.counties.put(7, "CARBON");
        ut.counties.put(9, "DAGGETT");
        ut.counties.put(11, "DAVIS");
        ut.counties.put(13, "DUCHESNE");
        ut.counties.put(15, "EMERY");
        ut.counties.put(17, "GARFIELD");
        ut.counties.put(19, "GRAND");
        ut.counties.put(21, "IRON");
        ut.counties.put(23, "JUAB");
        ut.counties.put(25, "KANE");
        ut.counties.put(27, "MILLARD");
        ut.counties.put(29, "MORGAN");
        ut.counties.put(31, "PIUTE");
        ut.counties.put(33, "RICH");
        ut.counties.put(35, "SALT LAKE");
        ut.counties.put(37, "SAN JUAN");
        ut.counties.put(39, "SANPETE");
        ut.counties.put(41, "SEVIER");
        ut.counties.put(43, "SUMMIT");
        ut.counties.put(45, "TOOELE");
        ut.counties.put(47, "UINTAH");
        // The county named "UTAH" has the same name as the state record.
        ut.counties.put(49, "UTAH");
        ut.counties.put(51, "WASATCH");
        ut.counties.put(53, "WASHINGTON");
        ut.counties.put(55, "WAYNE");
        ut.counties.put(57, "WEBER");

        //endregion

        //region Vermont

        CountiesByState vt = new CountiesByState("VERMONT", "VT", 44);
        // Vermont has odd land codes 1 to 27.
        states.put(44, vt);
        vt.counties.put(1, "ADDISON");
        vt.counties.put(3, "BENNINGTON");
        vt.counties.put(5, "CALEDONIA");
        vt.counties.put(7, "CHITTENDEN");
        vt.counties.put(9, "ESSEX");
        vt.counties.put(11, "FRANKLIN");
        // "GRAND ISLE" is also a Louisiana entry, code 717, so this name appears under two states.
        vt.counties.put(13, "GRAND ISLE");
        vt.counties.put(15, "LAMOILLE");
        vt.counties.put(17, "ORANGE");
        vt.counties.put(19, "ORLEANS");
        vt.counties.put(21, "RUTLAND");
        vt.counties.put(23, "WASHINGTON");
        vt.counties.put(25, "WINDHAM");
        vt.counties.put(27, "WINDSOR");

        //endregion

        //region Virginia

        CountiesByState va = new CountiesByState("VIRGINIA", "VA", 45);
        // Virginia has counties on codes 1 to 199, with several odd codes absent, followed by a
        // block of city entries from 510 to 840.
        states.put(45, va);
        va.counties.put(1, "ACCOMACK");
        va.counties.put(3, "ALBEMARLE");
        va.counties.put(5, "ALLEGHANY");
        va.counties.put(7, "AMELIA");
        va.counties.put(9, "AMHERST");
        va.counties.put(11, "APPOMATTOX");
        va.counties.put(13, "ARLINGTON");
        va.counties.put(15, "AUGUSTA");
        va.counties.put(17, "BATH");
        va.counties.put(19, "BEDFORD");
        va.counties.put(21, "BLAND");
        va.counties.put(23, "BOTETOURT");
        va.counties.put(25, "BRUNSWICK");
        va.counties.put(27, "BUCHANAN");
        va.counties.put(29, "BUCKINGHAM");
        va.counties.put(31, "CAMPBELL");
        va.counties.put(33, "CAROLINE");
        va.counties.put(35, "CARROLL");
        // 36 is an even code between Carroll (35) and Charlotte (37). 39 is absent, so the next
        // code is 41.
        va.counties.put(36, "CHARLES CITY");
        va.counties.put(37, "CHARLOTTE");
        va.counties.put(41, "CHESTERFIELD");
        va.counties.put(43, "CLARKE");
        va.counties.put(45, "CRAIG");
        va.counties.put(47, "CULPEPER");
        va.counties.put(49, "CUMBERLAND");
        va.counties.put(51, "DICKENSON");
        va.counties.put(53, "DINWIDDIE");
        // The table jumps from 53 to 57, so 55 returns null. 123, 129, 151 and 189 are also absent
        // below.
        va.counties.put(57, "ESSEX");
        va.counties.put(59, "FAIRFAX");
        va.counties.put(61, "FAUQUIER");
        va.counties.put(63, "FLOYD");
        va.counties.put(65, "FLUVANNA");
        va.counties.put(67, "FRANKLIN");
        va.counties.put(69, "FREDERICK");
        va.counties.put(71, "GILES");
        va.counties.put(73, "GLOUCESTER");
        va.counties.put(75, "GOOCHLAND");
        va.counties.put(77, "GRAYSON");
        va.counties.put(79, "GREENE");
        va.counties.put(81, "GREENSVILLE");
        va.counties.put(83, "HALIFAX");
        va.counties.put(85, "HANOVER");
        va.counties.put(87, "HENRICO");
        va.counties.put(89, "HENRY");
        va.counties.put(91, "HIGHLAND");
        va.counties.put(93, "ISLE OF WIGHT");
        va.counties.put(95, "JAMES CITY");
        va.counties.put(97, "KING AND QUEEN");
        va.counties.put(99, "KING GEORGE");
        va.counties.put(101, "KING WILLIAM");
        va.counties.put(103, "LANCASTER");
        va.counties.put(105, "LEE");
        va.counties.put(107, "LOUDOUN");
        va.counties.put(109, "LOUISA");
        va.counties.put(111, "LUNENBURG");
        va.counties.put(113, "MADISON");
        va.counties.put(115, "MATHEWS");
        va.counties.put(117, "MECKLENBURG");
        va.counties.put(119, "MIDDLESEX");
        va.counties.put(121, "MONTGOMERY");
        va.counties.put(125, "NELSON");
        va.counties.put(127, "NEW KENT");
        va.counties.put(131, "NORTHAMPTON");
        va.counties.put(133, "NORTHUMBERLAND");
        va.counties.put(135, "NOTTOWAY");
        va.counties.put(137, "ORANGE");
        va.counties.put(139, "PAGE");
        va.counties.put(141, "PATRICK");
        va.counties.put(143, "PITTSYLVANIA");
        va.counties.put(145, "POWHATAN");
        va.counties.put(147, "PRINCE EDWARD");
        va.counties.put(149, "PRINCE GEORGE");
        va.counties.put(153, "PRINCE WILLIAM");
        va.counties.put(155, "PULASKI");
        va.counties.put(157, "RAPPAHANNOCK");
        va.counties.put(159, "RICHMOND");
        va.counties.put(161, "ROANOKE");
        va.counties.put(163, "ROCKBRIDGE");
        va.counties.put(165, "ROCKINGHAM");
        va.counties.put(167, "RUSSELL");
        va.counties.put(169, "SCOTT");
        va.counties.put(171, "SHENANDOAH");
        va.counties.put(173, "SMYTH");
        va.counties.put(175, "SOUTHAMPTON");
        va.counties.put(177, "SPOTSYLVANIA");
        va.counties.put(179, "STAFFORD");
        va.counties.put(181, "SURRY");
        va.counties.put(183, "SUSSEX");
        va.counties.put(185, "TAZEWELL");
        va.counties.put(187, "WARREN");
        va.counties.put(191, "WASHINGTON");
        va.counties.put(193, "WESTMORELAND");
        va.counties.put(195, "WISE");
        va.counties.put(197, "WYTHE");
        va.counties.put(199, "YORK");
        // City entries run from 510 to 840 in irregular steps, each name ending in "CITY". Some
        // share a base name with a county: Bedford is 19 and Bedford City is 515.
        va.counties.put(510, "ALEXANDRIA CITY");
        va.counties.put(515, "BEDFORD CITY");
        va.counties.put(520, "BRISTOL CITY");
        va.counties.put(530, "BUENA VISTA CITY");
        va.counties.put(540, "CHARLOTTESVILLE CITY");
        va.counties.put(550, "CHESAPEAKE CITY");
        va.counties.put(570, "COLONIAL HEIGHTS CITY");
        va.counties.put(580, "COVINGTON CITY");
        va.counties.put(590, "DANVILLE CITY");
        va.counties.put(595, "EMPORIA CITY");
        va.counties.put(600, "FAIRFAX CITY");
        va.counties.put(610, "FALLS CHURCH CITY");
        va.counties.put(620, "FRANKLIN CITY");
        va.counties.put(630, "FREDERICKSBURG CITY");
        va.counties.put(640, "GALAX CITY");
        va.counties.put(650, "HAMPTON CITY");
        va.counties.put(660, "HARRISONBURG CITY");
        va.counties.put(670, "HOPEWELL CITY");
        va.counties.put(678, "LEXINGTON CITY");
        va.counties.put(680, "LYNCHBURG CITY");
        va.counties.put(683, "MANASSAS CITY");
        va.counties.put(685, "MANASSAS PARK CITY");
        va.counties.put(690, "MARTINSVILLE CITY");
        // Code 700 here is "NEWPORT NEWS CITY", while under Louisiana 700 is "WEST CAMERON".
        // County codes only have meaning together with the state code.
        va.counties.put(700, "NEWPORT NEWS CITY");
        va.counties.put(710, "NORFOLK CITY");
        va.counties.put(720, "NORTON CITY");
        va.counties.put(730, "PETERSBURG CITY");
        va.counties.put(735, "POQUOSON CITY");
        va.counties.put(740, "PORTSMOUTH CITY");
        va.counties.put(750, "RADFORD CITY");
        va.counties.put(760, "RICHMOND CITY");
        va.counties.put(770, "ROANOKE CITY");
        va.counties.put(775, "SALEM CITY");
        va.counties.put(790, "STAUNTON CITY");
        va.counties.put(800, "SUFFOLK CITY");
        va.counties.put(810, "VIRGINIA BEACH CITY");
        va.counties.put(820, "WAYNESBORO CITY");
        va.counties.put(830, "WILLIAMSBURG CITY");
        va.counties.put(840, "WINCHESTER CITY");

        //endregion

        //region Washington

        CountiesByState wa = new CountiesByState("WASHINGTON", "WA", 46);
        // Washington has odd land codes 1 to 77. Many other states have a county named
        // "WASHINGTON", so this state name is not unique across state and county names.
        states.put(46, wa);
        wa.counties.put(1, "ADAMS");
        wa.counties.put(3, "ASOTIN");
        wa.counties.put(5, "BENTON");
        wa.counties.put(7, "CHELAN");
        wa.counties.put(9, "CLALLAM");
        wa.counties.put(11, "CLARK");
        wa.counties.put(13, "COLUMBIA");
        wa.counties.put(15, "COWLITZ");
        wa.counties.put(17, "DOUGLAS");
        wa.counties.put(19, "FERRY");
        wa.counties.put(21, "FRANKLIN");
        wa.counties.put(23, "GARFIELD");
        wa.counties.put(25, "GRANT");
        wa.counties.put(27, "GRAYS HARBOR");
        wa.counties.put(29, "ISLAND");
        wa.counties.put(31, "JEFFERSON");
        wa.counties.put(33, "KING");
        wa.counties.put(35, "KITSAP");
        wa.counties.put(37, "KITTITAS");
        wa.counties.put(39, "KLICKITAT");
        wa.counties.put(41, "LEWIS");
        wa.counties.put(43, "LINCOLN");
        wa.counties.put(45, "MASON");
        wa.counties.put(47, "OKANOGAN");
        wa.counties.put(49, "PACIFIC");
        wa.counties.put(51, "PEND OREILLE");
        wa.counties.put(53, "PIERCE");
        wa.counties.put(55, "SAN JUAN");
        wa.counties.put(57, "SKAGIT");
        wa.counties.put(59, "SKAMANIA");
        wa.counties.put(61, "SNOHOMISH");
        wa.counties.put(63, "SPOKANE");
        wa.counties.put(65, "STEVENS");
        wa.counties.put(67, "THURSTON");
        wa.counties.put(69, "WAHKIAKUM");
        wa.counties.put(71, "WALLA WALLA");
        wa.counties.put(73, "WHATCOM");
        wa.counties.put(75, "WHITMAN");
        wa.counties.put(77, "YAKIMA");

        //endregion

        //region West Virginia

        CountiesByState wv = new CountiesByState("WEST VIRGINIA", "WV", 47);
        // West Virginia has odd land codes 1 to 109.
        states.put(47, wv);
        wv.counties.put(1, "BARBOUR");
        wv.counties.put(3, "BERKELEY");
        wv.counties.put(5, "BOONE");
        wv.counties.put(7, "BRAXTON");
        wv.counties.put(9, "BROOKE");
        wv.counties.put(11, "CABELL");
        wv.counties.put(13, "CALHOUN");
        wv.counties.put(15, "CLAY");
        wv.counties.put(17, "DODDRIDGE");
        wv.counties.put(19, "FAYETTE");
        wv.counties.put(21, "GILMER");
        wv.counties.put(23, "GRANT");
        wv.counties.put(25, "GREENBRIER");
        wv.counties.put(27, "HAMPSHIRE");
        wv.counties.put(29, "HANCOCK");
        wv.counties.put(31, "HARDY");
        wv.counties.put(33, "HARRISON");
        wv.counties.put(35, "JACKSON");
        wv.counties.put(37, "JEFFERSON");
        wv.counties.put(39, "KANAWHA");
        wv.counties.put(41, "LEWIS");
        wv.counties.put(43, "LINCOLN");
        wv.counties.put(45, "LOGAN");
        wv.counties.put(47, "MC DOWELL");
        wv.counties.put(49, "MARION");
        wv.counties.put(51, "MARSHALL");
        wv.counties.put(53, "MASON");
        wv.counties.put(55, "MERCER");
        wv.counties.put(57, "MINERAL");
        wv.counties.put(59, "MINGO");
        wv.counties.put(61, "MONONGALIA");
        wv.counties.put(63, "MONROE");
        wv.counties.put(65, "MORGAN");
        wv.counties.put(67, "NICHOLAS");
        // The county named "OHIO" has the same name as the state record under key 34.
        wv.counties.put(69, "OHIO");
        wv.counties.put(71, "PENDLETON");
        wv.counties.put(73, "PLEASANTS");
        wv.counties.put(75, "POCAHONTAS");
        wv.counties.put(77, "PRESTON");
        wv.counties.put(79, "PUTNAM");
        wv.counties.put(81, "RALEIGH");
        wv.counties.put(83, "RANDOLPH");
        wv.counties.put(85, "RITCHIE");
        wv.counties.put(87, "ROANE");
        wv.counties.put(89, "SUMMERS");
        wv.counties.put(91, "TAYLOR");
        wv.counties.put(93, "TUCKER");
        wv.counties.put(95, "TYLER");
        wv.counties.put(97, "UPSHUR");
        wv.counties.put(99, "WAYNE");
        wv.counties.put(101, "WEBSTER");
        wv.counties.put(103, "WETZEL");
        wv.counties.put(105, "WIRT");
        wv.counties.put(107, "WOOD");
        wv.counties.put(109, "WYOMING");

        //endregion

        //region Wisconsin

        CountiesByState wi = new CountiesByState("WISCONSIN", "WI", 48);
        // Wisconsin has land counties on codes 1 to 141, with one even code.
        states.put(48, wi);
        wi.counties.put(1, "ADAMS");
        wi.counties.put(3, "ASHLAND");
        wi.counties.put(5, "BARRON");
        wi.counties.put(7, "BAYFIELD");
        wi.counties.put(9, "BROWN");
        wi.counties.put(11, "BUFFALO");
        wi.counties.put(13, "BURNETT");
        wi.counties.put(15, "CALUMET");
        wi.counties.put(17, "CHIPPEWA");
        wi.counties.put(19, "CLARK");
        wi.counties.put(21, "COLUMBIA");
        wi.counties.put(23, "CRAWFORD");
        wi.counties.put(25, "DANE");
        wi.counties.put(27, "DODGE");
        wi.counties.put(29, "DOOR");
        wi.counties.put(31, "DOUGLAS");
        wi.counties.put(33, "DUNN");
        wi.counties.put(35, "EAU CLAIRE");
        wi.counties.put(37, "FLORENCE");
        wi.counties.put(39, "FOND DU LAC");
        wi.counties.put(41, "FOREST");
        wi.counties.put(43, "GRANT");
        wi.counties.put(45, "GREEN");
        wi.counties.put(47, "GREEN LAKE");
        wi.counties.put(49, "IOWA");
        wi.counties.put(51, "IRON");
        wi.counties.put(53, "JACKSON");
        wi.counties.put(55, "JEFFERSON");
        wi.counties.put(57, "JUNEAU");
        wi.counties.put(59, "KENOSHA");
        wi.counties.put(61, "KEWAUNEE");
        wi.counties.put(63, "LA CROSSE");
        wi.counties.put(65, "LAFAYETTE");
        wi.counties.put(67, "LANGLADE");
        wi.counties.put(69, "LINCOLN");
        wi.counties.put(71, "MANITOWOC");
        wi.counties.put(73, "MARATHON");
        wi.counties.put(75, "MARINETTE");
        wi.counties.put(77, "MARQUETTE");
        // 78 is an even code between Marquette (77) and Milwaukee (79). The name "MENOMINEE" also
        // appears under Michigan as 109.
        wi.counties.put(78, "MENOMINEE");
        wi.counties.put(79, "MILWAUKEE");
        wi.counties.put(81, "MONROE");
        wi.counties.put(83, "OCONTO");
        wi.counties.put(85, "ONEIDA");
        wi.counties.put(87, "OUTAGAMIE");
        wi.counties.put(89, "OZAUKEE");
        wi.counties.put(91, "PEPIN");
        wi.counties.put(93, "PIERCE");
        wi.counties.put(95, "POLK");
        wi.counties.put(97, "PORTAGE");
        wi.counties.put(99, "PRICE");
        wi.counties.put(101, "RACINE");
        wi.counties.put(103, "RICHLAND");
        wi.counties.put(105, "ROCK");
        wi.counties.put(107, "RUSK");
        wi.counties.put(109, "ST CROIX");
        wi.counties.put(111, "SAUK");
        wi.counties.put(113, "SAWYER");
        wi.counties.put(115, "SHAWANO");
        wi.counties.put(117, "SHEBOYGAN");
        wi.counties.put(119, "TAYLOR");
        wi.counties.put(121, "TREMPEALEAU");
        wi.counties.put(123, "VERNON");
        wi.counties.put(125, "VILAS");
        wi.counties.put(127, "WALWORTH");
        wi.counties.put(129, "WASHBURN");
        wi.counties.put(131, "WASHINGTON");
        wi.counties.put(133, "WAUKESHA");
        wi.counties.put(135, "WAUPACA");
        wi.counties.put(137, "WAUSHARA");
        wi.counties.put(139, "WINNEBAGO");
        wi.counties.put(141, "WOOD");

        //endregion

        //region Wyoming

        CountiesByState wy = new CountiesByState("WYOMING", "WY", 49);
        // Wyoming has odd land codes 1 to 45.
        states.put(49, wy);
        wy.counties.put(1, "ALBANY");
        wy.counties.put(3, "BIG HORN");
        wy.counties.put(5, "CAMPBELL");
        wy.counties.put(7, "CARBON");
        wy.counties.put(9, "CONVERSE");
        wy.counties.put(11, "CROOK");
        wy.counties.put(13, "FREMONT");
        wy.counties.put(15, "GOSHEN");
        wy.counties.put(17, "HOT SPRINGS");
        wy.counties.put(19, "JOHNSON");
        wy.counties.put(21, "LARAMIE");
        wy.counties.put(23, "LINCOLN");
        wy.counties.put(25, "NATRONA");
        wy.counties.put(27, "NIOBRARA");
        wy.counties.put(29, "PARK");
        wy.counties.put(31, "PLATTE");
        wy.counties.put(33, "SHERIDAN");
        wy.counties.put(35, "SUBLETTE");
        wy.counties.put(37, "SWEETWATER");
        wy.counties.put(39, "TETON");
        wy.counties.put(41, "UINTA");
        wy.counties.put(43, "WASHAKIE");
        wy.counties.put(45, "WESTON");

        //endregion

        //region Alaska

        CountiesByState ak = new CountiesByState("ALASKA", "AK", 50);
        // Alaska's codes are irregular rather than odd steps. The smallest key is 13, so get(1)
        // returns null, and adjacent entries differ by anywhere from 2 to 30.
        states.put(50, ak);
        ak.counties.put(13, "ALEUTIANS EAST");
        ak.counties.put(16, "ALEUTIANS WEST");
        ak.counties.put(20, "ANCHORAGE");
        ak.counties.put(50, "BETHEL");
        ak.counties.put(60, "BRISTOL BAY");
        ak.counties.put(68, "DENALI");
        ak.counties.put(70, "DILLINGHAM");
        ak.counties.put(90, "FAIRBANKS NORTH STAR");
        ak.counties.put(100, "HAINES");
        // Names can hold hyphens, as in "HOONAH-ANGOON", so they cannot be split on non-letter
        // characters without changing them.
        ak.counties.put(105, "HOONAH-ANGOON");
        ak.counties.put(110, "JUNEAU");
        ak.counties.put(122, "KENAI PENINSULA");
        ak.counties.put(130, "KETCHIKAN GATEWAY");
        ak.counties.put(150, "KODIAK ISLAND");
        ak.counties.put(164, "LAKE AND PENINSULA");
        ak.counties.put(170, "MATANUSKA-SUSITNA");
        ak.counties.put(180, "NOME");
        ak.counties.put(185, "NORTH SLOPE");
        ak.counties.put(188, "NORTHWEST ARCTIC");
        ak.counties.put(195, "PETERSBURG");
        ak.counties.put(198, "PRINCE OF WALES-HYDER");
        ak.counties.put(220, "SITKA");
        ak.counties.put(230, "SKAGWAY");
        ak.counties.put(240, "SOUTHEAST FAIRBANKS");
        ak.counties.put(261, "VALDEZ-CORDOVA");
        ak.counties.put(270, "WADE HAMPTON");
        ak.counties.put(275, "WRANGELL");
        ak.counties.put(282, "YAKUTAT");
        // 290 is Alaska's highest code; 29 entries in all.
        ak.counties.put(290, "YUKON-KOYUKUK");

        //endregion

        //region Hawaii

        CountiesByState hi = new CountiesByState("HAWAII", "HI", 51);
        // Hawaii takes key 51, the last state key. After both batches, states holds 51 records.
        states.put(51, hi);
        // The county named "HAWAII" has the same name as the state record.
        hi.counties.put(1, "HAWAII");
        hi.counties.put(3, "HONOLULU");
        hi.counties.put(5, "KALAWAO");
        hi.counties.put(7, "KAUAI");
        hi.counties.put(9, "MAUI");

        //endregion
    }
}
