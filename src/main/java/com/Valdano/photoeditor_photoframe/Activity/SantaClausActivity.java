/*
 * Lets the user pick a holiday background from a horizontal list and lay a gallery photo over it.
 * The photo is decoded into the shared static APPdata.bitmap, sent to a crop screen, and then
 * shown in frame3, which a MultiTouchListener lets the user move. The eraser recycles that bitmap
 * and opens EraseActivity. On return, frame3 reloads from APPdata.bitmap, so the erase screen must
 * leave a fresh bitmap there. Done renders the whole main_frame into APPdata.bitmap and opens
 * EditActivity, but only after a photo has decoded. Each background tap also requests an
 * interstitial ad, shown on every third successful load.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.Adapter.Adapter1;
import com.Valdano.photoeditor_photoframe.Model.Modal;
import com.Valdano.photoeditor_photoframe.MyTouch.MultiTouchListener;
import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.Valdano.photoeditor_photoframe.View.HorizontalListView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SantaClausActivity extends AppCompatActivity implements View.OnClickListener {

    HorizontalListView select_list;
    Handler handler = new Handler();
    /**
     * Request code for the gallery pick; onActivityResult also handles 1 (erase) and 5000 (crop).
     */
    private static final int RE_GALLERY = 100;
    /**
     * Becomes 2 once a photo picked from the gallery has decoded. The Done button only opens the
     * editor when it is 2.
     */
    int pos = 1;
    FrameLayout main_frame;
    /**
     * Holds the content Uri of the last gallery pick, kept static so other screens can read it.
     */
    public static Uri uri;
    ImageView eraser;
    /**
     * Size of Edit_bit in pixels, set in onActivityResult just before bitmap() reads it.
     */
    private int width;
    private int hight;
    ImageView frame2;
    ImageView frame3;
    ImageView background;
    LinearLayout lv;
    private Adapter1 adapter;
    ArrayList<Modal> modals;
    /**
     * Counts successful ad loads from 1 to 3; failed loads leave it unchanged.
     */
    int counter = 1;
    ImageView iv_don;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd1;
    private final String TAG = SantaClausActivity.class.getSimpleName();
    ImageView back;
    private Bitmap bit;
    private Bitmap bit1;
    /**
     * A private ARGB_8888 copy of APPdata.bitmap, so later recycling of APPdata.bitmap does not
     * touch what bitmap() draws from.
     */
    public static Bitmap Edit_bit;
    ImageView imgglry2;

    private InterstitialAd interstitialAdFB;
    public static Boolean K = false;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_santa_claus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the adapter is built, because the adapter and the default background
        // both read modals.
        setupbglist();

        // Assigns select_list, which the adapter is attached to on the next lines.
        bindview();
        adapter = new Adapter1(this, modals);
        select_list.setAdapter(adapter);

        background = findViewById(R.id.background);
        background.setImageResource(APPdata.img);
        // Replaces the image set on the line above, so the screen opens on the first list entry's
        // large frame.
        background.setImageResource(modals.get(0).getBig_frame());

        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap starts a new ad load and swaps the background at once, without waiting
                // for the load.
                loadInterstitial1();
                background.setImageResource(modals.get(position).getBig_frame());

            }
        });


    }


    public void loadInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd1 = interstitialAd;
                Log.i(TAG, "onAdLoaded");

                mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd1 = null;

                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Show the ad only on every third load.
                if(counter==3){
                    // The callback set just above may already have cleared the reference if the ad
                    // was shown.
                    if (mInterstitialAd1 != null) {
                        mInterstitialAd1.show(SantaClausActivity.this);
                    }
                    counter=1;


                }
                else {
                    counter++;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd1 = null;
            }
        });

    }

    private void setBitmap() {
        frame3.setImageBitmap(APPdata.bitmap);
    }

    /**
     * Draws Edit_bit stretched into a rectangle 0.9 of its size on a canvas only 0.8 wide and 0.7
     * high, so the right and bottom edges are cut off. For a 1000x800 photo: a 900x720 image on an
     * 800x560 canvas.
     */
    private Bitmap bitmap() {
        System.out.println();
        Bitmap scaled = Bitmap.createBitmap((int) (this.width * 0.8d), (int) (this.hight * 0.7d), Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(Edit_bit, null, new Rect(0, 0, (int) (this.width * 0.9d), (int) (this.hight * 0.9d)), new Paint());
        return scaled;
    }

    /**
     * A preScale of -1 on x mirrors the bitmap left to right. createBitmap keeps the original
     * size. DENSITY_DEFAULT (160) is the baseline density, so one pixel draws as one dp.
     */
    private Bitmap prescale(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        mirrored.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return mirrored;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from EraseActivity: frame3 shows whatever APPdata.bitmap now holds.
        if (requestCode == 1) {
            setBitmap();
        } else if (requestCode == RE_GALLERY && data != null) {
            uri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // If the stream cannot be opened or does not decode, nothing changes: the crop
                // screen is not started and APPdata.bitmap keeps its previous value.
                Bitmap picked = BitmapFactory.decodeStream(in);
                if (picked == null) {
                    return;
                }
                APPdata.bitmap = picked;
                pos = 2;
                // startActivityForResult returns at once, so the lines after the try block still
                // run before cropping finishes.
                startActivityForResult(new Intent(this, FreeCropActivity1.class), 5000);
            } catch (IOException e) {
                return;
            }
            // Working copy used to build bit and bit1, the straight and mirrored scaled versions.
            Edit_bit = APPdata.bitmap.copy(Bitmap.Config.ARGB_8888, false);
            this.width = Edit_bit.getWidth();
            this.hight = Edit_bit.getHeight();
            Bitmap bitmap = bitmap();
            this.bit = bitmap;
            this.bit1 = prescale(bitmap);
            setBitmap();
        }
        // The crop screen's result replaces frame3's image with the cropped APPdata.bitmap.
        if (requestCode == 5000) {
            frame3.setImageBitmap(APPdata.bitmap);
        }
    }

    private void bindview() {

        frame3 = findViewById(R.id.frame3);
        // Lets the photo layer be moved by touch, above the background.
        frame3.setOnTouchListener(new MultiTouchListener());

        imgglry2 = findViewById(R.id.imgglry2);
        imgglry2.setOnClickListener(this);
        eraser = findViewById(R.id.eraser);
        eraser.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        iv_don = findViewById(R.id.iv_don);
        iv_don.setOnClickListener(this);
        main_frame = findViewById(R.id.main_frame);
        main_frame.setOnClickListener(this);
        select_list = findViewById(R.id.select_list);

        lv = findViewById(R.id.lv);


    }

    /**
     * Ten entries, each pairing a thumbnail with its large frame. The t4/b4 pair sits at index 0
     * and again at index 4, so the default background also appears in the list.
     */
    private void setupbglist() {
        modals = new ArrayList<>();
        modals.add(new Modal(R.drawable.t4, R.drawable.b4));
        modals.add(new Modal(R.drawable.t1, R.drawable.b1));
        modals.add(new Modal(R.drawable.t2, R.drawable.b2));
        modals.add(new Modal(R.drawable.t3, R.drawable.b3));
        modals.add(new Modal(R.drawable.t4, R.drawable.b4));
        modals.add(new Modal(R.drawable.t5, R.drawable.b5));
        modals.add(new Modal(R.drawable.t6, R.drawable.b6));
        modals.add(new Modal(R.drawable.t7, R.drawable.b7));
        modals.add(new Modal(R.drawable.t9, R.drawable.b9));
        modals.add(new Modal(R.drawable.t10, R.drawable.b10));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.eraser:


                if (APPdata.bitmap == null) {
                    Toast.makeText(this, "Please Select The Photo!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Once recycled, this bitmap can no longer be drawn, so frame3 lets go of it
                    // first. Result code 1 reloads frame3 from APPdata.bitmap.
                    frame3.setImageBitmap(null);
                    APPdata.bitmap.recycle();

                    startActivityForResult(new Intent(SantaClausActivity.this, EraseActivity.class), 1);


                }

                break;

            case R.id.back:
                finish();
                break;


            case R.id.imgglry2:

                openGAllery();

                break;

            case R.id.iv_don:

                if (pos == 2) {
                    // Captures the background and the photo as the user placed them, at
                    // main_frame's current on-screen size.
                    APPdata.bitmap = getbitmap(main_frame);
                    startActivity(new Intent(this, EditActivity.class));
                } else {
                    Toast.makeText(this, "Select Image First", Toast.LENGTH_SHORT).show();
                    // Pops the gallery button to point the user toward picking a photo.
                    bubbleAnim(imgglry2);
                }

                break;


        }
    }


    private void openGAllery() {
        try {
            // ACTION_PICK over external images; the chosen item comes back as RE_GALLERY with its
            // Uri in data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RE_GALLERY);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
    }

    /**
     * Grows the view from nothing to full size around its centre over 300 ms. The overshoot
     * interpolator makes it swell slightly past full size before settling.
     */
    private void bubbleAnim(ImageView button) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        button.startAnimation(anim);
    }


    /**
     * Renders the view and its children into a new bitmap the same size as the view.
     */
    private Bitmap getbitmap(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

}
