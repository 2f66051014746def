package com.mivilin.rescuesdk.internal;

/**
 * Parser that simply checks if a message is of a type based on prefix, nothing more.
 */
abstract class PrefixedParser<T extends ProtocolMessage> extends MatchingMessageParser<T> {
	private final String prefix;

	PrefixedParser(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Final, so subclasses only choose the prefix; the rest of the text is not checked.
	 */
	@Override
	protected final boolean matches(String text) {
		return text.startsWith(prefix);
	}
}
