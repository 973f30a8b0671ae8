/*
 * Lets the user edit the photo held in APPdata.bitmap inside main_frame, by setting a background
 * drawable or colour, adding a see-through overlay, mirroring the photo, and stacking picked or
 * text stickers on top. Saving renders main_frame into a bitmap, crops away its fully transparent
 * margins, writes a JPEG to external storage and then opens Share_Activity. Every sticker list
 * repeats one flow: build an id list, bind it with a StickerAdapter, and on each tap add a
 * full-frame StickerView to main_frame, to mViews and to mCurrentView. Only one sticker is in edit
 * mode at a time, and the onTouch field turns it off before most toolbar actions. Most taps also
 * call loadInterstitial1, which shares the counter field across all those calls and shows one ad
 * for every third successful load.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.Adapter.FrameAdapter;
import com.Valdano.photoeditor_photoframe.Adapter.OverlayAdpter;
import com.Valdano.photoeditor_photoframe.Adapter.StickerAdapter;
import com.Valdano.photoeditor_photoframe.Model.Frame_Modual;
import com.Valdano.photoeditor_photoframe.Model.overlayModel;
import com.Valdano.photoeditor_photoframe.MyTouch.MultiTouchListener;
import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.Valdano.photoeditor_photoframe.TextDemo.GradientManager;
import com.Valdano.photoeditor_photoframe.TextDemo.OnTouch;
import com.Valdano.photoeditor_photoframe.TextDemo.StickerView;
import com.Valdano.photoeditor_photoframe.TextDemo.TextActivity;
import com.Valdano.photoeditor_photoframe.View.HorizontalListView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the click listener for the toolbar views that bindview registers with this. The
 * sticker-category toggles and every list instead get anonymous listeners, which are attached when
 * their panels are built.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView image, save, iv_background, back1, imageView1, border, btn;
    LinearLayout ll_Editlayer, bg, overlay_list, text, sticker, flip, color, border1,
            listframe, liststicker, overlay, mainlist, borders, cap, cap1, beard;
    LinearLayout setdata;
    private HorizontalListView beardlist;
    private HorizontalListView goglslist;
    private HorizontalListView muchlist;
    FrameLayout main_frame;
    HorizontalListView framelist, fmsticker, fmoverlay, borderlist;
    /**
     * Sets the starting colour of the colour picker in the color case of onClick.
     */
    public int currentBackgroundColor = Color.WHITE;
    ArrayList<overlayModel> backgrlist;
    ArrayList<overlayModel> overlaylist;
    public ArrayList<Frame_Modual> framelistss;
    public HorizontalListView caplist;
    public Spinner spinnerFont;
    public SeekBar opacity1, size;
    /**
     * True while the photo is shown unmirrored. The flip case flips this flag and the photo's Y
     * rotation together, so the two stay in step.
     */
    private boolean flagForFlip = true;
    public String str;
    public String etData;
    LinearLayout eraser;
    ImageView colorpic, edittxt, text_back_color;
    public Shader shader;
    public ArrayList<String> textureList;
    ArrayList<Typeface> fontList;
    ImageView overlayimage;
    public Bitmap finalBitmapText;
    private StickerAdapter stickerAdaptr;
    private LinearLayout much1, gogls1, beard1;
    public Random mRandom = new Random();
    TextView dailog_close, ed_done;
    private LinearLayout gogls, much;
    HorizontalListView hlvTexture;
    /**
     * The single sticker now in edit mode, or null before any sticker exists. setCurrentEdit and
     * each listener's onEdit turn edit mode off on the old sticker before they replace this
     * reference.
     */
    public StickerView mCurrentView;
    /**
     * Holds the stickers added to main_frame, in the order they were added. Delete removes an
     * entry from this list and from the frame. onTop only reorders this list and leaves the
     * frame's child order as it is.
     */
    public ArrayList<View> mViews = new ArrayList<>();
    public GradientManager mGradientManager;
    int textSize = 30;
    FrameLayout FLText;
    TextView TV_Text;
    EditText ET_text;
    SeekBar overlay_seekbar;
    public int mWidth, mHeight;
    /**
     * Counts successful interstitial loads in a cycle from 1 to 3. Only onAdLoaded changes it, so
     * failed loads do not move it forward.
     */
    int counter = 1;
    private FrameAdapter frameAdapter;
    /**
     * Holds the most recently loaded interstitial. It is cleared once that ad is on screen or when
     * a later load fails.
     */
    private InterstitialAd mInterstitialAd1;
    private final String TAG = EditActivity.class.getSimpleName();
    /**
     * Drawable id lists behind the sticker strips. Each list is rebuilt by its setter every time
     * its panel is set up, so list positions always match the adapter built from the same list.
     */
    ArrayList<Integer> stikerlist4, stikerlist2, stikerlist3, stikerlist5;

    /**
     * Drawable id of the sticker the user picked last, from any of the lists.
     */
    public Integer stickerId;
    RadioGroup mRG;

    /**
     * setContentView has to run before bindview, because every findViewById there searches this
     * layout. The full-screen flag hides the status bar for this window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("59fhM3bFR8PCYPfQLBdeTW2kQNM");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    /**
     * Each call starts a new load request, and most taps on toolbar buttons and lists make that
     * call. Only the load callback decides whether the ad is shown. counter starts at 1, the first
     * successful load makes it 2 and the second makes it 3. The third load then shows its ad and
     * sets counter back to 1, so one in three successful loads reaches the screen.
     */
    public void loadInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd1 reference will be null until
                        // an ad is loaded.
                        mInterstitialAd1 = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        // The show callback clears the field once the ad is displayed, so the same
                        // ad object cannot be shown a second time.
                        mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd1 = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                        // Runs on every successful load, shown or not. An ad that is loaded but
                        // not shown stays in the field until the next load replaces it.
                        if (counter == 3) {
                            if (mInterstitialAd1 != null) {
                                mInterstitialAd1.show(EditActivity.this);
                            }
                            counter = 1;
                        } else {
                            counter++;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load clears the field, which also drops any earlier ad that was
                        // loaded but never shown.
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd1 = null;
                    }
                });
    }

    /**
     * Fills stikerlist5 with 18 ids, binds it to beardlist and installs the tap handler. Each tap
     * adds a new StickerView to main_frame and to mViews and puts it in edit mode. Running this
     * again replaces both the adapter and the listener, so opening the panel several times does
     * not stack handlers.
     */
    private void addStickerView6() {
        setframearrylist6();
        stickerAdaptr = new StickerAdapter(EditActivity.this, stikerlist5);
        beardlist.setAdapter(stickerAdaptr);
        beardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Declared final so the operation listener below can refer to this exact view when
                // it removes it.
                final StickerView stickerView = new StickerView(EditActivity.this);
                loadInterstitial1();
                // Reads stikerlist5 when the tap happens. position indexes the same list the
                // adapter was built from, so it picks the thumbnail the user tapped.
                stickerId = stikerlist5.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // The sticker is removed from mViews and from main_frame together, which
                        // keeps the list in step with the stickers on screen.
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Turns edit mode off on the active sticker before it marks the tapped
                        // one, so only one sticker shows as being edited.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves this sticker to the end of mViews and returns early if it is
                        // already last. For example, with [A, B, C] and B tapped, index 1 is
                        // removed and added again at the end, giving [A, C, B].
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // MATCH_PARENT makes the sticker view cover the whole frame, so it can be moved
                // anywhere inside it. addView puts it above all earlier children.
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            // Works like the activity's own setCurrentEdit. The null check covers the very first
            // sticker, when no sticker is active yet.
            private void setCurrentEdit(StickerView stickerView) {
                if (null != mCurrentView) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as addStickerView6, run over the 15 ids of stikerlist3 and bound to goglslist.
     */
    private void addStickerView5() {
        setframearrylist4();
        stickerAdaptr = new StickerAdapter(EditActivity.this, stikerlist3);
        goglslist.setAdapter(stickerAdaptr);
        goglslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stickerView = new StickerView(EditActivity.this);
                loadInterstitial1();
                // Reads stikerlist3 when the tap happens, so the id matches the thumbnail at that
                // position.
                stickerId = stikerlist3.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Same reordering as the other onTop handlers: the sticker moves to the
                        // end of mViews unless it is already there.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            private void setCurrentEdit(StickerView stickerView) {
                if (null != mCurrentView) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as addStickerView6, run over the 15 ids of stikerlist4 and bound to muchlist.
     */
    private void addStickerView4() {
        setframearrylist5();
        stickerAdaptr = new StickerAdapter(EditActivity.this, stikerlist4);
        muchlist.setAdapter(stickerAdaptr);
        muchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stickerView = new StickerView(EditActivity.this);
                loadInterstitial1();
                // Reads stikerlist4 when the tap happens, at the position the adapter reports.
                stickerId = stikerlist4.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            private void setCurrentEdit(StickerView stickerView) {
                if (null != mCurrentView) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as addStickerView6, bound to caplist. addStickerView also refills the stikerlist2
     * field, through setArraylistForSticker2, and this handler reads that field when the tap
     * happens.
     */
    private void addStickerView3() {
        setframearrylistcap3();
        stickerAdaptr = new StickerAdapter(EditActivity.this, stikerlist2);
        caplist.setAdapter(stickerAdaptr);
        caplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stickerView = new StickerView(EditActivity.this);
                loadInterstitial1();
                // Looks up the id in whichever list stikerlist2 refers to when the tap happens.
                stickerId = stikerlist2.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            private void setCurrentEdit(StickerView stickerView) {
                if (null != mCurrentView) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Fills stikerlist2 with 28 ids in the order caplist shows them. A tap at position p adds the
     * drawable at index p.
     */
    private void setframearrylistcap3() {
        stikerlist2 = new ArrayList<>();
        stikerlist2.add(R.drawable.ca1);
        stikerlist2.add(R.drawable.ca2);
        stikerlist2.add(R.drawable.sh1);

        stikerlist2.add(R.drawable.ca3);
        stikerlist2.add(R.drawable.sh2);
        stikerlist2.add(R.drawable.ca4);

        stikerlist2.add(R.drawable.sh3);
        stikerlist2.add(R.drawable.ca5);
        stikerlist2.add(R.drawable.sh4);

        stikerlist2.add(R.drawable.ca6);
        stikerlist2.add(R.drawable.sh5);
        stikerlist2.add(R.drawable.ca7);

        stikerlist2.add(R.drawable.sh6);
        stikerlist2.add(R.drawable.ca8);
        stikerlist2.add(R.drawable.sh7);

        stikerlist2.add(R.drawable.ca9);
        stikerlist2.add(R.drawable.sh8);
        stikerlist2.add(R.drawable.ca10);

        stikerlist2.add(R.drawable.sh9);
        stikerlist2.add(R.drawable.ca11);
        stikerlist2.add(R.drawable.sh10);

        stikerlist2.add(R.drawable.ca12);
        stikerlist2.add(R.drawable.sh11);
        stikerlist2.add(R.drawable.ca13);

        stikerlist2.add(R.drawable.sh12);
        stikerlist2.add(R.drawable.ca14);
        stikerlist2.add(R.drawable.sh13);

        stikerlist2.add(R.drawable.ca15);

    }

    /**
     * Fills stikerlist3 with 15 ids for goglslist.
     */
    private void setframearrylist4() {
        stikerlist3 = new ArrayList<>();
        stikerlist3.add(R.drawable.ga1);
        stikerlist3.add(R.drawable.ga2);
        stikerlist3.add(R.drawable.ga3);
        stikerlist3.add(R.drawable.ga4);
        stikerlist3.add(R.drawable.ga5);
        stikerlist3.add(R.drawable.ga6);
        stikerlist3.add(R.drawable.ga7);
        stikerlist3.add(R.drawable.ga8);
        stikerlist3.add(R.drawable.ga9);
        stikerlist3.add(R.drawable.ga10);
        stikerlist3.add(R.drawable.ga11);
        stikerlist3.add(R.drawable.ga12);
        stikerlist3.add(R.drawable.ga14);
        stikerlist3.add(R.drawable.ga15);
        stikerlist3.add(R.drawable.ga16);

    }

    /**
     * Fills stikerlist4 with 15 ids for muchlist.
     */
    private void setframearrylist5() {
        stikerlist4 = new ArrayList<>();
        stikerlist4.add(R.drawable.mu1);
        stikerlist4.add(R.drawable.mu2);
        stikerlist4.add(R.drawable.mu3);
        stikerlist4.add(R.drawable.mu4);
        stikerlist4.add(R.drawable.mu5);
        stikerlist4.add(R.drawable.mu6);
        stikerlist4.add(R.drawable.mu7);
        stikerlist4.add(R.drawable.mu8);
        stikerlist4.add(R.drawable.mu9);
        stikerlist4.add(R.drawable.mu10);
        stikerlist4.add(R.drawable.mu11);
        stikerlist4.add(R.drawable.mu12);
        stikerlist4.add(R.drawable.mu13);
        stikerlist4.add(R.drawable.mu14);
        stikerlist4.add(R.drawable.mu15);
    }

    /**
     * Fills stikerlist5 with 18 ids for beardlist.
     */
    private void setframearrylist6() {
        stikerlist5 = new ArrayList<>();
        stikerlist5.add(R.drawable.br1);
        stikerlist5.add(R.drawable.br2);
        stikerlist5.add(R.drawable.br3);
        stikerlist5.add(R.drawable.br4);
        stikerlist5.add(R.drawable.br6);
        stikerlist5.add(R.drawable.br7);
        stikerlist5.add(R.drawable.br8);
        stikerlist5.add(R.drawable.br9);
        stikerlist5.add(R.drawable.br10);
        stikerlist5.add(R.drawable.br11);
        stikerlist5.add(R.drawable.br12);
        stikerlist5.add(R.drawable.br13);
        stikerlist5.add(R.drawable.br14);
        stikerlist5.add(R.drawable.br15);
        stikerlist5.add(R.drawable.br16);
        stikerlist5.add(R.drawable.br17);
        stikerlist5.add(R.drawable.br18);
        stikerlist5.add(R.drawable.br19);


    }

    /**
     * Wires the cap toggle and builds the cap sticker strip. Each tap on cap first hides every
     * category row through VisibilityGone1 and then tests cap1, so cap1's state is already GONE
     * when it is checked.
     */
    private void visible() {
        cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisibilityGone1();
                loadInterstitial1();
                if (cap1.getVisibility() == View.GONE) {
                    cap1.setVisibility(View.VISIBLE);
                } else if (cap1.getVisibility() == View.VISIBLE) {
                    cap1.setVisibility(View.GONE);
                }
            }
        });
        addStickerView3();
    }

    /**
     * Same as visible(), for the gogls toggle, its gogls1 row and its strip of 15 stickers.
     */
    private void visible2() {
        gogls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisibilityGone1();
                loadInterstitial1();
                if (gogls1.getVisibility() == View.GONE) {
                    gogls1.setVisibility(View.VISIBLE);
                } else if (gogls1.getVisibility() == View.VISIBLE) {
                    gogls1.setVisibility(View.GONE);
                }
            }
        });
        addStickerView5();
    }


    /**
     * Same as visible(), for the much toggle, its much1 row and its strip of 15 stickers.
     */
    private void visible3() {
        much.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisibilityGone1();
                loadInterstitial1();
                if (much1.getVisibility() == View.GONE) {
                    much1.setVisibility(View.VISIBLE);
                } else if (much1.getVisibility() == View.VISIBLE) {
                    much1.setVisibility(View.GONE);
                }
            }
        });
        addStickerView4();
    }

    /**
     * Same as visible(), for the beard toggle, its beard1 row and its strip of 18 stickers.
     */
    private void visible4() {
        beard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisibilityGone1();
                loadInterstitial1();
                if (beard1.getVisibility() == View.GONE) {
                    beard1.setVisibility(View.VISIBLE);
                } else if (beard1.getVisibility() == View.VISIBLE) {
                    beard1.setVisibility(View.GONE);
                }
            }
        });
        addStickerView6();
    }


    /**
     * Looks up the layout's views and registers this activity as the click listener for back1,
     * save, bg, color, sticker, text, flip, overlay and borders. cap, gogls, much and beard are
     * only looked up here; they get their listeners from visible() through visible4(), when the
     * borders panel opens.
     */
    private void bindview() {
        back1 = findViewById(R.id.back1);
        back1.setOnClickListener(this);
        image = findViewById(R.id.image);
        // The photo comes from the static APPdata.bitmap, so it has to be set before this activity
        // starts. MultiTouchListener handles the gestures on the photo.
        image.setImageBitmap(APPdata.bitmap);
        image.setOnTouchListener(new MultiTouchListener());
        main_frame = findViewById(R.id.main_frame);

        iv_background = findViewById(R.id.iv_background);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);


        listframe = findViewById(R.id.listframe);
        framelist = findViewById(R.id.framelist);

        liststicker = findViewById(R.id.liststicker);
        fmsticker = findViewById(R.id.fmsticker);

        bg = findViewById(R.id.bg);
        bg.setOnClickListener(this);
        color = findViewById(R.id.color);
        color.setOnClickListener(this);
        sticker = findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        flip = findViewById(R.id.flip);
        flip.setOnClickListener(this);
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);

        fmoverlay = findViewById(R.id.fmoverlay);
        overlay_list = findViewById(R.id.overlay_list);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        overlayimage = findViewById(R.id.overlayimage);

        mainlist = findViewById(R.id.mainlist);
        borderlist = findViewById(R.id.borderlist);
        border = findViewById(R.id.border);


        borders = findViewById(R.id.borders);
        borders.setOnClickListener(this);

        caplist = findViewById(R.id.caplist1);
        beardlist = findViewById(R.id.beardlist);

        border1 = findViewById(R.id.border1);

        cap = findViewById(R.id.cap);
        cap1 = findViewById(R.id.cap1);
        beard = findViewById(R.id.beard);
        beard1 = findViewById(R.id.beard1);
        gogls1 = findViewById(R.id.gogls1);
        gogls = findViewById(R.id.gogls);
        goglslist = findViewById(R.id.goglslist);

        much1 = findViewById(R.id.much1);
        much = findViewById(R.id.much);
        muchlist = findViewById(R.id.muchlist);

    }

    /**
     * Dispatches on the tapped view's id. Most cases first take the active sticker out of edit
     * mode through onTouch and collapse the panels through VisibilityGone. Only then do they
     * toggle or build their own panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back1:
                loadInterstitial1();
                // Opens SantaClausActivity and finishes this one, so all edits made here are
                // discarded.
                startActivity(new Intent(this, SantaClausActivity.class));
                finish();
                break;
            case R.id.bg:
                VisibilityGone();
                loadInterstitial1();
                if (listframe.getVisibility() == View.VISIBLE) {
                    listframe.setVisibility(View.GONE);
                    liststicker.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    listframe.setVisibility(View.VISIBLE);
                    liststicker.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                }

                // Builds the background list and its tap handler again every time bg is tapped,
                // whether the panel ends up open or closed.
                ShowDialogBackground();
                onTouch.removeBorder();


                break;
            case R.id.save:
                // The active sticker leaves edit mode before main_frame is rendered, so it is
                // captured out of edit mode.
                onTouch.removeBorder();
                loadInterstitial1();

                VisibilityGone();
                create_Save_Image();
                break;
            case R.id.color:
                VisibilityGone();

                // The picker opens at currentBackgroundColor. Choosing a colour changes nothing
                // until ok is pressed, because the live selection listener is empty.
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Clearing the background resource first drops any background
                                // drawable picked earlier, so the plain colour replaces it.
                                iv_background.setBackgroundResource(0);
                                iv_background.setBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.sticker:
                VisibilityGone();
                loadInterstitial1();

                if (liststicker.getVisibility() == View.VISIBLE) {
                    liststicker.setVisibility(View.GONE);
                    listframe.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    liststicker.setVisibility(View.VISIBLE);
                    listframe.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                }
                // addStickerView refills stikerlist2 with the 75 general sticker ids on every tap
                // of this button.
                addStickerView();
                onTouch.removeBorder();


                break;
            case R.id.borders:
                VisibilityGone();
                // Only the opening branch rewires the four category toggles. It also rebuilds
                // their lists and adapters each time the panel opens.
                if (border1.getVisibility() == View.VISIBLE) {
                    border1.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                    listframe.setVisibility(View.GONE);
                    liststicker.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);
                } else {
                    border1.setVisibility(View.VISIBLE);
                    mainlist.setVisibility(View.GONE);
                    listframe.setVisibility(View.GONE);
                    liststicker.setVisibility(View.GONE);
                    overlay_list.setVisibility(View.GONE);

                    visible();
                    visible2();
                    visible3();
                    visible4();
                }


                break;
            case R.id.text:
                loadInterstitial1();

                onTouch.removeBorder();
                VisibilityGone();

                Intent startTextActivity = new Intent(EditActivity.this, TextActivity.class);
                // Request code 200 is the value that onActivityResult checks before it turns the
                // text into a sticker.
                startActivityForResult(startTextActivity, 200);
                break;

            case R.id.flip:
                onTouch.removeBorder();
                loadInterstitial1();

                VisibilityGone();
                // A Y rotation of 180 degrees mirrors the photo. 360 is a full turn, which shows
                // it unmirrored again, and the flag keeps track of which of the two is current.
                if (!flagForFlip) {
                    image.setRotationY(360);
                    flagForFlip = true;
                } else {
                    image.setRotationY(180);
                    flagForFlip = false;
                }
                break;

            case R.id.overlay:
                onTouch.removeBorder();
                VisibilityGone();
                loadInterstitial1();

                if (overlay_list.getVisibility() == View.VISIBLE) {
                    overlay_list.setVisibility(View.GONE);
                    listframe.setVisibility(View.GONE);
                    liststicker.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                } else {
                    overlay_list.setVisibility(View.VISIBLE);
                    listframe.setVisibility(View.GONE);
                    liststicker.setVisibility(View.GONE);
                    mainlist.setVisibility(View.GONE);
                }
                // Every tap builds the overlay list again, sets the slider back to 50 and replaces
                // both the slider and list listeners.
                showoverlaylist();
                overlay_seekbar.setProgress(50);
                overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Alpha is progress divided by 650. At 50 that gives about 0.077, and at
                        // 100 about 0.154.
                        overlayimage.setAlpha(progress / 650f);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                fmoverlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        loadInterstitial1();
                        // The tapped entry's getFrame() becomes the overlay image. Position 0 is
                        // the entry built from R.drawable.none and R.drawable.trans.
                        int overlay = overlaylist.get(position).getFrame();
                        overlayimage.setImageResource(overlay);


                    }
                });
                break;
        }
    }

    /**
     * A text sticker is added only for request 200 with RESULT_OK. addStickerView1 reads the
     * static TextActivity.finalBitmapText, so TextActivity must set it before it returns that
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            addStickerView1();
        }
    }

    /**
     * Hides only the four sticker-category rows and leaves the main panels as they are.
     */
    public void VisibilityGone1() {
        cap1.setVisibility(View.GONE);
        gogls1.setVisibility(View.GONE);
        much1.setVisibility(View.GONE);
        beard1.setVisibility(View.GONE);
    }

    /**
     * Hides every main panel and every sticker-category row, so the caller starts from a closed
     * state.
     */
    public void VisibilityGone() {

        liststicker.setVisibility(View.GONE);
        overlay_list.setVisibility(View.GONE);
        listframe.setVisibility(View.GONE);
        liststicker.setVisibility(View.GONE);
        mainlist.setVisibility(View.GONE);
        border1.setVisibility(View.GONE);
        cap1.setVisibility(View.GONE);
        gogls1.setVisibility(View.GONE);
        much1.setVisibility(View.GONE);
        beard1.setVisibility(View.GONE);
    }


    /**
     * Builds backgrlist, binds it to framelist and sets the tap handler. A tap sets
     * iv_background's background to the tapped entry's getFrame(), replacing any colour chosen
     * with the picker.
     */
    private void ShowDialogBackground() {
        BackgroundArrayList();
        OverlayAdpter overlayAdpter = new OverlayAdpter(EditActivity.this, backgrlist);
        framelist.setAdapter(overlayAdpter);
        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                int frame = backgrlist.get(position).getFrame();
                iv_background.setBackground(null);
                iv_background.setBackgroundResource(frame);
            }
        });
    }

    /**
     * Builds 12 entries. In each one the second argument is R.drawable.img1, and the list order is
     * the order framelist shows.
     */
    private void BackgroundArrayList() {
        backgrlist = new ArrayList<>();
        backgrlist.add(new overlayModel(R.drawable.th6, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th4, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th3, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th2, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th5, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th1, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th7, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th10, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th9, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th8, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th12, R.drawable.img1));
        backgrlist.add(new overlayModel(R.drawable.th13, R.drawable.img1));

    }

    /**
     * Binds framelistss to borderlist. A tap puts the frame image id of the tapped entry into
     * border.
     */
    private void setupframe() {
        frameAdapter = new FrameAdapter(EditActivity.this, framelistss);

        borderlist.setAdapter(frameAdapter);

        borderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int frame = framelistss.get(position).getFrame_Image_Id();
                border.setImageResource(frame);
            }
        });
    }

    /**
     * Builds 11 overlay entries and binds them to fmoverlay. The onClick overlay case reads the
     * same field when a list item is tapped.
     */
    private void showoverlaylist() {
        overlaylist = new ArrayList<>();
        overlaylist.add(new overlayModel(R.drawable.none, R.drawable.trans));
        overlaylist.add(new overlayModel(R.drawable.oh_1, R.drawable.ob_1));
        overlaylist.add(new overlayModel(R.drawable.oh_2, R.drawable.ob_2));
        overlaylist.add(new overlayModel(R.drawable.oh_3, R.drawable.ob_3));
        overlaylist.add(new overlayModel(R.drawable.oh_4, R.drawable.ob_4));
        overlaylist.add(new overlayModel(R.drawable.oh_5, R.drawable.ob_5));
        overlaylist.add(new overlayModel(R.drawable.oh_6, R.drawable.ob_6));
        overlaylist.add(new overlayModel(R.drawable.oh_7, R.drawable.ob_7));
        overlaylist.add(new overlayModel(R.drawable.oh_8, R.drawable.ob_8));
        overlaylist.add(new overlayModel(R.drawable.oh_9, R.drawable.ob_9));
        overlaylist.add(new overlayModel(R.drawable.oh_10, R.drawable.ob_10));
        OverlayAdpter overlayAdpter = new OverlayAdpter(EditActivity.this, overlaylist);
        fmoverlay.setAdapter(overlayAdpter);
    }

    /**
     * Draws the view and all its children, including stickers and the overlay, into a new
     * ARGB_8888 bitmap of its laid-out size. It then crops away the fully transparent margins. The
     * view must already be laid out with a non-zero size, because createBitmap throws on a zero
     * width or height.
     */
    private Bitmap getbitmap(View view) {

        Bitmap captureview = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captureview);
        view.draw(canvas);
        return CropBitmapTransparency(captureview);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if all are transparent.
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last index and the maximums at -1, so the first opaque pixel
        // sets all four. If no pixel is opaque, each maximum stays below its minimum.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Reads every pixel with getPixel, so the time grows with width times height.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The top 8 bits of an ARGB int hold alpha. Any alpha above 0 counts as content,
                // even a nearly invisible pixel.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;

                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null;

        // The bounds are inclusive, hence the +1. For example, in a 10x10 bitmap with opaque
        // pixels only at (2,3) and (5,7), minX 2, maxX 5, minY 3 and maxY 7 give a crop 4 wide and
        // 5 tall starting at (2,3).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Same flow as the category methods, run over the 75 general stickers and bound to fmsticker.
     */
    private void addStickerView() {
        setArraylistForSticker2();
        stickerAdaptr = new StickerAdapter(EditActivity.this, stikerlist2);
        fmsticker.setAdapter(stickerAdaptr);
        fmsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stickerView = new StickerView(EditActivity.this);
                loadInterstitial1();
                stickerId = stikerlist2.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            private void setCurrentEdit(StickerView stickerView) {
                if (null != mCurrentView) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);

            }
        });
    }

    /**
     * Wraps the rendered text bitmap in a StickerView, with the same delete, edit and reorder
     * handling as picked stickers. It then adds the view on top of main_frame and makes it the one
     * sticker in edit mode.
     */
    public void addStickerView1() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(TextActivity.finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Reorders mViews by taking this sticker out and adding it again at the end.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size()) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        main_frame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by turning the previous one off before marking the
     * new one. The null check covers the first sticker ever added.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (null != mCurrentView) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Fills stikerlist2 with the 75 general sticker ids, in the order fmsticker shows them.
     */
    private void setArraylistForSticker2() {
        stikerlist2 = new ArrayList<>();
        stikerlist2.add(R.drawable.s1);
        stikerlist2.add(R.drawable.s2);
        stikerlist2.add(R.drawable.s3);
        stikerlist2.add(R.drawable.s4);
        stikerlist2.add(R.drawable.s5);
        stikerlist2.add(R.drawable.s6);
        stikerlist2.add(R.drawable.s7);
        stikerlist2.add(R.drawable.s8);
        stikerlist2.add(R.drawable.s9);
        stikerlist2.add(R.drawable.s10);
        stikerlist2.add(R.drawable.s11);
        stikerlist2.add(R.drawable.s12);
        stikerlist2.add(R.drawable.s13);
        stikerlist2.add(R.drawable.s14);
        stikerlist2.add(R.drawable.s15);
        stikerlist2.add(R.drawable.s16);
        stikerlist2.add(R.drawable.s17);
        stikerlist2.add(R.drawable.s18);
        stikerlist2.add(R.drawable.s19);
        stikerlist2.add(R.drawable.s20);
        stikerlist2.add(R.drawable.s21);
        stikerlist2.add(R.drawable.s22);
        stikerlist2.add(R.drawable.s23);
        stikerlist2.add(R.drawable.s24);
        stikerlist2.add(R.drawable.s25);
        stikerlist2.add(R.drawable.s26);
        stikerlist2.add(R.drawable.s27);
        stikerlist2.add(R.drawable.s28);
        stikerlist2.add(R.drawable.s29);
        stikerlist2.add(R.drawable.s30);
        stikerlist2.add(R.drawable.s31);
        stikerlist2.add(R.drawable.s32);
        stikerlist2.add(R.drawable.s33);
        stikerlist2.add(R.drawable.s34);
        stikerlist2.add(R.drawable.s35);
        stikerlist2.add(R.drawable.s36);
        stikerlist2.add(R.drawable.s37);
        stikerlist2.add(R.drawable.s38);
        stikerlist2.add(R.drawable.s39);
        stikerlist2.add(R.drawable.s40);
        stikerlist2.add(R.drawable.s41);
        stikerlist2.add(R.drawable.s42);
        stikerlist2.add(R.drawable.s43);
        stikerlist2.add(R.drawable.s44);
        stikerlist2.add(R.drawable.s45);
        stikerlist2.add(R.drawable.s46);
        stikerlist2.add(R.drawable.s47);
        stikerlist2.add(R.drawable.s48);
        stikerlist2.add(R.drawable.s49);
        stikerlist2.add(R.drawable.s50);
        stikerlist2.add(R.drawable.s51);
        stikerlist2.add(R.drawable.s52);
        stikerlist2.add(R.drawable.s53);
        stikerlist2.add(R.drawable.s54);
        stikerlist2.add(R.drawable.s55);
        stikerlist2.add(R.drawable.s56);
        stikerlist2.add(R.drawable.s57);
        stikerlist2.add(R.drawable.s58);
        stikerlist2.add(R.drawable.s59);
        stikerlist2.add(R.drawable.s60);
        stikerlist2.add(R.drawable.s61);
        stikerlist2.add(R.drawable.s62);
        stikerlist2.add(R.drawable.s63);
        stikerlist2.add(R.drawable.s64);
        stikerlist2.add(R.drawable.s65);
        stikerlist2.add(R.drawable.s66);
        stikerlist2.add(R.drawable.s67);
        stikerlist2.add(R.drawable.s68);
        stikerlist2.add(R.drawable.s69);
        stikerlist2.add(R.drawable.s70);
        stikerlist2.add(R.drawable.s71);
        stikerlist2.add(R.drawable.s72);
        stikerlist2.add(R.drawable.s73);
        stikerlist2.add(R.drawable.s74);
        stikerlist2.add(R.drawable.s75);

    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into the APPdata.Edit_Folder_name folder under
     * the external storage root. The file name follows the pattern yyyyMMdd_HHmmss.jpeg. It
     * returns compress's result, or false when any exception is thrown, including one caused by a
     * null bitmap.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");

        File appDir = Environment.getExternalStorageDirectory();
        String path = appDir.getAbsolutePath();

        File myDir = new File(path + "/" + APPdata.Edit_Folder_name);
        // mkdirs returns false when the folder already exists, and that result is ignored here. A
        // real failure to create the folder shows up later, when the output stream is opened.
        myDir.mkdirs();



        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date resultdate = new Date(System.currentTimeMillis());
        // File names resolve to one second. Two saves within the same second produce the same
        // name, and the second save overwrites the first file.
        String n = sdf.format(resultdate) + ".jpeg";
        File file = new File(myDir, n);
        file.renameTo(file);

        String camera_image = "file://" + appDir.getAbsolutePath() + "/" + APPdata.Edit_Folder_name + "/" + n;
        // shareuri is set before anything is written, so it names this file even when the write
        // then fails.
        APPdata.shareuri = appDir.getAbsolutePath() + "/" + APPdata.Edit_Folder_name + "/" + n;
        Log.d("cache uri=", camera_image);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent areas left in the cropped bitmap are not
            // stored as transparent.
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // Asks the media scanner to index the new file, so it can appear in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(camera_image))));
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs entirely on the UI thread, so the capture, the pixel scan and the file write all finish
     * before this method returns.
     */
    private void create_Save_Image() {

        // The capture is cropped to its opaque content. It is null when nothing in main_frame drew
        // an opaque pixel, and saveImage then fails inside its try block and returns false.
        APPdata.finalBitmap = getbitmap(main_frame);


        // The share screen opens only on a saved file.
        if (saveImage(APPdata.finalBitmap)) {
            startActivity(new Intent(EditActivity.this, Share_Activity.class));
        } else {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back always opens StartActivity and finishes this screen, instead of returning to whatever
     * was below it, so all edits are discarded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(EditActivity.this, StartActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so onClick
     * can use onTouch even though it is declared last. removeBorder takes the active sticker out
     * of edit mode and does nothing before the first sticker exists.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };
}
