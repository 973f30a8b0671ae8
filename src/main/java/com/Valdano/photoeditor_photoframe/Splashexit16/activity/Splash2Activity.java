/*
 * Start page that shows the maker's apps. onCreate binds the grid to three parallel string lists.
 * loadAppList then reads the feed on a worker thread and hands the parsed apps to showApps on the
 * main thread. showApps fills APPdata.appList and the three lists in the same order, so a grid
 * position and an appList position name the same app. Back opens an exit dialog over
 * APPdata.appList, and a tap in either the grid or the dialog goes through openApp.
 */
package com.Valdano.photoeditor_photoframe.Splashexit16.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.Activity.StartActivity;
import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.Adapter.AppList_Adapter;
import com.Valdano.photoeditor_photoframe.Splashexit16.Adapter.AppList_Adapter_splash;
import com.Valdano.photoeditor_photoframe.Splashexit16.Model.SplashModel;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Start page after the splash: a Start button that opens StartActivity and a grid of the maker's
 * apps, read from the app-list feed. Back asks whether to exit in a dialog that lists the apps.
 */
public class Splash2Activity extends AppCompatActivity {

    private GridView gridView;
    /**
     * Links, icon addresses and names at matching positions. The grid's adapter holds these very
     * lists, so they are changed in place and never replaced.
     */
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash2Activity.this, StartActivity.class));
            }
        });

        gridView = findViewById(R.id.gridView);
        // The grid starts empty and fills when the feed arrives.
        gridView.setAdapter(new AppList_Adapter_splash(this, dLink, dIcon, dName));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openApp(position);
            }
        });

        // This is called after the adapter is set, because showApps reads the adapter back from
        // the grid.
        loadAppList();
    }

    /**
     * Reads the feed on a background thread and, on the main thread, puts its apps into
     * APPdata.appList and the grid. No feed (offline, an error, bad JSON) leaves both as they are.
     */
    private void loadAppList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SplashModel> list = new ArrayList<>();
                try {
                    // Any failure ends in the catch: no network, a timeout, an error status
                    // (getInputStream throws on one), bad JSON or a missing key.
                    HttpURLConnection connection = (HttpURLConnection) new URL(APPdata.app_list_url).openConnection();
                    // Connecting and waiting for data each give up after 5000 ms, so an
                    // unreachable feed ends in the catch instead of blocking the thread.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    StringBuilder body = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line;
                    // Lines are joined without their breaks, which JSON does not need between
                    // tokens.
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                    reader.close();
                    connection.disconnect();

                    JSONArray array = new JSONArray(body.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject app = array.getJSONObject(i);
                        // getString throws when a key is missing, so one bad entry drops the whole
                        // feed and not just that app.
                        list.add(new SplashModel(app.getString("name"), app.getString("icon"), app.getString("link")));
                    }
                } catch (Exception e) {
                    // Nothing partial is shown: a failure after some entries were parsed still
                    // discards all of them.
                    return;
                }
                // Views and the adapter's lists are changed only on the main thread, so the
                // finished list is handed over there; the worker no longer touches it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showApps(list);
                    }
                });
            }
        }).start();
    }

    private void showApps(ArrayList<SplashModel> list) {
        // The list is cleared and refilled in place rather than reassigned, because StartActivity
        // and the exit dialog read this same list object.
        APPdata.appList.clear();
        APPdata.appList.addAll(list);
        dLink.clear();
        dIcon.clear();
        dName.clear();
        for (SplashModel app : list) {
            dLink.add(app.getAppLink());
            dIcon.add(app.getAppUrl());
            dName.add(app.getAppName());
        }
        ((AppList_Adapter_splash) gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Opens the link of the app at this position of APPdata.appList.
     */
    private void openApp(int position) {
        // Grid positions index appList too, because showApps fills both in the same order.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APPdata.appList.get(position).getAppLink())));
    }

    /**
     * Asks whether to exit, listing the apps (a tap opens one): Exit closes the app, Cancel stays.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Do you want to exit?")
                .setAdapter(new AppList_Adapter(this, APPdata.appList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, an index into APPdata.appList, the list the
                        // dialog's adapter shows.
                        openApp(which);
                    }
                })
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and every one below it in the task,
                        // leaving the app.
                        finishAffinity();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
