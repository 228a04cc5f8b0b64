/*
 * Builds the field layout of a fixed-length label from a flat int array that holds length, type
 * and priority for each field, three values per field. Sections are laid out back to back from
 * offset 0, and their lengths must sum to totalLen. The array is then reordered by ascending
 * priority, so that Label and HashAlgo handle the field with the lowest priority value first.
 */
package com.pribezo.uhf.algorithms.resvedbypri;

public class LabelDesc {

	private final int totalLen;
	private final SubSection[] sections;
	private final int subParasNum = 3;
	private final int subLenIdx = 0;
	private final int subTypeIdx = 1;
	private final int subPriorityIdx = 2;

	public LabelDesc(int totalLen, int[] subDescs) throws Exception {
		this.totalLen = totalLen;
		// For example, {4,1,2, 6,0,1} describes two fields: a 4-character integer field with
		// priority 2 and a 6-character text field with priority 1.
		if (subDescs == null || subDescs.length < 1 || subDescs.length % subParasNum != 0) {
			throw new IllegalArgumentException("filed definitions is wrong.");
		}

		int fieldsLen = 0;
		this.sections = new SubSection[subDescs.length / subParasNum];
		for (int i = 0; i < sections.length; i++) {
			// Each start offset is the running sum of earlier lengths: with lengths 4 and 6 the
			// second field spans 4 to 10, so totalLen must be 10.
			this.sections[i] = new SubSection(
					fieldsLen,
					subDescs[subParasNum * i + subLenIdx], subDescs[subParasNum * i + subTypeIdx], subDescs[subParasNum * i + subPriorityIdx]);
			fieldsLen += sections[i].getLength();
		}
		if (fieldsLen != totalLen) {
			throw new IllegalArgumentException("len in filed definitions is wrong:"
					+ fieldsLen + "/" + totalLen);
		}

		//order sections by ascending priority
		sort(this.sections);
	}

	/**
	 * Exchange sort on priority; fields with equal priority may not keep the order they were given
	 * in.
	 */
	private void sort(SubSection[] sections) {
		int num = sections.length;

		for (int i = 0; i < num - 1; i++) {
			for (int j = i + 1; j < num; j++) {
				if (sections[i].getPriority() > sections[j].getPriority()) {
					//switch i and j
					SubSection temp = sections[i];
					sections[i] = sections[j];
					sections[j] = temp;
				}
			}
		}

		return;
	}

	public int getTotalLen() {
		return this.totalLen;
	}

	/**
	 * Returns the internal sorted array itself.
	 */
	public SubSection[] getSubSections() {
		return sections;
	}

	@Override
	public String toString() {
		String res = "";
		for (int i = 0; i < sections.length; i++) {
			res += "[" + sections[i].toString() + "]";
			if (i != sections.length - 1) {
				res += '\n';
			}
		}

		return res;
	}
}
