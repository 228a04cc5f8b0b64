/*
 * Receives MINA events for the serial session, wraps each incoming buffer in a FrameDataResponse
 * and pushes it into the callable that MinaSerialSingle registered for the latest send, logging
 * sent and received bytes as hex.
 */
package com.pribezo.uhf;

import com.pribezo.uhf.callable.ResponseCallable;
import com.pribezo.uhf.core.FrameDataResponse;
import com.pribezo.uhf.utils.HexUtil;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.serial.SerialConnector;

/**
 * SerialConnector使用的CallBack
 */
public class MyComHandler extends IoHandlerAdapter {
	
	private SerialConnector connector;
	private FrameDataResponse frameDataResponse = null;
	private ResponseCallable<FrameDataResponse> callable = null;

	/**
	 * Clears the last cached response and replaces any earlier callable, so replies from then on
	 * go only to this one.
	 */
	public void setCallable(ResponseCallable<FrameDataResponse> cal) {
		frameDataResponse = null;
		this.callable = cal;
	}

	public MyComHandler(SerialConnector connector) {
		this.connector = connector;
	}

	/**
	 * The error goes to the callable of the last send, if any. An IOException also closes the
	 * session and disposes the connector, so isConnected() is false afterwards and the port has to
	 * be opened again.
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		System.out.println(cause.getMessage());
		cause.printStackTrace();
		if (cause instanceof IOException) {
			session.closeNow();
			connector.dispose();
			if (callable != null) {
				callable.setResult(new FrameDataResponse(null, false, "读取数据发生异常！连接已断开！"));
			}
		} else if (callable != null) {
			callable.setResult(new FrameDataResponse(null, false, "异常中断，请重试。 异常信息：" + cause.getMessage()));
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// 接收串口数据
		IoBuffer buffer = (IoBuffer) message;
		byte[] data = buffer.array();
		System.out.println("receive  : " + HexUtil.bytesToHexString(data));
		// A null or empty array becomes a failed response; anything else is passed on whole as a
		// success, with no check of frame head or length.
		if (data == null || data.length < 1) {
			// 未能获取到返回的有效数据
			frameDataResponse = new FrameDataResponse(null, false, "读取数据过程中未获取到有效数据！请检查设备或程序！");
		} else {
			// 返回数据
			frameDataResponse = new FrameDataResponse(data, true, "设备已响应");
		}
		
		// With no callable registered the response is only kept in frameDataResponse until the
		// next setCallable clears it.
		if (callable != null) {
			callable.setResult(frameDataResponse);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		// 发送数据到串口回调
		IoBuffer buffer = (IoBuffer) message;
		// Only logs; nothing here touches the callable.
		byte[] data = buffer.array();
		System.out.println("sent : " + HexUtil.bytesToHexString(data));
	}
}
