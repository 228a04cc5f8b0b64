/*
 * Collects label strings of the descriptor's length, then freezes them into an array with a
 * parallel hit flag for each label. Labels are added before end(). getLabelArray, getHitRcds, hit
 * and toString each call end() themselves if it has not run yet. hit(i) marks position i of the
 * frozen array, so getMisHitList can return the labels that were never hit.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

import java.util.ArrayList;

public class Labels {

	private final LabelDesc labelDesc;
	private final ArrayList<String> labelList;
	//rcd the labels after end.
	private String[] labelArray = null;
	private boolean[] hitArray = null;

	public Labels(LabelDesc labelDesc) throws Exception {
		if (labelDesc == null) {
			throw new IllegalArgumentException("labelDesc error.");
		}
		this.labelDesc = labelDesc;
		this.labelList = new ArrayList<String>();
	}

	public LabelDesc getLabelDesc() {
		return this.labelDesc;
	}

	public String[] getLabelArray() {
		if (this.labelArray == null) {
			// Running end again rebuilds both arrays from the list and clears every hit flag;
			// labels added after an earlier end are missing from the array until it runs again.
			this.end();
		}
		return this.labelArray;
	}

	boolean[] getHitRcds() {
		if (this.hitArray == null) {
			this.end();
		}
		return this.hitArray;
	}

	public String[] getMisHitList() {
		if (this.hitArray == null) {
			// Before end nothing can have been hit, so every label is a miss; getLabelArray also
			// runs end here.
			return this.getLabelArray();
		}

		ArrayList<String> misList = new ArrayList<String>();
		for (int i = 0; i < hitArray.length; i++) {
			if (!hitArray[i]) {
				misList.add(labelArray[i]);
			}
		}

		return misList.toArray(new String[0]);
	}

	public void add(String label) throws Exception {
		// Only the length is checked here; the field contents are parsed elsewhere.
		if (label == null || label.length() != labelDesc.getTotalLen()) {
			throw new IllegalArgumentException("label length error[" + label + "]");
		}

		this.labelList.add(label);
	}

	public void end() {
		this.labelArray = labelList.toArray(new String[0]);
		this.hitArray = new boolean[labelArray.length];
		for (int i = 0; i < hitArray.length; i++) {
			hitArray[i] = false;
		}
	}

	public void hit(int i) throws Exception {
		if (hitArray == null) {
			this.end();
		}
		// The index is a position in the frozen array, which follows the order of the add calls.
		if (i < 0 || i >= hitArray.length) {
			throw new IllegalArgumentException("index error." + i);
		}
		hitArray[i] = true;
	}

	@Override
	public String toString() {
		if (this.hitArray == null) {
			this.end();
		}

		String res = "";
		res += "labelDesc: \n" + labelDesc.toString();
		res += "\nlabelArray:";
		for (int i = 0; i < this.labelArray.length; i++) {
			res += this.labelArray[i] + ", ";
		}
		res += "\nhitArray:";
		for (int i = 0; i < this.hitArray.length; i++) {
			res += this.hitArray[i] + ", ";
		}
		return res;
	}
}
