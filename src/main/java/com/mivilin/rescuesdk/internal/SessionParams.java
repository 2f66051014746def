/*
 * Carries session parameters as a raw string, exposes the InitialChatState setting and serializes
 * as SESSPARAMS, the parameter length, a newline and the parameters. SessionParamsParser builds a
 * SessionParamsMessage from the header and data. SessionParamsFactory then converts that message
 * into a SessionParams.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Optional;

import java.util.Locale;

public class SessionParams implements MessageContainer {

	private static final String PREFIX = "SESSPARAMS:";
	private final String params;
	private boolean initialChatState;

	public SessionParams(String params) {
		this.params = params;
		// Chat starts enabled unless the InitialChatState value is exactly "0". A missing value
		// defaults to "1", so an absent key gives true.
		initialChatState = !"0".equals(Optional.ofNullable(new KeyValueList(params).get("InitialChatState")).orElse("1"));
	}

	public boolean isInitialChatState() {
		return initialChatState;
	}

	@Override
	public String serialize() {
		// The length is String.length, counted in UTF-16 units; for example, params "a=b" give
		// SESSPARAMS:3, a newline, then a=b.
		return String.format(Locale.US, "%s%d\n%s", PREFIX, params.length(), params);
	}

	public static class SessionParamsFactory extends TaggedMessageConverter {
		@Override
		protected ProtocolMessage convert(TaggedMessage message) {
			return toSessionParams(message);
		}

		protected SessionParams toSessionParams(TaggedMessage<SessionParams> message) {
			return new SessionParams(message.getData());
		}

		@Override
		protected MessageObserver<TaggedMessage<SessionParams>> createTaggedParser() {
			return new SessionParamsMessage.SessionParamsParser();
		}
	}

	public static class SessionParamsMessage extends TaggedMessage<SessionParams> {
		protected SessionParamsMessage(int length, String header, String data) {
			super(length, header, data);
		}

		@Override public MessageObserver<SessionParams> createParser() {
			return new SessionParamsFactory();
		}

		/**
		 * Parser for SessionParamsMessages. The length is read from the header after the PREFIX.
		 */
		public static class SessionParamsParser extends PrefixedMessageParser<SessionParams> {
			public SessionParamsParser() {
				super(PREFIX);
			}

			@Override protected TaggedMessage<SessionParams> createMessage(int length, String header, String data) {
				return new SessionParamsMessage(length, header, data);
			}

			/**
			 * Everything after the prefix must be digits; any other text makes parseInt throw
			 * NumberFormatException.
			 */
			@Override protected int parseLength(String header) {
				return Integer.parseInt(header.substring(prefix.length()));
			}
		}
	}
}
