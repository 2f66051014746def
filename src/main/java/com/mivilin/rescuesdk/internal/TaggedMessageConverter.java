package com.mivilin.rescuesdk.internal;

/**
 * Parses a whole tagged message (header line and body) and converts it to the message it carries.
 */
public abstract class TaggedMessageConverter<T extends ProtocolMessage> implements MessageObserver<T> {

    protected abstract ProtocolMessage convert(TaggedMessage<T> message);

    protected abstract MessageObserver<TaggedMessage<T>> createTaggedParser();

    @Override
    @SuppressWarnings("unchecked")
    public T parse(String text) {
        TaggedMessage<T> tagged = createTaggedParser().parse(text);
        return tagged == null ? null : (T) convert(tagged);
    }
}
