package com.pelbeza.mcafeetechmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.model.Comments;

import java.util.ArrayList;

/** Rows of comments: who wrote it, when, and the text. */
public class CommentsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Comments> list;

    public CommentsAdapter(Context context, ArrayList<Comments> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).commentId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        Comments comment = list.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(comment.username + "  " + comment.displayDate);
        ((TextView) view.findViewById(R.id.description)).setText(comment.comments);
        return view;
    }
}
