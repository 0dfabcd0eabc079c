/*
 * Exercises the SpaceIdCreator singleton. It covers numeric ids and ISO3_abbreviation codes for a
 * country and state given as a code, name or alias. It checks the -1 and empty-string results for
 * bad input, and the lines that main prints.
 */
package com.fenvovel.spaceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SpaceIdCreatorTest {
	private final SpaceIdCreator creator = SpaceIdCreator.getInstance();

	@Test
	public void getSpaceIdFindsStateByAbbreviationNameOrAlias() {
		int id = creator.getSpaceId("MEX", "DF");
		assertTrue(id > 0);
		assertEquals(id, creator.getSpaceId("mx", "distrito federal"));
		assertEquals(id, creator.getSpaceId(" Mexico ", "CDMX"));
		assertEquals(creator.getSpaceId("MX", "NL"), creator.getSpaceId("MEX", "Nuevo León"));
		assertTrue(creator.getSpaceId("US", "ny") > 0);
		// The abbreviation NL is looked up within the given country, so Canada and Mexico yield
		// different ids.
		assertTrue(creator.getSpaceId("CAN", "NL") != creator.getSpaceId("MEX", "NL"));
	}

	@Test
	public void getSpaceIdGivesMinusOneForWrongInput() {
		assertEquals(-1, creator.getSpaceId(null, "DF"));
		assertEquals(-1, creator.getSpaceId("MEX", null));
		assertEquals(-1, creator.getSpaceId("France", "DF"));
		assertEquals(-1, creator.getSpaceId("MEX", "Atlantis"));
	}

	@Test
	public void getSpaceCodeGivesIso3AndAbbreviation() {
		assertEquals("MEX_DF", creator.getSpaceCode("Mexico", "Ciudad de México"));
		assertEquals("CAN_QC", creator.getSpaceCode("ca", "quebec"));
		assertEquals("", creator.getSpaceCode(null, "DF"));
		assertEquals("", creator.getSpaceCode("MEX", null));
		assertEquals("", creator.getSpaceCode("France", "DF"));
		assertEquals("", creator.getSpaceCode("MEX", "Atlantis"));
	}

	@Test
	public void mainPrintsSpaceCodeOfEachMexicanState() {
		// The lines from main are compared by position, so this list must follow the order in
		// which main prints the states.
		String[] abbrs = {"AGS", "BC", "BCS", "CAMP", "CHIH", "CHIS", "COAH", "COL", "DF", "DGO",
				"EMEX", "GRO", "GTO", "HGO", "JAL", "MICH", "MOR", "NL", "NAY", "OAX", "PUE", "QR",
				"QRO", "SLP", "SIN", "SON", "TAB", "TAMPS", "TLAX", "VER", "YUC", "ZAC"};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave later tests writing into it.
		System.setOut(new PrintStream(out));
		try {
			SpaceIdCreator.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// Trimming drops the final newline, and the split accepts both Windows and Unix line
		// endings.
		String[] lines = out.toString().trim().split("\\r?\\n");
		assertEquals(abbrs.length, lines.length);
		for (int i = 0; i < abbrs.length; ++i) {
			assertEquals("space code: MEX_" + abbrs[i], lines[i]);
		}
	}
}
