/*
 * Stand-in for the gnu.io (RXTX) API over jSerialComm: thrown when jSerialComm refuses a port
 * setting.
 */
package gnu.io;

public class UnsupportedCommOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
