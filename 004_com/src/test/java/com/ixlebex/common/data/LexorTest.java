/*
 * Checks that a whitespace token, read and then pushed back, comes back as spaces in readToEOL's
 * line.
 */
package com.ixlebex.common.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LexorTest {
	@Test
	void readToEOLKeepsAPushedBackWhitespaceRunAsSpaces() throws Exception {
		Lexor lexor = new Lexor("   GR.GAPI\n");
		lexor.pushback(lexor.next(false, false, false, false));
		assertEquals("   GR.GAPI", lexor.readToEOL(false, false));
	}
}
