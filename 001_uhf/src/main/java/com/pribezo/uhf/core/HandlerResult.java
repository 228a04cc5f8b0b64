/*
 * Holds the outcome of parsing a reply: the decoded value (a TagInfo or a hex string in the
 * tests), a success flag and a message, all printed by toString.
 */
package com.pribezo.uhf.core;

/**
 * 响应数据的解析结果
 */
public class HandlerResult {

	private final Object data;
	private final boolean success;
	private final String msg;

	public HandlerResult(Object data, boolean success, String msg) {
		this.data = data;
		this.success = success;
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "HandlerResult [success=" + success + ", msg=" + msg + ", data=" + data + "]";
	}
}
