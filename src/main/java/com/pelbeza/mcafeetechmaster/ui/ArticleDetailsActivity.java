/*
 * Shows one article's HTML body in a WebView and lets the user rate it, open its comments or
 * change its favourite status, all through authorized calls to a REST service keyed by the article
 * id from the launching Intent. onCreate reads the id and starting rating, then articleDetails
 * loads the article and, once its response is handled, getFavoritesArticle sets the heart icon.
 * Three TextViews act as buttons routed through onClick. The id, ratingValue and the favourites
 * view's selected flag are shared across these steps; the selected flag holds the next favourite
 * action, selected meaning the next tap saves.
 */
package com.pelbeza.mcafeetechmaster.ui;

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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.base.BaseSwipeBackActivity;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Html.ImageGetter so it can supply a placeholder image for HTML image tags;
 * getDrawable returns the logo whatever the source is.
 */
public class ArticleDetailsActivity extends BaseSwipeBackActivity implements View.OnClickListener, Html.ImageGetter {

    WebView article_description;
    TextView no_content, rating, comments, favorites;
    /**
     * Article id from the Intent extras; it stays null unless both "id" and "rating" extras are
     * present, and it goes into every request URL and the favourite request body.
     */
    Integer id;
    /**
     * Current star rating: first the "rating" extra, then the server's "Rating" in articleDetails,
     * then the submitted value after a successful rating; it presets the dialog's RatingBar.
     */
    float ratingValue = 0;
    /**
     * Holds the logo drawable last built by getDrawable.
     */
    private Drawable empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);

        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true); // show back button
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
            article_description = (WebView) findViewById(R.id.article_description);
            // Enables the WebView's built-in zoom controls for the article HTML.
            article_description.getSettings().setBuiltInZoomControls(true);
            no_content = (TextView) findViewById(R.id.no_content);
            rating = (TextView) findViewById(R.id.rating);
            comments = (TextView) findViewById(R.id.comments);
            favorites = (TextView) findViewById(R.id.favorites);
            // Starts selected, so the first tap on favourites calls setFavoritesArticle(1) and
            // saves the article; both favourite callbacks set or clear this flag after each
            // successful server answer.
            favorites.setSelected(true);

            Bundle bundle = getIntent().getExtras();
            // Both extras are required; the integer rating is stored in the float field, so an
            // extra of 4 becomes 4.0f. Without them no article request is sent.
            if (bundle != null && bundle.containsKey("id") && bundle.containsKey("rating")) {
                id = bundle.getInt("id");
                ratingValue = bundle.getInt("rating");
                articleDetails("https://service.example/rest-test-htapi/api/ArticleWebAPI/ExpandArticle?id=" + id);
            }
            // The star icon is chosen from the value known at this point; articleDetails sets
            // ratingValue without redrawing the icon, and only a successful rating submission
            // switches it to star_select.
            if (ratingValue == 0f) {
                rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star, 0, 0);
            } else {
                rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star_select, 0, 0);
            }
            rating.setOnClickListener(this);
            comments.setOnClickListener(this);
            favorites.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * this method using to get the article details like name, description and rating
     *
     * @param url getting url
     */
    private void articleDetails(String url) {
        try {
            // On success the response is parsed as JSON; on fail its reason is shown in a toast
            // and the favourite status is not fetched.
            Network.getAuthorizedWithDialog(this, url, new INetwork() {

                @Override
                public void success(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // StatusCode is compared as text, so both 100 and "100" pass; any other
                        // code skips the article but still loads favourites below.
                        if (object.get("StatusCode").toString().equals("100")) {
                            if (object.has("article")) {
                                // The container is shown as soon as an article object exists,
                                // before its fields are checked, and hidden again in the else
                                // branch when the name or description is missing.
                                RelativeLayout articleContainer = (RelativeLayout) findViewById(R.id.article_container);
                                articleContainer.setVisibility(View.VISIBLE);
                                JSONObject jo = object.getJSONObject("article");
                                if (jo.has("ArticleDescription")) {
                                    String articleDescription = jo.getString("ArticleDescription");
                                    String articleName = jo.getString("ArticleName");
                                    try {
                                        // Rating arrives as text; "3.5" parses to 3.5, a missing
                                        // key gives "0", and text that is not a number falls back
                                        // to 0 through the catch.
                                        ratingValue = Float.parseFloat(jo.optString("Rating", "0"));
                                    } catch (Exception e) {
                                        ratingValue = 0;
                                    }
                                    // The literal text "null" in either field counts as missing,
                                    // so the no-content message is shown instead of the page.
                                    if (articleName != null && articleDescription != null
                                            && !articleName.equalsIgnoreCase("null")
                                            && !articleDescription.equalsIgnoreCase("null")) {
                                        no_content.setVisibility(View.GONE);
                                        // Loads the description as an HTML string in UTF-8 with no
                                        // base URL and no history URL.
                                        article_description.loadDataWithBaseURL(null, articleDescription, "text/html", "UTF-8", null);
                                    } else {
                                        articleContainer.setVisibility(View.GONE);
                                        no_content.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // Favourite status is fetched after the article response is handled,
                        // whatever the status code; the catch below does the same when the
                        // response is not valid JSON, so the heart icon is still set.
                        getFavoritesArticle();
                    } catch (JSONException e) {
                        getFavoritesArticle();
                    }
                }

                @Override
                public void fail(String reason) {
                    Toast.makeText(ArticleDetailsActivity.this, reason, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("article details exc", e.toString());
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        // Builds a LevelListDrawable holding the logo at level 0 only, sized to the logo's
        // intrinsic width and height; the source argument is not read.
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        empty = getResources().getDrawable(R.drawable.mcafee_logo);
        levelListDrawable.addLevel(0, 0, empty);
        levelListDrawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        return levelListDrawable;
    }

    /**
     * this method using to click actionbar back event
     * @param item actionbar click item
     * @return true or false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button behaves like the back key; the item is still passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * this method using to click event
     *
     * @param v click view object
     */
    @Override
    public void onClick(View v) {
        try {
            // Routes taps on the three TextViews registered in onCreate; any other id falls
            // through and does nothing.
            switch (v.getId()) {
                case R.id.rating:
                    rateArticle();
                    break;
                case R.id.comments:
                    Intent commentsIntent = new Intent(this, CommentsActivity.class);
                    // Passes the same article id to the comments screen, which loads comments only
                    // when it receives the "id" extra.
                    commentsIntent.putExtra("id", id);
                    startActivity(commentsIntent);
                    break;
                case R.id.favorites:
                    // Selected means the article is not currently a favourite, so the tap saves
                    // (1); otherwise it removes (0).
                    if (v.isSelected()) {
                        setFavoritesArticle(1);
                    } else {
                        setFavoritesArticle(0);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("on click exc", e.toString());
        }
    }

    /**
     * this method using to set or remove from fav
     * @param favMode value == 1 = save, value == 0 = remove
     */
    private void setFavoritesArticle(final int favMode) {
        try {
            JSONArray array = new JSONArray();
            // Request body, for example {"SolutionType":"1","SolutionID":42,"FavStatus":1};
            // SolutionType is sent as the string "1".
            JSONObject obj = new JSONObject();
            obj.put("SolutionType", "1");
            obj.put("SolutionID", id);
            obj.put("FavStatus", favMode);
            array.put(obj);
            Network.postAuthorizedWithDialog(this, "https://service.example/rest-test-htapi/api/Favourite",
                    obj, new INetwork() {
                        @Override
                        public void success(Object result) {
                            try {
                                JSONObject object = new JSONObject(result.toString());
                                // The cast needs StatusCode to be a JSON integer; only 100 updates
                                // the icon and the selected flag.
                                if (((Integer) object.get("StatusCode")) == 100) {
                                    Toast.makeText(ArticleDetailsActivity.this, "Successfully favorite updated", Toast.LENGTH_SHORT).show();

                                    // Finds the same view as the field through R.id.favorites;
                                    // this local shadows the field, which is why the icon calls
                                    // name the field through ArticleDetailsActivity.this.
                                    final TextView favorites = (TextView) findViewById(R.id.favorites);
                                    // After saving (1) the filled heart is shown and the flag
                                    // cleared, so the next tap removes; after removing, the empty
                                    // heart is shown and the flag set, so the next tap saves.
                                    if (favMode == 1) {
                                        ArticleDetailsActivity.this.favorites.
                                                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_select, 0, 0);
                                        favorites.setSelected(false);
                                    } else {
                                        ArticleDetailsActivity.this.favorites.
                                                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart, 0, 0);
                                        favorites.setSelected(true);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("rating articles exc", e.toString());
                            }
                        }

                        @Override
                        public void fail(String reason) {
                            Toast.makeText(ArticleDetailsActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Log.e("set fav exc", e.toString());
        }
    }

    /**
     * this method using to get the favorite details
     */
    private void getFavoritesArticle() {
        try {
            Network.getAuthorizedWithDialog(this,
                    "https://service.example/rest-test-htapi/api/Favourite?SolutionType=1&solutionID=" + id,
                    new INetwork() {
                        @Override
                        public void success(Object result) {
                            try {
                                JSONObject object = new JSONObject(result.toString());
                                if (((Integer) object.get("StatusCode"))
                                        == 100) {

                                    final TextView favorites = (TextView) findViewById(R.id.favorites);
                                    // FavStatus must also be a JSON integer; 1 shows the filled
                                    // heart and clears the selected flag so the next tap removes,
                                    // any other value shows the empty heart and sets it so the
                                    // next tap saves.
                                    if (((Integer) object.get("FavStatus")) == 1) {
                                        ArticleDetailsActivity.this.favorites.
                                                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_select, 0, 0);
                                        favorites.setSelected(false);
                                    } else {
                                        ArticleDetailsActivity.this.favorites.
                                                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart, 0, 0);
                                        favorites.setSelected(true);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("rating articles exc", e.toString());
                            }
                        }

                        @Override
                        public void fail(String reason) {
                            Toast.makeText(ArticleDetailsActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Log.e("set fav exc", e.toString());
        }
    }

    /**
     * this method using to rate the articles
     */
    private void rateArticle() {
        try {
            // Builds a cancelable dialog from rating_dialog whose RatingBar starts at the current
            // ratingValue.
            final Dialog rankDialog = new Dialog(this, R.style.FullHeightDialog);
            rankDialog.setContentView(R.layout.rating_dialog);
            rankDialog.setCancelable(true);
            final RatingBar ratingBar = (RatingBar) rankDialog
                    .findViewById(R.id.dialog_ratingbar);
            ratingBar.setRating(ratingValue);
            Button button = (Button) rankDialog.findViewById(R.id.rank_dialog_button);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bar's value is truncated, not rounded: 3.5 stars become 3, which
                    // ratingArticles then sends as StarValue=3; the dialog closes right after the
                    // request is started.
                    int rateValue = (int) ratingBar.getRating();
                    ratingArticles(rateValue);
                    rankDialog.dismiss();
                }
            });
            rankDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * this method using to rating to server
     *
     * @param newRating rating value
     */
    private void ratingArticles(final float newRating) {
        try {
            // The star value goes in the query string and the body is null; Math.round leaves the
            // already whole value from the dialog unchanged, for example 4.0f gives 4.
            String ratingUrl = "https://service.example/rest-test-htapi/api/DecisionWebAPI/AddRating?SolutionType=1"
                    + "&solutionid=" + id +
                    "&StarValue=" + Math.round(newRating);
            Network.postAuthorizedWithDialog(this, ratingUrl,
                    null, new INetwork() {
                        @Override
                        public void success(Object result) {
                            try {
                                JSONObject object = new JSONObject(result.toString());
                                if (((Integer) object.get("StatusCode")) == 100) {
                                    // Only a status of 100 stores the new value, so reopening the
                                    // dialog starts from it, and marks the star icon as selected.
                                    ratingValue = newRating;
                                    Toast.makeText(ArticleDetailsActivity.this, "Article rated successfully", Toast.LENGTH_SHORT).show();
                                    rating.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star_select, 0, 0);
                                }
                            } catch (JSONException e) {
                                Log.e("rating articles exc", e.toString());
                            }
                        }

                        @Override
                        public void fail(String reason) {
                            Toast.makeText(ArticleDetailsActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
        }
    }
}
