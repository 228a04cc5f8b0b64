/*
 * Holds, in final fields, a raw frame read from the port, whether reception succeeded, and a
 * message; HandleResponse turns it into a HandlerResult.
 */
package com.pribezo.uhf.core;

/**
 * 串口收到的原始数据及接收结果
 */
public class FrameDataResponse {

	private final byte[] data;
	private final boolean success;
	private final String msg;

	public FrameDataResponse(byte[] data, boolean success, String msg) {
		this.data = data;
		this.success = success;
		this.msg = msg;
	}

	public byte[] getData() {
		return data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
