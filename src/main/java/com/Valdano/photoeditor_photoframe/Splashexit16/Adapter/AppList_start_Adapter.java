/*
 * Lists SplashModel entries as rows with a Glide-loaded icon and a name, reusing recycled rows
 * through a ViewHolder stored in each row's tag. Rows use the same layout and view ids as
 * AppList_Adapter, but the blink animation here runs without a background color.
 */
package com.Valdano.photoeditor_photoframe.Splashexit16.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.Model.SplashModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_start_Adapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private Drawable background = null;
    private int count = 0;
    SparseBooleanArray mSparseBooleanArray;
    private Activity activity;
    ArrayList<SplashModel> exitList = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so a null list fails on the size call. Later changes to
     * the list show after the adapter is notified.
     */
    public AppList_start_Adapter(Activity activity, ArrayList<SplashModel> list) {

        this.activity = activity;
        this.exitList = list;
        this.inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(list.size());

    }

    @Override
    public int getCount() {
        return exitList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the SplashModel at that index and throws for positions outside the list.
        return exitList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final AppList_start_Adapter.ViewHolder holder;

        if (view == null) {
            // With attachToRoot false, the parent supplies the layout params and the list view
            // does the attaching.
            view = LayoutInflater.from(activity).inflate(R.layout.first_splash_list_item, viewGroup, false);

            holder = new ViewHolder();
            holder.imgIcon = view.findViewById(R.id.imgLogo_bc);
            holder.txtname = view.findViewById(R.id.txtname);
            holder.cv_main2 = view.findViewById(R.id.cv_main);
            holder.txt_in =  view.findViewById(R.id.txt_iin);

            // Loaded and started once per inflated row; recycled rows skip this step and keep
            // their running animation.
            Animation startAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            holder.txt_in.startAnimation(startAnimation);
            view.setTag(holder);

        } else {

            // Reuses the holder that was saved as the tag when the row was first inflated.
            holder = (AppList_start_Adapter.ViewHolder) view.getTag();

        }
        holder.txtname.setText(exitList.get(position).getAppName());
        holder.txtname.setSelected(true);
        // Glide shows the launcher icon until the URL loads, and drops the earlier request when
        // the view is rebound.
        Glide.with(activity).load(exitList.get(position).getAppUrl()).placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);

        if (count == 0) {
            count++;
        } else if (count == 1) {
            count++;
        } else if (count == 2) {
            count++;
        } else if (count == 3) {
            count++;
        } else if (count == 4) {
            count++;
        } else if (count == 5) {
            count = 0;
        }
        holder.cv_main2.setBackground(background);
        return view;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {

        public FrameLayout cv_main2;
        ImageView imgIcon;
        TextView txt_in, txtname;

    }

}
