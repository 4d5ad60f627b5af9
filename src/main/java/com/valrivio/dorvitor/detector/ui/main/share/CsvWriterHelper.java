/*
 * Formats single values as double-quoted CSV fields, each ending in a comma, so callers build a
 * row by concatenating calls.
 */
package com.valrivio.dorvitor.detector.ui.main.share;

class CsvWriterHelper {
    private final static String QUOTE = "\"";


    public static String addStuff(Integer value) {
        return QUOTE + value + QUOTE + ",";
    }

    public static String addStuff(Long value) {
        return QUOTE + value + QUOTE + ",";
    }


    public static String addStuff(boolean value) {
        return QUOTE + value + QUOTE + ",";
    }


    public static String addStuff(String value) {

        String lookup = value;

        if (value == null) {
            lookup = "<blank>";
        }

        // Avoid escape characters
        lookup = lookup.replace("\"", "\'");

        // Trimming runs after null becomes <blank> and inner double quotes become single ones, so
        // ' say "hi" ' yields "say 'hi'",.
        lookup = lookup.trim();

        return QUOTE + lookup + QUOTE + ",";
    }

}
