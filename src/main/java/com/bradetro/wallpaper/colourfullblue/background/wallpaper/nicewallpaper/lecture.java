/*
 * Shows eight entries whose texts and link targets all come from the "lanternchecked" preferences,
 * and opens the tapped entry's link through openLink. onCreate reads the two URI prefixes and the
 * target package into fields once, so openLink relies on onCreate having run first. The activity
 * writes its "tolerance" value under "delegation" both when created and when destroyed. telephone
 * reads that key when it resumes, and finding this value makes telephone finish. The targeted
 * button and exits only end the screen.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class lecture extends AppCompatActivity {
    /**
     * Value of the "tolerance" preference, written back under "delegation" as this screen's
     * marker.
     */
    String toleranceValue;
    /**
     * Default for every preference lookup, so a missing key yields an empty string rather than
     * null.
     */
    String emptyValue;
    /**
     * Prepended to a link when no activity of targetPackage handles the primary form.
     */
    String fallbackUriPrefix;
    /**
     * Prepended to a link to build the intent tried first against targetPackage.
     */
    String primaryUriPrefix;
    SharedPreferences prefs;
    /**
     * Package whose activity openLink prefers; read once in onCreate.
     */
    String targetPackage;

    // Opens the link in the configured target app if it can handle it, otherwise through the fallback prefix.
    public void openLink(Context context, String url) {
        // Prefix and link are joined as plain strings before parsing, so an empty prefix leaves
        // the link to be parsed as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.primaryUriPrefix + url));
        PackageManager packageManager = context.getPackageManager();
        boolean started = false;
        // Lists every activity able to handle the intent. The loop takes the first one from
        // targetPackage, and break makes sure only one is started.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                ActivityInfo activity = info.activityInfo;
                // An explicit component sends the intent straight to that activity instead of
                // letting the system choose a handler.
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets this start from any Context, not only an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target's task is reset when brought to the front, and with CLEAR_TOP any
                // activities above the target in that task are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                // No try here; the component was just resolved by the package manager.
                context.startActivity(intent);
                started = true;
                break;
            }
        }
        // This branch is taken when no resolved activity belongs to the target package, which
        // includes an empty package key. The system then picks the handler for the fallback link,
        // and with none the screen stays as it is.
        if (!started) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fallbackUriPrefix + url)));
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The marker stays behind after this screen closes, so when telephone resumes it finds its
        // own toleranceValue and finishes too.
        getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", this.toleranceValue).apply();
        super.onDestroy();
    }

    public void exits(View view) {
        // Same effect as the targeted button; onDestroy still writes the marker.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bounty);
        ((Button) findViewById(R.id.targeted)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture.this.finish();
            }
        });
        this.prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
        this.emptyValue = "";
        // Read with a literal "" default, which gives the same result as emptyValue.
        this.fallbackUriPrefix = this.prefs.getString("starch", "");
        this.toleranceValue = this.prefs.getString("tolerance", this.emptyValue);
        this.targetPackage = this.prefs.getString("smells", this.emptyValue);
        this.primaryUriPrefix = this.prefs.getString("pakistani", this.emptyValue);
        // Writing the marker at creation as well means it is already set while this screen is in
        // front, even if the process ends without onDestroy.
        getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", this.toleranceValue).apply();
        TextView name = (TextView) findViewById(R.id.teerthankar);
        // Each entry takes its name from its own key, while its second text comes from "global",
        // the same key for all eight.
        name.setText(this.prefs.getString("kanu", this.emptyValue));
        TextView job = (TextView) findViewById(R.id.radiology);
        job.setText(this.prefs.getString("adjourned", this.emptyValue));
        TextView message = (TextView) findViewById(R.id.mammalian);
        message.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.carmel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                // The link key is read at tap time, so a changed value applies without recreating
                // the screen. The prefixes and package stay as read in onCreate.
                lec.openLink(lec,lec.prefs.getString("zones",lec.emptyValue));
            }
        });
        TextView name2 = (TextView) findViewById(R.id.fossil);
        name2.setText(this.prefs.getString("harihar", this.emptyValue));
        TextView job2 = (TextView) findViewById(R.id.five);
        job2.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.property)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("temples",lec.emptyValue));
            }
        });
        TextView name3 = (TextView) findViewById(R.id.merck);
        name3.setText(this.prefs.getString("evolved", this.emptyValue));
        TextView job3 = (TextView) findViewById(R.id.molding);
        job3.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.wavelength)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("lochan",lec.emptyValue));
            }
        });
        TextView name4 = (TextView) findViewById(R.id.lasik);
        name4.setText(this.prefs.getString("cyclic", this.emptyValue));
        TextView job4 = (TextView) findViewById(R.id.shankar);
        job4.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.lung)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("herb",lec.emptyValue));
            }
        });
        TextView name5 = (TextView) findViewById(R.id.punishment);
        name5.setText(this.prefs.getString("cajun", this.emptyValue));
        TextView job5 = (TextView) findViewById(R.id.alec);
        job5.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.shelters)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("akash",lec.emptyValue));
            }
        });
        TextView name6 = (TextView) findViewById(R.id.partners);
        name6.setText(this.prefs.getString("appealing", this.emptyValue));
        TextView job6 = (TextView) findViewById(R.id.yadunandan);
        job6.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.francisco)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("trainee",lec.emptyValue));
            }
        });
        TextView name7 = (TextView) findViewById(R.id.murder);
        name7.setText(this.prefs.getString("voyage", this.emptyValue));
        TextView job7 = (TextView) findViewById(R.id.danuj);
        job7.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.pallav)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               lecture lec= lecture.this;
               lec.openLink(lec,lec.prefs.getString("shiv",lec.emptyValue));
            }
        });
        TextView name8 = (TextView) findViewById(R.id.sculptures);
        name8.setText(this.prefs.getString("tahoe", this.emptyValue));
        TextView job8 = (TextView) findViewById(R.id.james);
        job8.setText(this.prefs.getString("global", this.emptyValue));
        ((ImageView) findViewById(R.id.coarse)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lecture lec=lecture.this;
                lec.openLink(lec,lec.prefs.getString("inability",lec.emptyValue));
            }
        });
        ((RelativeLayout) findViewById(R.id.redhead)).setBackgroundColor(Color.BLACK);
    }
}
