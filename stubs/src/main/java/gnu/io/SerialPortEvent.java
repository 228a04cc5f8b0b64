/*
 * Stand-in for the gnu.io (RXTX) API over jSerialComm: an event of a SerialPort; only
 * DATA_AVAILABLE is sent.
 */
package gnu.io;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static final int DATA_AVAILABLE = 1;

	private final int eventType;

	public SerialPortEvent(SerialPort source, int eventType) {
		super(source);
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}
