/*
 * Home screen that leads to the other screens. Start opens SantaClausActivity and My Creation
 * opens MyCreation. A horizontal strip shows APPdata.appList through AppList_start_Adapter. The
 * strip holds whatever the list contains when onCreate runs, so an empty list, for instance when
 * the feed could not be read, gives an empty strip.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.Adapter.AppList_start_Adapter;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.Valdano.photoeditor_photoframe.View.HorizontalListView;

/**
 * Home screen: Start opens the frame screen, My Creation the saved images, and a strip shows the
 * maker's apps of APPdata.appList; a tap on one opens its link.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, SantaClausActivity.class));
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MyCreation.class));
            }
        });

        HorizontalListView appStrip = findViewById(R.id.appStrip);
        appStrip.setAdapter(new AppList_start_Adapter(this, APPdata.appList));
        appStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes APPdata.appList directly, which matches because the strip's
                // adapter is built from that same list. The link opens in whatever app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APPdata.appList.get(position).getAppLink())));
            }
        });
    }
}
