/*
 * Stand-in for the gnu.io (RXTX) API over jSerialComm. The ports are those jSerialComm lists,
 * plus the names in the system property gnu.io.rxtx.SerialPorts (colon separated), which is how a
 * pseudo-terminal is found.
 */
package gnu.io;

import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	private final String name;

	private CommPortIdentifier(String name) {
		this.name = name;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		Set<String> names = new LinkedHashSet<>();
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
			names.add(port.getSystemPortPath());
		}
		String extra = System.getProperty("gnu.io.rxtx.SerialPorts", "");
		for (String portName : extra.split(":")) {
			if (!portName.isEmpty()) {
				names.add(portName);
			}
		}
		Vector<CommPortIdentifier> ids = new Vector<>();
		for (String portName : names) {
			ids.add(new CommPortIdentifier(portName));
		}
		return ids.elements();
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	/**
	 * timeout is not used: jSerialComm answers at once.
	 */
	public CommPort open(String owner, int timeout) throws PortInUseException {
		com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
		if (!port.openPort()) {
			throw new PortInUseException(name + " cannot be opened by " + owner);
		}
		return new SerialPort(port);
	}
}
