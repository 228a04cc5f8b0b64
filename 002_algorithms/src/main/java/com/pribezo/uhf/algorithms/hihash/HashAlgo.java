/*
 * Stores user maps in a nested HashMap tree with one level per label field, taken in the priority
 * order that LabelDesc sorts them into. Insert splits the label through Label, walks or creates
 * one child map per field, and stores the value under the "v" key of the last node. Find walks the
 * same path and returns null as soon as a field has no child. toString renders the whole tree as
 * JSON.
 */
package com.pribezo.uhf.algorithms.hihash;

import com.pribezo.uhf.algorithms.resvedbypri.Label;
import com.pribezo.uhf.algorithms.resvedbypri.LabelDesc;

import java.util.HashMap;
import java.util.Map;

public class HashAlgo {

	private final HashMap<String, Map> labelMap;
	private final LabelDesc labelDesc;
	private final int subNum;
	private final String valueKey = "v";

	public HashAlgo(LabelDesc labelDesc) throws Exception {
		if (labelDesc == null) {
			throw new IllegalArgumentException("labelDesc error.");
		}
		this.labelMap = new HashMap();
		this.labelDesc = labelDesc;
		this.subNum = labelDesc.getSubSections().length;
	}

	/**
	 * Inserting the same label twice replaces the earlier value, because put overwrites the "v"
	 * entry of the same leaf.
	 */
	public void HashAlgoInsert(String epcLabel, Map value /* user's value */) throws Exception {
		//check para
		Label label = new Label(epcLabel, labelDesc);
		String[] subs = label.getStrings();

		//make tree
		HashMap<String, Map> subNode = labelMap;
		for (int i = 0; i < subs.length; i++) {
			String subStr = subs[i];

			// Every label yields the same number of fields, so "v" entries sit only at the last
			// depth and this cast only ever meets child maps.
			HashMap<String, Map> child = (HashMap) subNode.get(subStr);
			if (child == null) {
				child = new HashMap<String, Map>();
				subNode.put(subStr, child);
			}

			subNode = child;
		}

		// save value
		subNode.put(valueKey, value);
	}

	/**
	 * Returns null when the path is missing, and a new empty map when the path exists but the
	 * stored value is null.
	 */
	public Map HashAlgoFind(String epcLabel) throws Exception {
		
		//check para
		Label label = new Label(epcLabel, labelDesc);
		String[] subs = label.getStrings();

		//walk tree
		HashMap<String, Map> subNode = labelMap;
		for (int i = 0; i < subs.length; i++) {
			String subStr = subs[i];

			HashMap<String, Map> child = (HashMap) subNode.get(subStr);
			if (child == null) {
				return null;
			}

			subNode = child;
		}

		// read value
		Map value = subNode.get(valueKey);
		if (value == null) {
			return new HashMap();
		}
		return value;
	}

	@Override
	public String toString() {
		return JsonUtil.Map2Json(this.labelMap);
	}
}
