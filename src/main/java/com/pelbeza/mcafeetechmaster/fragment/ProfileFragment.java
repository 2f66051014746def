/*
 * Shows the signed-in customer's profile, registered devices and product subscriptions, and lets
 * the user dial support. When the view is created, the code asks Firebase Messaging for the
 * device's registration token. Only after that succeeds does getProductInfo post the stored
 * customer ID, passed through Utils.encrypt, together with the token. It then decrypts each field
 * of the reply and fills the layout that onCreateView returned. Handling the reply also saves the
 * country code and first name in shared preferences, and onClick later reads that country code to
 * choose which support number to dial.
 */
package com.pelbeza.mcafeetechmaster.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.networkutils.INetwork;
import com.pelbeza.mcafeetechmaster.networkutils.Network;
import com.pelbeza.mcafeetechmaster.util.SharedPreferencesUtils;
import com.pelbeza.mcafeetechmaster.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Apart from the support button, these views are looked up only inside the success callback,
     * so they stay null until a reply with status code "100" has been handled.
     */
    TextView name,customer_id_value,eamil_id_value,account_status,device_title,device_value,phone_value,purchase_date ,expiry_date ,service_value ,auto_renewal_status_value,product_title;

    View view_device;

    LinearLayout product_container;
    ImageButton callSupportTeam;


    /**
     * Sets no argument bundle; everything the fragment shows comes from shared preferences and the
     * network reply.
     */
    public static Fragment newInstance() {
        return new ProfileFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        callSupportTeam = view.findViewById(R.id.callSupportTeam);
        // The fragment is its own listener, and onClick tells views apart by id.
        callSupportTeam.setOnClickListener(this);



        // Fetching the token is asynchronous, so onCreateView returns the still-empty layout at
        // once and the profile is filled later from this completion callback.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {

                    @Override
                    public void onComplete(Task<String> task) {
                        // If the token task fails, no request is sent and every profile view keeps
                        // its layout defaults.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        // The anonymous listener captures the local inflated view, so
                        // getProductInfo fills the same tree that onCreateView returned.
                        getProductInfo(view,token);
                    }
                });




        return view;
    }


    /**
     * Builds the body {"CustomerId": encrypted stored ID, "Token": token} and posts it; success
     * parses the reply as JSON and fills the views, while fail shows the error text as a toast.
     */
    private void getProductInfo(View view, String token) {

        try {

            JSONObject jsonObject = new JSONObject();

            try {
                // If no customer ID is stored, the empty default is what reaches Utils.encrypt; a
                // JSONException from put is swallowed, so the request is still posted with
                // whatever keys were set before the failure.
                jsonObject.put("CustomerId", Utils.encrypt((String) SharedPreferencesUtils.getParam(getActivity(), "customerID", "")));
                jsonObject.put("Token", token);
            } catch (JSONException e) {
            }

            Network.postWithDialog(getActivity(), "https://api.example/MMlogService.svc/ProductInformation", jsonObject, new INetwork() {
                @Override
                public void success(Object response) {
                    try {

                        // The reply is converted through toString(), so any response object whose
                        // string form is a JSON object can be parsed here.
                        JSONObject jsonObject1 = new JSONObject(response.toString());

                        // Only status code "100" fills the screen; optString returns "" for a
                        // missing key, so a reply without statusCodeField takes the else branch
                        // and its toast.
                        if (jsonObject1.optString("statusCodeField").equals("100")) {

                            // get() throws if a key is absent. The catch below then logs it,
                            // and no view after that point is filled.
                            String customerIDField = Utils.decrypt(jsonObject1.get("customerIDField").toString());
                            String customerStatusField = Utils.decrypt(jsonObject1.get("customerStatusField").toString());
                            String emailIdField = Utils.decrypt(jsonObject1.get("emailIdField").toString());
                            String firstNameField = Utils.decrypt(jsonObject1.get("firstNameField").toString());
                            String lastNameField = Utils.decrypt(jsonObject1.get("lastNameField").toString());
                            String phoneNumberField = Utils.decrypt(jsonObject1.get("phoneNumberField").toString());
                            String countryCodeField = Utils.decrypt(jsonObject1.get("countryCodeField").toString());
                            // The key "countryCode" written here is read by onClick below and by
                            // SupportFragment to choose the support number.
                            SharedPreferencesUtils.setParam(getActivity(), "countryCode", countryCodeField);

                            Utils.decrypt(jsonObject1.get("isActiveSubscriptionField").toString());

                            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                            name = (TextView) view.findViewById(R.id.name);
                            customer_id_value = (TextView) view.findViewById(R.id.customer_id_value);
                            eamil_id_value = (TextView) view.findViewById(R.id.eamil_id_value);
                            phone_value = (TextView) view.findViewById(R.id.phone_value);
                            account_status = (TextView) view.findViewById(R.id.status);

                            device_value = (TextView) view.findViewById(R.id.device_value);
                            device_title = (TextView) view.findViewById(R.id.device_title);
                            view_device = view.findViewById(R.id.view_device);

                            purchase_date = (TextView) view.findViewById(R.id.purchase_date);
                            expiry_date = (TextView) view.findViewById(R.id.expiry_date);
                            service_value = (TextView) view.findViewById(R.id.service_value);
                            auto_renewal_status_value = (TextView) view.findViewById(R.id.auto_renewal_status_value);

                            product_container = (LinearLayout) view.findViewById(R.id.product_container);
                            product_title = (TextView) view.findViewById(R.id.product_title);
                            // The image appears only once a successful reply arrives, so a failed
                            // or pending load leaves it as the layout defines it.
                            imageView.setVisibility(View.VISIBLE);

                            // The first name is saved before the text is set; the greeting joins
                            // first and last name with a space, for example "Hello A B".
                            SharedPreferencesUtils.setParam(getActivity(), "firstname", firstNameField);
                            name.setText("Hello " + firstNameField + " " + lastNameField);
                            customer_id_value.setText(customerIDField);
                            eamil_id_value.setText(emailIdField);
                            phone_value.setText(phoneNumberField);

                            // Html font tags draw the label in black and the status value in
                            // green, for example "Status: X" with only X colored.
                            String status = "<font color=#000000>Status: </font> <font color=#60a700>" + customerStatusField + "</font>";

                            account_status.setText(Html.fromHtml(status));

                            // An empty decrypted status hides the line completely instead of
                            // showing "Status: " on its own.
                            if (customerStatusField.equals("")) {
                                account_status.setVisibility(View.GONE);
                            } else {
                                account_status.setVisibility(View.VISIBLE);
                            }

                            // registeredDevicesField can be a JSON array of objects or a single
                            // string, and either branch shows or hides the title, value and
                            // divider together; if the key is absent, those three views keep their
                            // layout visibility.
                            if (jsonObject1.has("registeredDevicesField")) {

                                try {


                                    if (jsonObject1.get("registeredDevicesField") instanceof JSONArray){
                                        JSONArray arrayDevices = jsonObject1.getJSONArray("registeredDevicesField");
                                        // An empty array hides the device section rather than
                                        // showing a title with no names.
                                        if (arrayDevices.length() > 0) {
                                            device_title.setVisibility(View.VISIBLE);
                                            device_value.setVisibility(View.VISIBLE);
                                            view_device.setVisibility(View.VISIBLE);

                                            // Device names are listed one per line
                                            device_value.setText("");
                                            // Names are joined with a newline between listed
                                            // names. For example, names A, B, C become
                                            // "A\nB\nC".
                                            for (int i = 0; i < arrayDevices.length(); i++) {



                                                // Entries without deviceNameField, or whose
                                                // decrypted name is empty, add nothing, so they
                                                // leave no blank lines.
                                                if (arrayDevices.getJSONObject(i).has("deviceNameField")) {

                                                    String deviceNamerField = Utils.decrypt(arrayDevices.getJSONObject(i).getString("deviceNameField"));

                                                    if (!deviceNamerField.equals("")) {
                                                        // TextView.length() counts the characters already
                                                        // shown; because the text was cleared before the
                                                        // loop, it is zero only until the first name is
                                                        // kept.
                                                        if (device_value.length() > 0) {
                                                            device_value.append("\n" + deviceNamerField);
                                                        } else {
                                                            device_value.append(deviceNamerField);
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            device_title.setVisibility(View.GONE);
                                            device_value.setVisibility(View.GONE);
                                            view_device.setVisibility(View.GONE);
                                        }

                                    }else {
                                        // A value that is not an array is decrypted as one string
                                        // and shown whole; an empty or null result hides the
                                        // device section.
                                        String deviceNamerField = Utils.decrypt(jsonObject1.optString("registeredDevicesField"));

                                        if (deviceNamerField==null || deviceNamerField.equalsIgnoreCase("")) {
                                            device_title.setVisibility(View.GONE);
                                            device_value.setVisibility(View.GONE);
                                            view_device.setVisibility(View.GONE);
                                        }else {
                                            device_title.setVisibility(View.VISIBLE);
                                            device_value.setVisibility(View.VISIBLE);
                                            view_device.setVisibility(View.VISIBLE);
                                            device_value.setText(deviceNamerField);
                                        }


                                    }

                                } catch (Exception e) {
                                }


                            }

                            // getJSONArray throws if productsField is not an array, and the outer
                            // catch then logs it; each entry with a non-empty serviceNameField
                            // adds one row to product_container.
                            if (jsonObject1.has("productsField")) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("productsField");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (jsonArray.getJSONObject(i).has("serviceNameField")) {


                                        // This test looks at the raw encrypted string before
                                        // decrypting, so entries whose service name is empty are
                                        // skipped without any view changes.
                                        if (jsonArray.getJSONObject(i).optString("serviceNameField", "").equalsIgnoreCase("")) {

                                        }else {


                                            // The product title and container become visible as
                                            // soon as one entry qualifies.
                                            product_title.setVisibility(View.VISIBLE);
                                            product_container.setVisibility(View.VISIBLE);

                                            String serviceNameField = Utils.decrypt(jsonArray.getJSONObject(i).getString("serviceNameField"));
                                            // getString throws if an entry lacks any of these
                                            // keys, which stops the rest of the rendering through
                                            // the outer catch.
                                            String autoRenewalStatusField = Utils.decrypt(jsonArray.getJSONObject(i).getString("autoRenewalStatusField"));
                                            String purchaseDateField = Utils.decrypt(jsonArray.getJSONObject(i).getString("purchaseDateField"));
                                            String renewalDateField = Utils.decrypt(jsonArray.getJSONObject(i).getString("renewalDateField"));

                                            // Each date goes in colored text above a black
                                            // caption, separated by <br/>: the purchase date in
                                            // green, the renewal date in red.
                                            String purchseDate = "<font color=#60a700>" + purchaseDateField + "</font> <br/> <font color=#000000>Purchase Date</font>";
                                            String renewalDate = "<font color=#ff0000>" + renewalDateField + "</font> <br/> <font color=#000000>Renewal Date</font>";


                                            // purchase_date and expiry_date are single views
                                            // shared by all products, so with several products
                                            // they end up holding the dates of the last qualifying
                                            // entry; an empty date hides its view.
                                            if (!purchaseDateField.equals("")) {
                                                purchase_date.setText(Html.fromHtml(purchseDate));
                                            } else {
                                                purchase_date.setVisibility(View.GONE);
                                            }

                                            if (!renewalDateField.equals("")) {
                                                expiry_date.setText(Html.fromHtml(renewalDate));
                                            } else {
                                                expiry_date.setVisibility(View.GONE);
                                            }


                                            // With a null parent, the layout attributes on the
                                            // row's root are not applied, and addView later gives
                                            // the row the container's default layout params.
                                            View view1 = getActivity().getLayoutInflater().inflate(R.layout.inflate_product_item, null);

                                            // These locals hide the fields of the same name and
                                            // point at views inside the new row, not at the
                                            // fragment's own views.
                                            TextView service_value = (TextView) view1.findViewById(R.id.service_value);
                                            TextView auto_renewal_status_value = (TextView) view1.findViewById(R.id.auto_renewal_status_value);

                                            service_value.setText(serviceNameField);
                                            auto_renewal_status_value.setText(autoRenewalStatusField);

                                            // Rows are appended in array order, one per qualifying
                                            // product.
                                            product_container.addView(view1);

                                        }

                                    }
                                }
                            }

                        } else {
                            // For any other status, statusMessageField is shown as a toast; if
                            // that key is missing, get() throws and the catch below logs it.
                            Toast.makeText(getActivity(), jsonObject1.get("statusMessageField").toString(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception exc) {
                        // Any failure while parsing, decrypting or looking up views is logged
                        // under this tag, and views already set keep their values.
                        Log.e("product info exc", exc.toString());
                    }

                }

                @Override
                public void fail(String error) {
                    // The error string from Network is shown to the user exactly as received.
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building or posting the request, as
            // opposed to those inside the callbacks.
            Log.e("product info exc", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callSupportTeam:
                // Until a profile reply has been handled, the stored code is the empty default,
                // which selects the first number.
                String countyCode = (String) SharedPreferencesUtils.getParam(getActivity(), "countryCode", "");
                String number;
                // "GB" in any letter case, or no stored code, selects the first number; any other
                // code, for example "us", selects the second.
                if (countyCode.equalsIgnoreCase("GB") || countyCode.equalsIgnoreCase("")) {
                    number = "0 800 555 0100";
                } else {
                    number = "1 555 555 0100";
                }

                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
        }

    }

}
