/*
 * Checks how LabelDesc splits a label by section, using layout {2,1,1,4,0,0} on 6 characters.
 * Sections come out ordered by priority, the priority-0 4-character section first, so its start
 * index is 2. Type-1 sections are parsed as integers and others give -1.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LabelTest {

	@Test
	public void splitsByPriority() throws Exception {
		LabelDesc desc = new LabelDesc(6, new int[] { 2, 1, 1, 4, 0, 0 });
		assertEquals(2, desc.getSubSections()[0].getStartIdx());
		Label label = new Label("12ABCD", desc);
		assertArrayEquals(new String[] { "ABCD", "12" }, label.getStrings());
		// The first section is not an integer section, so it gives -1; "12" is parsed to 12.
		assertArrayEquals(new int[] { -1, 12 }, label.getIntegets());
	}

	@Test
	public void integerSectionThatIsNoNumber() throws Exception {
		Label label = new Label("X2ABCD", new LabelDesc(6, new int[] { 2, 1, 1, 4, 0, 0 }));
		// "X2" does not parse, and -1 is given instead of an exception.
		assertArrayEquals(new int[] { -1, -1 }, label.getIntegets());
	}

	@Test
	public void refusesWrongLayoutsAndLengths() throws Exception {
		// Refused layouts: sections summing to 5 instead of 6, a count that is not a multiple of
		// three, and none at all.
		int[][] layouts = { { 2, 1, 1, 3, 0, 0 }, { 2, 1, 1, 4, 0 }, {} };
		for (int[] layout : layouts) {
			try {
				new LabelDesc(6, layout);
				fail();
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
		try {
			new Label("12ABC", new LabelDesc(6, new int[] { 2, 1, 1, 4, 0, 0 }));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("label length error[12ABC]", e.getMessage());
		}
	}
}
