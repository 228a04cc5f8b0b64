/*
 * Stand-in for the gnu.io (RXTX) API, which no served package gives in a form MINA 2.0.20 can use:
 * the base type that CommPortIdentifier.open returns. The serial work is jSerialComm's.
 */
package gnu.io;

public abstract class CommPort {

	public abstract void close();
}
