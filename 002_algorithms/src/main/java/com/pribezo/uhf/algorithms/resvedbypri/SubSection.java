/*
 * Holds one field's place in a label: the half-open range from startIdx to endIdx used with
 * substring, whether the field is an integer, and its priority. Type 1 marks an integer field and
 * any other non-negative type marks text; negative arguments are rejected.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

public class SubSection {

	private final int startIdx;
	private final int length;
	private final int endIdx;
	private final boolean isInteger;
	private final int priority;
	private final int intFieldTag = 1;

	public SubSection(int startIdx, int subLen, int subType, int subPriority) throws Exception {
		if (startIdx < 0 || subLen < 0 || subType < 0 || subPriority < 0) {
			throw new IllegalArgumentException("paras:" + startIdx + " | " + subLen + " | " + subType + " | " + subPriority + ".");
		}
		this.startIdx = startIdx;
		this.length = subLen;
		// For example, start 4 and length 6 give endIdx 10, which substring excludes, so the field
		// covers characters 4 to 9.
		this.endIdx = startIdx + subLen;
		this.isInteger = (intFieldTag == subType);
		this.priority = subPriority;
	}

	public int getStartIdx() {
		return this.startIdx;
	}

	public int getLength() {
		return this.length;
	}

	public int getEndIdx() {
		return this.endIdx;
	}

	public boolean isInteger() {
		return this.isInteger;
	}

	public int getPriority() {
		return this.priority;
	}

	@Override
	public String toString() {
		return "start:" + this.getStartIdx()
				+ " | "
				+ "len:" + this.getLength()
				+ " | "
				+ "end:" + this.getEndIdx()
				+ " | "
				+ "integer:" + this.isInteger()
				+ " | "
				+ "priority:" + this.getPriority() + ".";	
	}
}
