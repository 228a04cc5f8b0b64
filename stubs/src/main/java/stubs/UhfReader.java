/*
 * Stand-in for the UHF RFID reader (a device): reads command frames on standard input and writes
 * reply frames on standard output, until its input ends. stubs/uhf-reader runs it behind socat on
 * a pseudo-terminal. Frames: A5 5A, two-byte total length, command, payload, XOR of length to
 * payload, 0D 0A. Tags come from the arguments as EPC:TID:RSSI:ANTENNA (hex, hex, signed tenths
 * of a dBm, antenna number).
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UhfReader {

	/** One tag: its banks (0 reserved, 1 EPC, 2 TID, 3 user), RSSI and antenna. */
	static class Tag {
		final byte[][] banks = new byte[4][];
		final int rssi;
		final int antenna;

		Tag(String arg) {
			String[] parts = arg.split(":");
			byte[] epc = hex(parts[0]);
			banks[0] = new byte[0];
			banks[1] = new byte[4 + epc.length];
			int pc = (epc.length / 2) << 11;
			banks[1][2] = (byte) (pc >> 8);
			banks[1][3] = (byte) pc;
			System.arraycopy(epc, 0, banks[1], 4, epc.length);
			int crc = crc16(banks[1], 2, banks[1].length);
			banks[1][0] = (byte) (crc >> 8);
			banks[1][1] = (byte) crc;
			banks[2] = hex(parts[1]);
			banks[3] = new byte[16];
			rssi = Integer.parseInt(parts[2]);
			antenna = Integer.parseInt(parts[3]);
		}
	}

	private final Tag[] tags;
	private final OutputStream out;
	private int next;
	private Thread inventory;

	UhfReader(Tag[] tags, OutputStream out) {
		this.tags = tags;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Tag[] tags = new Tag[args.length];
		for (int i = 0; i < args.length; i++) {
			tags[i] = new Tag(args[i]);
		}
		new UhfReader(tags, System.out).serve(new BufferedInputStream(System.in));
		System.exit(0);
	}

	void serve(InputStream input) throws IOException {
		DataInputStream in = new DataInputStream(input);
		try {
			while (true) {
				if (in.readUnsignedByte() != 0xA5 || in.readUnsignedByte() != 0x5A) {
					continue;
				}
				int len = in.readUnsignedShort();
				if (len < 8) {
					continue;
				}
				byte[] frame = new byte[len];
				frame[0] = (byte) 0xA5;
				frame[1] = 0x5A;
				frame[2] = (byte) (len >> 8);
				frame[3] = (byte) len;
				in.readFully(frame, 4, len - 4);
				handle(frame);
			}
		} catch (EOFException e) {
			stopInventory();
		}
	}

	private void handle(byte[] frame) throws IOException {
		int len = frame.length;
		if (xor(frame, 2, len - 3) != frame[len - 3] || frame[len - 2] != 0x0D || frame[len - 1] != 0x0A) {
			reply(0xFF);
			return;
		}
		byte[] payload = new byte[len - 8];
		System.arraycopy(frame, 5, payload, 0, payload.length);
		switch (frame[4] & 0xff) {
		case 0x80:
			if (tags.length == 0) {
				reply(0xFF);
			} else {
				reply(0x81, tagReport(nextTag()));
			}
			break;
		case 0x82:
			startInventory(payload.length >= 2 ? word(payload, 0) : 0);
			break;
		case 0x8C:
			stopInventory();
			reply(0x8D, 0x01);
			break;
		case 0x84:
		case 0x86:
			access(frame[4] & 0xff, payload);
			break;
		default:
			reply(0xFF);
		}
	}

	/**
	 * Read (0x84) or write (0x86): password, MMB, MSA, MDL, mask, MB, SA, DL, then for a write the
	 * DL words. Answers status 00 when no tag matches or the address is past the bank's end.
	 */
	private void access(int cmd, byte[] p) throws IOException {
		int mmb = p[4], msa = word(p, 5), mdl = word(p, 7);
		int at = 9 + (mdl + 7) / 8;
		if (p.length < at + 5) {
			reply(0xFF);
			return;
		}
		int mb = p[at], sa = word(p, at + 1) * 2, dl = word(p, at + 3) * 2;
		Tag tag = find(mmb, msa, mdl, p);
		boolean fits = tag != null && mb >= 0 && mb < 4 && sa + dl <= tag.banks[mb].length;
		if (cmd == 0x84) {
			if (!fits) {
				reply(0x85, 0x00);
				return;
			}
			byte[] answer = new byte[4 + dl];
			answer[0] = 0x01;
			answer[2] = (byte) (dl / 2 >> 8);
			answer[3] = (byte) (dl / 2);
			System.arraycopy(tag.banks[mb], sa, answer, 4, dl);
			reply(0x85, answer);
		} else {
			if (!fits || p.length < at + 5 + dl) {
				reply(0x87, 0x00);
				return;
			}
			System.arraycopy(p, at + 5, tag.banks[mb], sa, dl);
			reply(0x87, 0x01);
		}
	}

	/** The tag whose bank mmb holds the mask's first mdl bits at bit address msa; with no filter, the first. */
	private Tag find(int mmb, int msa, int mdl, byte[] p) {
		for (Tag tag : tags) {
			if (mmb == 0 && mdl == 0) {
				return tag;
			}
			if (mmb < 1 || mmb > 3 || msa + mdl > tag.banks[mmb].length * 8) {
				continue;
			}
			boolean same = true;
			for (int i = 0; i < mdl && same; i++) {
				same = bit(tag.banks[mmb], msa + i) == bit(p, 9 * 8 + i);
			}
			if (same) {
				return tag;
			}
		}
		return null;
	}

	/** Bit index of data, most significant bit first. */
	private static boolean bit(byte[] data, int index) {
		return (data[index / 8] >> (7 - index % 8) & 1) != 0;
	}

	private synchronized Tag nextTag() {
		Tag tag = tags[next];
		next = (next + 1) % tags.length;
		return tag;
	}

	/** PC, EPC, TID, RSSI (two bytes), antenna. */
	private static byte[] tagReport(Tag tag) {
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		report.write(tag.banks[1], 2, tag.banks[1].length - 2);
		report.write(tag.banks[2], 0, tag.banks[2].length);
		report.write(tag.rssi >> 8);
		report.write(tag.rssi);
		report.write(tag.antenna);
		return report.toByteArray();
	}

	private void startInventory(final int count) {
		stopInventory();
		inventory = new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < count && tags.length > 0; i++) {
						Thread.sleep(50);
						reply(0x83, tagReport(nextTag()));
					}
				} catch (InterruptedException | IOException e) {
					// stopped, or the port is gone
				}
			}
		};
		inventory.start();
	}

	private void stopInventory() {
		if (inventory != null) {
			inventory.interrupt();
			try {
				inventory.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			inventory = null;
		}
	}

	private void reply(int cmd, int... payload) throws IOException {
		byte[] bytes = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			bytes[i] = (byte) payload[i];
		}
		reply(cmd, bytes);
	}

	private synchronized void reply(int cmd, byte[] payload) throws IOException {
		int len = payload.length + 8;
		byte[] frame = new byte[len];
		frame[0] = (byte) 0xA5;
		frame[1] = 0x5A;
		frame[2] = (byte) (len >> 8);
		frame[3] = (byte) len;
		frame[4] = (byte) cmd;
		System.arraycopy(payload, 0, frame, 5, payload.length);
		frame[len - 3] = xor(frame, 2, len - 3);
		frame[len - 2] = 0x0D;
		frame[len - 1] = 0x0A;
		out.write(frame);
		out.flush();
	}

	private static byte xor(byte[] data, int from, int to) {
		byte x = 0;
		for (int i = from; i < to; i++) {
			x ^= data[i];
		}
		return x;
	}

	private static int word(byte[] data, int at) {
		return (data[at] & 0xff) << 8 | (data[at + 1] & 0xff);
	}

	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** CRC-16 of the Gen2 air interface: polynomial 1021, preset FFFF, result inverted. */
	private static int crc16(byte[] data, int from, int to) {
		int crc = 0xFFFF;
		for (int i = from; i < to; i++) {
			crc ^= (data[i] & 0xff) << 8;
			for (int b = 0; b < 8; b++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return ~crc & 0xFFFF;
	}
}
