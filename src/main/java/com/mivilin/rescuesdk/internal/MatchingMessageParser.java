package com.mivilin.rescuesdk.internal;

/**
 * Parser that creates its message from the text when the text matches.
 */
public abstract class MatchingMessageParser<T extends ProtocolMessage> implements MessageObserver<T> {

    protected abstract boolean matches(String text);

    protected abstract T createFromText(String text);

    @Override
    public T parse(String text) {
        return matches(text) ? createFromText(text) : null;
    }
}
