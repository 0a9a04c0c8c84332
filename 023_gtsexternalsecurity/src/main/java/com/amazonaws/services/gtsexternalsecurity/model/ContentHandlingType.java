/*
 * Enumerates content handling categories and converts between each constant and its wire string.
 * Two naming families coexist: upper-case HANDLING_* constants whose string equals their name, and
 * mixed-case constants such as Book_handling whose string is the lower-case "book_handling".
 * toString returns the stored string, and fromValue walks an if-else chain of exact,
 * case-sensitive comparisons back to the constant, so the two methods are inverses for every
 * constant.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum ContentHandlingType {
	
	/**
	 * For these thirteen HANDLING_* constants the wire string equals the constant name, so valueOf
	 * and fromValue give the same result.
	 */
	HANDLING_BOOK("HANDLING_BOOK"),
	HANDLING_CD("HANDLING_CD"),
	HANDLING_VIDEO_TAPE("HANDLING_VIDEO_TAPE"),
	HANDLING_LASER_DISK("HANDLING_LASER_DISK"),
	HANDLING_SOFTWARE("HANDLING_SOFTWARE"),
	HANDLING_RECORD("HANDLING_RECORD"),
	HANDLING_DVD("HANDLING_DVD"),
	HANDLING_AUDIO_TAPE("HANDLING_AUDIO_TAPE"),
	HANDLING_TOY("HANDLING_TOY"),
	HANDLING_CONSUMER_ELECTRONICS("HANDLING_CONSUMER_ELECTRONICS"),
	HANDLING_HOME_IMPROVEMENT("HANDLING_HOME_IMPROVEMENT"),
	HANDLING_VIDEO_GAME("HANDLING_VIDEO_GAME"),
	HANDLING_OTHERS("HANDLING_OTHERS"),
	/**
	 * From here on the constant name and its string differ. For example, Unknown carries "unknown"
	 * and Book_handling carries "book_handling", so valueOf("unknown") throws while
	 * fromValue("unknown") returns Unknown.
	 */
	Unknown("unknown"),
	Book_handling("book_handling"),
	Cd_handling("cd_handling"),
	/**
	 * Unlike its neighbours, this string keeps the upper-case prefix: it is "VHS_handling", not
	 * "vhs_handling", and fromValue matches only that exact casing.
	 */
	VHS_handling("VHS_handling"),
	Laser_disc_handling("laser_disc_handling"),
	Software_handling("software_handling"),
	Vinyl_handling("vinyl_handling"),
	Dvd_handling("dvd_handling"),
	Cassette_handling("cassette_handling"),
	Other_handling("other_handling"),
	Ce_handling("ce_handling"),
	Toy_handling("toy_handling"),
	Universal_catalog_handling("universal_catalog_handling"),
	Home_improvement_handling("home_improvement_handling"),
	Video_games_handling("video_games_handling"),
	Kitchen_handling("kitchen_handling"),
	Lawn_and_garden_handling("lawn_and_garden_handling"),
	Wireless_handling("wireless_handling"),
	No_op_handling("no_op_handling"),
	Baby_product_handling("baby_product_handling"),
	Pc_handling("pc_handling"),
	Magazine_handling("magazine_handling"),
	Paper_catalog_handling("paper_catalog_handling"),
	Restaurant_menu_handling("restaurant_menu_handling"),
	Gift_card_handling("gift_card_handling"),
	Office_product_handling("office_product_handling"),
	Jewelry_handling("jewelry_handling"),
	Watch_handling("watch_handling"),
	Loose_stones_handling("loose_stones_handling"),
	Gourmet_handling("gourmet_handling"),
	Musical_instruments_handling("musical_instruments_handling"),
	Gift_certificates_handling("gift_certificates_handling"),
	Automotive_handling("automotive_handling"),
	Tires_handling("tires_handling"),
	/**
	 * Apart from "unknown", this is the only string in the lower-case family that does not end in
	 * "_handling"; it ends in "_standard".
	 */
	Biss_handling_standard("biss_handling_standard");
	
    /**
     * Wire string returned by toString. fromValue compares against its own separate literals, so
     * adding or renaming a constant needs both the constructor argument and a matching branch
     * below kept in step.
     */
    private String value;

    private ContentHandlingType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf.
     *
     * @param value
     *        real value
     * @return ContentHandlingType corresponding to the value
     */
    public static ContentHandlingType fromValue(String value) {
        // Null and "" are rejected first with a distinct message, so the chain below only ever
        // sees non-empty strings.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        
        // Branches compare with String.equals, so matching is exact and case-sensitive, and
        // because all strings are distinct at most one branch can match. Example: "HANDLING_DVD"
        // returns HANDLING_DVD, whereas "handling_dvd" or "Dvd_handling" falls through to the
        // exception.
        if ("HANDLING_BOOK".equals(value)) {
            return HANDLING_BOOK;
        }else if("HANDLING_CD".equals(value)){
        	return HANDLING_CD;
        }else if("HANDLING_VIDEO_TAPE".equals(value)){
        	return HANDLING_VIDEO_TAPE;
        }else if("HANDLING_LASER_DISK".equals(value)){
        	return HANDLING_LASER_DISK;
        }else if("HANDLING_SOFTWARE".equals(value)){
        	return HANDLING_SOFTWARE;
        }else if("HANDLING_RECORD".equals(value)){
        	return HANDLING_RECORD;
        }else if("HANDLING_DVD".equals(value)){
        	return HANDLING_DVD;
        }else if("HANDLING_AUDIO_TAPE".equals(value)){
        	return HANDLING_AUDIO_TAPE;
        }else if("HANDLING_TOY".equals(value)){
        	return HANDLING_TOY;
        }else if("HANDLING_CONSUMER_ELECTRONICS".equals(value)){
        	return HANDLING_CONSUMER_ELECTRONICS;		
        }else if("HANDLING_HOME_IMPROVEMENT".equals(value)){
        	return HANDLING_HOME_IMPROVEMENT;
        }else if("HANDLING_VIDEO_GAME".equals(value)){
        	return HANDLING_VIDEO_GAME;
        }else if("HANDLING_OTHERS".equals(value)){
        	return HANDLING_OTHERS;
        }else if("unknown".equals(value)){
        	return Unknown;
        }else if("book_handling".equals(value)){
        	return Book_handling;
        }else if("cd_handling".equals(value)){
        	return Cd_handling;
        }else if("VHS_handling".equals(value)){
        	return VHS_handling;
        }else if("laser_disc_handling".equals(value)){
        	return Laser_disc_handling;
        }else if("software_handling".equals(value)){
        	return Software_handling;
        }else if("vinyl_handling".equals(value)){
        	return Vinyl_handling;
        }else if("dvd_handling".equals(value)){
        	return Dvd_handling;
        }else if("cassette_handling".equals(value)){
        	return Cassette_handling;
        }else if("other_handling".equals(value)){
        	return Other_handling;
        }else if("ce_handling".equals(value)){
        	return Ce_handling;
        }else if("toy_handling".equals(value)){
        	return Toy_handling;
        }else if("universal_catalog_handling".equals(value)){
        	return Universal_catalog_handling;
        }else if("home_improvement_handling".equals(value)){
        	return Home_improvement_handling;
        }else if("video_games_handling".equals(value)){
        	return Video_games_handling;
        }else if("kitchen_handling".equals(value)){
        	return Kitchen_handling;
        }else if("lawn_and_garden_handling".equals(value)){
        	return Lawn_and_garden_handling;
        }else if("wireless_handling".equals(value)){
        	return Wireless_handling;
        }else if("no_op_handling".equals(value)){
        	return No_op_handling;
        }else if("baby_product_handling".equals(value)){
        	return Baby_product_handling;
        }else if("pc_handling".equals(value)){
        	return Pc_handling;
        }else if("magazine_handling".equals(value)){
        	return Magazine_handling;
        }else if("paper_catalog_handling".equals(value)){
        	return Paper_catalog_handling;
        }else if("restaurant_menu_handling".equals(value)){
        	return Restaurant_menu_handling;
        }else if("gift_card_handling".equals(value)){
        	return Gift_card_handling;
        }else if("office_product_handling".equals(value)){
        	return Office_product_handling;
        }else if("jewelry_handling".equals(value)){
        	return Jewelry_handling;
        }else if("watch_handling".equals(value)){
        	return Watch_handling;
        }else if("loose_stones_handling".equals(value)){
        	return Loose_stones_handling;
        }else if("gourmet_handling".equals(value)){
        	return Gourmet_handling;
        }else if("musical_instruments_handling".equals(value)){
        	return Musical_instruments_handling;
        }else if("gift_certificates_handling".equals(value)){
        	return Gift_certificates_handling;
        }else if("automotive_handling".equals(value)){
        	return Automotive_handling;
        }else if("tires_handling".equals(value)){
        	return Tires_handling;
        }else if("biss_handling_standard".equals(value)){
        	return Biss_handling_standard;
        }else {
            // Reached for any non-empty string not listed above, including a constant name whose
            // string differs from it, such as "Ce_handling".
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
