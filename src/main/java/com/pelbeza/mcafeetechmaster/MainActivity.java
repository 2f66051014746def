package com.pelbeza.mcafeetechmaster;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelbeza.mcafeetechmaster.fragment.HomeHelpFragment;
import com.pelbeza.mcafeetechmaster.fragment.ProfileFragment;
import com.pelbeza.mcafeetechmaster.fragment.SelfHelpFragment;
import com.pelbeza.mcafeetechmaster.fragment.SupportFragment;

/** The launcher: the four screens as tabs. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tab_home, R.id.tab_self_help, R.id.tab_support, R.id.tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.tab_home));
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab's fragment is made once and stays with the activity, detached while another tab shows: a reply
        // that comes after its tab was left still finds the activity, and attaching it again rebuilds its screen.
        FragmentManager manager = getSupportFragmentManager();
        String tag = getResources().getResourceEntryName(v.getId());
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentById(R.id.container);
        if (shown != null) {
            transaction.detach(shown);
        }
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            switch (v.getId()) {
                case R.id.tab_self_help:
                    fragment = SelfHelpFragment.newInstance();
                    break;
                case R.id.tab_support:
                    fragment = SupportFragment.newInstance();
                    break;
                case R.id.tab_profile:
                    fragment = ProfileFragment.newInstance();
                    break;
                default:
                    fragment = HomeHelpFragment.newInstance();
            }
            transaction.add(R.id.container, fragment, tag);
        }
        for (int tab : TABS) {
            findViewById(tab).setSelected(tab == v.getId());
        }
        transaction.commitNow();
    }
}
