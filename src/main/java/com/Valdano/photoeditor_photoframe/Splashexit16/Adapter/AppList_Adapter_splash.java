/*
 * Shows app rows described by three parallel string lists of links, icon URLs and names, all read
 * at the same position. getCount follows the link list, so the icon and name lists must hold at
 * least as many entries or getView throws IndexOutOfBoundsException. Each row is inflated once and
 * its child views are cached in a ViewHolder kept as the row's tag. On each call the row is
 * rebound with its name and a Glide-loaded icon.
 */
package com.Valdano.photoeditor_photoframe.Splashexit16.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter_splash extends BaseAdapter {

    private static LayoutInflater inflater = null;
    SparseBooleanArray mSparseBooleanArray;
    int width;
    private Drawable background = null;
    private int count = 0;
    private Activity activity;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();

    /**
     * Stores the three lists by reference; a null link list fails at once when its size is read.
     */
    public AppList_Adapter_splash(Activity activity, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName) {

        this.activity = activity;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        AppList_Adapter_splash.inflater = (LayoutInflater) this.activity.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());


    }


    @Override
    public int getCount() {
        return this.dLink.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not a list entry, so callers must look values
        // up in the lists themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();


        // The screen width is reread from the display metrics on every bind and stored in the
        // field.
        this.width = displayMetrics.widthPixels;

        final ViewHolder holder;

        if (convertView == null) {
            // With attachToRoot false, the list view attaches the row itself while the row still
            // gets the parent's layout params.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore, parent, false);

            holder = new ViewHolder();
            holder.cv_main2 = convertView.findViewById(R.id.cv_main2_bc);
            holder.imgIcon = convertView.findViewById(R.id.imgLogo_bc);
            holder.txtname = convertView.findViewById(R.id.txtname);
            holder.txt_in = convertView.findViewById(R.id.txt_iin);

            // Runs only for freshly inflated rows, so recycled rows keep the blink already
            // running. The animation's background color comes from the blink color resource.
            Animation startAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            startAnimation.setBackgroundColor(activity.getResources().getColor(R.color.blink));
            holder.txt_in.startAnimation(startAnimation);
            convertView.setTag(holder);
        } else {
            holder = (AppList_Adapter_splash.ViewHolder) convertView.getTag();
        }

        // The name and the selected state are set on every bind; selection is what a marquee
        // ellipsize needs in order to scroll.
        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);
        // The icon URL comes from dIcon at the same index, and the launcher icon stands in until
        // the load completes.
        Glide.with(this.activity).load(dIcon.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);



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
        System.gc();
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder {
        public FrameLayout cv_main2;
        ImageView imgIcon;
        TextView txtname, txt_in;
    }

}
