/*
 * Loads a colon-separated state table from the classpath into two static maps when the first
 * instance is built, then answers lookups of a numeric space id or a canonical
 * "<iso3>_<abbreviation>" code for a country and state. Both lookups pass the country through
 * Country.parse and upper-case the state. Any spelling Country accepts, and any letter case of a
 * state abbreviation, name or alias, therefore reaches the same entry. Misses return -1 or an
 * empty string rather than throwing. main prints the codes for a list of Mexican state
 * abbreviations.
 */
package com.fenvovel.spaceid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * SpaceIdCreator is a singleton used to get spaceId by given country and state
 * 
 */
public class SpaceIdCreator {
	private static Logger logger = Logger.getLogger(SpaceIdCreator.class);
	private static volatile SpaceIdCreator uniqueSpaceIdCreator;

	private static final String SPACEID_CREATOR_HOME = "";

	// keys are "<country>_<state abbreviation, name or alias>"; values are the
	// space id and the space code "<country>_<state abbreviation>"
	private static Map<String, Integer> s_spaceIdMapping;
	private static Map<String, String> s_spaceCodeMapping;

	/**
	 * Synchronized so that the constructor, and with it the table load, runs once; later calls
	 * return the same object.
	 */
	public static synchronized SpaceIdCreator getInstance() {
		if (uniqueSpaceIdCreator == null) {
			uniqueSpaceIdCreator = new SpaceIdCreator();
		}
		return uniqueSpaceIdCreator;
	}

	/**
	 * Times are taken in milliseconds and divided by 1000, so the logged figure is in seconds.
	 */
	protected SpaceIdCreator() {
		logger.info("loading space id lookup table...");
		double startTime = System.currentTimeMillis();
		initialize();
		double endTime = System.currentTimeMillis();
		logger.info("Finished loading lookup table.");
		logger.info("Consume time:" + (endTime - startTime) / 1000 + "(s)");
	}

	/**
	 * Both maps are replaced by fresh ones before reading, so a second call rebuilds the tables
	 * rather than adding to them.
	 */
	private static synchronized void initialize() {
		String spaceIdMappingFileName = "spaceid_mapping.txt";
		s_spaceIdMapping = new HashMap<String, Integer>();
		s_spaceCodeMapping = new HashMap<String, String>();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					SpaceIdCreator.class.getClassLoader().getResourceAsStream(
							SPACEID_CREATOR_HOME + spaceIdMappingFileName),
					"UTF-8"))) {

			// line format: country:stateAbbr:stateName[:alias...]:spaceId
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}

				// Example: "MX:AB:NAME:ALIAS:12" splits into five fields: country, abbreviation,
				// name, one alias and the id.
				String[] lineArrays = line.split("\\:");
				if (lineArrays.length < 4) {
					logger.error("space id mapping table format incorrect: "
							+ line);
					continue;
				}
				String countryCode = lineArrays[0].toUpperCase();
				String stateAbbr = lineArrays[1].toUpperCase();
				String stateName = lineArrays[2].toUpperCase();
				List<String> stateNameAliases = new ArrayList<String>();
				// Aliases are the fields from index 3 up to the one before last. With exactly four
				// fields, index 3 is the id and there is no alias.
				if (lineArrays.length > 4) {
					for (int i = 3; i < lineArrays.length - 1; ++i) {
						stateNameAliases.add(lineArrays[i].toUpperCase());
					}
				}
				String spaceId = lineArrays[lineArrays.length - 1]
						.toUpperCase();
				// Rows whose country Country.parse does not recognize are skipped, so only rows
				// for the three countries it knows are loaded.
				Country country = Country.parse(countryCode);
				if (country == null) {
					logger.info("country code is not defined in country file yet: "
							+ countryCode);
					continue;
				}
				// The key prefix is always the three-letter code, so rows written with "MX" or
				// "MEX" both produce "MEX_" keys, matching the lookups, which also go through
				// getName.
				String stdCountryName = country.getName();

				// The abbreviation, the name and each alias all map to the same id and to the same
				// code built from the abbreviation, e.g. "MEX_AB". A key repeated in a later row
				// overwrites the earlier value.
				s_spaceIdMapping.put(
						stdCountryName + "_" + stateAbbr,
						Integer.valueOf(spaceId));
				s_spaceIdMapping.put(stdCountryName + "_" + stateName,
						Integer.valueOf(spaceId));
				s_spaceCodeMapping.put(stdCountryName + "_" + stateAbbr,
						stdCountryName + "_" + stateAbbr);
				s_spaceCodeMapping.put(stdCountryName + "_" + stateName,
						stdCountryName + "_" + stateAbbr);
				for (String stateAlias : stateNameAliases) {
					s_spaceIdMapping.put(
					stdCountryName + "_" + stateAlias,
							Integer.valueOf(spaceId));
					s_spaceCodeMapping.put(stdCountryName + "_" + stateAlias,
							stdCountryName + "_" + stateAbbr);
				}

				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 for a null argument, an unrecognized country or a state not in the table. The
	 * country is trimmed, but the state is only upper-cased, so getSpaceId(" mx ", "ab") looks up
	 * "MEX_AB", while "ab " misses.
	 */
	public int getSpaceId(String sCountry, String sState) {
		if (sCountry == null || sState == null) {
			return -1;
		}
		Country country = Country.parse(sCountry);
		if (country == null) {
			return -1;
		}
		// Built the same way as the keys in initialize, so a state given by abbreviation, name or
		// alias in any letter case finds its entry.
		String key = country.getName() + "_" + sState.toUpperCase();
		if (!s_spaceIdMapping.containsKey(key)) {
			return -1;
		}
		return s_spaceIdMapping.get(key).intValue();
	}

	/**
	 * Follows the same normalization and key as getSpaceId, but returns the
	 * "<iso3>_<abbreviation>" code and uses an empty string for every miss.
	 */
	public String getSpaceCode(String sCountry, String sState) {
		if (sCountry == null || sState == null) {
			return "";
		}
		Country country = Country.parse(sCountry);
		if (country == null) {
			return "";
		}
		String key = country.getName() + "_" + sState.toUpperCase();
		if (!s_spaceCodeMapping.containsKey(key)) {
			return "";
		}
		return s_spaceCodeMapping.get(key);
	}

	/**
	 * Mixed-case inputs such as "Camp" and "nl" exercise the upper-casing of the state before
	 * lookup.
	 */
	public static void main(String[] args) {
		SpaceIdCreator spaceIdCreator = getInstance();
		
		String spaceCode = spaceIdCreator.getSpaceCode("MEX", "AGS");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "BC");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "BCS");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Camp");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Chih");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Chis");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Coah");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Col");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "DF");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Dgo");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Emex");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Gro");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Gto");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Hgo");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Jal");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Mich");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Mor");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "nl");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Nay");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Oax");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Pue");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "QR");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Qro");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "SLP");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Sin");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Son");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Tab");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Tamps");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Tlax");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Ver");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Yuc");
		System.out.println("space code: " + spaceCode);
		spaceCode = spaceIdCreator.getSpaceCode("MEX", "Zac");
		System.out.println("space code: " + spaceCode);
		
		
	}
}
