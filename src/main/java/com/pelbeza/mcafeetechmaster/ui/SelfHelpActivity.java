package com.pelbeza.mcafeetechmaster.ui;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.base.BaseSwipeBackActivity;
import com.pelbeza.mcafeetechmaster.model.Video;

import java.util.ArrayList;

/**
 * The videos of one category (extras "list", the videos, and "position": 0 PC, 1 Mobile, 2 Printer, 3 Router).
 * A tap on a row plays that video.
 */
public class SelfHelpActivity extends BaseSwipeBackActivity {

    private static final String[] CATEGORIES = {"PC", "Mobile", "Printer", "Router"};

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help);
        int position = getIntent().getIntExtra("position", 0);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(CATEGORIES[position] + " videos");
        }
        final ArrayList<Video> videos = getIntent().getSerializableExtra("list") == null ? new ArrayList<Video>()
                : (ArrayList<Video>) getIntent().getSerializableExtra("list");
        ArrayList<String> titles = new ArrayList<>();
        for (Video video : videos) {
            titles.add(video.videoName + "  " + video.timeToPlay);
        }
        ListView list = findViewById(R.id.videos);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setEmptyView(findViewById(R.id.empty));
        final VideoView player = findViewById(R.id.video_player);
        final TextView playing = findViewById(R.id.playing);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Video video = videos.get(index);
                playing.setText(video.videoName);
                player.setVisibility(View.VISIBLE);
                player.setVideoURI(Uri.parse(video.videoUrl));
                player.start();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
