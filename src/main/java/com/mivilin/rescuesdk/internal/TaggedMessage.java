/*
 * Base for length-tagged protocol messages: a header line with a tag and a length, followed by
 * data. Subclasses supply a parser. TaggedMessageParser splits incoming text into header and data,
 * cuts the data to the length and passes the parts to createMessage.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Generic message that utilizes tag/length/value to identify it and imbue it with extra data, in a
 * streaming friendly manner.
 */
public abstract class TaggedMessage<T extends ProtocolMessage> implements ProtocolMessage {
	private int length;
	private String data;
	private String header;

	protected TaggedMessage(int length, String header, String data) {
		this.length = length;
		this.header = header;
		this.data = data;
	}

	public int getLength() {
		return length;
	}

	public String getData() {
		return data;
	}

	public String getHeaderLine() {
		// The stored header has no newline, so it is added here and serialize yields header,
		// newline, data.
		return header + "\n";
	}

	@Override public String serialize() {
		return getHeaderLine() + getData();
	}

	public abstract MessageObserver<T> createParser();

	/**
	 * Generic class to parse tagged messages.
	 */
	public static abstract class TaggedMessageParser<U extends ProtocolMessage> implements MessageObserver {
		protected String prefix;

		public TaggedMessageParser(String prefix) {
			this.prefix = prefix;
		}

		/**
		 * Returns null when the prefix, the colon that ends the length or the newline is missing,
		 * and a non-numeric length throws NumberFormatException. For example, with prefix T, the
		 * header T5:x and data abcdefg yield length 5 and data abcde; shorter data is kept whole.
		 */
		public TaggedMessage<U> parse(String text) {
			if (text.startsWith(prefix)) {
				int lenStart = prefix.length();
				int lenEnd = text.indexOf(':', lenStart);
				if (lenEnd != -1) {
					int length = Integer.parseInt(text.substring(lenStart, lenEnd));
					int headerEnd = text.indexOf('\n');
					if (headerEnd != -1) {
						String header = text.substring(0, headerEnd);
						String data = text.substring(headerEnd + 1);
						return createMessage(length, header, data.substring(0, Math.min(data.length(), length)));
					}
				}
			}
			return null;
		}

		@Override public ProtocolMessage parseMessage(String text) {
			return parse(text);
		}

		protected abstract TaggedMessage<U> createMessage(int length, String header, String data);
	}
}
