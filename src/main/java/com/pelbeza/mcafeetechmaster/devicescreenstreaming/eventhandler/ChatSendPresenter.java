package com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

/** The send button: while the chat runs, sends the chat field's text and clears the field. */
public class ChatSendPresenter {
    private final Button buttonChatSend;
    private final EditText editChatMessage;
    private ChatClient chatClient;

    public ChatSendPresenter(Button buttonChatSend, EditText editChatMessage) {
        this.buttonChatSend = buttonChatSend;
        this.editChatMessage = editChatMessage;
        buttonChatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String message = editChatMessage.getText().toString().trim();
        if (chatClient != null && !message.isEmpty()) {
            chatClient.sendMessage(message);
            editChatMessage.setText("");
        }
    }

    @Subscribe
    public void onChatConnected(ChatConnectedEvent event) {
        chatClient = event.getChatClient();
        buttonChatSend.setEnabled(true);
    }

    @Subscribe
    public void onChatDisconnected(ChatDisconnectedEvent event) {
        disable();
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent event) {
        disable();
    }

    private void disable() {
        chatClient = null;
        buttonChatSend.setEnabled(false);
    }
}
