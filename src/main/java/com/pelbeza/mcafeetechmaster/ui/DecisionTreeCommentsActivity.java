/*
 * Shows and posts comments for one solution, identified by an integer id passed in the launching
 * intent. On creation it wires up the list, input field and send button, then fetches the comment
 * list from a web API. The result is parsed into Comments objects and swapped into a list shared
 * with the adapter, and then either the list or an empty-state label is shown. Posting can be
 * triggered by the send button or the keyboard Done action; it sends the encoded text to another
 * endpoint and, on status "100", refetches the whole list and clears the input. Both requests go
 * through Network.getAuthorizedWithDialog, whose failure callbacks toast the message they receive.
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen whose commentsList is the adapter's backing data; each refresh replaces the list's
 * contents in place rather than the reference, so the adapter sees the new rows after
 * notifyDataSetChanged.
 */
public class DecisionTreeCommentsActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    ListView lv_comments;
    EditText comments;
    ImageView send_comments;
    /**
     * Solution id from the "id" extra; it stays null when the activity starts without that extra,
     * and it is inserted into both request URLs.
     */
    Integer id;
    CommentsAdapter adapter;
    /**
     * commentsList is handed to the adapter on the first load and refilled in place afterwards;
     * adapterList is refilled with the same items on later loads.
     */
    ArrayList<Comments> commentsList, adapterList;
    TextView empty;
    /**
     * Defaults to empty and is replaced by the "stepid" extra when that is present.
     */
    String stepid = "";

    /**
     * Builds the screen and starts the first fetch; any exception during setup is logged and the
     * rest of the setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);

        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }

            lv_comments = (ListView) findViewById(R.id.lv_comments);
            comments = (EditText) findViewById(R.id.comments);
            send_comments = (ImageView) findViewById(R.id.send_comments);
            empty = (TextView) findViewById(R.id.empty);

            send_comments.setOnClickListener(this);
            commentsList = new ArrayList<>();
            adapterList = new ArrayList<>();

            // The fetch only runs when an "id" extra exists; otherwise no request is made and the
            // list gets no adapter.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("id")) {
                id = Objects.requireNonNull(bundle.getInt("id"));
                // If "id" is present but "stepid" is not, requireNonNull throws, the catch below
                // logs it, and neither the fetch nor the Done-key listener is set up.
                stepid = Objects.requireNonNull(bundle.getString("stepid"));

                // StepId is fixed at 0 and SolutionType at 2; for id 42 the query ends
                // "Solutionid=42&StepId=0&SolutionType=2".
                String url = "https://api.example/rest-test-htapi/api/DecisionWebAPI/GetCommentByid?Solutionid="
                        + id + "&StepId=0&SolutionType=2";
                getCommentById(url);
            }

            comments.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Returning true only for Done consumes that action; other editor actions fall
                    // through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        addComments();
                        handled = true;
                    }
                    return handled;
                }
            });

        } catch (Exception e) {
            Log.e("comments activity exc", e.toString());
        }
    }

    /**
     * Requests the comment list at the given URL and rebuilds the list view on success; callers
     * build the URL, so onCreate and the post-success refresh share this path.
     */
    private void getCommentById(String url) {
        try {
            Network.getAuthorizedWithDialog(DecisionTreeCommentsActivity.this, url, new INetwork() {
                @Override
                public void success(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Only StatusCode "100" counts as success; any other code, or a body
                        // without "Comments", leaves the current list and empty-state views
                        // untouched.
                        if (jsonObject.get("StatusCode").toString().equals("100")) {
                            if (jsonObject.has("Comments")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Comments");
                                // Items are collected into a local list first, so a JSONException
                                // from a missing or mistyped field aborts the parse before
                                // commentsList is cleared, and the old comments stay displayed.
                                ArrayList<Comments> parsed = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Array entries without a lowercase "comments" key are skipped
                                    // silently; entries that have it must carry every field read
                                    // below, or the whole refresh fails.
                                    if (object.has("comments")) {
                                        Comments comment = new Comments();
                                        comment.commentId = object.getInt("CommentId");
                                        comment.userid = object.getInt("userid");
                                        comment.username = object.getString("username");
                                        comment.comments = object.getString("comments");
                                        comment.createdDate = object.getString("createdDate");
                                        comment.displayDate = object.getString("displayDate");
                                        comment.stepId = object.getString("StepId");
                                        comment.createdby = object.getString("createdby");
                                        comment.modifiedDate = object.getString("modifiedDate");
                                        comment.modifiedBy = object.getString("ModifiedBy");
                                        comment.reason = object.getString("Reason");
                                        comment.commentStatus = object.getInt("commentStatus");
                                        comment.programID = object.getInt("ProgramID");
                                        comment.replayID = object.getInt("ReplayID");
                                        comment.solutionID = object.getInt("SolutionID");
                                        comment.solutionType = object.getInt("SolutionType");
                                        comment.mode = object.getString("Mode");
                                        comment.newComment = object.getInt("NewComment");
                                        parsed.add(comment);
                                    }
                                }
                                commentsList.clear();
                                commentsList.addAll(parsed);
                                // The adapter is created once and bound to commentsList; later
                                // loads reuse it and rely on commentsList having been refilled
                                // just above.
                                if (adapter == null) {
                                    adapter = new CommentsAdapter(DecisionTreeCommentsActivity.this, commentsList);
                                    lv_comments.setAdapter(adapter);
                                } else {
                                    adapterList.clear();
                                    adapterList.addAll(commentsList);
                                }
                                adapter.notifyDataSetChanged();

                                // Counts through the adapter: with zero parsed comments the list
                                // is hidden and the empty label is shown, otherwise the reverse.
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
                public void fail(String result) {
                    // Shows the failure text from Network as a short toast; the list keeps its
                    // previous state.
                    Toast.makeText(DecisionTreeCommentsActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("get comment by id exc", e.toString());
        }
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and is routed to the back
     * action; the call still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // back button pressed
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Send-button path; the Done key reaches the same addComments.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.send_comments) {
                addComments();
            }
        } catch (Exception e) {
            Log.e("on click exc", e.toString());
        }
    }

    private void addComments() {
        // URLEncoder turns spaces into plus signs, so "hi there" becomes "hi+there" and then
        // "hi%20there"; a typed plus sign is encoded as "%2B", so the replace leaves it alone.
        try {
            // encode the trimmed comment for the query string, spaces as %20
            String comment = URLEncoder.encode(comments.getText().toString().trim(), "UTF-8").replace("+", "%20");

            // The text is trimmed before encoding, so an empty or blank field leads to the prompt.
            if (comment.trim().length() > 0) {
                // Posts through the query string with replyid=0 and StepId=0, reusing the same id
                // as the list fetch.
                String url = "https://api.example/rest-test-htapi/api/DecisionWebAPI/AddComment?comments="
                        + comment + "&solutionid=" + id
                        + "&replyid=0&StepId=0&solutionType=2";
                Network.getAuthorizedWithDialog(DecisionTreeCommentsActivity.this, url, new INetwork() {
                    @Override
                    public void success(Object result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // On status "100" the list is reloaded with the same URL shape as in
                            // onCreate and the field is cleared; any other status keeps the typed
                            // text so it can be sent again.
                            if (jsonObject.get("StatusCode").toString().equals("100")) {

                                String url1 = "https://api.example/rest-test-htapi/api/DecisionWebAPI/GetCommentByid?Solutionid="
                                        + id + "&StepId=0&SolutionType=2";
                                getCommentById(url1);
                                comments.setText("");
                            }
                        } catch (JSONException e) {
                            Log.e("add comments exc", e.toString());
                        }
                    }

                    @Override
                    public void fail(String result) {
                        // Request failures only toast; the input is not cleared.
                        Toast.makeText(DecisionTreeCommentsActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Reached when the trimmed text is empty.
                Toast.makeText(DecisionTreeCommentsActivity.this, "please enter comments", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("add comments exc", e.toString());
        }
    }
}
