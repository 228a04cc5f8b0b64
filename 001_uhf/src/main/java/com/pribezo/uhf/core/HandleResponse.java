/*
 * Turns a received FrameDataResponse into a HandlerResult. Transport failures and frames under six
 * bytes are rejected first. The frame's command byte then picks a branch, which returns parsed tag
 * info, a hex string, a flag or the raw bytes, with a success flag and a message.
 */
package com.pribezo.uhf.core;

import com.pribezo.uhf.bean.TagInfo;
import com.pribezo.uhf.utils.HexUtil;

public class HandleResponse {

	public static HandlerResult handle(FrameDataResponse res) {

		// 接收数据异常
		if (!res.isSuccess()) {
			return new HandlerResult(res.getData(), false, res.getMsg());
		}

		// 解析数据
		byte[] data = res.getData();
		if (data == null || data.length < 6) {
			return new HandlerResult(data, false, "接收数据长度错误");
		}

		// 获取控制码，连续寻标签响应不做校验
		byte frameType = data[4];
		// Continuous inventory frames skip the check and go straight to parsing. Every other frame
		// goes through checkRevData, which turns the command byte into 0x00 on a framing or
		// checksum error, so it lands in the 0x00 case below.
		if (frameType != (byte) CMD.FRAME_CMD_INVENTORY_MUL_RSP) 
		{
			frameType = FrameDataBuilder.checkRevData(data, data.length);
		}

		
		// 处理响应数据
		return handleResponse(frameType, data);
	}

	private static HandlerResult handleResponse(byte frameType, byte[] data) {

		HandlerResult result = null;

		switch (frameType) {
		// 单次寻标签
		case (byte) CMD.FRAME_CMD_INVENTORY_SINGLE_RSP:
		//获取标签信息
			TagInfo singleTag = ResponseParse.parseTagInfo(data);
		//导出标签信息
			result = new HandlerResult(singleTag, true, "单次寻签响应成功");
			break;
			
		// 连续寻标签	
		case (byte) CMD.FRAME_CMD_INVENTORY_MUL_RSP:
		//获取标签信息
		 	TagInfo mulTag = ResponseParse.parseTagInfo(data);
		//导出标签信息
			result = new HandlerResult(mulTag, true, "连续寻签响应响应成功");
			break;

		// 读取数据
		case (byte) CMD.FRAME_CMD_READ_DATA_RSP:	
			// Accepts only frames whose length high byte is zero and whose status byte 5 is 0x01.
			if (data[0] == (byte) CMD.FRAME_HEAD_FIRST && data[1] == CMD.FRAME_HEAD_SECOND && data[2] == 0
					&& data[4] == (byte) CMD.FRAME_CMD_READ_DATA_RSP && data[5] == 0x01) {
				if (data.length < 9) {
					return new HandlerResult(null, false, "读取数据响应失败");
				}
				// Bytes 7 and 8 give the word count and the data starts at byte 9. So 2 words read
				// 4 bytes at indices 9 to 12 and give 8 hex characters.
				int datalength = (data[7] & 0xff) * 256 + (data[8] & 0xff);
				if (9 + datalength * 2 > data.length) {
					return new HandlerResult(null, false, "读取数据响应失败");
				}

				String taginfo = "";
				for (int i = 0; i < datalength * 2; i++) {

					taginfo += HexUtil.byteToHex(data[9 + i]);
				}

				result = new HandlerResult(taginfo, true, "读取数据响应成功");
			} else {

				result = new HandlerResult(null, false, "读取数据响应失败");
				return result;
			}

			break;

		// 写入数据
		case (byte) CMD.FARAM_CMD_WRITE_DATA_RSP:
			if (data[0] == (byte) CMD.FRAME_HEAD_FIRST && data[1] == CMD.FRAME_HEAD_SECOND && data[2] == 0
					&& data[4] == (byte) CMD.FARAM_CMD_WRITE_DATA_RSP && data[5] == 0x01) {
				result = new HandlerResult(null, true, "写入数据响应成功");
			} else {
				result = new HandlerResult(null, false, "写入数据响应失败");
			}
			break;
		// 停止连续寻标签
		case (byte) CMD.FRAME_CMD_STOP_INVENTORY_RSP:
			if (data[0] == (byte) CMD.FRAME_HEAD_FIRST && data[1] == CMD.FRAME_HEAD_SECOND && data[2] == 0
					&& data[4] == (byte) CMD.FRAME_CMD_STOP_INVENTORY_RSP && data[5] == 0x01) {

				// On success the result value is Boolean false.
				result = new HandlerResult(false, true, "停止连续寻标签响应成功");
			} else {

				result = new HandlerResult(null, false, "停止连续寻标签响应失败");
			}
			break;

		// 校验错误
		case 0x00:
			result = new HandlerResult(data, false, "接收数据校验错误");
			break;
		// 硬件错误
		case (byte) CMD.FRAME_CMD_FAILD_RSP:
			System.out.println("操作失败！");
			result = new HandlerResult(null, false, "硬件响应 操作失败");
			break;
		// Unknown command codes are passed up as successes with the raw frame.
		default:
			result = new HandlerResult(data, true, "暂未自定义的响应");
			break;
		}
		return result;
	}

}
