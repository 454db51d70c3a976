/*
 * Seeds history.db with two entries, opens the activity the launcher intent names and then
 * ActivityRemoveAds, and prints each window's visible text depth first under a line with the
 * activity's simple name.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.HistoryDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start under Robolectric (README): opens the launcher screen as a home screen would,
// then Remove ads, and prints what each shows. Its name keeps it out of the plain test run.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new HistoryDB(app).getWritableDatabase();
        db.execSQL("INSERT INTO tblHistory (videoId, videoTitle) VALUES (?, ?)", new Object[]{"M7lc1UVf-VE", "IFrame player demo"});
        db.execSQL("INSERT INTO tblHistory (videoId, videoTitle) VALUES (?, ?)", new Object[]{"aqz-KE-bpKQ", "Big Buck Bunny"});
        db.close();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry rather than a fixed name, and the
        // intent itself is handed to the activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(launcher, launch).setup().get());
        show(Robolectric.setupActivity(ActivityRemoveAds.class));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with all its children, so hidden layouts print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ListView is tested before ViewGroup so its rows come from the adapter, one per item,
        // rather than from whatever child views it holds; with no adapter it prints nothing.
        if (view instanceof ListView) {
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                print(rows.getView(i, null, (ListView) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }
}
