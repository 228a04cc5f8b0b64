/*
 * Stand-in for the gnu.io (RXTX) API over jSerialComm: receives the port's events.
 */
package gnu.io;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

	void serialEvent(SerialPortEvent event);
}
