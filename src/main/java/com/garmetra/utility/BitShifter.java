/*
 * Shifts a bit string, stored one byte per int element, left by BitOffset bits, dropping the top
 * BitOffset bits of the first byte. bit_align cuts part of one byte and moves it to a new
 * position.
 */
package com.garmetra.utility;

public class BitShifter {
	/**
	 * A positive lsb_offset keeps the low bit_length bits and shifts them left; a negative one
	 * shifts right by -lsb_offset, then keeps bit_length bits.
	 */
	private static int bit_align(int source_byte, int bit_length, int lsb_offset) {

		if (lsb_offset > 0) {
			return ((source_byte & ((1 << bit_length) - 1)) << lsb_offset)
					& 0xFF;
		}

		return ((source_byte >> (0 - lsb_offset)) & ((1 << bit_length) - 1))
				& 0xFF;
	}

	public static int[] bit_array_shift_l(int[] src, int BitLength,
			int BitOffset) {

		if (BitOffset == 0 || BitOffset > 7) {
			return src;
		}
		// The output holds ceil((BitLength - BitOffset) / 8) bytes; for example, BitLength 16 and
		// offset 3 give 2 bytes, and only the first takes bits from src[1].
		int[] dst = new int[(BitLength - BitOffset + 7) >> 3];

		for (int i = 0; i < dst.length; i++) {
			dst[i] = bit_align(src[i], 8 - BitOffset, BitOffset);
			// src[i + 1] holds bits of the string only while 8 * (i + 1) < BitLength.
			if (((BitLength - 1) >> 3) - i > 0) {
				dst[i] |= bit_align(src[i + 1], BitOffset, -8 + BitOffset);
			}
		}

		return dst;
	}
}
