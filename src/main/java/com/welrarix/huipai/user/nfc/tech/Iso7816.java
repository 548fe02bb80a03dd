package com.welrarix.huipai.user.nfc.tech;

import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * ISO 7816-4 commands (APDUs) sent to a card over IsoDep, and their responses.
 */
public final class Iso7816 {

	private Iso7816() {
	}

	/**
	 * A card's answer: the data bytes followed by the two status bytes SW1 SW2.
	 */
	public static final class Response {
		private final byte[] raw;

		public Response(byte[] raw) {
			this.raw = raw == null ? new byte[0] : raw;
		}

		/** Status 90 00: the command succeeded. */
		public boolean isOkey() {
			int n = raw.length;
			return n >= 2 && raw[n - 2] == (byte) 0x90 && raw[n - 1] == 0x00;
		}

		/** Number of data bytes, status bytes not counted. */
		public int size() {
			return Math.max(raw.length - 2, 0);
		}

		/** The data bytes, without the status bytes. */
		public byte[] getBytes() {
			byte[] data = new byte[size()];
			System.arraycopy(raw, 0, data, 0, data.length);
			return data;
		}
	}

	/**
	 * A connected IsoDep card and the standard commands the PBOC readers send.
	 */
	public static final class StdTag {
		private final IsoDep tag;

		public StdTag(IsoDep tag) {
			this.tag = tag;
		}

		public void connect() throws IOException {
			tag.connect();
		}

		/** Closes the connection; errors while closing are ignored. */
		public void close() {
			try {
				tag.close();
			} catch (IOException e) {
			}
		}

		public Response transceive(byte[] command) throws IOException {
			return new Response(tag.transceive(command));
		}

		/** SELECT by file identifier, for example DF 1001. */
		public Response selectByID(byte... id) throws IOException {
			byte[] cmd = new byte[5 + id.length];
			cmd[1] = (byte) 0xA4;
			cmd[4] = (byte) id.length;
			System.arraycopy(id, 0, cmd, 5, id.length);
			return transceive(cmd);
		}

		/** SELECT by application name (AID). */
		public Response selectByName(byte... name) throws IOException {
			byte[] cmd = new byte[6 + name.length];
			cmd[1] = (byte) 0xA4;
			cmd[2] = 0x04;
			cmd[4] = (byte) name.length;
			System.arraycopy(name, 0, cmd, 5, name.length);
			return transceive(cmd);
		}

		/** READ BINARY of the whole elementary file with short identifier sfi. */
		public Response readBinary(int sfi) throws IOException {
			return transceive(new byte[] { 0x00, (byte) 0xB0, (byte) (0x80 | (sfi & 0x1F)), 0x00, 0x00 });
		}

		/** READ RECORD number index of the record file with short identifier sfi. */
		public Response readRecord(int sfi, int index) throws IOException {
			return transceive(new byte[] { 0x00, (byte) 0xB2, (byte) index, (byte) ((sfi << 3) | 0x04), 0x00 });
		}

		/** GET BALANCE of the electronic purse: four bytes, in cents. */
		public Response getBalance() throws IOException {
			return transceive(new byte[] { (byte) 0x80, 0x5C, 0x00, 0x02, 0x04 });
		}
	}
}
