/*
 * Offers three ways to get support: a phone line, DeviceScreenActivity, and FAQActivity. The phone
 * number shown is chosen from the country code that ProfileFragment saved in shared preferences.
 * The click handler then dials whatever text that view holds, so the number shown and the number
 * dialed stay the same.
 */
package com.pelbeza.mcafeetechmaster.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.DeviceScreenActivity;
import com.pelbeza.mcafeetechmaster.ui.FAQActivity;
import com.pelbeza.mcafeetechmaster.util.SharedPreferencesUtils;

public class SupportFragment extends Fragment implements View.OnClickListener {

    private TextView videoTv;

    public static Fragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contact_support, container, false);
        videoTv = view.findViewById(R.id.video);
        RelativeLayout chat_support_container = (RelativeLayout) view.findViewById(R.id.chat_support_container);
        RelativeLayout video_support_container = (RelativeLayout) view.findViewById(R.id.video_support_container);
        RelativeLayout faq_support_container = (RelativeLayout) view.findViewById(R.id.faq_support_container);

        // This uses the same key and rule as ProfileFragment.onClick: "GB" or no stored code picks
        // the first number, and any other code picks the second.
        String countyCode = (String) SharedPreferencesUtils.getParam(getActivity(), "countryCode", "");

        if (countyCode.equalsIgnoreCase("GB") || countyCode.equalsIgnoreCase("")) {
            videoTv.setText("0 800 555 0100");
        } else {
            videoTv.setText("1 555 555 0100");
        }

        chat_support_container.setOnClickListener(this);
        video_support_container.setOnClickListener(this);
        faq_support_container.setOnClickListener(this);


        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.video_support_container:
                // Spaces are removed so the tel: URI carries only digits; for example, "1 23 4"
                // becomes "1234".
                String number = videoTv.getText().toString().trim().replace(" ", "");
                // The dialer opens with the number filled in, and the user still has to start the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);


                break;

            case R.id.chat_support_container:
                // Both activity launches use the host activity as their context.
                startActivity(new Intent(getActivity(), DeviceScreenActivity.class));
                break;

            case R.id.faq_support_container:
                startActivity(new Intent(getActivity(), FAQActivity.class));
                break;
        }

    }

}
