package com.mivilin.rescuesdk.api.chat.event;

/**
 * Indicates the chat with the technician has ended.
 */
public class ChatDisconnectedEvent extends ChatConnectionStateEvent {
}
