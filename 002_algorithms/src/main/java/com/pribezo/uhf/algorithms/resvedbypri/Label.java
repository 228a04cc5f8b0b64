/*
 * Splits a fixed-length label string into the fields a LabelDesc defines, keeping each field's
 * text and, for integer fields, its parsed value. Fields come out in the descriptor's sorted
 * priority order, not in their position within the label, so index i of both arrays matches the
 * i-th entry of getSubSections.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

public class Label {

	private final LabelDesc labelDesc;
	private final String[] subStrings;
	private final int[] subIntegers;

	public Label(String label, LabelDesc labelDesc) throws Exception {
		if (labelDesc == null) {
			throw new IllegalArgumentException("labelDesc error.");
		}
		if (label == null) {
			throw new IllegalArgumentException("label error.");
		}
		// A matching length keeps every substring bound inside the label, since the section
		// lengths sum to the total.
		if (label.length() != labelDesc.getTotalLen()) {
			throw new IllegalArgumentException("label length error[" + label + "]");
		}
		SubSection[] subSections = labelDesc.getSubSections();
		this.labelDesc = labelDesc;
		this.subStrings = new String[subSections.length];
		this.subIntegers = new int[subSections.length];
		for (int i = 0; i < subSections.length; i++) {
			this.subStrings[i] = label.substring(subSections[i].getStartIdx(), subSections[i].getEndIdx());
			if (subSections[i].isInteger()) {
				try {
					// For example, a field "0042" parses to 42.
					this.subIntegers[i] = Integer.parseInt(subStrings[i]);
				} catch (Exception e) {
					System.out.println("str to integer err:[" + subStrings[i] + "].");
					this.subIntegers[i] = -1;
				}
			} else {
				// Text fields get -1, as do integer fields that fail to parse.
				this.subIntegers[i] = -1;
			}
		}
	}
	
	/**
	 * Returns the internal array itself, so changes by a caller show up here.
	 */
	public String[] getStrings(){
		return this.subStrings;
	}
	
	public int[] getIntegets(){
		return this.subIntegers;
	}
	public LabelDesc getLabelDesc(){
		return this.labelDesc;
	}

	@Override
	public String toString() {
		String res = "str:";
		for (int i = 0; i < this.subStrings.length; i++) {
			res += "[" + this.subStrings[i] + "]";
		}
		res += "\nint:";
		for (int i = 0; i < this.subIntegers.length; i++) {
			res += "[" + this.subIntegers[i] + "]";
		}
		return res;
	}
}
