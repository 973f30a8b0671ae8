/*
 * Binds a list of SplashModel entries to list rows, each showing an icon that Glide loads from the
 * entry's URL and the entry's name. getView inflates a row only when no recycled view is passed
 * in. It caches the row's child views in a ViewHolder stored as the row's tag, and rebinds icon
 * and text on every call.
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

public class AppList_Adapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    Drawable background = null;
    SparseBooleanArray mSparseBooleanArray;
    int count = 0;
    private Activity activity;
    ArrayList<SplashModel> exitList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so a null list fails on the size call. Later
     * changes to the list appear once the adapter is told its data changed.
     */
    public AppList_Adapter(Activity activity, ArrayList<SplashModel> list) {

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
        return exitList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not tied to the entries themselves.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final AppList_Adapter.ViewHolder holder;

        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // and leaves attaching the row to the list view.
            view = LayoutInflater.from(activity).inflate(R.layout.first_splash_list_item, viewGroup, false);

            holder = new ViewHolder();
            holder.cv_main2 = view.findViewById(R.id.cv_main);
            holder.imgIcon = view.findViewById(R.id.imgLogo_bc);
            holder.txtname = view.findViewById(R.id.txtname);
            holder.txt_in = view.findViewById(R.id.txt_iin);


            // The blink starts only when a row is inflated; a recycled row keeps the animation
            // already running on its label.
            Animation startAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            startAnimation.setBackgroundColor(activity.getResources().getColor(R.color.blink));
            holder.txt_in.startAnimation(startAnimation);

            view.setTag(holder);

        } else {

            // Recycled rows carry the holder set as their tag above, so the view lookups are not
            // repeated.
            holder = (AppList_Adapter.ViewHolder) view.getTag();

        }
        // The launcher icon shows until Glide finishes loading, and Glide drops the earlier
        // request on this ImageView when the row is rebound.
        Glide.with(activity).load(exitList.get(position).getAppUrl())
                .placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);
        holder.txtname.setText(exitList.get(position).getAppName());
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

        // Selecting the name puts it in the selected state, which a marquee ellipsize needs in
        // order to scroll.
        holder.txtname.setSelected(true);
        return view;
    }

    public void blink(View v) {
    }

    public class ViewHolder {

        public FrameLayout cv_main2;
        ImageView imgIcon;
        TextView txt_in, txtname;

    }

}
