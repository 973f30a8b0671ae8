/*
 * A BaseAdapter over drawable resource ids. Each cell inflates item_image, whose root must be an
 * ImageView, and sets the id found at that position. The list is kept by reference and not copied,
 * so changing it and calling notifyDataSetChanged updates the strip. The subclasses each pass in a
 * list they have just built.
 */
package com.Valdano.photoeditor_photoframe.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Valdano.photoeditor_photoframe.R;

import java.util.ArrayList;

/**
 * Shows each drawable of a list of drawable ids in a strip. The other thumbnail strips extend it.
 */
public class StickerAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Integer> list;

    public StickerAdapter(Activity activity, ArrayList<Integer> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids stay tied to an item only while the list is
        // not reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);
        }
        ((ImageView) view).setImageResource(list.get(position));
        return view;
    }
}
