/*
 * Lists the saved creations. onCreate scans the app's folder on external storage once for .jpeg
 * files, sorts them by name in reverse order and shows them in a grid, with a no-creation text
 * when there are none. A tap stores the file's path in APPdata.shareuri and opens Share_Activity.
 * The list is not refreshed while this screen stays open.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The JPEGs saved under the app's folder, newest first. A tap opens the share screen for that file.
 */
public class MyCreation extends AppCompatActivity {

    private final ArrayList<File> creations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        File[] files = new File(Environment.getExternalStorageDirectory(), APPdata.Edit_Folder_name).listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the no-creation text shows.
        if (files != null) {
            for (File file : files) {
                // Only the exact .jpeg suffix counts, so .jpg or .png files in the folder are not
                // listed.
                if (file.getName().endsWith(".jpeg")) {
                    creations.add(file);
                }
            }
        }
        // Saved files are named yyyyMMdd_HHmmss, so reverse name order puts the newest first.
        Collections.sort(creations, Collections.reverseOrder());

        GridView grid = findViewById(R.id.grid_creation);
        TextView noCreation = findViewById(R.id.tv_no_creation);
        noCreation.setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);

        grid.setAdapter(new ArrayAdapter<File>(this, R.layout.item_creation, creations) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled grid cells are reused as they are; only the image is set again.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_creation, parent, false);
                }
                ((ImageView) view).setImageURI(Uri.parse(creations.get(position).getAbsolutePath()));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path is handed over through this static field and not through the Intent.
                APPdata.shareuri = creations.get(position).getAbsolutePath();
                startActivity(new Intent(MyCreation.this, Share_Activity.class));
            }
        });
    }
}
