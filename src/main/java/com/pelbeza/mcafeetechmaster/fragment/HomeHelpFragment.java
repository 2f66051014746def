/*
 * Builds the help home screen: a greeting and subscription status for the stored customer, plus
 * four category entries (PC, Mobile, Printer, Router) that open SelfHelpActivity with that
 * category's videos. onCreateView starts two independent requests. The first is a Firebase
 * messaging token fetch; its result is posted, together with the encrypted customer id, to a
 * product-information service. The second is a video catalogue download that fills videosList by
 * type. The video response decides which category entries are shown. onClick reads videosList at
 * the moment of the tap, so what it passes depends on what the download has stored by then.
 */
package com.pelbeza.mcafeetechmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.model.Video;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;
import com.pelbeza.mcafeetechmaster.ui.SelfHelpActivity;
import com.pelbeza.mcafeetechmaster.util.SharedPreferencesUtils;
import com.pelbeza.mcafeetechmaster.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeHelpFragment extends Fragment implements View.OnClickListener {

    /**
     * Looked up only inside the product-information success path, so they stay null until that
     * response arrives.
     */
    private TextView name, status;

    /**
     * The category entries and the empty-state view, which getVideoList switches between.
     */
    private TextView pc, mobile, printer, router , emptyView;
    /**
     * Maps each Type string from the video response to its videos; a repeated Type replaces the
     * earlier list. The keys PC, Mobile, Printer and Router drive visibility and clicks.
     */
    HashMap<String, ArrayList<Video>> videosList;

    public HomeHelpFragment() {
        // Required empty public constructor
    }


    public static Fragment newInstance() {
        return new HomeHelpFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_home_help, container, false);
        // Created anew with every view, so a recreated view has no videos until getVideoList
        // answers again.
        videosList = new HashMap<>();

        pc = view.findViewById(R.id.pc);
        mobile = view.findViewById(R.id.mobile);
        printer = view.findViewById(R.id.printer);
        router = view.findViewById(R.id.router);
        emptyView = view.findViewById(R.id.emptyView);
        pc.setOnClickListener(this);
        mobile.setOnClickListener(this);
        printer.setOnClickListener(this);
        router.setOnClickListener(this);

        // The token request completes later; product info is requested only once a token has
        // arrived. A failed fetch returns early and leaves name and status as the layout set them.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // The inflated view is passed along because name and status are looked up
                        // on it inside the network callback.
                        getProductInfo(view, token);
                    }
                });
        // Runs alongside the token fetch; neither request waits for the other.
        getVideoList();
        return view;
    }

    private void getProductInfo(final View view, String token) {
        try {
            final JSONObject jsonObject = new JSONObject();

            // Reads customerID from shared preferences, with an empty string when it is absent;
            // the value is sent through Utils.encrypt.
            final String customerId = (String) SharedPreferencesUtils.getParam(getActivity(),
                    "customerID", "");
            try {
                jsonObject.put("CustomerId", Utils.encrypt(customerId));
                jsonObject.put("Token", token);
            } catch (JSONException e) {

            }

            final String url = "https://scanlog.example/MMlogService.svc/ProductInformation";

            // The JSON body goes out with postWithDialog; the INetwork callback receives either
            // the response object or a failure message.
            Network.postWithDialog(getActivity(), url, jsonObject, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        // The response is parsed from its toString form, so any object whose text
                        // is JSON works here.
                        final JSONObject jsonObject = new JSONObject(object.toString());

                        // optString returns an empty string for a missing field, so a missing
                        // status code goes to the else branch. There, a missing statusMessageField
                        // makes get throw, and the outer catch logs it with no toast.
                        if (jsonObject.optString("statusCodeField").equals("100")) {

                            // Each field passes through Utils.decrypt; a missing field reaches
                            // decrypt as an empty string.
                            final String customerId = Utils.decrypt(jsonObject.optString("customerIDField"));
                            String countryCode = Utils.decrypt(jsonObject.optString("countryCodeField"));
                            // A country code that decrypts to the text null, in any letter case,
                            // or to an empty string is stored as empty.
                            if (countryCode.equalsIgnoreCase("null") ||
                                    countryCode.equalsIgnoreCase("")) {
                                countryCode = "";
                            }
                            final String customerStatus = Utils.decrypt(jsonObject.optString("customerStatusField"));
                            final String emailId = Utils.decrypt(jsonObject.optString("emailIdField"));
                            final String firstName = Utils.decrypt(jsonObject.optString("firstNameField"));
                            final String lastName = Utils.decrypt(jsonObject.optString("lastNameField"));
                            final String phoneNumber = Utils.decrypt(jsonObject.optString("phoneNumberField"));
                            final String isActiveSubscriptionField = Utils.decrypt(jsonObject.optString("isActiveSubscriptionField"));

                            name = view.findViewById(R.id.name);
                            status = view.findViewById(R.id.status);
                            SharedPreferencesUtils.setParam(getActivity(),
                                    "firstname", firstName);

                            // For first and last names X and Y the greeting reads Hi X Y, how can
                            // we help?
                            name.setText("Hi " + firstName + " " + lastName + ", how can we help?");
                            // Html.fromHtml renders the font tags, so the label and the value show
                            // in different colours.
                            String data = "<font color=#000000>Status: </font> " +
                                    "<font color=#60a700>" + customerStatus + "</font>";
                            status.setText(Html.fromHtml(data));

                            // The status line is rewritten for each product that carries
                            // serviceNameField, so the last such product decides whether a renewal
                            // part is added. For products with renewal dates R1 and then an empty
                            // one, the line ends without a renewal part. A product missing one of
                            // the other three fields throws from getString, and the catch below
                            // ends the loop there.
                            if (jsonObject.has("productsField")) {
                                try {
                                    final JSONArray productsField = jsonObject.getJSONArray("productsField");
                                    for (int i = 0; i < productsField.length(); i++) {
                                        if (productsField.getJSONObject(i).has("serviceNameField")) {

                                            final String serviceName = Utils.decrypt(productsField.getJSONObject(i).
                                                    getString("serviceNameField"));
                                            final String autoRenewalStatus = Utils.decrypt(productsField.getJSONObject(i).
                                                    getString("autoRenewalStatusField"));
                                            final String purchaseDate = Utils.decrypt(productsField.getJSONObject(i).
                                                    getString("purchaseDateField"));
                                            final String renewalDate = Utils.decrypt(productsField.getJSONObject(i).
                                                    getString("renewalDateField"));

                                            if (!renewalDate.equals("")) {
                                                String renewalData = data + "<font color=#000000> | Renewal: </font>" +
                                                        " <font color=#60a700>" + renewalDate + "</font>";
                                                status.setText(Html.fromHtml(renewalData));
                                            } else {
                                                status.setText(Html.fromHtml(data));
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            // The country code is stored only on the path where the status code
                            // matches, after the views are updated.
                            SharedPreferencesUtils.setParam(getActivity(), "countryCode", countryCode);
                        } else {
                            final String message = jsonObject.get("statusMessageField").toString();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("product info exc", e.toString());
                    }

                }

                @Override
                public void fail(String msg) {
                    // Shows the failure message as a short toast; the greeting and status keep
                    // their layout values.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("product info exc", e.toString());
        }
    }

    private void getVideoList() {
        try {
            final String url = "https://transport.example/VideoAPI/api/Videoapi";

            Network.getWithDialog(getActivity(), url, new INetwork() {
                @Override
                public void success(Object object) {
                    try {
                        final JSONObject jsonObject = new JSONObject(object.toString());

                        // Status_code is read with get, so if it is missing a JSONException is
                        // thrown; the catch below logs it and the views are not changed.
                        if (jsonObject.get("Status_code").toString().equals("100")) {
                            final JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                                // getString and getJSONArray throw when Type or Dynamicvideo_data
                                // is missing, which stops the parsing; lists already put into
                                // videosList stay.
                                final String type = dataJsonObject.getString("Type");
                                final ArrayList<Video> videoList = new ArrayList<>();
                                final JSONArray videos = dataJsonObject.getJSONArray("Dynamicvideo_data");
                                for (int j = 0; j < videos.length(); j++) {
                                    // The video fields use opt methods, so a missing field gives 0
                                    // for Vid and an empty string for the text fields instead of
                                    // an error.
                                    final JSONObject object1 = videos.getJSONObject(j);
                                    final Video video = new Video();
                                    video.videoId = object1.optInt("Vid");
                                    video.videoName = object1.optString("Title");
                                    video.videoUrl = object1.optString("Source");
                                    video.category = object1.optString("Category");
                                    video.tags = object1.optString("Tags");
                                    video.dateTime = object1.optString("PDateTime");
                                    video.subCategory = object1.optString("Subcategory");
                                    video.timeToPlay = object1.optString("TimeToPlay");
                                    videoList.add(video);
                                }

                                videosList.put(type, videoList);
                            }

                            // An empty Data array leaves videosList empty and shows only the empty
                            // view; a status code that does not match gets the same layout.
                            if (videosList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                pc.setVisibility(View.GONE);
                                mobile.setVisibility(View.GONE);
                                printer.setVisibility(View.GONE);
                                router.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // Only entries whose exact key is present are made visible. This
                                // branch hides nothing, so the entry for a missing key keeps its
                                // current visibility.
                                if (videosList.containsKey("PC")) {
                                    pc.setVisibility(View.VISIBLE);
                                }

                                if (videosList.containsKey("Mobile")) {
                                    mobile.setVisibility(View.VISIBLE);
                                }
                                if (videosList.containsKey("Printer")) {
                                    printer.setVisibility(View.VISIBLE);
                                }
                                if (videosList.containsKey("Router")) {
                                    router.setVisibility(View.VISIBLE);
                                }
                            }


                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            pc.setVisibility(View.GONE);
                            mobile.setVisibility(View.GONE);
                            printer.setVisibility(View.GONE);
                            router.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        Log.e("get video list exc", e.toString());
                    }
                }

                @Override
                public void fail(String msg) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("get video list exc", e.toString());
        }
    }

    /**
     * Fills videoList with id, title and source using get methods, so the first malformed element
     * stops the loop and is logged; videos added before it stay in the list.
     */
    private void parseVideoData(ArrayList<Video> videoList, JSONArray videos) {
        try {
            for (int i = 0; i < videos.length(); i++) {
                final JSONObject jsonObject = videos.getJSONObject(i);
                final Video video = new Video();
                video.videoId = jsonObject.getInt("Vid");
                video.videoName = jsonObject.getString("Title");
                video.videoUrl = jsonObject.getString("Source");
                videoList.add(video);
            }
        } catch (Exception e) {
            Log.e("parse video exc", e.toString());
        }
    }


    @Override
    public void onClick(View v) {


        try {
            // Each entry opens SelfHelpActivity with its category's list from videosList and a
            // fixed position from 0 to 3, in the order PC, Mobile, Printer, Router. For a type not
            // yet loaded, videosList.get returns null and null is what gets passed.
            switch (v.getId()) {
                case R.id.pc:
                    Intent intent1 = new Intent(getActivity(), SelfHelpActivity.class);
                    intent1.putExtra("list", videosList.get("PC"));
                    intent1.putExtra("position", 0);
                    startActivity(intent1);
                    break;
                case R.id.mobile:
                    Intent intent2 = new Intent(getActivity(), SelfHelpActivity.class);
                    intent2.putExtra("list", videosList.get("Mobile"));
                    intent2.putExtra("position", 1);
                    startActivity(intent2);
                    break;
                case R.id.printer:
                    Intent intent3 = new Intent(getActivity(), SelfHelpActivity.class);
                    intent3.putExtra("list", videosList.get("Printer"));
                    intent3.putExtra("position", 2);
                    startActivity(intent3);
                    break;
                case R.id.router:
                    Intent intent4 = new Intent(getActivity(), SelfHelpActivity.class);
                    intent4.putExtra("list", videosList.get("Router"));
                    intent4.putExtra("position", 3);
                    startActivity(intent4);
                    break;
            }
        } catch (Exception e) {
            Log.e("on click exc", e.toString());
        }

    }
}
