/*
 * Final screen after saving: it shows the image at APPdata.shareuri, runs a roughly three-second
 * progress bar, then hides the saving overlay. Three seconds after creation it clicks the confetti
 * button in code, which drops one burst in the view's colours. Every click goes through one
 * handler. It first builds an ACTION_SEND intent carrying the image Uri and a credit text, then
 * sends it to a fixed app package, a chooser, or the album screen. Back clears the task and
 * restarts at StartActivity.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;

import java.util.ArrayList;
import java.util.List;

public class Share_Activity extends AppCompatActivity implements View.OnClickListener {

    private String TAG  = "Shareactiity";
    private ProgressBar progressBar;
    private FrameLayout saveimageframe;
    private TextView txtSave;
    private ImageView ivInstagram;
    private ImageView ivFinalImage;
    Intent shareIntent;
    private ImageView ivWhatsApp;
    private ImageView ivHike;
    private ImageView ivFacebook;
    private TextView tvFinalImagePath;
    private ImageView ivShareMore;
    private TextView album_btn;

    private ImageView back;


    Button once;
    /**
     * Six resource colours, gold shades then pink and yellow, read in onCreate and passed to the
     * confetti generator.
     */
    protected int[] colors;

    private int size;
    protected int goldDark;
    protected int goldMed;
    protected int gold;
    protected int goldLight;
    protected int pink;
    protected int yellow;
    static int id;
    /**
     * Set to true just before the album screen opens from here; other screens can read it because
     * it is static.
     */
    public static boolean fb3 = false;
    Handler handler = new Handler();
    /**
     * Written by the worker thread in setProgressBar and read by runnables posted to the main
     * thread.
     */
    private int progressStatus = 0;
    protected ViewGroup container;
    /**
     * Keeps every confetti manager created, so each button press adds one entry.
     */
    private final List<ConfettiManager> activeConfettiManagers = new ArrayList<ConfettiManager>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Initialises the audience network SDK before the rest of the screen is set up.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        container = findViewById(R.id.container);
        bindView();

        ivFinalImage = findViewById(R.id.ivFinalImage);
        ivFinalImage.setImageURI(Uri.parse(APPdata.shareuri));

        // Keeps the album button blinking to draw attention to it.
        album_btn.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));


        once = findViewById(R.id.generate_confetti_once_btn);
        once.setOnClickListener(this);

        final Resources resources = getResources();
        size = resources.getDimensionPixelSize(R.dimen.default_confetti_size);

        goldDark = resources.getColor(R.color.gold_dark);
        goldMed = resources.getColor(R.color.gold_med);
        gold = resources.getColor(R.color.gold);
        goldLight = resources.getColor(R.color.gold_light);
        pink = resources.getColor(R.color.pink);
        yellow = resources.getColor(R.color.yellow);

        colors = new int[]{goldDark, goldMed, gold, goldLight, pink, yellow};


        // The three-second delay matches the progress bar's 100 steps of 30 ms, so the confetti
        // lands about when the saving overlay disappears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through onClick like a real tap, which adds the burst to
                // activeConfettiManagers.
                once.performClick();
            }
        }, 3000);


    }

    /**
     * oneShot starts a single burst over container and returns its manager.
     */
    public ConfettiManager generateOnce() {
        return CommonConfetti.rainingConfetti(container, colors)
                .oneShot();
    }

    private void bindView() {


        progressBar = findViewById(R.id.progressBar);
        saveimageframe = findViewById(R.id.saveimageframe);

        // Starts the progress thread before the share buttons are bound; it only touches
        // progressBar and saveimageframe, which are assigned above.
        setProgressBar();

        tvFinalImagePath = findViewById(R.id.ic_path);
        ivFinalImage = findViewById(R.id.ivFinalImage);
        this.ivFinalImage.setImageURI(Uri.parse(APPdata.shareuri));
        ivWhatsApp = findViewById(R.id.iv_whatsapp);
        ivWhatsApp.setOnClickListener(this);
        ivFacebook = findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);
        ivInstagram = findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);
        ivHike = findViewById(R.id.iv_Hike);
        ivHike.setOnClickListener(this);
        ivShareMore = findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);
        album_btn = findViewById(R.id.album_btn);
        album_btn.setOnClickListener(this);

    }

    private void setProgressBar() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 steps with a 30 ms sleep each take about 3 seconds. The value never passes
                // 100, so the last post always sees 100 and hides the overlay.
                while (progressStatus < 100) {
                    progressStatus++;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the main thread, so each step posts back
                    // through handler. A post reads progressStatus when it runs, so some values
                    // can be skipped.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            if (progressStatus == 100) {
                                saveimageframe.setVisibility(View.GONE);
                            }


                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {

        // Built on every click, even for the album and confetti buttons that never use it.
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // Share text is the folder name, the words "Created By :" and the app link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, (APPdata.Edit_Folder_name
                + " Created By : "
                + APPdata.app_link));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(APPdata.shareuri));

        switch (v.getId()) {

            case R.id.album_btn:
                fb3 = true;


                startActivity(new Intent(this, MyCreation.class));
                finish();
                break;

            case R.id.iv_whatsapp:
                try {
                    // Tying the intent to one package means startActivity throws when that app is
                    // missing; the catch turns this into a toast.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                Intent sharingPlus = new Intent(Intent.ACTION_SEND);
                sharingPlus.setType("image/*");
                sharingPlus.putExtra(Intent.EXTRA_TEXT, APPdata.app_name);
                sharingPlus.putExtra(Intent.EXTRA_STREAM, Uri.parse(APPdata.shareuri));
                // Opens the target in its own document task, and the chooser lets the user pick
                // any app that accepts images.
                sharingPlus.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(Intent.createChooser(sharingPlus, "Share image"));
                break;

            case R.id.generate_confetti_once_btn: {
                activeConfettiManagers.add(generateOnce());

            }

        }

    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this screen. The new intent then clears the whole task,
        // leaving StartActivity as the only screen.
        super.onBackPressed();
        Intent intent = new Intent(this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

}
