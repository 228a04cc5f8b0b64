/*
 * Parses an inventory response into a TagInfo. A frame that is too short or whose lengths disagree
 * gives back a TagInfo with empty EPC and TID, zero numbers and the current time.
 */
package com.pribezo.uhf.core;

import com.pribezo.uhf.bean.TagInfo;
import com.pribezo.uhf.utils.HexUtil;

import java.util.Date;

public class ResponseParse {
	/**
	 * 解析 寻标签响应
	 */
	public static TagInfo parseTagInfo(byte[] revbuf) {
		String epc_tmp = "";
		String tid_tmp = "";

		byte byte_epc[] = new byte[64];
		byte byte_tid[] = new byte[64];

		Long nowTime = (new Date()).getTime();
		int length =	0;
		int rlength =	0;
		int i = 0;
		TagInfo tagInfo = new TagInfo("", "", 0, 0, 0, nowTime);

		if (revbuf == null || revbuf.length < 13) {
			return tagInfo;
		}

		// 获取EPC的长度
		length = ((revbuf[5] & 0xff) >> 3) * 2;

		// 获取 数据包长度
		rlength = (revbuf[2] & 0xff) * 256 + (revbuf[3] & 0xff);

		// The top five bits of byte 5 count EPC words, so 0x30 gives 6 words, or 12 bytes.
		// Thirteen bytes frame the tag data: seven before the EPC, and six after it for RSSI,
		// antenna, checksum and end markers.
		if (length > byte_epc.length || rlength > revbuf.length || rlength < length + 13) {
			return tagInfo;
		}

		// 拷贝存储EPC至byte_epc中
		System.arraycopy(revbuf, 7, byte_epc, 0, length);

		// 拼接epc
		for (i = 0; i < length; i++) {
			epc_tmp += HexUtil.byteToHex(byte_epc[i]);
		}

		// 判断TID标签 存不存在
		if (rlength > (length + 8 + 5)) {
			// 拷贝存储TID标签
			System.arraycopy(revbuf, 7 + length, byte_tid, 0, Math.min(rlength - 13 - length, byte_tid.length));

			// 拼接tid标签
			for (i = 0; i < ((rlength - length - 8 - 5)); i++) {
				// Any bytes between the EPC and the six-byte trailer are TID, copied up to 64
				// bytes. This loop renders at most 12 of them, breaking after index 11.
				tid_tmp += HexUtil.byteToHex(byte_tid[i]);
				if (i >= 11) {
					break;
				}
			}
		}

		// 获取天线 RSSI
		int rssi = revbuf[rlength - 6] << 8;
		// The high byte is sign-extended, so 0xFF 0x9C gives -100, stored as -10 after integer
		// division by 10.
		rssi = rssi + (revbuf[rlength - 5] & 0xff);

		// 获取天线编号
		int antid = revbuf[rlength - 4];

		tagInfo.setEPC(epc_tmp);

		// 解析TID标签
		tagInfo.setTid(tid_tmp);

		// 解析天线编号
		tagInfo.setAntenna(antid);

		// 解析标签 读取次数
		tagInfo.setReadCount(1);

		// 解析标签 RSSI
		tagInfo.setRssi(rssi / 10);

		return tagInfo;
	}

}
