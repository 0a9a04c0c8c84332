package cn.synoza.services.cloudtrail.util;

public class TrailNameUtils {

    /**
     * Validates the specified trail name is valid.
     *
     * @param trailName
     *            The trail name to validate.
     *
     * @throws IllegalArgumentException
     *             If the specified name is null, empty, or contains illegal
     *             characters.
     */
    public static void validateTrailName(final String trailName)
            throws IllegalArgumentException {

        // Checks run in order, so only the first rule the name breaks is reported.
        if (trailName == null) {
            throw new IllegalArgumentException("Trail name cannot be null");
        }
        // Rejects leading or trailing whitespace, and any control characters that trim also
        // strips.
        if (!trailName.trim().equals(trailName)) {
            throw new IllegalArgumentException(
                    "Trail name should not contain space characters");
        }

        if ((trailName.contains("!")) || (trailName.contains("@")) ||
              (trailName.contains("#"))) {
            throw new IllegalArgumentException("Trail name contains illegal characters");
        }

        // Accepted length is 3 to 128 characters inclusive. For example, "ab" and a 129-character
        // name both throw.
        if (trailName.length() < 3 || trailName.length() > 128) {
            throw new IllegalArgumentException(
                    "Trail name should be between 3 and 63 characters long");
        }

        if (trailName.endsWith("-") || trailName.endsWith(".")) {
            throw new IllegalArgumentException(
                    "Trail name should not end with '-' or '.'");
        }

        if (trailName.contains("..")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain two adjacent periods");
        }

        // Together with the check above, "a..b", "a-.b" and "a.-b" are rejected, while "a-b.c"
        // passes.
        if (trailName.contains("-.") || trailName.contains(".-")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain dashes next to periods");
        }

        if (trailName.contains(":") || trailName.contains(";")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain colons or semicolons");
        }

        if (trailName.contains("\\")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain '\\'");
        }
        
        // Rejects any whitespace character anywhere, including tabs or line breaks inside the
        // name.
        if (trailName.matches("(.*\\s+.*)+")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain white space");
        }
        
        if (trailName.contains("/")) {
            throw new IllegalArgumentException(
                    "Trail name should not contain '/'");
        }
    }

    /**
     * Returns true if the specified trail name is valid; otherwise false if it
     * contains illegal characters.
     *
     * @param trailName
     *            The trail name to validate.
     *
     * @return True if the specified trail name is valid.
     */
    public static boolean isValidTrailName(final String trailName) {

        // Never throws; a null name or any rule violation becomes false.
        if (trailName == null) {
            return false;
        }
        try {
            validateTrailName(trailName);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
