package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the chat connection events; a listener added later receives the last one.
 */
public class ChatConnectionStateEvent extends Event {
}
