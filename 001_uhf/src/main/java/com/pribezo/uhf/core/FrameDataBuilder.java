/*
 * Builds the byte frames sent to the reader and checks frames that come back. Each command builder
 * lays out a payload and hands it to buildFrameData. That method adds two head bytes, a 16-bit
 * big-endian total length, the command byte, an XOR checksum and two end bytes, then trims the
 * result to its real length. checkRevData and CheckCRC check a received frame the other way round
 * and yield its command byte, or 0x00 on any error.
 */
package com.pribezo.uhf.core;

import com.pribezo.uhf.exception.FrameDataErrorException;
import com.pribezo.uhf.utils.HexUtil;

public class FrameDataBuilder {

	/**
	 * // 构造Frame Data包，负载地址是buf，负载部分有len字节，总长度是bufsize
	 */
	public static byte[] buildFrameData(byte[] buf, int cmd, int len, int sendBufSize) {
		// The length field counts the whole frame, payload plus FRAME_HEADEND_LEN; a 300-byte
		// frame would put 0x01 in byte 2 and 0x2C in byte 3. sendBufSize only has to hold that
		// total, because the frame is copied out at its exact size.
		byte[] SendBuf = new byte[sendBufSize];

		SendBuf[0] = (byte) CMD.FRAME_HEAD_FIRST;
		SendBuf[1] = (byte) CMD.FRAME_HEAD_SECOND;
		SendBuf[2] = (byte) ((((len + CMD.FRAME_HEADEND_LEN) & 0xffff) >> 8) & 0xff);
		SendBuf[3] = (byte) ((len + CMD.FRAME_HEADEND_LEN) & 0xff);
		SendBuf[4] = (byte) (cmd & 0xff);
		System.arraycopy(buf, 0, SendBuf, CMD.FRAME_HEAD_LEN, len);
		// The checksum XORs everything from byte 2, past the head bytes, to the end of the
		// payload. It sits three bytes from the end, just ahead of the end markers.
		SendBuf[len + CMD.FRAME_HEADEND_LEN - 3] = ProductCRC(SendBuf, 2, len + CMD.FRAME_HEAD_LEN);
		SendBuf[len + CMD.FRAME_HEADEND_LEN - 2] = (byte) CMD.FRAME_END_MRK_FIRST;
		SendBuf[len + CMD.FRAME_HEADEND_LEN - 1] = (byte) CMD.FRAME_END_MRK_SECOND;

		int bufsize = len + CMD.FRAME_HEADEND_LEN;

		byte temp[] = new byte[bufsize];
		System.arraycopy(SendBuf, 0, temp, 0, bufsize);
		return temp;
	}

	/**
	 * 生成crc校验码
	 */
	public static byte ProductCRC(byte[] data, int start, int len) {
		// The len parameter is an exclusive end index, not a count: bytes start through len-1 are
		// XORed. Each call also prints the result to standard output.
		byte crc = 0;
		for (int i = start; i < len; i++) {
			crc ^= data[i];
		}
		System.out.println("crc:" + crc);
		return crc;
	}

	/**
	 * 判断收到的数据包是否正确 正确返回控制码，错误返回0x00
	 */
	public static byte checkRevData(byte[] buf, int len) {

		// len must be the whole frame length. It locates the end markers and the checksum, and it
		// must equal the length field in bytes 2 and 3. Any mismatch yields 0x00, which
		// HandleResponse treats as a check error.
		if (buf[0] == (byte) CMD.FRAME_HEAD_FIRST && buf[1] == CMD.FRAME_HEAD_SECOND) {
			if (buf[len - 2] == CMD.FRAME_END_MRK_FIRST && buf[len - 1] == CMD.FRAME_END_MRK_SECOND) {

				if (CheckCRC(buf, len) == false) {
					return 0x00;// 校验码错误
				} else if (len != ((buf[2] & 0xff) << 8) + (buf[3] & 0xff)) {

					return 0x00;
				}

			} else {

				return 0x00;
			}
		} else {
			return 0x00;
		}

		return buf[4];
	}

	/**
	 * 校验码校验
	 * 
	 */
	public static boolean CheckCRC(byte[] p, int len) {

		byte crc = 0;
		// Covers byte 2 up to the byte just before the checksum at len-3, where buildFrameData
		// stores it.
		for (int i = 2; i < len - 3; i++) {
			crc ^= p[i];
		}
		if (crc != p[len - 3])

		{
			return false;
		}

		return true;
	}

	/**
	 * 构造 单次寻标签命令
	 */
	public static byte[] inventorySingle() {
		byte[] buf = new byte[2];
		buf[0] = 0; // RFU=0x00, 预留
		buf[1] = 100;// timeout

		byte len = 2;

		// The payload is one reserved byte and a timeout byte; 64 is only scratch room, and the
		// returned frame is cut to size.
		return FrameDataBuilder.buildFrameData(buf, CMD.FRAME_CMD_INVENTORY_SINGLE, len, 64);
	}

	/**
	 * 构造 连续寻标签命令
	 */
	public static byte[] inventoryMul() {
		byte[] buf = new byte[2];
		buf[0] = 0x27;
		buf[1] = 0x10;

		byte len = 2;

		return FrameDataBuilder.buildFrameData(buf, CMD.FRAME_CMD_INVENTORY_MUL, len, 64);
	}

	/**
	 * 构造 连续寻标签--停止命令
	 */
	public static byte[] inventoryStop() {
		byte[] buf = new byte[2];
		buf[0] = 0;
		buf[1] = 0;

		byte len = 2;

		return FrameDataBuilder.buildFrameData(buf, CMD.FRAME_CMD_STOP_INVENTORY, len, 64);
	}

	/***
	 * 构造 读取数据 命令
	 * 
	 * @throws FrameDataErrorException
	 */
	public static byte[] readData(byte[] AccPwd, boolean filter, FilterParam filterParam, ReadWriteParam read)
			throws FrameDataErrorException {
		// The payload is 4 bytes of access password, a filter block, then the memory bank, a
		// 2-byte start address and a 2-byte length, big-endian. AccPwd needs at least 4 bytes.
		int cur = 0;
		int tmp = 0;
		byte[] buf = new byte[500];
		for (int i = 0; i < 4; i++) {
			buf[cur++] = AccPwd[i];
		}
		if (filter) {
			buf[cur++] = filterParam.getMMB();
			buf[cur++] = (byte) (filterParam.getMSA() >> 8);
			buf[cur++] = (byte) (filterParam.getMSA() & 0xFF);
			buf[cur++] = (byte) (filterParam.getMDL() >> 8);
			buf[cur++] = (byte) (filterParam.getMDL() & 0xFF);
			byte mdata[] = filterParam.getMDATA();
			if ((mdata.length * 8) < filterParam.getMDL()) {
				throw new FrameDataErrorException("Mask Data长度不够");
			}
			// Copies one mask byte per started 8 bits of MDL: MDL 12 runs i=0 and i=1, two bytes.
			// The length check above ensures mdata holds them.
			for (int i = 0; i * 8 < filterParam.getMDL(); i++) {
				buf[cur++] = mdata[i];
			}
		} else {
			// Without a filter the five filter header bytes are zeros and no mask bytes follow, so
			// the whole payload is 14 bytes.
			for (int i = 4; i < (4 + 5); i++) {
				buf[cur++] = 0;
			}
		}

		buf[cur++] = read.getMB();
		tmp = read.getSA();
		buf[cur++] = (byte) (tmp >> 8);
		buf[cur++] = (byte) (tmp & 0xff);
		int datalength = read.getDL();
		buf[cur++] = (byte) (datalength >> 8);
		buf[cur++] = (byte) ((datalength) & 0xff);
		return buildFrameData(buf, CMD.FRAME_CMD_READ_DATA, cur, CMD.MAX_SIZE_OF_FRAME);
	}

	/***
	 * 构造 写入数据 命令
	 * 
	 * @throws FrameDataErrorException
	 */
	public static byte[] writeData(byte[] AccPwd, boolean filter, FilterParam filterParam, ReadWriteParam write)
			throws FrameDataErrorException {
		int cur = 0;
		int tmp = 0;
		byte[] buf = new byte[500];
		for (int i = 0; i < 4; i++) {
			buf[cur++] = AccPwd[i];
		}
		if (filter) {
			buf[cur++] = filterParam.getMMB();
			buf[cur++] = (byte) (filterParam.getMSA() >> 8);
			buf[cur++] = (byte) (filterParam.getMSA() & 0xFF);
			buf[cur++] = (byte) (filterParam.getMDL() >> 8);
			buf[cur++] = (byte) (filterParam.getMDL() & 0xFF);
			byte mdata[] = filterParam.getMDATA();
			if ((mdata.length * 8) < filterParam.getMDL()) {
				throw new FrameDataErrorException("Mask Data长度不够");
			}
			for (int i = 0; i * 8 < filterParam.getMDL(); i++) {
				buf[cur++] = mdata[i];
			}
		} else {
			for (int i = 4; i < (4 + 5); i++) {
				buf[cur++] = 0;
			}
		}

		buf[cur++] = write.getMB();
		tmp = write.getSA();
		buf[cur++] = (byte) (tmp >> 8);
		buf[cur++] = (byte) (tmp & 0xff);
		int datalength = write.getDL();
		buf[cur++] = (byte) (datalength >> 8);
		buf[cur++] = (byte) ((datalength) & 0xff);
		String value = write.getValue();
		// DL counts 16-bit words, and each word takes four hex characters and two bytes. So DL 2
		// needs at least 8 characters and copies 4 bytes; any extra characters are ignored.
		if (datalength * 4 > value.length()) {
			throw new FrameDataErrorException("数据长度不够");
		}

		byte[] bytetmp = HexUtil.hexStringToBytes(value);
		value = value.toUpperCase();
		for (int i = 0; i < value.length(); i++) {
			// Only hex digits pass, checked after upper-casing, so lowercase input is accepted.
			if ((value.charAt(i) < '0' || value.charAt(i) > '9') && (value.charAt(i) < 'A' || value.charAt(i) > 'F')) {
				throw new FrameDataErrorException("写入数据 错误！");
			}
		}
		for (int i = 0; i < datalength * 2; i++) {
			buf[cur++] = bytetmp[i];
		}
		// The scratch size here is exactly the frame size, so nothing is trimmed.
		return buildFrameData(buf, CMD.FRAME_CMD_WRITE_DATA, cur, cur + CMD.FRAME_HEADEND_LEN);
	}

}
