/*
 * Checks frame building and reply parsing without a port. It covers the layout and XOR checksum of
 * a built frame, a length low byte above 0x7F, refusal of a too-short mask, and failure status
 * bytes in read, write and stop replies.
 */
package com.pribezo.uhf.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.pribezo.uhf.exception.FrameDataErrorException;

import org.junit.Test;

public class FrameRulesTest {

	/**
	 * A5 5A, total length 000A, command 80, payload 00 64, checksum EE, then 0D 0A. The checksum
	 * XORs length, command and payload: 00^0A^80^00^64 = EE.
	 */
	private static final byte[] SINGLE = { (byte) 0xA5, 0x5A, 0x00, 0x0A, (byte) 0x80, 0x00, 0x64, (byte) 0xEE, 0x0D, 0x0A };

	@Test
	public void frameLayoutAndChecksum() {
		assertArrayEquals(SINGLE, FrameDataBuilder.inventorySingle());
		// checkRevData gives the command byte for a valid frame and 0 once the checksum no longer
		// matches, as the next lines show.
		assertEquals((byte) 0x80, FrameDataBuilder.checkRevData(SINGLE, SINGLE.length));
		byte[] bad = SINGLE.clone();
		// Changing the payload byte from 0x64 to 0x65 makes the XOR no longer equal EE.
		bad[6] = 0x65;
		assertEquals(0x00, FrameDataBuilder.checkRevData(bad, bad.length));
		assertFalse(HandleResponse.handle(new FrameDataResponse(bad, true, "设备已响应")).isSuccess());
		// a total length of 0x84, low byte over 0x7F
		byte[] longFrame = FrameDataBuilder.buildFrameData(new byte[124], 0x85, 124, 132);
		assertEquals((byte) 0x85, FrameDataBuilder.checkRevData(longFrame, longFrame.length));
	}

	@Test
	public void readDataRefusesShortMask() {
		// 96 mask bits need 12 bytes, and only 11 are given.
		FilterParam filter = new FilterParam(FilterParam.MMB_EPC, FilterParam.EPC_START, 96, new byte[11]);
		try {
			FrameDataBuilder.readData(new byte[4], true, filter, new ReadWriteParam((byte) 2, (byte) 2, (byte) 2));
			fail();
		} catch (FrameDataErrorException e) {
			assertEquals("Mask Data长度不够", e.getMessage());
		}
	}

	/**
	 * Wraps the payload in a frame with the given command and parses it as if it had been
	 * received.
	 */
	private static HandlerResult reply(int cmd, int... payload) {
		byte[] bytes = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			bytes[i] = (byte) payload[i];
		}
		byte[] frame = FrameDataBuilder.buildFrameData(bytes, cmd, bytes.length, bytes.length + 8);
		return HandleResponse.handle(new FrameDataResponse(frame, true, "设备已响应"));
	}

	@Test
	public void failedReplies() {
		// DL says five words, one is there
		HandlerResult shortRead = reply(0x85, 0x01, 0x00, 0x00, 0x05, 0x12, 0x34);
		// Status byte 01 means success, so this failure comes from the length check alone.
		assertFalse(shortRead.isSuccess());
		assertEquals("读取数据响应失败", shortRead.getMsg());

		// Status 00 marks failure in both the write (0x87) and the stop (0x8D) reply.
		HandlerResult failedWrite = reply(0x87, 0x00);
		assertFalse(failedWrite.isSuccess());
		assertEquals("写入数据响应失败", failedWrite.getMsg());

		HandlerResult failedStop = reply(0x8D, 0x00);
		assertFalse(failedStop.isSuccess());
		assertEquals("停止连续寻标签响应失败", failedStop.getMsg());
	}
}
