/*
 * Walks the user through a decision tree fetched for the id passed in the launching intent, one
 * question at a time. The tree arrives as JSON: its nodes carry a question, options and
 * attachments, and its links join a node's option (the source port) to the next node. nextQuestion
 * renders a node, decisionTreeOptions builds that node's radio buttons, and nextQuestionlink
 * resolves the chosen option to its target. Next pushes the current node and option onto items and
 * Prev pops them, so the list works as a back stack. Side requests load an attached article, the
 * favourite state and a star rating for the same id, and each reply is handled in an INetwork
 * callback.
 */
package com.pelbeza.mcafeetechmaster.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.base.BaseSwipeBackActivity;
import com.pelbeza.mcafeetechmaster.model.QuizItem;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecisionTreeDetailsActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        Html.ImageGetter {

    /**
     * Shows the HTML description of the article attached to the current node. It is hidden
     * whenever a node is rendered and shown again only when articleDetails gets a reply with
     * status 100 or 0.
     */
    WebView
            article_description;
    /**
     * Shown in place of the web view when the article reply holds the text "null" for its name or
     * description; hidden again for each new node.
     */
    TextView no_content;
    TextView rating;
    TextView comments;
    TextView favorites;

    TextView question;
    RadioGroup options;
    Button next;

    /**
     * Hidden when the node on screen has no options.
     */
    LinearLayout nextContainer;

    Button prev;

    /**
     * Tree id read from the intent extras and sent with the favourite, rating, comments and
     * question requests; stays null when the extras lack it.
     */
    Integer id;

    /**
     * Last known star value: 0 shows the empty star and anything else the filled one. It also
     * presets the rating dialog.
     */
    private int ratingValue = 0;
    private Drawable empty;

    /**
     * Back stack of visited steps. Each QuizItem holds a node id and the option chosen there; Next
     * pushes and Prev pops. Its size decides whether Prev is enabled.
     */
    ArrayList<QuizItem> items;
    /**
     * Parsed tree with "root", "nodes" and "links". It is set only when the questions reply
     * arrives, and Next and Prev read it from then on.
     */
    JSONObject quesJsonObj;
    /**
     * nextQuestionlinkNodeID is the node whose options are on screen and is the source searched in
     * links. nextNodeID is the node shown, which Next pushes. nextOptionID is the id tag of the
     * checked option. stepid is the last node rendered and is sent to the comments screen.
     */
    String nextQuestionlinkNodeID,prevOptionID,nextNodeID,nextOptionID,stepid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decision_tree_details);
        try {
            ActionBar actBar = getActionBar();
            if (actBar != null) {
                actBar.setDisplayHomeAsUpEnabled(true);
                actBar.setDisplayUseLogoEnabled(true);
                actBar.setDisplayShowHomeEnabled(true);
            }

            article_description = (WebView) findViewById(R.id.article_description);
            no_content = (TextView) findViewById(R.id.no_content);
            rating = (TextView) findViewById(R.id.rating);
            comments = (TextView) findViewById(R.id.comments);
            favorites = (TextView) findViewById(R.id.favorites);
            question = (TextView) findViewById(R.id.question);
            options = (RadioGroup) findViewById(R.id.options);
            next = (Button) findViewById(R.id.next);
            nextContainer = (LinearLayout) findViewById(R.id.nextContainer);
            prev = (Button) findViewById(R.id.prev);

            // Selected here means "not yet a favourite": a tap while selected sends FavStatus 1.
            // Starting selected makes a first tap add the favourite, and getFavoritesArticle later
            // sets the stored state.
            favorites.setSelected(true);

            items=new ArrayList<QuizItem>();

            rating.setOnClickListener(this);
            comments.setOnClickListener(this);
            favorites.setOnClickListener(this);
            next.setOnClickListener(this);
            prev.setOnClickListener(this);


            Bundle bundle = getIntent().getExtras();
            // Both extras must be present. Otherwise no tree is loaded and ratingValue stays 0, so
            // the empty star shows.
            if (bundle != null && bundle.containsKey("id")  && bundle.containsKey("rating")) {
                id = Objects.requireNonNull(bundle.getInt("id"));
                ratingValue = bundle.getInt("rating");
                String articleURL = "https://api.example/rest-test-htapi/api/DecisionWebAPI/ExpandDecisionTree?id="+id;
                String questionURL = "https://api.example/rest-test-htapi/api/DecisionWebAPI/GetAllUsageQuestionsByDecisionID?DecisionID=" + id+"&ParentID=0&TreeID=0&Mode=0";
                getAllQuestionByDecisionID(questionURL);
            }
            if (ratingValue == 0) {
                rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star, 0,
                        0);
            } else
                rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star_select,
                        0, 0);


        } catch (Exception e) {

        }
    }


    /**
     * Fetches the tree for the decision id and renders its root node. A reply that reaches success
     * goes on to getFavoritesArticle whether it is empty, has another status or fails to parse. A
     * fail reply only shows a toast and skips the favourite lookup.
     */
    private void getAllQuestionByDecisionID(String url) {
        try {
            Network.getAuthorizedWithDialog(this, url, new INetwork() {
                @Override
                public void success(Object response) {
                    try {
                        if (!response.toString().isEmpty()) {
                            String treenodes=null;
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Only status "100" carries a tree. The value is compared as text, so
                            // a numeric 100 and the string "100" both match.
                            if (jsonObject.get("StatusCode").toString().equals("100")) {
                                JSONArray decisionTreeJson = jsonObject.getJSONArray("DecisionTreeJson");
                                // Each element that has TreeNodes replaces quesJsonObj and
                                // re-renders from its root, so when there are several such
                                // elements the last one remains.
                                for (int i = 0; i < decisionTreeJson.length(); i++) {
                                    JSONObject dataObj = decisionTreeJson.getJSONObject(i);
                                    if(dataObj.has("TreeNodes")) {
                                        treenodes = dataObj.getString("TreeNodes");
                                        // TreeNodes arrives as JSON text inside a string.
                                        // getString has undone the string's escapes; those inside
                                        // the tree's own texts stay for its parser.

                                        quesJsonObj = new JSONObject(treenodes);

                                        // root names the first node. nextNodeID must be set here
                                        // because Next pushes it as the step being left.
                                        String stepID = quesJsonObj.getString("root");
                                        nextNodeID = stepID;
                                        nextQuestion(quesJsonObj, stepID, "");
                                    }
                                }
                            }
                            getFavoritesArticle();
                        }
                        else
                            getFavoritesArticle();
                    } catch (JSONException e) {
                        getFavoritesArticle();
                    }
                }

                @Override
                public void fail(String response) {
                    Toast.makeText(DecisionTreeDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("get all question exc", e.toString());
        }
    }


    /**
     * Posts with no body and shows the returned article's HTML, treating status "100" and "0" as
     * success. The web view is made visible first and hidden again only when the name or
     * description is the text "null". Without a Description key it stays visible with its earlier
     * content. A missing ArticleName throws inside the try and is dropped, leaving the views as
     * set above.
     */
    private void articleDetails(String url) {
        try {
            Network.postAuthorizedWithDialog(this, url, null, new INetwork() {
                @Override
                public void success(Object response) {
                    try{
                        if (!response.toString().isEmpty()) {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String statusCode = jsonObject.get("StatusCode").toString();
                            if (statusCode.equals("100") || statusCode.equals("0")) {
                                WebView description = (WebView) findViewById(R.id.article_description);
                                description.setVisibility(View.VISIBLE);
                                if(jsonObject.has("Description")) {
                                    String desc=jsonObject.getString("Description");
                                    String articleName=jsonObject.getString("ArticleName");
                                    // A JSON null comes back from getString as the text "null",
                                    // which is why the values are compared as strings.
                                    if (articleName !=null && desc != null && !articleName.equalsIgnoreCase("null") && !desc.equalsIgnoreCase("null")) {
                                        no_content.setVisibility(View.GONE);
                                        description.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
                                    } else {
                                        description.setVisibility(View.GONE);
                                        no_content.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                    catch(JSONException e){

                    }

                }

                @Override
                public void fail(String response) {
                    Toast.makeText(DecisionTreeDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("article details exc", e.toString());
        }
    }


    /**
     * Rebuilds the radio group for one node and records the node as the link source.
     * selectedOptionTxt holds an option id, not text: it is matched against each option id to find
     * that option's text, and the button showing that text is then clicked, which fires its
     * listener and sets nextOptionID. Passing "" preselects nothing unless some option has an
     * empty id or empty text.
     */
    private void decisionTreeOptions(String nextQuestionlinkNodeID,JSONArray options,String selectedOptionTxt) {
        try
        {
            // Prev is set from the stack as it stands now. On Prev the entry is popped only after
            // this runs, so onClick corrects the state afterwards.
            if(items.size()==0)
            {
                prev.setTextColor(ContextCompat.getColor(DecisionTreeDetailsActivity.this, R.color.gray_btn_bg_color));
                prev.setEnabled(false);
            }
            else
            {
                prev.setTextColor(ContextCompat.getColor(DecisionTreeDetailsActivity.this, R.color.black));
                prev.setEnabled(true);
            }

            if(options.length()==0)
            {
                nextContainer.setVisibility(View.GONE);
            }
            else
                nextContainer.setVisibility(View.VISIBLE);

            // clearCheck resets the group's checked id to -1, so Next's test starts from nothing
            // chosen. Removing the views alone does not reset it.
            DecisionTreeDetailsActivity.this.options.clearCheck();
            DecisionTreeDetailsActivity.this.options.removeAllViews();

            String selectedTxt="";
            for(int i=0;i<options.length();i++)
            {
                RadioButton optionBtn=new RadioButton(DecisionTreeDetailsActivity.this);
                JSONObject optionJsonObj=options.getJSONObject(i);
                String optionID=optionJsonObj.getString("id");
                String optionTxt=optionJsonObj.getString("text");

                // The tag holds the option id, which links use as the source port.
                optionBtn.setTag(optionID);
                optionBtn.setText(optionTxt);
                // Only the newly checked button writes nextOptionID, so the field follows the
                // group's current choice.
                optionBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b) {
                            nextOptionID = (String) compoundButton.getTag();
                        }
                    }
                });
                if(optionID.equals(selectedOptionTxt))
                    selectedTxt=optionTxt;

                DecisionTreeDetailsActivity.this.options.addView(optionBtn);
            }

            // Matching is by text, so if several options share the restored text they are all
            // clicked and the last one stays checked.
            for(int i=0;i<DecisionTreeDetailsActivity.this.options.getChildCount();i++)
            {
                RadioButton optionButton=(RadioButton) DecisionTreeDetailsActivity.this.options.getChildAt(i);

                if(optionButton.getText().toString().equals(selectedTxt))
                    ((RadioButton) DecisionTreeDetailsActivity.this.options.getChildAt(i)).performClick();
            }
            // Stored last, so an exception above leaves the previous node as the link source.
            this.nextQuestionlinkNodeID=nextQuestionlinkNodeID;

        } catch (Exception e) {
            Log.e("DT options exc", e.toString());
        }
    }

    /**
     * Html.ImageGetter callback. It ignores the requested source and returns a fixed logo drawable
     * at level 0 of a LevelListDrawable. The bounds are set to the logo's intrinsic size so Html
     * can lay it out. Each call also replaces the empty field.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        empty = getResources().getDrawable(R.drawable.mcafee_logo);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        return d;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // The home arrow acts as back. super still runs and its result is returned.
        if (i.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(i);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The comments screen gets the tree id and the node currently shown.
                case R.id.comments:{
                    Intent comment = new Intent(DecisionTreeDetailsActivity.this, DecisionTreeCommentsActivity.class);
                    comment.putExtra("id", id);
                    comment.putExtra("stepid", stepid);
                    startActivity(comment);
                    break;
                }
                case R.id.favorites:{
                    // Selected means not yet a favourite (see setFavoritesArticle), so a selected
                    // view sends 1 and an unselected one sends 0.
                    if (v.isSelected()) {
                        setFavoritesArticle(1);
                    } else {
                        setFavoritesArticle(0);

                    }
                    break;
                }
                case R.id.next:{
                    // -1 means no option is checked.
                    if(options.getCheckedRadioButtonId()==-1){
                        Toast.makeText(getApplicationContext(),"Please choose options",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The current node and its choice are pushed before moving on, so Prev can
                        // restore both.
                        // Returns null when no link leaves this node through the chosen option.
                        String linkedNodeID=nextQuestionlink(quesJsonObj,nextQuestionlinkNodeID,nextOptionID);
                        // When no link matches, nothing changes on screen and no message is shown.
                        if(linkedNodeID!=null)
                        {
                            QuizItem item=new QuizItem();
                            item.id=nextNodeID;
                            item.optionId=nextOptionID;

                            // Example: at root R with option a checked and a link R/a→B, Next
                            // pushes {R,a} and shows B. Choosing b there with a link B/b→C pushes
                            // {B,b}, leaving [{R,a},{B,b}] while C is shown.
                            items.add(item);

                            nextNodeID=linkedNodeID;

                            // Passing "" shows the new node with nothing preselected.
                            nextQuestion(quesJsonObj,nextNodeID,"");
                        }
                    }
                    break;
                }
                case R.id.prev:{
                    if(items.size()>0)
                    {
                        // Renders the top entry with its option checked before that entry is
                        // removed. From C in the example above, it shows B with b checked and
                        // leaves [{R,a}].
                        previousQuestion();
                        items.remove(items.size()-1);

                        // This re-check is needed because decisionTreeOptions ran while the popped
                        // entry was still counted, which would leave Prev enabled after returning
                        // to the root.
                        if(items.size()==0)
                        {
                            prev.setTextColor(ContextCompat.getColor(DecisionTreeDetailsActivity.this, R.color.gray_btn_bg_color));
                            prev.setEnabled(false);
                        }
                        else
                        {
                            prev.setTextColor(ContextCompat.getColor(DecisionTreeDetailsActivity.this, R.color.black));
                            prev.setEnabled(true);
                        }

                    }
                    else
                        Toast.makeText(getApplicationContext(),"Please choose options",Toast.LENGTH_SHORT).show();
                    break;
                }
                case R.id.rating:{
                    rateDecisionTree();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("on click exc", e.toString());
        }

    }

    /**
     * Returns the target id of the first link whose source id is the node on screen and whose
     * source port is the chosen option id. For example, a link with source {id "R", port "a"} and
     * target {id "B"} gives "B" for node R and option a. It logs and returns null when nothing
     * matches or when any lookup throws, such as a link without a source or target object.
     */
    private String nextQuestionlink(JSONObject quesJsonObj, String nextQuestionlinkNodeID,String nextOptionID) {

        try {
            JSONArray links = quesJsonObj.getJSONArray("links");
            for (int i = 0; i < links.length(); i++) {
                String source,port,targetID;
                JSONObject obj = links.getJSONObject(i);

                JSONObject src=obj.getJSONObject("source");
                source=src.getString("id");
                port=src.getString("port");

                if(nextQuestionlinkNodeID.equals(source) && nextOptionID.equals(port))
                {
                    JSONObject target=obj.getJSONObject("target");
                    targetID=target.getString("id");
                    return targetID;
                }

            }
        } catch (Exception e) {
            Log.e("next ques link exc", e.toString());
        }
        return null;
    }

    /**
     * Shows the top of the stack without removing it; the caller pops afterwards. nextNodeID is
     * reset to that node so the next push records it. Does nothing on an empty stack.
     */
    private void previousQuestion() {

       if(items.size()>0)
       {
           QuizItem item=items.get(items.size()-1);
           nextNodeID=item.id;
           nextQuestion(quesJsonObj, item.id, item.optionId);
       }
    }

    /**
     * Scans the nodes for the one whose id equals stepID and renders its question, options and
     * attachment. The loop does not stop at a match, and an unknown id leaves the screen
     * unchanged. optionID is the option to preselect, or "" for none. A missing key on the
     * matching node throws, is logged, and leaves that node partly rendered.
     */
    private void nextQuestion(JSONObject quesJsonObj, String stepID,String optionID) {

        try {
            JSONArray nodes = quesJsonObj.getJSONArray("nodes");

            for (int i = 0; i < nodes.length(); i++) {

                JSONObject obj = nodes.getJSONObject(i);
                String id = obj.getString("id");

                if(stepID.equals(id))
                {
                    // Set only for a found node, so the comments screen gets the last node
                    // actually rendered.
                    stepid=stepID;
                    String quesTxt=obj.getString("question");
                    question.setText(quesTxt);

                    JSONArray options=obj.getJSONArray("options");

                    // This call also records id as the source that the next press of Next searches
                    // from.
                    decisionTreeOptions(id,options,optionID);

                    // Attachments are of the form "<type>:<articleID>"
                    String attachments=obj.getString("attachments");
                    // Both article views are hidden first so a node without an attachment does not
                    // keep the previous node's article on screen.
                    article_description.setVisibility(View.GONE);
                    no_content.setVisibility(View.GONE);
                    if(!attachments.equals("")) {
                        // Example: "a:17" splits to ["a","17"] and fetches article 17. "a" and
                        // "a:" each give a single element, because split drops trailing empty
                        // strings, so index 1 throws and is logged. Only a value such as "a::b"
                        // reaches the empty check.
                        String[] attachmentArr = attachments.split(":");

                        String articleID=attachmentArr[1];
                        if(!articleID.equals(""))
                        {
                            String articleURL = "https://api.example/rest-test-htapi/api/DecisionWebAPI/GetAllArticleByArticleID?ArticleID=" + articleID;
                            articleDetails(articleURL);
                        }
                    }
                }

            }
        } catch (Exception e) {
            Log.e("next ques exc", e.toString());
        }
    }

    /**
     * Posts the favourite flag for the tree id with solution type "2". On status 100 it sets the
     * heart icon and selected state to match favStatus: 1 shows the filled heart and clears
     * selection, so the next tap sends 0. Any other status changes nothing.
     */
    private void setFavoritesArticle(int favStatus) {

        try {
            final JSONArray fav_article_array = new JSONArray();
            JSONObject fav_article_obj = new JSONObject();
            fav_article_obj.put("SolutionType", "2");
            fav_article_obj.put("SolutionID", id);
            fav_article_obj.put("FavStatus", favStatus);
            fav_article_array.put(fav_article_obj);

            Network.postAuthorizedWithDialog(this, "https://api.example/rest-test-htapi/api/Favourite",
                    fav_article_obj, new INetwork() {
                        @Override
                        public void success(Object response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // StatusCode is cast to int, so it must arrive as a JSON number.
                                if (((int) jsonObject.get("StatusCode")) == 100) {

                                    Toast.makeText(DecisionTreeDetailsActivity.this,
                                            "Successfully favorite updated",
                                            Toast.LENGTH_SHORT).show();
                                    // Both this lookup and the field come from R.id.favorites. The
                                    // field gets the icon and the local reference gets the
                                    // selection.
                                    TextView favorites= findViewById(R.id.favorites);
                                    if (favStatus == 1) {
                                        DecisionTreeDetailsActivity.this.favorites.setCompoundDrawablesWithIntrinsicBounds(0,
                                                R.drawable.heart_select, 0,
                                                0);
                                        favorites.setSelected(false);
                                    }
                                    else{
                                        DecisionTreeDetailsActivity.this.favorites.setCompoundDrawablesWithIntrinsicBounds(0,
                                                R.drawable.heart, 0,
                                                0);
                                        favorites.setSelected(true);
                                    }


                                }

                            } catch (JSONException e) {
                                Log.e("rating articles exc", e.toString());
                            }
                        }

                        @Override
                        public void fail(String response) {
                            Toast.makeText(DecisionTreeDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Log.e("set fav exc", e.toString());
        }

    }

   /**
    * Reads the stored favourite flag for the tree and sets the heart the same way
    * setFavoritesArticle does: FavStatus 1 gives the filled heart and unselected, anything else
    * the empty heart and selected. It runs from the question request's success callback, after the
    * tree has been handled. Both StatusCode and FavStatus must be JSON numbers for the casts.
    */
   private void getFavoritesArticle() {

        try {

            String getFavUrl ="https://api.example/rest-test-htapi/api/Favourite?SolutionType="+"2"+"&solutionID="+id;

        Network.getAuthorizedWithDialog(this,getFavUrl,new INetwork() {
           @Override
           public void success(Object response) {

               try {
                   JSONObject jsonObject = new JSONObject(response.toString());
                   if (((int) jsonObject.get("StatusCode")) == 100) {

                       TextView favorites = findViewById(R.id.favorites);
                       if (((int) jsonObject.get("FavStatus")) == 1){
                           DecisionTreeDetailsActivity.this.favorites.setCompoundDrawablesWithIntrinsicBounds(0,
                                   R.drawable.heart_select, 0,
                                   0);
                           favorites.setSelected(false);
                       }
                       else{
                           DecisionTreeDetailsActivity.this.favorites.setCompoundDrawablesWithIntrinsicBounds(0,
                                   R.drawable.heart, 0,
                                   0);
                           favorites.setSelected(true);
                       }
                   }
               } catch (JSONException e) {
                   Log.e("rating articles exc", e.toString());
               }
           }

           @Override
           public void fail(String response) {
               Toast.makeText(DecisionTreeDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
           }
       } );
        } catch (Exception e) {
           Log.e("set fav exc", e.toString());
        }

    }

    /**
     * Opens a cancelable rating dialog preset to ratingValue. The update button truncates the
     * bar's float rating, so 3.5 stars sends 3, then posts it and closes the dialog. Cancelling
     * sends nothing.
     */
    private void rateDecisionTree() {
        try{
            final Dialog rankDialog = new Dialog(this,R.style.FullHeightDialog);
            rankDialog.setContentView(R.layout.rating_dialog);
            rankDialog.setCancelable(true);
            final RatingBar ratingBar = (RatingBar) rankDialog.findViewById(R.id.dialog_ratingbar);
            ratingBar.setRating(ratingValue);
            Button updateButton = (Button) rankDialog.findViewById(R.id.rank_dialog_button);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   int rateValue = (int) ratingBar.getRating();
                    ratingDecisionTree(rateValue);
                    rankDialog.dismiss();
                }
            });
            rankDialog.show();
        }catch(Exception e){

        }
    }

    /**
     * Posts the star value for the tree in the query string, with solution type 2 and no body.
     * Math.round on an int returns the same value for star counts, so setValue equals rateValue.
     */
    private void ratingDecisionTree(int rateValue) {
        try{
            String ratingURL = "";
            int setValue = Math.round(rateValue);
            ratingURL = "https://api.example/rest-test-htapi/api/DecisionWebAPI/AddRating?SolutionType=" + 2 + "&StarValue="
                    + setValue + "&"
                    + "solutionid" + "=" + id;

            Network.postAuthorizedWithDialog(this, ratingURL, null, new INetwork() {
                @Override
                public void success(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Only status 100 stores the value, which the next dialog opens with, and
                        // fills the star. Nothing here clears the star again.
                        if ((Integer) jsonObject.get("StatusCode") == 100) {
                            ratingValue =rateValue;
                            Toast.makeText(DecisionTreeDetailsActivity.this,
                                    "Decision Tree rated successfully",
                                    Toast.LENGTH_SHORT).show();
                            rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star_select, 0,
                                    0);

                        }
                    } catch (JSONException e) {
                        Log.e("rating articles exc", e.toString());
                    }
                }

                @Override
                public void fail(String response) {
                    Toast.makeText(DecisionTreeDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            });
        }catch(Exception e){

        }
    }

}
