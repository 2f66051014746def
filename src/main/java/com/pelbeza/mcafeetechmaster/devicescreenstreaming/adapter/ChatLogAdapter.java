package com.pelbeza.mcafeetechmaster.devicescreenstreaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdkresources.StringResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's log: one line for each event that the StringResolver has a text for (chat
 * messages, pushed URLs, state changes, streaming, device information). Typing is shown apart.
 */
public class ChatLogAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> lines = new ArrayList<>();
    private StringResolver stringResolver;

    public ChatLogAdapter(Context context) {
        this.context = context;
    }

    public void setStringResolver(StringResolver stringResolver) {
        this.stringResolver = stringResolver;
    }

    @Subscribe
    public void onEvent(Event event) {
        if (stringResolver == null || event instanceof TechnicianTypingEvent) {
            return;
        }
        String text;
        try {
            text = stringResolver.resolve(event);
        } catch (NullPointerException technicianNotKnownYet) {
            // texts naming the technician resolve only after a technician joined
            return;
        }
        if (text != null) {
            lines.add(text);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public String getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position));
        return view;
    }
}
