/*
 * Stand-in for the gnu.io (RXTX) SerialPort over jSerialComm, with the members that MINA 2.0.20's
 * serial transport calls. MINA passes RXTX's constant values; they are mapped to jSerialComm's.
 * Reads never block: the input stream gives the bytes that are there.
 */
package gnu.io;

import com.fazecast.jSerialComm.SerialPortDataListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort {

	private final com.fazecast.jSerialComm.SerialPort port;
	private volatile boolean notifyOnData;
	private SerialPortEventListener listener;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
	}

	/**
	 * RXTX stop bits: 1 = one, 2 = two, 3 = one and a half; parity (0 none to 4 space) and data
	 * bits are the same numbers in both.
	 */
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		int stop = stopBits == 2 ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
				: stopBits == 3 ? com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS
						: com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		if (!port.setComPortParameters(baudrate, dataBits, stop, parity)) {
			throw new UnsupportedCommOperationException("port parameters refused: " + baudrate);
		}
	}

	/**
	 * RXTX flow bits: 1 RTS/CTS in, 2 RTS/CTS out, 4 XON/XOFF in, 8 XON/XOFF out.
	 */
	public void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException {
		int flow = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;
		if ((flowcontrol & 1) != 0) {
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		}
		if ((flowcontrol & 2) != 0) {
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		}
		if ((flowcontrol & 4) != 0) {
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
		}
		if ((flowcontrol & 8) != 0) {
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
		}
		if (!port.setFlowControl(flow)) {
			throw new UnsupportedCommOperationException("flow control refused: " + flowcontrol);
		}
	}

	public void notifyOnDataAvailable(boolean enable) {
		this.notifyOnData = enable;
	}

	/**
	 * jSerialComm has no low-latency mode.
	 */
	public boolean setLowLatency() {
		return false;
	}

	/**
	 * Buffer sizes are hints; jSerialComm keeps the driver's.
	 */
	public void setInputBufferSize(int size) {
	}

	public void setOutputBufferSize(int size) {
	}

	/**
	 * Reads stay non-blocking, so no threshold is kept.
	 */
	public void enableReceiveThreshold(int thresh) throws UnsupportedCommOperationException {
	}

	public void disableReceiveThreshold() {
	}

	public InputStream getInputStream() {
		return port.getInputStreamWithSuppressedTimeoutExceptions();
	}

	public OutputStream getOutputStream() {
		return port.getOutputStream();
	}

	/**
	 * DATA_AVAILABLE is sent again while unread bytes remain, so a reader that was busy when the
	 * first event came still gets them.
	 */
	public void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException {
		if (listener != null) {
			throw new TooManyListenersException();
		}
		listener = lsnr;
		port.addDataListener(new SerialPortDataListener() {

			@Override
			public int getListeningEvents() {
				return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}

			@Override
			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				try {
					while (notifyOnData && port.bytesAvailable() > 0) {
						listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
						Thread.sleep(5);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
	}

	public boolean isDTR() {
		return port.getDTR();
	}

	public boolean isRTS() {
		return port.getRTS();
	}

	public void setDTR(boolean state) {
		if (state) {
			port.setDTR();
		} else {
			port.clearDTR();
		}
	}

	public void setRTS(boolean state) {
		if (state) {
			port.setRTS();
		} else {
			port.clearRTS();
		}
	}

	@Override
	public void close() {
		port.removeDataListener();
		port.closePort();
	}
}
