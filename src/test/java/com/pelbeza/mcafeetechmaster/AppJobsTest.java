package com.pelbeza.mcafeetechmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbeza.helpdesk.HelpDeskServer;
import com.pelbeza.mcafeetechmaster.fragment.HomeHelpFragment;
import com.pelbeza.mcafeetechmaster.fragment.ProfileFragment;
import com.pelbeza.mcafeetechmaster.fragment.SelfHelpFragment;
import com.pelbeza.mcafeetechmaster.fragment.SupportFragment;
import com.pelbeza.mcafeetechmaster.networkutils.Network;
import com.pelbeza.mcafeetechmaster.ui.ArticleDetailsActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The app's jobs from its launcher, against the help-desk stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private static HelpDeskServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HelpDeskServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        prefs().edit().putString(Network.BASE_URL_SETTING, server.baseUrl()).commit();
    }

    /** Answers still on their way reach this test's screens, not the next test's. */
    @After
    public void awaitAnswers() {
        OkHttpClient client = ReflectionHelpers.getStaticField(Network.class, "client");
        await(() -> client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void appStartsAndOpensEachTab() {
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeHelpFragment);
        tab(main, R.id.tab_self_help);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelfHelpFragment);
        tab(main, R.id.tab_support);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SupportFragment);
        tab(main, R.id.tab_profile);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
    }

    @Test
    public void homeGreetsAfterThePushTokenListsVideoCategoriesAndPlaysAVideo() {
        MainActivity main = launch();
        await(() -> text(main, R.id.name).equals("Hi Alex Morgan, how can we help?"));
        assertEquals("Status: Active | Renewal: 02/03/2027", text(main, R.id.status));
        await(() -> main.findViewById(R.id.pc).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.router).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.printer).getVisibility());

        main.findViewById(R.id.pc).performClick();
        Activity videos = open(main);
        ListView list = videos.findViewById(R.id.videos);
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        ShadowVideoView player = shadowOf((VideoView) videos.findViewById(R.id.video_player));
        assertEquals("https://videos.example/pc/full-scan.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void selfHelpSignsInListsTopSolutionsAndSearchesByKeyword() {
        MainActivity main = launch();
        RecyclerView rows = selfHelp(main);
        assertTrue(prefs().getBoolean("isTokenCreated", false));
        assertEquals("Remove a virus from your PC", row(rows, 0));

        int top = rows.getAdapter().getItemCount();
        SearchView search = main.findViewById(R.id.searchView);
        search.setQuery("   ", true);   // a blank keyword is not searched
        settle();
        assertEquals(top, rows.getAdapter().getItemCount());
        prefs().edit().putString("Token", "expired").commit();   // refused: signs in again, then searches
        search.setQuery("router", true);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Restart your router", row(rows, 0));
        assertEquals(View.GONE, main.findViewById(R.id.menuContainer).getVisibility());
        search.setQuery("", false);   // clearing the query brings the top solutions back
        assertEquals(top, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuContainer).getVisibility());
    }

    @Test
    public void selfHelpBrowsesByCategoryAndSubcategory() {
        MainActivity main = launch();
        RecyclerView rows = selfHelp(main);
        main.findViewById(R.id.categoryContainer).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        Spinner categories = popup.findViewById(R.id.categories);
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        choose(categories, 2);   // Network
        Spinner subCategories = popup.findViewById(R.id.sub_categories);
        await(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() == 3);
        settle();
        choose(subCategories, 1);   // Wi-Fi
        popup.findViewById(R.id.submit_category).performClick();
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Restart your router", row(rows, 0));
        assertEquals("Wi-Fi does not connect", row(rows, 1));
        click(main, R.id.filter);   // the filter icon opens the same choice
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.categories) instanceof Spinner);
    }

    @Test
    public void articleOpensIsRatedFavouritedAndCommented() {
        MainActivity main = launch();
        Activity article = openRow(main, selfHelp(main), "Remove a virus from your PC");
        await(() -> loaded(article, R.id.article_description).contains("run a full scan"));
        rateAndFavourite(article, "Article rated successfully");

        Activity comments = comments(article);
        ListView list = comments.findViewById(R.id.lv_comments);
        int before = list.getCount();
        assertTrue(before >= 1);
        comments.findViewById(R.id.send_comments).performClick();
        assertEquals("please enter comments", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comments)).setText("Worked for me");
        comments.findViewById(R.id.send_comments).performClick();
        await(() -> list.getCount() == before + 1);
        assertEquals("Worked for me", rowText(list, 0));   // newest first
        assertEquals("", text(comments, R.id.comments));
    }

    @Test
    public void decisionTreeWalksForwardAndBackToItsArticleIsRatedFavouritedAndCommented() {
        MainActivity main = launch();
        Activity tree = openRow(main, selfHelp(main), "Wi-Fi does not connect");
        String first = "Do other devices connect to the Wi-Fi?", second = "Is \"Wi-Fi\" switched on on this device?";
        await(() -> text(tree, R.id.question).equals(first));
        click(tree, R.id.next);
        assertEquals("Please choose options", ShadowToast.getTextOfLatestToast());
        option(tree, 0).performClick();   // Yes
        click(tree, R.id.next);
        assertEquals(second, text(tree, R.id.question));
        ShadowToast.reset();
        click(tree, R.id.next);   // nothing chosen on the new node yet
        assertEquals("Please choose options", ShadowToast.getTextOfLatestToast());
        assertEquals(second, text(tree, R.id.question));
        click(tree, R.id.prev);
        assertEquals(first, text(tree, R.id.question));
        assertTrue(option(tree, 0).isChecked());
        click(tree, R.id.next);
        click(tree, R.id.prev);
        assertEquals(first, text(tree, R.id.question));   // not the node backed out of before
        option(tree, 1).performClick();   // No
        click(tree, R.id.next);
        assertEquals("Restart the router, then try again.", text(tree, R.id.question));
        assertEquals(View.GONE, tree.findViewById(R.id.nextContainer).getVisibility());
        await(() -> loaded(tree, R.id.article_description).contains("Unplug it"));
        rateAndFavourite(tree, "Decision Tree rated successfully");

        Activity comments = comments(tree);
        ListView list = comments.findViewById(R.id.lv_comments);
        int before = list.getCount();
        assertTrue(before >= 1);
        ((EditText) comments.findViewById(R.id.comments)).setText("   ");
        comments.findViewById(R.id.send_comments).performClick();
        assertEquals("please enter comments", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comments)).setText("Router restart did it");
        comments.findViewById(R.id.send_comments).performClick();
        await(() -> list.getCount() == before + 1);
        assertEquals("Router restart did it", rowText(list, before));   // server order
    }

    @Test
    public void profileShowsCustomerDevicesProductsAndDialsTheCountrysNumber() {
        MainActivity main = launch();
        tab(main, R.id.tab_profile);
        await(() -> text(main, R.id.name).equals("Hello Alex Morgan"));
        assertEquals("1001", text(main, R.id.customer_id_value));
        assertEquals("alex.morgan@mail.example", text(main, R.id.eamil_id_value));
        assertEquals("Alex's laptop\nAlex's phone", text(main, R.id.device_value));
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.product_container)).getChildCount());
        assertTrue(text(main, R.id.expiry_date).startsWith("02/03/2027"));
        click(main, R.id.callSupportTeam);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0 800 555 0100", dial.getDataString());

        prefs().edit().putString("customerID", "1002").commit();
        MainActivity other = launch();
        tab(other, R.id.tab_profile);
        await(() -> text(other, R.id.name).equals("Hello Sam Lee"));
        assertEquals("Sam's desktop", text(other, R.id.device_value));
        click(other, R.id.callSupportTeam);
        assertEquals("tel:1 555 555 0100", shadowOf(other).getNextStartedActivity().getDataString());
    }

    @Test
    public void supportTabDialsSupportAndOpensTheServicesFaqPage() {
        MainActivity main = launch();
        tab(main, R.id.tab_support);
        assertEquals("0 800 555 0100", text(main, R.id.video));   // no country known yet
        click(main, R.id.video_support_container);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08005550100", dial.getDataString());

        click(main, R.id.faq_support_container);
        Activity faq = open(main);
        assertEquals(server.baseUrl() + "/smarttravel/ios/techmaster/faq.html",
                shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void signInIsRetriedAfterARefusedToken() {
        prefs().edit().putString("Token", "expired").putBoolean("isTokenCreated", true).commit();
        selfHelp(launch());
        assertNotEquals("expired", prefs().getString("Token", ""));
    }

    @Test
    public void unknownArticleAndUnknownCustomerGetTheServicesRefusal() {
        selfHelp(launch());   // signs in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("id", 999).putExtra("rating", 0);
        Activity article = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        await(() -> "No solution 999 of type 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, article.findViewById(R.id.article_container).getVisibility());

        prefs().edit().putString("customerID", "4242").commit();
        MainActivity main = launch();
        await(() -> "Customer not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(main, R.id.name));
    }

    // --- helpers ---

    private static void rateAndFavourite(Activity screen, String rated) {
        TextView favourite = screen.findViewById(R.id.favorites);
        settle();
        boolean wasFavourite = !favourite.isSelected();
        favourite.performClick();
        await(() -> favourite.isSelected() == wasFavourite);
        assertEquals("Successfully favorite updated", ShadowToast.getTextOfLatestToast());
        Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
        settle();
        assertEquals(wasFavourite, again.findViewById(R.id.favorites).isSelected());   // stored

        click(screen, R.id.rating);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_ratingbar)).setRating(4);
        dialog.findViewById(R.id.rank_dialog_button).performClick();
        await(() -> rated.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity comments(Activity screen) {
        click(screen, R.id.comments);
        Activity comments = open(screen);
        settle();
        return comments;
    }

    /** Picks a spinner entry as a user would, after the spinner has shown its first entry. */
    private static void choose(Spinner spinner, int position) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // the next frame reports the choice
    }

    private static RadioButton option(Activity tree, int index) {
        return (RadioButton) ((RadioGroup) tree.findViewById(R.id.options)).getChildAt(index);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tab(MainActivity main, int tab) {
        click(main, tab);
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView selfHelp(MainActivity main) {
        tab(main, R.id.tab_self_help);
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private static Activity openRow(MainActivity main, RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (row(rows, i).equals(title)) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                return open(main);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Starts the activity that {@code from} asked for, with its intent. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String row(RecyclerView rows, int position) {
        ShadowLooper.idleMainLooper();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title))
                .getText().toString();
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.description))
                .getText().toString();
    }

    private static String loaded(Activity screen, int webView) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) screen.findViewById(webView))
                .getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Runs the main looper until every request's progress dialog has closed. */
    private static void settle() {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
        ShadowLooper.idleMainLooper();
    }
}
