/*
 * Shows a self-help screen that lists top solution articles, searches them by keyword and browses
 * them by category and subcategory, all through remote calls made with a stored token. Every list
 * on screen goes through adapterList, which is refilled in place from articleList (top results) or
 * searchList (keyword and category results) before the adapter is notified. Authorized calls
 * depend on a token that getKBAccount saves in shared preferences. When one of those calls fails
 * or returns a status other than 100, the shared fail counter allows one token re-fetch, after
 * which either a pending search or the top results load again. The category dialog fills its
 * spinners in order: categories first, then the subcategories of the chosen category, and then
 * solutions once both spinners have a real selection.
 */
package com.pelbeza.mcafeetechmaster.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.adapter.TopSearchArticlesAdapter;
import com.pelbeza.mcafeetechmaster.model.Categories;
import com.pelbeza.mcafeetechmaster.model.SubCategories;
import com.pelbeza.mcafeetechmaster.model.TopArticles;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;
import com.pelbeza.mcafeetechmaster.util.SharedPreferencesUtils;
import com.pelbeza.mcafeetechmaster.util.Utils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item-selected listener for both spinners in the category dialog, and as the click
 * listener for the two menu containers and the filter icon, so each handler tells its sources
 * apart by view id.
 */
public class SelfHelpFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    View view;
    SearchView searchView;
    RecyclerView recyclerView;
    /**
     * articleList keeps the last top results so that clearing the query can show them again
     * without a network call. searchList keeps keyword or category results. adapterList is the one
     * list the adapter was built with, so it must be changed in place with clear and addAll rather
     * than replaced, or the adapter would keep showing the old list.
     */
    ArrayList<TopArticles> articleList, searchList, adapterList;
    TopSearchArticlesAdapter adapter;
    /**
     * empty is shown in place of the list whenever the adapter reports zero items, and hidden
     * otherwise.
     */
    TextView categorySearchTV,frequentlyUsedTV, empty;
    ImageView categoryIcon,frequentlyUsedIcon,filter;
    /**
     * menuContainer is hidden while the search field holds any non-blank text and shown again when
     * the field is cleared.
     */
    LinearLayout categoryContainer,frequentlyUsedContainer,menuContainer;
    /**
     * Counts token re-fetches after a failed authorized call. It is reset when top results or a
     * search load successfully, so each run of failures gets at most one re-fetch through
     * getKBAccount.
     */
    int fail = 0;
    /**
     * Holds the keyword to search again after a token re-fetch. getKBAccount reads it and sets it
     * back to null on any response or failure, so one keyword is rerun at most once.
     */
    String pendingQuery;
    /**
     * These spinners live inside the filter dialog and are reassigned each time filterPopup builds
     * a new dialog.
     */
    Spinner categories, subCategories;
    /**
     * Each list lines up with its spinner shifted by one, because spinner row 0 is a prompt row
     * with no entry in the list.
     */
    ArrayList<Categories> categoryList;
    ArrayList<SubCategories> subCategoryList;
    Button submitCategory;
    /**
     * These hold the ids last picked in the dialog and keep their values between dialog openings,
     * until a new real row is selected.
     */
    int categoryID, subCategoryID;

    public static Fragment newInstance() {
        return new SelfHelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_selfhelp, container, false);
        this.view = view;
        articleList = new ArrayList<>();
        searchList = new ArrayList<>();
        adapterList = new ArrayList<>();
        categorySearchTV = view.findViewById(R.id.categoryTxt);
        frequentlyUsedTV = view.findViewById(R.id.frequentlyTxt);
        categoryIcon = view.findViewById(R.id.categoryIcon);
        frequentlyUsedIcon = view.findViewById(R.id.frequentlyUsedIcon);
        categoryContainer = view.findViewById(R.id.categoryContainer);
        categoryContainer.setOnClickListener(this);
        frequentlyUsedContainer = view.findViewById(R.id.frequentlyContainer);
        frequentlyUsedContainer.setOnClickListener(this);
        menuContainer = view.findViewById(R.id.menuContainer);
        empty = view.findViewById(R.id.empty);
        searchView = view.findViewById(R.id.searchView);
        recyclerView = view.findViewById(R.id.recyclerView);
        filter = view.findViewById(R.id.filter);
        // Expanding the SearchView and turning off iconified mode shows the text field at once
        // instead of a search icon the user must tap first.
        searchView.setActivated(true);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(false);
        filter.setOnClickListener(this);
        // onActionViewExpanded gives the field focus. Posting clearFocus to the main looper 300 ms
        // later drops that focus after the view has been laid out, so the screen does not open
        // with the field focused.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        }, 300);
        // requireNonNull throws if the fragment is not attached to an activity. The default of
        // false means a first run, with nothing stored yet, goes through getKBAccount before any
        // authorized call is made.
        Boolean is_token_created = (Boolean) SharedPreferencesUtils.getParam(Objects.requireNonNull(getActivity()), "isTokenCreated", false);
        // The adapter must exist before any request starts, because every success callback calls
        // adapter.notifyDataSetChanged on it.
        setAdapter();
        if (!is_token_created)
            getKBAccount();
        else
            getTopResults();
        return view;

    }

    private void userRegistration() {
        try {
            JSONObject loginInput = new JSONObject();
            try {
                loginInput.put("UserName", "APIUSER");
                loginInput.put("Password", "YOUR_PASSWORD");
                loginInput.put("ConfirmPassword", "YOUR_PASSWORD");
                loginInput.put("EmailID", "api.user@mail.example");
                loginInput.put("ProgramId", "1");
                loginInput.put("GroupType", "");
                loginInput.put("PasswordSalt", "");
                loginInput.put("ProgramName", "Test");
                loginInput.put("Recordstatus", 1);
                loginInput.put("userRole", "1");
                loginInput.put("SGLLogin", "");
                loginInput.put("SessionUserID", "");
                loginInput.put("MANAGERNT", "");
                loginInput.put("MANAGERNAME", "");
                loginInput.put("MANAGEREMAIL", "");
                loginInput.put("SGSPROGNAME", "");
                loginInput.put("LOCATIONNAME", "");
                loginInput.put("DESIGNATION", "");
                loginInput.put("FIRSTNAME", "API");
                loginInput.put("LASTNAME", "USER");
                loginInput.put("EMPID", "222400");
                loginInput.put("MANAGERID", "");
                loginInput.put("REGIONID", "");
                loginInput.put("ISAPICheck", "1");
            } catch (JSONException e) {
            }

            Network.postWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/RegistrationAPI/UserRegistarions", loginInput, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject loginobject = new JSONObject(object.toString());
                        int statusCode = (int) loginobject.get("StatusCode");
                        if (statusCode == 100) {
                            getKBAccount();
                        } else {
                            getKBAccount();
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("user register exc", e.toString());
        }

    }

    /**
     * Posts the account credentials and, on status 100, saves the returned token and the
     * isTokenCreated flag. It then either repeats the pending keyword search or loads the top
     * results. Any other status stops the chain there, with no toast shown.
     */
    private void getKBAccount() {
        try {

            JSONObject kbInput = new JSONObject();
            try {
                Object username = SharedPreferencesUtils.getParam(Objects.requireNonNull(getActivity()), "UserName", "");
                Objects.requireNonNull(username).toString();
                kbInput.put("UserCode", "YOUR_USER_CODE");
                kbInput.put("PassCode", Utils.decrypt("juxMQo2FN8ZVjDhmYFV2Rw+eB1q/xFh9qMsw3wx/KJs="));
                kbInput.put("ProgramId", "3");
                kbInput.put("Role", 1);
                kbInput.put("ClientId", "YOUR_CLIENT_ID");
                kbInput.put("Mode", 2);

            } catch (JSONException e) {
            }

            Network.postWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/account", kbInput, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        String statusCode = responseObj.get("StatusCode").toString();
                        // pendingQuery is read and cleared before the status is checked, so a
                        // keyword left over from a failed re-fetch never carries into a later,
                        // unrelated token fetch.
                        String query = pendingQuery;
                        pendingQuery = null;

                        if (statusCode.equals("100")) {
                            String Token = responseObj.get("Token").toString();
                            SharedPreferencesUtils.setParam(getActivity(), "Token", Token);
                            // With this flag set, later onCreateView calls skip straight to
                            // getTopResults and reuse the stored token.
                            SharedPreferencesUtils.setParam(getActivity(), "isTokenCreated", true);
                            if (query != null)
                                searchArticle(query);
                            else
                                getTopResults();
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    // Clearing here as well means a failed token request also drops the keyword it
                    // was meant to rerun.
                    pendingQuery = null;
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("product info exc", e.toString());
        }

    }

    /**
     * Highlights the frequently-used tab, then fetches top solutions through Network's authorized
     * GET. On status 100 it rebuilds articleList and mirrors it into adapterList. On a failure or
     * any other status it may trigger one token re-fetch, whose success calls this method again
     * because no keyword is pending.
     */
    private void getTopResults() {
        try {
            setColors(frequentlyUsedTV, frequentlyUsedIcon);
            Network.getAuthorizedWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/TopSolutions", new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        String statusCode = responseObj.get("StatusCode").toString();
                        // articleList is cleared before the status is checked, so a response whose
                        // status is not 100 leaves it empty. Clearing the search query then shows
                        // no rows.
                        articleList.clear();
                        if (statusCode.equals("100")) {
                            // A good response resets the counter, so a later run of failures gets
                            // its own single token re-fetch.
                            fail = 0;
                            // HelpItemList is read as text and parsed again as an array. Entries
                            // without SolutionName are skipped, so the row count can be lower than
                            // the array length.
                            JSONArray jsonArray = new JSONArray(responseObj.getString("HelpItemList"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                if (jsonobject.has("SolutionName")) {
                                    TopArticles topArticles = new TopArticles();
                                    int solutionID = jsonobject.getInt("SolutionID");
                                    int solutionType = jsonobject.getInt("SolutionType");
                                    String solutionName = jsonobject.getString("SolutionName");
                                    // The key spellings SolutionDesctiption and SolutionCatagoryID
                                    // must match the response exactly. getString and getInt throw
                                    // JSONException on a missing key, and that exception ends the
                                    // whole loop with nothing shown.
                                    String solutionDescription = jsonobject.getString("SolutionDesctiption");
                                    String updatedDate = jsonobject.getString("UpdatedDate");
                                    int solutionCatogaryID = jsonobject.getInt("SolutionCatagoryID");
                                    int hitCount = jsonobject.getInt("HitCount");
                                    int rating = jsonobject.getInt("Rating");
                                    int ExpertVote = jsonobject.getInt("ExpertVote");
                                    topArticles.solutionID = solutionID;
                                    topArticles.solutionType = solutionType;
                                    topArticles.solutionName = solutionName;
                                    topArticles.solutionDescription = solutionDescription;
                                    topArticles.updatedDate = updatedDate;
                                    topArticles.solutionCategoryID = solutionCatogaryID;
                                    topArticles.hitCount = hitCount;
                                    topArticles.rating = rating;
                                    topArticles.expertVote = ExpertVote;
                                    articleList.add(topArticles);
                                }
                            }
                            // The rows are copied into adapterList rather than adapterList being
                            // replaced, because the adapter holds that list object.
                            adapterList.clear();
                            adapterList.addAll(articleList);
                            adapter.notifyDataSetChanged();
                            // The count comes from the adapter, which at this point has exactly
                            // the rows just copied in, so zero rows show the empty text instead of
                            // the list.
                            if (recyclerView.getAdapter().getItemCount() == 0) {
                                empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With fail at 0, the first bad status calls getKBAccount and raises
                            // fail to 1. A second bad status in a row does nothing more, until a
                            // good top-results or search response sets fail back to 0.
                            if (fail < 1) {
                                getKBAccount();
                                fail++;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                    if (fail < 1) {
                        getKBAccount();
                        fail++;
                    }
                }
            });

        } catch (Exception e) {
            Log.e("get top result exc", e.toString());
        }
    }

    private void getFavouriteResults() {
        try {
            frequentlyUsedContainer.setVisibility(View.GONE);
            Network.getAuthorizedWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/TopSolutions", new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        String statusCode = responseObj.get("StatusCode").toString();
                        if (statusCode.equals("100")) {
                            JSONArray jsonArray = new JSONArray(responseObj.getString("HelpItemList"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                if (jsonobject.has("SolutionName")) {
                                    TopArticles topArticles = new TopArticles();
                                    int solutionID = jsonobject.getInt("SolutionID");
                                    int solutionType = jsonobject.getInt("SolutionType");
                                    String solutionName = jsonobject.getString("SolutionName");
                                    String solutionDescription = jsonobject.getString("SolutionDesctiption");
                                    String updatedDate = jsonobject.getString("UpdatedDate");
                                    int solutionCatogaryID = jsonobject.getInt("SolutionCatagoryID");
                                    int hitCount = jsonobject.getInt("HitCount");
                                    int rating = jsonobject.getInt("Rating");
                                    int ExpertVote = jsonobject.getInt("ExpertVote");
                                    topArticles.solutionID = solutionID;
                                    topArticles.solutionType = solutionType;
                                    topArticles.solutionName = solutionName;
                                    topArticles.solutionDescription = solutionDescription;
                                    topArticles.updatedDate = updatedDate;
                                    topArticles.solutionCategoryID = solutionCatogaryID;
                                    topArticles.hitCount = hitCount;
                                    topArticles.rating = rating;
                                    topArticles.expertVote = ExpertVote;
                                    articleList.add(topArticles);
                                }
                            }
                            adapterList.clear();
                            adapterList.addAll(articleList);
                            adapter.notifyDataSetChanged();
                            if (recyclerView.getAdapter().getItemCount() == 0) {
                                empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (fail < 1) {
                                getKBAccount();
                                fail++;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                    if (fail < 1) {
                        getKBAccount();
                        fail++;
                    }
                }
            });

        } catch (Exception e) {
            Log.e("get top result exc", e.toString());
        }
    }

    /**
     * Builds the adapter only on the first call and binds it to adapterList, so later calls only
     * notify it of changes.
     */
    private void callAdapter() {
        if (adapter == null) {
            adapter = new TopSearchArticlesAdapter(getActivity(), adapterList);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the vertical list and the adapter, then wires the search field. Submitting a query
     * starts a remote search, and clearing the field brings back the cached top results.
     */
    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        callAdapter();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A query that is blank after trimming only shows a toast. A non-blank query is
                // sent untrimmed, so leading and trailing spaces reach the server.
                String value = query.trim();
                if (value.length() == 0) {
                    Toast.makeText(getActivity(), "Enter keyword to search", Toast.LENGTH_SHORT).show();
                } else {
                    searchArticle(query);
                }
                // Returning false leaves SearchView free to run its default submit handling after
                // the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String value = newText.trim();

                // An empty field restores articleList with no network call and shows the menu
                // again. Any other text only hides the menu, since searching waits for submit.
                if (value.length() == 0) {
                    menuContainer.setVisibility(View.VISIBLE);
                    adapterList.clear();
                    adapterList.addAll(articleList);
                    adapter.notifyDataSetChanged();
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    menuContainer.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard when the fragment pauses, using the window token of the root view
     * saved in onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts the keyword with language code en to the solution search. On status 100 the results
     * replace the list. On a failure or any other status, the keyword is saved and one token
     * re-fetch is triggered, whose success runs this search again.
     */
    private void searchArticle(String name) {
        try {
            JSONObject input = new JSONObject();
            input.put("SearchKeyword", name);
            input.put("LanguageCode", "en");

            Network.postAuthorizedWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/SolutionSearch", input, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        String statusCode = responseObj.get("StatusCode").toString();
                        // searchList is cleared first, but adapterList is only replaced on status
                        // 100. A failed search therefore leaves the previous rows on screen.
                        searchList.clear();
                        if (statusCode.equals("100")) {
                            fail = 0;
                            // This response uses the lowercase key helpItemList and holds a real
                            // JSON array, unlike the top-results response.
                            JSONArray jsonArray = responseObj.getJSONArray("helpItemList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // Only entries with a Title become rows. Category, hit count,
                                // rating and vote fields are not set here and keep whatever
                                // defaults TopArticles gives them.
                                if (jsonobject.has("Title")) {
                                    TopArticles topArticles = new TopArticles();
                                    int solutionID = jsonobject.getInt("Id");
                                    int solutionType = jsonobject.getInt("SolutionType");
                                    // Strips the highlight markup from titles. For example, Reset
                                    // <code class="mycolor">password</code> becomes Reset
                                    // password.
                                    String solutionName = jsonobject.getString("Title").replace("<code class=\"mycolor\">", "").
                                            replace("</code>", "");
                                    String solutionDescription = jsonobject.getString("Description");
                                    String updatedDate = jsonobject.getString("CreatedDate");
                                    topArticles.solutionID = solutionID;
                                    topArticles.solutionType = solutionType;
                                    topArticles.solutionName = solutionName;
                                    topArticles.solutionDescription = solutionDescription;
                                    topArticles.updatedDate = updatedDate;
                                    searchList.add(topArticles);
                                }
                            }
                            adapterList.clear();
                            adapterList.addAll(searchList);
                            adapter.notifyDataSetChanged();
                            if (recyclerView.getAdapter().getItemCount() == 0) {
                                empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // After a token re-fetch the search is sent again with the same
                            // keyword.
                            if (fail < 1) {
                                // The keyword must be stored before getKBAccount is called,
                                // because that call's success reads pendingQuery to decide between
                                // searching again and loading top results.
                                pendingQuery = name;
                                getKBAccount();
                                fail++;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                    if (fail < 1) {
                        pendingQuery = name;
                        getKBAccount();
                        fail++;
                    }
                }
            });

        } catch (Exception e) {
            Log.e("search article exc", e.toString());
        }
    }

    /**
     * Fetches every category and fills the categories spinner with a prompt row followed by one
     * row per category. categoryList is rebuilt alongside it, so spinner position p maps to
     * categoryList index p minus 1.
     */
    private void getCategories() {
        try {
            Network.getAuthorizedWithDialog(getActivity(), "https://helpdesk-api.example/rest-test-htapi/api/SearchKB/GetAllCategoryList?ProgramId=0", new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        int statusCode = (int) responseObj.get("StatusCode");
                        if (statusCode == 100) {
                            JSONObject jsonObject = responseObj.getJSONObject("CategoryList");
                            // If the response has no Table array, the spinner is left without an
                            // adapter and shows no rows.
                            if (jsonObject.has("Table")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Table");
                                ArrayList<String> categoryName = new ArrayList<>();
                                categoryList = new ArrayList<>();
                                categoryName.add("please select Category");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Categories categories = new Categories();
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    int id = jsonobject.getInt("CategoryID");
                                    String description = jsonobject.getString("Description");
                                    categories.categoryId = id;
                                    categories.categoryName = description;
                                    categoryName.add(description);
                                    categoryList.add(categories);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                        categoryName);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                dataAdapter.notifyDataSetChanged();
                                // The loop variable named categories has gone out of scope here,
                                // so this call sets the adapter on the categories spinner field.
                                // Setting an adapter makes the spinner report position 0, the
                                // prompt row, which onItemSelected ignores.
                                categories.setAdapter(dataAdapter);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("get categories exc", e.toString());
        }
    }

    /**
     * Fetches the subcategories of one category, passing the fixed UserType 4 in the query string.
     * It fills the subcategory spinner with a prompt row first and rebuilds subCategoryList in the
     * same order.
     */
    private void getSubCategories(int categoryId) {
        try {
            String categoryUrl = "https://helpdesk-api.example/rest-test-htapi/api/SearchKB/GetAllSubCategoryByCategory?CategoryID=" + categoryId + "&UserType=4";
            Network.getAuthorizedWithDialog(getActivity(), categoryUrl, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        int statusCode = (int) responseObj.get("StatusCode");
                        if (statusCode == 100) {
                            JSONObject jsonObject = responseObj.getJSONObject("SubCategoryList");
                            // Unlike getCategories, there is no check for Table here. A missing
                            // key throws, the catch below swallows it, and the spinner keeps its
                            // previous entries.
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            ArrayList<String> categoryName = new ArrayList<>();
                            subCategoryList = new ArrayList<>();
                            categoryName.add("please select Sub Category");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SubCategories subCategories = new SubCategories();
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                int id = jsonobject.getInt("SubCategoryID");
                                String description = jsonobject.getString("Description");
                                subCategories.subCategoryId = id;
                                subCategories.subCategoryName = description;
                                categoryName.add(description);
                                subCategoryList.add(subCategories);
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                    categoryName);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dataAdapter.notifyDataSetChanged();
                            subCategories.setAdapter(dataAdapter);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("get sub categories exc", e.toString());
        }
    }

    /**
     * Highlights the category tab and asks for solutions of the chosen category and subcategory,
     * with the fixed SolutionTypeId 3. On status 100 the matches replace the list, and any other
     * status may trigger one token re-fetch.
     */
    private void getSolutionsByCategory(int categoryId, int subCategoryId) {
        try {
            setColors(categorySearchTV, categoryIcon);
            String categoryUrl = "https://helpdesk-api.example/rest-test-htapi/api/SearchKB/GetSolutionsByCategory?CategoryID=" + categoryId +
                    "&SubCategoryId=" + subCategoryId +
                    "&SolutionTypeId=3";
            Network.getAuthorizedWithDialog(getActivity(), categoryUrl, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        JSONObject responseObj = new JSONObject(object.toString());
                        int statusCode = (int) responseObj.get("StatusCode");
                        if (statusCode == 100) {
                            searchList.clear();
                            // Item1 is an array of groups, each holding its own SolutionList, and
                            // all groups are flattened into searchList. For example, groups with 2
                            // and 3 solutions give 5 rows, in response order.
                            JSONArray jsonArray = responseObj.getJSONArray("Item1");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                JSONArray solutionArray = jsonObject.getJSONArray("SolutionList");
                                for (int j = 0; j < solutionArray.length(); j++) {
                                    TopArticles topArticles = new TopArticles();
                                    JSONObject jsonobject = solutionArray.getJSONObject(j);
                                    int solutionID = jsonobject.getInt("SolutionID");
                                    int solutionType = jsonobject.getInt("SolutionType");
                                    String solutionName = jsonobject.getString("SolutionName");
                                    String solutionDescription = jsonobject.getString("SolutionDesctiption");
                                    String updatedDate = jsonobject.getString("UpdatedDate");

                                    topArticles.solutionID = solutionID;
                                    topArticles.solutionType = solutionType;
                                    topArticles.solutionName = solutionName;
                                    topArticles.solutionDescription = solutionDescription;
                                    topArticles.updatedDate = updatedDate;
                                    searchList.add(topArticles);
                                }
                            }
                            adapterList.clear();
                            adapterList.addAll(searchList);
                            adapter.notifyDataSetChanged();
                            if (recyclerView.getAdapter().getItemCount() == 0) {
                                empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The re-fetch leaves pendingQuery unset, so its success loads the top
                            // results instead of repeating this category request.
                            if (fail < 1) {
                                getKBAccount();
                                fail++;
                            }

                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void fail(String errorValue) {
                    Toast.makeText(getActivity(), errorValue, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("get solutions exc", e.toString());
        }
    }

    /**
     * Row 0 in both spinners is the prompt, so only positions above 0 map to list entries, at
     * position minus 1. For example, position 3 picks categoryList.get(2). Picking a category
     * starts a subcategory fetch that replaces the subcategory spinner's rows, while picking a
     * subcategory only records its id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.categories:
                if (position > 0) {
                    categoryID = categoryList.get(position - 1).categoryId;
                    getSubCategories(categoryID);
                }
                break;
            case R.id.sub_categories:
                if (position > 0) {
                    subCategoryID = subCategoryList.get(position-1).subCategoryId;
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    /**
     * The category container and the filter icon both open the category dialog. The
     * frequently-used container reloads the top results from the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryContainer:
            case R.id.filter:
                filterPopup();
                break;
            case R.id.frequentlyContainer:
                getTopResults();
                break;
        }
    }

    /**
     * Sets both tab labels and icons back to black_light, then colours the given pair with
     * colorPrimary. The reset must come first because the given pair is always one of the two just
     * reset.
     */
    private void setColors(TextView view, ImageView imageView) {
        categorySearchTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
        ImageViewCompat.setImageTintList(categoryIcon, ColorStateList.valueOf(getContext().getResources().getColor(R.color.black_light)));
        ImageViewCompat.setImageTintList(frequentlyUsedIcon, ColorStateList.valueOf(getContext().getResources().getColor(R.color.black_light)));
        frequentlyUsedTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Builds a new dialog on each call and points the spinner and button fields at its views, then
     * starts the category fetch, which fills the spinner asynchronously after the dialog is shown.
     */
    private void filterPopup() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_categories);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            categories = dialog.findViewById(R.id.categories);
            subCategories = dialog.findViewById(R.id.sub_categories);
            submitCategory = dialog.findViewById(R.id.submit_category);

            categories.setOnItemSelectedListener(this);
            subCategories.setOnItemSelectedListener(this);
            submitCategory.setOnClickListener(this);

            getCategories();

            // A view keeps a single click listener, so this listener takes the place of the
            // fragment listener assigned just above.
            submitCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both spinners must be past their prompt rows. The request is then sent with
                    // the stored ids, and the dialog is closed right away without waiting for the
                    // reply.
                    if (categories.getSelectedItemPosition() > 0 && subCategories.getSelectedItemPosition() > 0) {
                        getSolutionsByCategory(categoryID,subCategoryID);
                        dialog.cancel();
                    } else {
                        Toast.makeText(getActivity(),"Please select category and sub category",Toast.LENGTH_LONG).show();
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            Log.e("filter pop up exc", e.toString());
        }
    }

}
