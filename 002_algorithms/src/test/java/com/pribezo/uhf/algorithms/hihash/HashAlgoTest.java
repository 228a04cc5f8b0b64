/*
 * Builds a lookup over 6-character labels split into a 2-character section of priority 1 and a
 * 4-character section of priority 0. toString shows the priority-0 section "ABCD" as the top key
 * and "12" under it. A find that differs in either section returns null.
 */
package com.pribezo.uhf.algorithms.hihash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribezo.uhf.algorithms.resvedbypri.LabelDesc;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class HashAlgoTest {

	@Test
	public void insertFindAndDump() throws Exception {
		HashAlgo hashAlgo = new HashAlgo(new LabelDesc(6, new int[] { 2, 1, 1, 4, 0, 0 }));
		hashAlgo.HashAlgoInsert("12ABCD", Collections.singletonMap("index", 0));
		// A null value is stored as an empty map: the find below returns {} and the dump shows
		// "34":{}.
		hashAlgo.HashAlgoInsert("34ABCD", null);

		assertEquals(0, hashAlgo.HashAlgoFind("12ABCD").get("index"));
		Map empty = hashAlgo.HashAlgoFind("34ABCD");
		assertTrue(empty.isEmpty());
		assertNull(hashAlgo.HashAlgoFind("56ABCD"));
		assertNull(hashAlgo.HashAlgoFind("12ABCE"));
		assertEquals("{\"ABCD\":{\"12\":{\"v\":{\"index\":0}},\"34\":{}}}", hashAlgo.toString());
	}
}
