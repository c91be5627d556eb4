/*
 * Shows a prompt screen in one of three modes (review, call or lecture), chosen from counters kept
 * in the "lanternchecked" preferences, and its main button acts by mode. It dials or opens a link,
 * starts lecture, or asks Play for an in-app review. onCreate raises the stored launch count,
 * loads the marker strings and writes "hail" under "delegation". The call and review paths
 * overwrite that key with "schools", and lecture writes "tolerance". From the second onResume on,
 * the key is compared with these markers. An unchanged "hail" keeps the screen and preloads an
 * interstitial through http, while a known marker finishes it. The close button asks http to show
 * an interstitial and finishes unless that call returns true.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

public class telephone extends AppCompatActivity {
    /**
     * A third marker; a "delegation" equal to it also makes onResume finish.
     */
    String radicalValue;
    /**
     * Self reference set in onCreate, used by the listeners and the ad calls.
     */
    Activity activity;
    /**
     * The three mode flags are cleared in onCreate and then exactly one of them is set; the main
     * button tests each.
     */
    boolean callMode;
    String toleranceValue;
    String devabrataValue;
    String hailValue;
    boolean lectureMode;
    /**
     * Persisted under "set_or_save_count" and raised by one on each onCreate; drives the mode
     * rotation.
     */
    long launchCount;
    SharedPreferences prefs;
    String pleasureValue;
    /**
     * Counts onResume calls for this instance so the first one, right after onCreate, can be
     * skipped.
     */
    long resumeCount;
    boolean reviewMode;
    /**
     * Stored under "anthology"; the number of times the review button was pressed. Any nonzero
     * value ends the three-way rotation.
     */
    long reviewCount;
    String schoolsValue;
    String tradesValue;
    String troopName;
    /**
     * Set once the review path has run; close then just finishes.
     */
    boolean finished=false;

    // Opens the link in the configured target app if it can handle it, otherwise through the fallback prefix.
    public void openLink(Context context, String url) {
        // Same behaviour as lecture.openLink, but the prefixes are reread on every call.
        SharedPreferences prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
        String fallbackUriPrefix = prefs.getString("starch", "");
        String targetPackage = prefs.getString("smells", "");
        String primaryUriPrefix = prefs.getString("pakistani", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUriPrefix + url));
        PackageManager packageManager = context.getPackageManager();
        boolean started = false;
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                started = true;
                break;
            }
        }
        if (!started) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + url)));
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void dialOrOpen(String number) {
        SharedPreferences prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
        String link = number;
        // Digit-only text gets the "appetite" prefix and anything else gets "riding". For example,
        // "12345" becomes the "appetite" value followed by "12345". TextUtils.isDigitsOnly is true
        // for an empty string, so an empty number takes the "appetite" prefix.
        if (TextUtils.isDigitsOnly(link)) {
            link = prefs.getString("appetite", "") + link;
        } else {
            link = prefs.getString("riding","") + link;
        }
        // With no handler the exception is swallowed and the tap has no visible effect.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount = 1 + this.resumeCount;
        // Only returns to this screen are checked, not the resume that follows creation.
        if (this.resumeCount > 1) {
            boolean hot = false;
            String newDelegation = getSharedPreferences("lanternchecked", MODE_PRIVATE).getString("delegation", "");
            // Trace: if nothing ran in between, the key still holds "hail", so hot is true and the
            // screen stays with an interstitial preloaded. After lecture the key holds
            // "tolerance", hot is false and the screen finishes.
            if (!newDelegation.equals(this.toleranceValue) && !newDelegation.equals(this.radicalValue) && !newDelegation.equals(this.schoolsValue)) {
                hot = true;
            }
            if (hot) {
                // The interstitial settings come from the JSON under "monarch", which must parse
                // to a kissed object here.
                kissed config = new Gson().fromJson(getSharedPreferences("lanternchecked", MODE_PRIVATE).getString("monarch", ""), kissed.class);
                http.preloadInterstitial(this.activity, this.troopName, config.soul21, this.pleasureValue, config.soul22, this.devabrataValue, config.soul23, false);
            }
            if (!hot) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "hail" as the marker once this screen is gone.
        getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", this.hailValue).apply();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0;
        this.activity = this;
        this.prefs = getSharedPreferences("lanternchecked", MODE_PRIVATE);
        this.schoolsValue = this.prefs.getString("schools", "");
        this.reviewCount = this.prefs.getLong("anthology", 0L);
        this.devabrataValue = this.prefs.getString("devabrata", "");
        this.tradesValue = this.prefs.getString("trades", "");
        this.toleranceValue = this.prefs.getString("tolerance", "");
        this.pleasureValue = this.prefs.getString("pleasure", "");
        this.launchCount = this.prefs.getLong("set_or_save_count", 0L);
        this.troopName = this.prefs.getString("troop", "");
        this.hailValue = this.prefs.getString("hail", "");
        this.radicalValue = this.prefs.getString("radical", "");
        // Saved at once, so the rotation below uses this launch's number; for example a stored 4
        // becomes 5.
        this.launchCount++;
        this.prefs.edit().putLong("set_or_save_count", this.launchCount).apply();
        // Marks this screen as the last writer. onResume keeps the screen open only while this
        // value is unchanged.
        getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", this.hailValue).apply();

        setContentView(R.layout.nextel);
        final Button close = (Button) findViewById(R.id.nguyen);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.local);
        ratingBar.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.logical);
        title.setText(this.prefs.getString("newsgator", ""));
        TextView message = (TextView) findViewById(R.id.suhrit);
        message.setText(this.prefs.getString("hurricanes", ""));
        this.lectureMode = false;
        this.callMode = false;
        this.reviewMode = false;
        // Pick the screen mode by rotating over the launch count.
        if (http.getShowCount(this,tradesValue) < 4 && reviewCount == 0) {
            // While http's show count is under 4 and no review was given, launches 1, 2 and 3 pick
            // review, call and lecture, and 4 starts over with review. Otherwise odd counts pick
            // call and even ones lecture; 7 gives call.
            if (launchCount % 3 == 1) {
                reviewMode = true;
            }
            if (launchCount % 3 == 2) {
                callMode = true;
            }
            if (launchCount % 3 == 0) {
                lectureMode = true;
            }
        } else if (launchCount % 2 == 1) {
            callMode = true;
        } else {
            lectureMode = true;
        }



        // With interstitials disabled and no review yet, review mode is forced and the close
        // button hidden, whatever the rotation picked.
        if (!http.interstitialsEnabled && reviewCount == 0) {
            reviewMode = true;
            lectureMode = false;
            callMode = false;
            close.setVisibility(View.GONE);
        }



        if (this.reviewMode) {
            ratingBar.setVisibility(View.VISIBLE);
            // From the fourth launch on, review mode also hides the close button.
            if (this.launchCount > 3) {
                close.setVisibility(View.GONE);
            }
        }
        // The explanatory text follows the single active mode.
        TextView reason = (TextView) findViewById(R.id.wraps);
        if (this.callMode) {
            reason.setText(this.prefs.getString("stocking", ""));
        }
        if (this.lectureMode) {
            reason.setText(this.prefs.getString("inherent", ""));
        }
        if (this.reviewMode) {
            reason.setText(this.prefs.getString("nash", ""));
        }
        // Preloads an interstitial at creation with the same settings onResume and close use.
        kissed config = new Gson().fromJson(this.prefs.getString("monarch", ""), kissed.class);
        http.preloadInterstitial(this.activity, this.troopName, config.soul21, this.pleasureValue, config.soul22, this.devabrataValue, config.soul23, false);
        ((Button) findViewById(R.id.ulhas)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ends the screen without any ad request.
                telephone.this.activity.finish();
            }
        });
        close.setText(this.prefs.getString("glue", ""));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After the review path, close only finishes.
                if (finished) {
                    activity.finish();
                } else {
                    // The screen stays open only when requestInterstitial returns true.
                    boolean wantAds = http.requestInterstitial(telephone.this.activity, telephone.this.troopName, new Gson().fromJson(telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).getString("monarch", ""), kissed.class).soul21, telephone.this.pleasureValue, new Gson().fromJson(telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).getString("monarch", ""), kissed.class).soul22, telephone.this.devabrataValue, new Gson().fromJson(telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).getString("monarch", ""), kissed.class).soul23);
                    if (!wantAds) {
                        telephone.this.activity.finish();
                    }
                }
            }
        });
        final Button read = (Button) findViewById(R.id.courtyard);
        read.setText(this.prefs.getString("listings", ""));
        read.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (telephone.this.callMode) {
                    // Writing "schools" first means the resume after dialling finds a known marker
                    // and finishes this screen.
                    telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", telephone.this.schoolsValue).apply();
                    String phone = telephone.this.prefs.getString("disclosed", "");
                    telephone.this.dialOrOpen(phone);
                }
                if (telephone.this.lectureMode) {
                    // No marker is written here. lecture writes the "tolerance" value itself,
                    // which matches this.toleranceValue.
                    telephone.this.activity.startActivity(new Intent(telephone.this.activity, lecture.class));
                }
                if (telephone.this.reviewMode) {
                    // The marker makes the next resume finish this screen. Raising "anthology"
                    // above zero stops the rotation and the forced review on later launches.
                    telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putString("delegation", telephone.this.schoolsValue).apply();
                    telephone.this.getSharedPreferences("lanternchecked", MODE_PRIVATE).edit().putLong("anthology", telephone.this.reviewCount + 1).apply();
                    String systemPackageName = telephone.this.getPackageName();
                    // The Play in-app review is used from API 21; older devices get openLink with
                    // the package name as the link.
                    if (Build.VERSION.SDK_INT >= 21) {
                        requestReview(systemPackageName);
                    } else{
                        telephone.this.openLink(telephone.this.activity, systemPackageName);
                    }
                    // Turns the screen into a done state: only close remains, relabelled BACK, and
                    // it now finishes directly.
                    close.setVisibility(View.VISIBLE);
                    close.setText("BACK");
                    close.setBackgroundResource(R.drawable.hassan);
                    ratingBar.setVisibility(View.GONE);
                    finished=true;
                    reason.setVisibility(View.GONE);
                    read.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Asks Play for a ReviewInfo asynchronously. On success the review flow is launched over this
     * activity; on failure the error is toasted and openLink runs with the package name.
     */
    private void requestReview(String packageName) {
        ReviewManager manager = ReviewManagerFactory.create(this.activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The completion result is ignored, since the review API does not report whether
                // the user actually left a review.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Nothing to do once the flow has finished.
                });
            } else {
                // Review flow unavailable: show the error and open the link instead.
                Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                openLink(activity,packageName);
            }
        });
    }
}
