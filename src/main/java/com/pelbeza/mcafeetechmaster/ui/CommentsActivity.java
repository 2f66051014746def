/*
 * Lists the comments of one article and posts new ones, using the article id from the launching
 * Intent. onCreate reads the id and calls getCommentById, which fills commentsList from the
 * service response in reversed order and binds it to a CommentsAdapter on the first load.
 * addComments, started by the send icon or the keyboard's Done action, posts the typed text and,
 * on success, reloads the list through getCommentById and clears the input. The adapter keeps
 * reading commentsList, which each reload clears and refills in place.
 */
package com.pelbeza.mcafeetechmaster.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.adapter.CommentsAdapter;
import com.pelbeza.mcafeetechmaster.base.BaseSwipeBackActivity;
import com.pelbeza.mcafeetechmaster.model.Comments;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the send icon only.
 */
public class CommentsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    TextView empty;
    EditText comments;
    ImageView send_comments;
    /**
     * Article id from the "id" extra; null when the extra is absent, in which case no comments are
     * fetched at start.
     */
    Integer id;
    ListView lv_comments;
    CommentsAdapter adapter;
    /**
     * commentsList is the list the adapter shows; adapterList receives a copy of it on each reload
     * after the first.
     */
    ArrayList<Comments> commentsList, adapterList;
    String stepId = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);
        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true); // show back button
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
            lv_comments = (ListView) findViewById(R.id.lv_comments);
            comments = (EditText) findViewById(R.id.comments);
            send_comments = (ImageView) findViewById(R.id.send_comments);
            empty = (TextView) findViewById(R.id.empty);
            send_comments.setOnClickListener(this);
            commentsList = new ArrayList<Comments>();
            adapterList = new ArrayList<Comments>();
            Bundle bundle = getIntent().getExtras();
            // StepId 0 and SolutionType 1 match the values addComments posts with, so a newly
            // posted comment is included when the list reloads.
            if (bundle != null && bundle.containsKey("id")) {
                id = bundle.getInt("id");
                getCommentById("https://service.example/rest-test-htapi/api/DecisionWebAPI/GetCommentByid?Solutionid="
                        + id + "&StepId=0&SolutionType=1");
            }
            comments.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action posts; returning true consumes it, while other actions
                    // return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        addComments();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("comments activity exc", e.toString());
        }
    }

    private void getCommentById(String url) {
        try {
            Network.getAuthorizedWithDialog(this, url, new INetwork() {
                @Override
                public void success(Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Compared as text, so StatusCode 100 and "100" both pass; any other code
                        // leaves the list and adapter untouched.
                        if (object.get("StatusCode").toString().equals("100")) {
                            commentsList.clear();
                            // Without a "Comments" key the list is emptied and the adapter is
                            // notified, but the empty view is left as it was.
                            if (adapter != null && !object.has("Comments")) {
                                adapter.notifyDataSetChanged();
                            }
                            if (object.has("Comments")) {
                                JSONArray array = object.getJSONArray("Comments");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // Entries without a "comments" key are skipped; missing fields
                                    // on kept entries default to 0 or an empty string through
                                    // optInt and optString.
                                    if (jsonObject.has("comments")) {
                                        Comments comments = new Comments();
                                        comments.commentId = jsonObject.optInt("CommentId");
                                        comments.userid = jsonObject.optInt("userid");
                                        comments.username = jsonObject.optString("username");
                                        comments.comments = jsonObject.optString("comments");
                                        comments.createdDate = jsonObject.optString("createdDate");
                                        comments.displayDate = jsonObject.optString("displayDate");
                                        comments.stepId = jsonObject.optString("StepId");
                                        comments.createdby = jsonObject.optString("createdby");
                                        comments.modifiedDate = jsonObject.optString("modifiedDate");
                                        comments.modifiedBy = jsonObject.optString("ModifiedBy");
                                        comments.reason = jsonObject.optString("Reason");
                                        comments.commentStatus = jsonObject.optInt("commentStatus");
                                        comments.programID = jsonObject.optInt("ProgramID");
                                        comments.replayID = jsonObject.optInt("ReplayID");
                                        comments.solutionID = jsonObject.optInt("SolutionID");
                                        comments.solutionType = jsonObject.optInt("SolutionType");
                                        comments.mode = jsonObject.optString("Mode");
                                        comments.newComment = jsonObject.optInt("NewComment");
                                        commentsList.add(comments);
                                    }
                                }
                                // First load: the reverse lists the last server entry first
                                // (server order A, B, C is shown as C, B, A) and the adapter is
                                // bound to commentsList itself.
                                if (adapter == null) {
                                    Collections.reverse(commentsList);
                                    adapter = new CommentsAdapter(CommentsActivity.this, commentsList);
                                    lv_comments.setAdapter(adapter);
                                } else {
                                    // Later loads: commentsList was already cleared and refilled
                                    // in place, so the adapter sees the new entries; the reversed
                                    // list is also copied into adapterList.
                                    adapterList.clear();
                                    Collections.reverse(commentsList);
                                    adapterList.addAll(commentsList);
                                }
                                // Refreshes the list view in both branches.
                                adapter.notifyDataSetChanged();
                                // Zero rows, from an empty array or one where no entry had a
                                // "comments" key, shows the empty text instead of the list.
                                if (lv_comments.getAdapter().getCount() == 0) {
                                    empty.setVisibility(View.VISIBLE);
                                    lv_comments.setVisibility(View.GONE);
                                } else {
                                    empty.setVisibility(View.GONE);
                                    lv_comments.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("get comments json exc", e.toString());
                    }
                }

                @Override
                public void fail(String reason) {
                    Toast.makeText(CommentsActivity.this, reason, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("get comment by id exc", e.toString());
        }
    }

    /**
     * this method using to click actionbar back event
     *
     * @param item actionbar click item
     * @return true or false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the send icon is registered with this listener.
            if (v.getId() == R.id.send_comments) {
                addComments();
            }
        } catch (Exception e) {
            Log.e("on click exc", e.toString());
        }
    }

    private void addComments() {
        try {
            String value = comments.getText().toString().trim();
            // encode the trimmed comment for the query string, keeping spaces as %20
            value = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
            // The text is trimmed before encoding, so an empty or blank box is rejected.
            if (value.trim().length() > 0) {
                // The comment goes in the query string with reply id 0, StepId 0 and solution type
                // 1, and the body is null; for example "hi there" is sent as comments=hi%20there.
                Network.postAuthorizedWithDialog(this,
                        "https://service.example/rest-test-htapi/api/DecisionWebAPI/AddComment?comments="
                        + value + "&solutionid="
                        + id + "&replyid=0" +
                        "&StepId=0" +
                        "&solutionType=1", null, new INetwork() {
                    @Override
                    public void success(Object result) {
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            // Only status 100 reloads the list from the server and clears the
                            // input, so on any other code the typed text stays in the box.
                            if (object.get("StatusCode").toString().equals("100")) {
                                String url = "https://service.example/rest-test-htapi/api/DecisionWebAPI/GetCommentByid?Solutionid="
                                        + id + "&StepId=0&SolutionType=1";
                                getCommentById(url);
                                comments.setText("");
                            }
                        } catch (JSONException e) {
                            Log.e("add comments exc", e.toString());
                        }
                    }

                    @Override
                    public void fail(String reason) {
                        Toast.makeText(CommentsActivity.this, reason, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Blank input never reaches the service; the user is only prompted.
                Toast.makeText(this, "please enter comments", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("add comments exc", e.toString());
        }
    }
}
