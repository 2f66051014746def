package com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

/** The chat field: usable while the chat runs; typing in it tells the technician. */
public class ChatMessagePresenter {
    private final EditText editChatMessage;
    private ChatClient chatClient;

    public ChatMessagePresenter(EditText editChatMessage) {
        this.editChatMessage = editChatMessage;
        editChatMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatClient != null && s.length() > 0) {
                    chatClient.sendTyping();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe
    public void onChatConnected(ChatConnectedEvent event) {
        chatClient = event.getChatClient();
        editChatMessage.setEnabled(true);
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
        editChatMessage.setEnabled(false);
    }
}
