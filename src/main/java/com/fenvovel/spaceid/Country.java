/*
 * Normalizes free-form country text to one of three shared Country instances, each holding a
 * two-letter and a three-letter code. A static table filled at class load maps code and name
 * spellings to those instances. parse trims and upper-cases its input before the lookup, so "
 * canada " yields CAN, while null or unknown text yields null.
 */
package com.fenvovel.spaceid;

import java.util.HashMap;

/**
 * Country recognition library - to standardize out the country from parsing string to a specific standard format.
 *
 */

public class Country {
    public static final Country CAN = new Country("CA", "CAN");
    public static final Country USA = new Country("US", "USA");
    public static final Country MEX = new Country("MX", "MEX");
    String countryIso2Name;
    String countryIso3Name;
    private static HashMap<String, Country> mapCountry = null;
    /**
     * The constant fields above are already set here, because static initializers run in textual
     * order, so no stored value is null.
     */
    static
    {
    mapCountry = new HashMap<String, Country>(500);

    mapCountry.put("USA", USA);
    mapCountry.put("US", USA);
    mapCountry.put("UNITED STATES", USA);
    mapCountry.put("AMERICA", USA);
    mapCountry.put("UNITED STATES OF AMERICA", USA);

    mapCountry.put("CAN", CAN);
    mapCountry.put("CA", CAN);
    mapCountry.put("CANADA", CAN);

    mapCountry.put("MEX", MEX);
    mapCountry.put("MX", MEX);
    mapCountry.put("MEXICO", MEX);
    }



    private Country(String iso2, String iso3) {
        this.countryIso2Name = iso2;
        this.countryIso3Name = iso3;
    }

    public static Country parse(String sCountry) {
        if (sCountry == null) return null;
        String stdCountry = sCountry.trim().toUpperCase();
        return mapCountry.get(stdCountry);
    }

    public String getName() {
        return getIso3Name();
    }
    public String getIso2Name() {
        return countryIso2Name;
    }
    public String getIso3Name() {
        return countryIso3Name;
    }

 }
