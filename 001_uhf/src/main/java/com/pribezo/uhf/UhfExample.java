/*
 * Drives a serial RFID reader from the command line, taking the port name and a hex value for the
 * user bank as arguments. It opens the port at 115200 baud and runs two single inventories. If the
 * first one found a tag, its EPC becomes a filter to read the TID, write the value and read it
 * back. It then starts continuous inventory, collects three pushed reports through NextResponse,
 * and sends stop. The singleton MinaSerialSingle keeps the port open between calls, and each reply
 * is parsed and printed by print.
 */
package com.pribezo.uhf;

import com.pribezo.uhf.bean.TagInfo;
import com.pribezo.uhf.callable.ResponseCallable;
import com.pribezo.uhf.core.CMD;
import com.pribezo.uhf.core.FilterParam;
import com.pribezo.uhf.core.FrameDataBuilder;
import com.pribezo.uhf.core.FrameDataResponse;
import com.pribezo.uhf.core.HandleResponse;
import com.pribezo.uhf.core.HandlerResult;
import com.pribezo.uhf.core.ReadWriteParam;
import com.pribezo.uhf.exception.FrameDataErrorException;
import com.pribezo.uhf.exception.NoSuchPort;
import com.pribezo.uhf.exception.PortInUse;
import com.pribezo.uhf.utils.HexUtil;

/**
 * 示例：用法 UhfExample 串口名 用户区数据(十六进制)
 */
public class UhfExample {

	/**
	 * Passed as the timeout of each send call below.
	 */
	private static final long TIMEOUT = 1000;

	/**
	 * 等待下一次串口数据的ResponseCallable
	 */
	static class NextResponse implements ResponseCallable<FrameDataResponse> {

		/**
		 * Stays null until the serial layer calls setResult; volatile so that the thread polling
		 * in call sees that write.
		 */
		private volatile FrameDataResponse res;

		@Override
		public void setResult(FrameDataResponse responseRecv) {
			this.res = responseRecv;
		}

		/**
		 * Sends nothing and polls every 10 ms for the next frame the reader pushes; it has no
		 * deadline of its own, so the timeout given to send bounds the wait.
		 */
		@Override
		public FrameDataResponse call() throws Exception {
			while (res == null) {
				Thread.sleep(10);
			}
			return res;
		}
	}

	public static void main(String[] args) throws Exception {
		String portName = args[0];
		String value = args[1];
		MinaSerialSingle serial = MinaSerialSingle.getInstance();

		System.out.println("串口列表：" + serial.findPort());
		try {
			serial.openPort(portName, 115200);
		} catch (NoSuchPort | PortInUse e) {
			System.out.println(e.getMessage());
			return;
		}
		System.out.println("串口已打开：" + serial.isConnected());

		// Only the first inventory's result is kept, so the filter is built from the tag it
		// returned; the second one is printed and dropped.
		HandlerResult result = print("单次寻标签", serial.send(FrameDataBuilder.inventorySingle(), TIMEOUT));
		print("单次寻标签", serial.send(FrameDataBuilder.inventorySingle(), TIMEOUT));
		if (result.getData() instanceof TagInfo) {
			String epc = ((TagInfo) result.getData()).getEPC();
			// The mask length is in bits, at four per hex digit: a 24-digit EPC gives 96.
			FilterParam filter = new FilterParam(FilterParam.MMB_EPC, FilterParam.EPC_START, epc.length() * 4,
					HexUtil.hexStringToBytes(epc));
			byte[] password = new byte[4];
			ReadWriteParam tid = new ReadWriteParam(ReadWriteParam.MB_TID, ReadWriteParam.TID_START,
					ReadWriteParam.TID_LEN);
			print("读取TID", serial.send(FrameDataBuilder.readData(password, true, filter, tid), TIMEOUT));

			// Rounds the digit count up to whole 16-bit words of four digits: "cafe01" gives
			// (6+3)/4 = 2. writeData then refuses the value, because 6 digits do not fill 2 words,
			// and the catch below prints the error.
			byte words = (byte) ((value.length() + 3) / 4);
			try {
				byte[] frame = FrameDataBuilder.writeData(password, true, filter,
						new ReadWriteParam(ReadWriteParam.MB_USR, ReadWriteParam.USR_START, words, value));
				print("写入用户区", serial.send(frame, TIMEOUT));
				ReadWriteParam user = new ReadWriteParam(ReadWriteParam.MB_USR, ReadWriteParam.USR_START, words);
				print("读取用户区", serial.send(FrameDataBuilder.readData(password, true, filter, user), TIMEOUT));
			} catch (FrameDataErrorException e) {
				System.out.println("写入用户区：" + e.getMessage());
			}
		}

		print("连续寻标签", serial.send(FrameDataBuilder.inventoryMul(), TIMEOUT));
		for (int i = 0; i < 3; i++) {
			print("连续寻标签", serial.send(new NextResponse(), TIMEOUT));
		}
		FrameDataResponse res = serial.send(FrameDataBuilder.inventoryStop(), TIMEOUT);
		// Tag reports already on their way may arrive before the stop reply. Up to 10 more frames
		// are read until the command byte at index 4 is the stop response or a receive fails.
		for (int i = 0; i < 10 && res.isSuccess() && res.getData()[4] != (byte) CMD.FRAME_CMD_STOP_INVENTORY_RSP; i++) {
			print("停止前收到", res);
			res = serial.send(new NextResponse(), TIMEOUT);
		}
		print("停止连续寻标签", res);

		serial.close();
		System.out.println("串口已关闭：" + !serial.isConnected());
	}

	private static HandlerResult print(String title, FrameDataResponse res) {
		HandlerResult result = HandleResponse.handle(res);
		System.out.println(title + "：" + result);
		return result;
	}
}
