package com.pribezo.uhf.core;

/**
 * 读写FRID指令用到的过滤参数<br>
 * 读写当前Tag时，实际上也是设置过滤参数
 */
public class FilterParam {
	
	/**
	 * 过滤EPCBank中的数据
	 */
	public static final byte MMB_EPC = 0x01;
	
	/**
	 * 过滤TIDBank中的数据
	 */
	public static final byte MMB_TID = 0x02;
	
	/**
	 * 过滤UserBank中的数据
	 */
	public static final byte MMB_USR=0x03;
	
	/**
	 * 读写EPC组时MSA的值为32
	 */
	public static final int EPC_START=0x20;
	
	/**
	 * 读写EPC组时MDL的值为128
	 */
	public static final int EPC_LEN = 0x80;
	
	/**
	 * 读写TID组时MSA的值为32
	 */
	public static final int TID_START=0x20;
	
	/**
	 * 读写TID组时MDL的值为32
	 */
	public static final int TID_LEN = 0x20;
	
	/**
	 * 过滤的数据位置<br>
	 * <p>值可以为MMB_EPC、MMB_TID、MMB_USR
	 */
	private byte MMB;
	
	/**
	 * 过滤数据的起始地址
	 */
	private int MSA;
	
	/**
	 * 数据长度单位为bit
	 */
	private int MDL;
	
	/**
	 * 数据，EPC、TID、USR
	 */
	private byte[] MDATA;
	
	/**
	 * Values are stored without checks. MMB is expected to be MMB_EPC, MMB_TID or MMB_USR, and MDL
	 * is in bits. For example, EPC_LEN 128 bits matches 16 bytes of MDATA, and TID_LEN 32 bits
	 * matches 4 bytes.
	 */
	public FilterParam(byte mMB, int mSA, int mDL, byte[] mDATA) {
		MMB = mMB;
		MSA = mSA;
		MDL = mDL;
		MDATA = mDATA;
	}
	
	/**
	 * 获取MDATA
	 * @return
	 */
	public byte[] getMDATA() {
		// Returns the stored array itself, so a caller's changes to it also change this filter.
		return MDATA;
	}

	/**
	 * 设置MDATA的值
	 * @param mDATA
	 */
	public void setMDATA(byte[] mDATA) {
		MDATA = mDATA;
	}

	/**
	 * 获取MMB,数据类型为byte，范围在[0x01,0x03]
	 * MMB可选值为MMB_EPC、MMB_TID、MMB_USR
	 * @return
	 */
	public byte getMMB() {
		return MMB;
	}

	/**
	 * 设置MMB，数据范围在[0x01,0x03]
	 * MMB可选值为MMB_EPC、MMB_TID、MMB_USR
	 * @param mMB
	 */
	public void setMMB(byte mMB) {
		MMB = mMB;
	}

	/**
	 * 获取MSA
	 * @return 
	 */
	public int getMSA() {
		return MSA;
	}
	
	/**
	 * 设置MSA
	 * @param mSA
	 */
	public void setMSA(int mSA) {
		MSA = mSA;
	}

	/**
	 * 获取MDL
	 * @return
	 */
	public int getMDL() {
		return MDL;
	}

	/**
	 * 设置MDL，单位为Bit（length*8）
	 * @param mDL
	 */
	public void setMDL(int mDL) {
		// Pass the bit count, not the byte count. For example, a 12-byte match value means an MDL
		// of 96.
		MDL = mDL;
	}
}
