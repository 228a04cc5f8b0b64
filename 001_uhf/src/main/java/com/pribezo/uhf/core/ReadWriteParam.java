/*
 * Carries the memory bank, start address and length for a tag read or write, plus the hex string
 * to write, for FrameDataBuilder.readData and writeData. The constants give bank codes and preset
 * start and length values for EPC, TID and user memory.
 */
package com.pribezo.uhf.core;

public class ReadWriteParam {
	private byte MB;
	private byte SA;
	/**
	 * Length in 16-bit words; writeData expects four hex characters per word.
	 */
	private byte DL;
	/**
	 * writeData calls value.length(), so a write needs the four-argument constructor or setValue.
	 * Reads leave it null.
	 */
	private String value;
	/*
	 * |00 RFU |01 EPC |10 TID |11 userbank
	 */

	public final static byte MB_EPC = 0x01;
	public final static byte MB_TID = 0x02;
	public final static byte MB_USR = 0x03;

	public final static byte EPC_START = 0x02;
	public final static byte EPC_LEN = 0x08;

	public final static byte TID_START = 0x02;
	public final static byte TID_LEN = 0x02;

	public final static byte USR_START = 0x00;
	public final static byte USR_LEN = 0x08;

	public ReadWriteParam(byte mB, byte sA, byte dL) {
		super();
		MB = mB;
		SA = sA;
		DL = dL;
	}

	public ReadWriteParam(byte mB, byte sA, byte dL, String value) {
		super();
		MB = mB;
		SA = sA;
		DL = dL;
		this.value = value;
	}

	@Override
	public String toString() {
		return "ReadParam [MB=" + MB + ", SA=" + SA + ", DL=" + DL + "]";
	}

	public byte getMB() {
		return MB;
	}

	public void setMB(byte mB) {
		MB = mB;
	}

	public byte getSA() {
		return SA;
	}

	public void setSA(byte sA) {
		SA = sA;
	}

	public byte getDL() {
		return DL;
	}

	public void setDL(byte dL) {
		DL = dL;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
