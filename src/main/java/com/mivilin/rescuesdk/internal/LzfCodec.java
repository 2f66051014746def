package com.mivilin.rescuesdk.internal;

/**
 * Java implementation of LZF codec.
 */
public class LzfCodec {
	private static final int HASH_BITS = 14;
	private static final int HASH_SIZE = (1<<HASH_BITS);
	private static final int MAX_LITERAL_RUN = 32;
	private static final int MAX_MATCH = 264;
	private static final int MAX_DISTANCE = 8192;

	private LzfCodec() {
	}

	/**
	 * Compress whole input buffer.
	 * 
	 * @return amount of bytes written in output array or 0 if buffer specified is not enough
	 */
	public static int compress(byte[] in, int inputLength, byte[] out, int maxOutputLength) {
		return compress(in, 0, inputLength, out, 0, maxOutputLength);
	}

	/**
	 * Compress range in input buffer.
	 * 
	 * @param in
	 * @param inOffset offset in input array to start compression from
	 * @param inputLength number of bytes from input array to compress
	 * @param out
	 * @param outOffset offset in array to start writing output from
	 * @param maxOutputLength maximum number of bytes in output
	 * @return amount of bytes written in output array or 0 if buffer specified is not enough
	 */
	public static int compress(byte[] in, int inOffset, int inputLength, byte[] out, int outOffset, int maxOutputLength) {
		int[] hashTable = new int[HASH_SIZE];
		int inputEnd = inOffset + inputLength;
		int outputEnd = outOffset + maxOutputLength;

		int hash = inputLength > 1 ? initialHash(in, inOffset) : 0;
		int outputIndex = outOffset;
		int inputIndex = inOffset;
		// number of buffered literal bytes ending just before inputIndex
		int literalCount = 0;

		int matchLength;

		while(true) {
			if(inputIndex < inputEnd - 2) {
				hash = rollHash(hash, in, inputIndex);
				int hashIndex = hashSlot(hash);

				int hashedIndex = hashTable[hashIndex];
				hashTable[hashIndex] = inputIndex;
				// reference - how far to read backward from current input index,
				// so match is (inputIndex-reference) to (inputIndex-reference + matchLength)
				int reference = inputIndex - hashedIndex - 1;
				// test for match
				if((reference < MAX_DISTANCE) && (inputIndex+4 < inputEnd) && (hashedIndex>inOffset)
								&& (in[hashedIndex + 0] == in[inputIndex + 0])
								&& (in[hashedIndex + 1] == in[inputIndex + 1])
								&& (in[hashedIndex + 2] == in[inputIndex + 2])){

					matchLength = 2;

					// stop unpacking for max match length
					int maxLen = inputEnd - inputIndex - 2; // maximum possible remaining size
					maxLen = maxLen > MAX_MATCH ? MAX_MATCH : maxLen;

					// compare until not equal
					while(++matchLength < maxLen &&
									(in[hashedIndex + matchLength] == in[inputIndex + matchLength]))
						;
					
					// Write buffered literals

					// 4 bytes below is an overhead of the worst case that match will follow after this literals copy
					if((outputIndex + literalCount + 1 + 3) >= outputEnd) {
						return 0;
					}
					
					if (literalCount != 0) {
						out[outputIndex++] = (byte) (literalCount - 1);
						for(literalCount = -literalCount; literalCount != 0; literalCount++){
							out[outputIndex++] = in[inputIndex + literalCount];
						}
					}

					// len might be compressed
					matchLength -= 2;
					// match from last run
					if (matchLength < 7) {
						out[outputIndex++] = (byte) ((reference>>>8)  +(matchLength <<5));
					} else {
						out[outputIndex++] = (byte) ((reference>>>8)  +(7 <<5));
						out[outputIndex++] = (byte) (matchLength - 7);
					}

					out[outputIndex++] = (byte) reference;

					inputIndex += 1 + matchLength;

					// hash next input index after compressed chunk
					hash = initialHash(in, inputIndex);
					hash = rollHash(hash, in, inputIndex);
					hashTable[hashSlot(hash)] = inputIndex++;

					continue;
				}
			} else if (inputIndex == inputEnd) {
				if (literalCount != 0) {
					if(outputIndex + literalCount + 1 >= outputEnd) {
						return 0;
					}
					
					out[outputIndex++] = (byte) (literalCount - 1);
					for(int i = -literalCount; i!=0; i++){
						out[outputIndex++] = in[inputIndex + i];
					}
				}

				return outputIndex-outOffset;
			}

			++literalCount;
			++inputIndex;
			// don't output chunk bigger than 32 bytes per run
			if(literalCount == MAX_LITERAL_RUN) {
				if (outputIndex+1+MAX_LITERAL_RUN >= outputEnd) {
					return 0;
				}
				
				// flush chunk
				out[outputIndex++] = MAX_LITERAL_RUN-1;

				for(literalCount = -literalCount; literalCount != 0; literalCount++){
					out[outputIndex++] = in[inputIndex + literalCount];
				}
			}
		}
	}

	/**
	 * Uncompress buffer fragment.
	 * 
	 * @param inputSourceBuffer
	 * @param inOffset
	 * @param inputSourceLength
	 * @param outputDestBuffer
	 * @param outOffset
	 * @param outputBufferLength
	 * @return amount of bytes in decompressed buffer or 0 if buffer provided is not large enough
	 */
	public static int decompress(byte[] inputSourceBuffer, int inOffset, final int inputSourceLength,
					final byte[] outputDestBuffer, int outOffset, int outputBufferLength) {

		final int inputLength = inputSourceLength + inOffset;
		final int outputLength = outputBufferLength + outOffset;

		int inputIndex = inOffset;
		int outputIndex = outOffset;

		int control;

		do {
			control = inputSourceBuffer[inputIndex++] & 0xff;

			if(control < MAX_LITERAL_RUN) {
				control++;

				if (outputIndex + control > outputLength) {
					return 0;
				}

				do {
					outputDestBuffer[outputIndex++] = inputSourceBuffer[inputIndex++];
				} while(--control != 0);

			} else { // back reference
				int matchLen = control >> 5;
				int ref = outputIndex - ((control & 0x1f) << 8) - 1;

				if(matchLen == 7) {
					matchLen += inputSourceBuffer[inputIndex++] & 0xff;
				}

				ref = ref - (inputSourceBuffer[inputIndex++]&0xff);

				if(outputIndex + matchLen +2 > outputLength) {
					return 0;
				}

				if (ref < outOffset) {
					return 0;
				}

				outputDestBuffer[outputIndex++] = outputDestBuffer[ref++];
				outputDestBuffer[outputIndex++] = outputDestBuffer[ref++];

				do {
					outputDestBuffer[outputIndex++] = outputDestBuffer[ref++];
				} while(--matchLen != 0);
			}
		} while(outputIndex < outputLength && inputIndex < inputLength );

		return outputIndex - outOffset;
	}

	private static final int initialHash(byte[] input, int startIndex) {
		return ((input[startIndex] & 0xff) <<8) | (input[startIndex+1] & 0xff);
	}

	private static final int rollHash(int currentHash, byte[] input, int startIndex) {
		return (currentHash << 8) | (input[startIndex+2] & 0xFF);
	}

	private static final int hashSlot(int hash) {
		return ((((hash << 5) ^ hash) >>> 10) + hash * 3) & (HASH_SIZE - 1);
	}
}
