/*
 * Tests MinaSerialSingle and the frame builders against a reader process started once per class on
 * a pseudo-terminal, with two tags given as EPC:TID:RSSI:antenna. The port name is added to
 * gnu.io.rxtx.SerialPorts so that port listing and opening can find it. Each test opens the
 * singleton port in open and closes it in close. All tests talk to the same process, so its tag
 * rotation and written user data carry over between tests.
 */
package com.pribezo.uhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pribezo.uhf.bean.TagInfo;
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

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reader's commands through MinaSerialSingle against stubs/uhf-reader on a pseudo-terminal.
 */
public class ReaderTest {

	private static final String EPC1 = "E2003412B802011212345678";
	private static final String EPC2 = "300833B2DDD9014000000001";
	private static final byte[] PASSWORD = new byte[4];

	private static Process reader;
	private static String port;
	/**
	 * The same singleton instance is shared by every test.
	 */
	private final MinaSerialSingle serial = MinaSerialSingle.getInstance();

	@BeforeClass
	public static void startReader() throws Exception {
		File dir = Files.createTempDirectory("uhf").toFile();
		File link = new File(dir, "uhf0");
		port = link.getPath();
		reader = new ProcessBuilder("../stubs/uhf-reader", port, EPC1 + ":E2801105200074A5:-600:1",
				EPC2 + ":E28011052000AAAA:-455:2").redirectErrorStream(true)
				.redirectOutput(new File(dir, "reader.log")).start();
		// Waits up to 100 × 100 ms for the link; if it never appears nothing fails here, and the
		// failure shows at open instead.
		for (int i = 0; i < 100 && !link.exists(); i++) {
			Thread.sleep(100);
		}
		// CommPortIdentifier adds these colon-separated names to the ports it lists, which is how
		// the pseudo-terminal becomes openable.
		System.setProperty("gnu.io.rxtx.SerialPorts", port);
	}

	@AfterClass
	public static void stopReader() {
		reader.destroy();
	}

	@Before
	public void open() throws Exception {
		serial.openPort(port, 115200);
	}

	@After
	public void close() {
		serial.close();
	}

	private HandlerResult send(byte[] frame) {
		return HandleResponse.handle(serial.send(frame, 1000));
	}

	private static FilterParam epcFilter(String epc) {
		return new FilterParam(FilterParam.MMB_EPC, FilterParam.EPC_START, epc.length() * 4, HexUtil.hexStringToBytes(epc));
	}

	@Test
	public void listsOpensAndRefusesPorts() throws Exception {
		assertTrue(serial.findPort().contains(port));
		assertTrue(serial.isConnected());
		try {
			// The port is already open from open, so a second open must raise PortInUse.
			serial.openPort(port, 115200);
			fail("open twice");
		} catch (PortInUse e) {
			assertEquals("端口已被占用！打开串口操作失败！", e.getMessage());
		}
		serial.close();
		assertFalse(serial.isConnected());
		try {
			serial.openPort(port + "-none", 115200);
			fail("unknown port");
		} catch (NoSuchPort e) {
			assertEquals("没有找到与该端口名匹配的串口设备！打开串口操作失败！", e.getMessage());
		}
	}

	@Test
	public void singleInventoryGivesTheTag() {
		// The reader answers single inventories with its tags in turn, so two tries see EPC1
		// wherever the rotation stands after earlier tests.
		for (int i = 0; i < 2; i++) {
			HandlerResult result = send(FrameDataBuilder.inventorySingle());
			assertTrue(result.isSuccess());
			TagInfo tag = (TagInfo) result.getData();
			if (tag.getEPC().equals(EPC1)) {
				assertEquals("E2801105200074A5", tag.getTid());
				// The reader was given -600 for this tag, and the parsed value is -60.
				assertEquals(Integer.valueOf(-60), tag.getRssi());
				assertEquals(Integer.valueOf(1), tag.getAntenna());
				return;
			}
		}
		fail("tag " + EPC1 + " not seen");
	}

	@Test
	public void continuousInventoryUntilStop() {
		HandlerResult first = send(FrameDataBuilder.inventoryMul());
		assertEquals("连续寻签响应响应成功", first.getMsg());
		// Receives the next tag report the reader pushes without sending anything; 24 hex digits
		// is a 96-bit EPC.
		HandlerResult next = HandleResponse.handle(serial.send(new UhfExample.NextResponse(), 1000));
		assertEquals(24, ((TagInfo) next.getData()).getEPC().length());

		FrameDataResponse res = serial.send(FrameDataBuilder.inventoryStop(), 1000);
		// Queued tag reports can come before the stop reply; byte 4 is the reply's command byte.
		for (int i = 0; i < 5 && res.getData()[4] != (byte) CMD.FRAME_CMD_STOP_INVENTORY_RSP; i++) {
			res = serial.send(new UhfExample.NextResponse(), 1000);
		}
		assertEquals("停止连续寻标签响应成功", HandleResponse.handle(res).getMsg());
		// After the stop nothing more arrives, so waiting 300 ends in an unsuccessful response.
		assertFalse(serial.send(new UhfExample.NextResponse(), 300).isSuccess());
	}

	@Test
	public void readsWithAndWithoutFilter() throws Exception {
		ReadWriteParam tid = new ReadWriteParam(ReadWriteParam.MB_TID, ReadWriteParam.TID_START, ReadWriteParam.TID_LEN);
		// With no filter the reader uses its first tag. "200074A5" is bytes 4 to 7 of TID
		// E2801105200074A5, so the TID parameters select words 2 and 3.
		assertEquals("200074A5", send(FrameDataBuilder.readData(PASSWORD, false, null, tid)).getData());
		assertEquals("2000AAAA", send(FrameDataBuilder.readData(PASSWORD, true, epcFilter(EPC2), tid)).getData());
		// No tag's EPC starts with AAAA, so the reader answers status 00 and the result is a
		// failure.
		HandlerResult none = send(FrameDataBuilder.readData(PASSWORD, true, epcFilter("AAAA"), tid));
		assertFalse(none.isSuccess());
	}

	@Test
	public void writeIsSeenByRead() throws Exception {
		// a 16-byte mask array of which MDL takes 96 bits
		FilterParam filter = new FilterParam(FilterParam.MMB_EPC, FilterParam.EPC_START, 96, HexUtil.hexStringToBytes(EPC2 + "FFFFFFFF"));
		// Writes 2 words at word 1 of the user bank; the lowercase value comes back uppercase.
		ReadWriteParam write = new ReadWriteParam(ReadWriteParam.MB_USR, (byte) 1, (byte) 2, "cafe0102");
		assertTrue(send(FrameDataBuilder.writeData(PASSWORD, true, filter, write)).isSuccess());
		ReadWriteParam read = new ReadWriteParam(ReadWriteParam.MB_USR, (byte) 0, (byte) 3);
		// Words 0 to 2: word 0 is still zero, followed by the two written words.
		assertEquals("0000CAFE0102", send(FrameDataBuilder.readData(PASSWORD, true, filter, read)).getData());

		// "CAFE01" is 6 digits for 2 words and fails the length check; "CAFE01XY" has 8 characters
		// but non-hex ones. Both are refused by writeData before anything is sent.
		for (String value : new String[] { "CAFE01", "CAFE01XY" }) {
			try {
				FrameDataBuilder.writeData(PASSWORD, true, filter, new ReadWriteParam((byte) 3, (byte) 0, (byte) 2, value));
				fail(value);
			} catch (FrameDataErrorException e) {
				assertEquals(value.length() < 8 ? "数据长度不够" : "写入数据 错误！", e.getMessage());
			}
		}
	}

	@Test
	public void failuresAreNotSuccess() {
		// The reader does not handle this command and replies 0xFF, which parses as a failure.
		HandlerResult refused = send(FrameDataBuilder.buildFrameData(new byte[0], CMD.FRAME_CMD_GET_HARDWARE_ID, 0, 8));
		assertFalse(refused.isSuccess());
		assertEquals("硬件响应 操作失败", refused.getMsg());

		// A lone 0x00 is not a frame, so nothing answers and the 300 wait times out.
		HandlerResult silent = HandleResponse.handle(serial.send(new byte[] { 0x00 }, 300));
		assertFalse(silent.isSuccess());
		assertEquals("获取数据超时！", silent.getMsg());

		// Sending on a closed port returns a failure result instead of throwing.
		serial.close();
		HandlerResult closed = send(FrameDataBuilder.inventorySingle());
		assertFalse(closed.isSuccess());
		assertEquals("硬件连接已断开！", closed.getMsg());
	}
}
