/*
 * Stand-in for the gnu.io (RXTX) API over jSerialComm: thrown by CommPortIdentifier.open when the
 * port cannot be opened.
 */
package gnu.io;

public class PortInUseException extends Exception {

	private static final long serialVersionUID = 1L;

	public PortInUseException(String message) {
		super(message);
	}
}
