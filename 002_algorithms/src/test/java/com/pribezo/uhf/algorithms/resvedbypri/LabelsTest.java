/*
 * Labels keeps the expected labels in add order and tracks hits by index; getMisHitList returns
 * those not hit, and end resets the tracking.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LabelsTest {

	private static Labels labels(String... list) throws Exception {
		// A single 4-character section, so any 4-character label is accepted.
		Labels labels = new Labels(new LabelDesc(4, new int[] { 4, 0, 0 }));
		for (String label : list) {
			labels.add(label);
		}
		return labels;
	}

	@Test
	public void tracksHits() throws Exception {
		Labels labels = labels("AAAA", "BBBB", "CCCC");
		labels.end();
		labels.hit(1);
		assertArrayEquals(new String[] { "AAAA", "BBBB", "CCCC" }, labels.getLabelArray());
		assertArrayEquals(new String[] { "AAAA", "CCCC" }, labels.getMisHitList());
	}

	@Test
	public void beforeAndAfterEnd() throws Exception {
		Labels labels = labels("AAAA", "BBBB");
		// Before any hit, every added label counts as missed.
		assertArrayEquals(new String[] { "AAAA", "BBBB" }, labels.getMisHitList());
		labels.hit(0);
		labels.add("CCCC");
		// CCCC, added after the hit, is not listed until end is called.
		assertArrayEquals(new String[] { "BBBB" }, labels.getMisHitList());
		labels.end();
		// end cleared the hit on AAAA, so all three are missed again.
		assertArrayEquals(new String[] { "AAAA", "BBBB", "CCCC" }, labels.getMisHitList());
		try {
			// Only indexes 0 to 2 exist.
			labels.hit(3);
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
		try {
			// Five characters do not fit the 4-character layout.
			labels.add("DDDDD");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
