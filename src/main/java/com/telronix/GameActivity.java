package com.telronix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Indices into users for seats 1 to 6 when signed in; ShowIcon fills it with six distinct
     * values, and ShowMard reads it, treating an empty list as profiles not loaded.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    /**
     * Reused list: in guest mode onCreate fills it with six distinct name numbers from 1 to 60,
     * then Skizb and Skizb1 clear it and refill it with 40 distinct question row positions that
     * ShowArc walks through with not.
     */
    ArrayList<Integer> numbs = new ArrayList<Integer>();
    /**
     * Six distinct numbers from 1 to 50 naming drawables a1 to a50, one avatar per seat in guest
     * mode; ShowMard reuses them for the profile card.
     */
    ArrayList<Integer> mardik = new ArrayList<Integer>();
    private Random rand;
    private TextView text,text1,text2,text3,text4,text5,text6,textb,texttime,textt,textsc,txt,imgtext,mardtext;
    private ImageView lb1,lb2,lb3,lb4,lb5,ib1,ib2,ib3,ib4,ib5,butbank,ig,imgnkar,imgpic;
    private LinearLayout linear,line,line1,line2,line3,line4,line5,line6,line7,line8,line9,line10;
    private CircleImageView img1,img2,img3,img4,img5,img6,img,imgmard;
    private Button but1,but2,nvirel,but,nv,asel,asel1,asel2,asel3,asel4,asel5,gnel;
    private Button nv1,nv2,nv3,nv4,nv5,nv6;
    private Vibrator vib;
    /**
     * Timers that the phases replace and cancel: t holds the round clock, the vote clock or the
     * final's intro; t1 the round intro, a simulated answer, the vote sequence or Eracnel's delay;
     * t2 the pause between turns; t3 the player's answer countdown.
     */
    private CountDownTimer t,t1,t2,t3;
    private MediaPlayer player;
    private SoundPool sounds;
    /**
     * Counts shown on nv3 to nv6; n3 and n4 are spent by Nvirel and restored by AddData, while n5
     * and n6 are only displayed.
     */
    private int n3,n4=0,n5=0,n6=0;
    // k[i] != 0 means player i+1 is still in the game; during voting it also counts votes
    private int  k[]=new int[7],hert=1,cxmel=0,Ex_big,Ex_true,Ex_false,Ex_b,Ex_her,ch=1,not=2,rt=8,hr=1,
            end=0,n1,n2,nver,nve,sexmel=0,an,ttiv=60,pul=1,first=1,bank=0,tb=0,score=0,tex=3,sexm=0,tiv1=0,tiv2=0,tiv=0,tivcxal=1,imac=0,harc=0,
            count_imac,count_bank,chtrue,tex1,pat1=0,pat2=0,parz_arc=889,count_haxt;
    /**
     * Rewarded video shown by Govazd between rounds; this activity is its listener, and closing
     * the video starts the next round in onRewardedVideoAdClosed.
     */
    private RewardedVideoAd mAd;
    /**
     * Player name, read from row 0 of the table and replaced by the Firebase username when signed
     * in; textt is reset to it after each answer countdown and when the round clock ends.
     */
    private String nm;
    /**
     * Guest-mode seat names; the array has exactly 60 entries, matching ttiv = 60, so values[num -
     * 1] with num from 1 to 60 stays in range.
     */
    String[] values = {"\u0531\u0580\u0561\u0574", "\u0546\u0561\u0580\u056b\u0576\u0565",
            "\u0533\u0587\u0578\u0580\u0563", "\u0531\u0580\u057f\u0575\u0578\u0574", "\u0540\u0580\u0561\u0579",
            "\u0531\u0580\u0574\u0561\u0576", "\u0546\u0578\u0582\u0576\u0565", "\u0533\u0561\u0563\u0578",
            "\u053c\u0578\u0582\u057d\u056b\u0576\u0565", "\u0531\u0576\u0564\u0580\u0561\u0576\u056b\u056f", "Serj",
            "\u054c\u0578\u0562\u0578", "Armine", "Levon", "xfgx", "Arm", "Gohar", "\u054c\u0578\u0582\u0562\u0578",
            "\u0540\u0561\u0575\u056f", "Anna", "\u0531\u0580\u0574\u056b\u0576\u056f\u0561",
            "\u0533\u0561\u0575\u056c", "\u0531\u057c\u0575\u0578\u0582\u056e", "\u054e\u0561\u0580\u0564\u0561\u0576",
            "\u054f\u056b\u056f\u0578", "SACO", "Neli", "Artur", "Anush", "\u0531\u0576\u0576\u0561",
            "\u0531\u0580\u057f\u0561\u056f", "\u053f\u0561\u0580\u056b\u0576\u0565",
            "\u054c\u0578\u0574\u0565\u056c\u0561", "\u053c\u056b\u056c\u056b\u0569",
            "\u0540\u0561\u057d\u0574\u056b\u056f", "Gor", "Satik", "Gayane", "Tatev", "Rubo",
            "\u0544\u0561\u0580\u056b\u0576\u0565", "\u0531\u0576\u0561\u0570\u056b\u057f",
            "\u0546\u0578\u0582\u0576\u0565", "\u0536\u0578\u0580\u0578", "Saco", "Vaso", "\u0531\u056c\u056c\u0561",
            "\u054f\u056b\u0563\u0580\u0561\u0576\u0578\u0582\u0570\u056b", "\u053c\u056b\u056c\u056b\u0569",
            "\u0540\u0561\u057d\u0574\u056b\u056f", "\u053c\u0565\u0576\u0561", "\u0531\u0580\u057d\u0561\u056f",
            "\u054d\u0574\u0562\u0561\u057f", "Gurgen", "\u0547\u0578\u0582\u0577\u0561\u0576",
            "\u054d\u0565\u0580\u0578\u056a", "\u0544\u0561\u0576\u0565", "\u054d\u0578\u0582\u0580\u0578", "Karen",
            "Ashot"};
    /**
     * Seat index 0 to 5 chosen by Eracnel; kept in a field so the delayed onFinish there can read
     * it.
     */
    private int votedOut;
    private Animation anim1,anim2,anim3,anim31,anim32,anim33,anim34,anim35,anim36;
    private FirebaseAuth fauth;
    private String currentuserid;
    private DatabaseReference ref;
    private ImageView ig1,ig2,ig3,ig4,ig5,ig6;
    private Bitmap myBitmap;
    private FirebaseUser firebaseUser;
    private AdView mAdView;
    /**
     * Helper for the local SQLite file that holds both the stored counters (rows at positions 0 to
     * 8) and the questions (position 9 onward).
     */
    private Data mData;
    /**
     * Other users' profiles loaded by ShowIcon; cleared before each load so the indices in numbers
     * refer to the latest list.
     */
    private List<User> users = new ArrayList<>();

    /**
     * Connected in onCreate; launchBilling starts purchases through it, and its listener grants
     * items via AddData.
     */
    private BillingClient billingClient ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Immersive sticky mode keeps the navigation and status bars hidden, letting them reappear
        // only briefly after a swipe.
        final int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Keeps the screen awake while timer-driven turns run for long stretches without any
        // touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        ref = FirebaseDatabase.getInstance().getReference();
        fauth = FirebaseAuth.getInstance();
        firebaseUser = fauth.getCurrentUser();
        // Signed-in state decides later whether the seats show Firebase profiles or local names
        // and avatars.
        if(firebaseUser!=null) {
            currentuserid = fauth.getCurrentUser().getUid();
        }

        setContentView(R.layout.activity_game);
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Loaded once here; Govazd shows it between rounds only if loading has finished.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());


        // Every purchase reported as PURCHASED restores the four item counts through AddData and
        // is then acknowledged if it has not been yet; other purchase states and error codes are
        // ignored.
        billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list !=null){
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AddData();
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult acknowledgeResult) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).enablePendingPurchases().build();

        // Product details are fetched only after setup succeeds, because querySkuDetails needs a
        // connected client; a disconnect is not retried here.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // The sound ids returned by load are kept in the Ex_ fields and passed to play later; up
        // to 10 streams can sound at once.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        Ex_big = sounds.load(this, R.raw.big1, 1);
        Ex_true = sounds.load(this, R.raw.correct, 1);
        Ex_false = sounds.load(this, R.raw.incorrect, 1);
        Ex_b = sounds.load(this, R.raw.bank, 1);
        Ex_her =sounds.load(this,R.raw.big,1);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim1);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.anim3);
        anim31 = AnimationUtils.loadAnimation(this, R.anim.anim31);
        anim32 = AnimationUtils.loadAnimation(this, R.anim.anim32);
        anim33 = AnimationUtils.loadAnimation(this, R.anim.anim33);
        anim34 = AnimationUtils.loadAnimation(this, R.anim.anim34);
        anim35 = AnimationUtils.loadAnimation(this, R.anim.anim35);
        anim36 = AnimationUtils.loadAnimation(this, R.anim.anim36);

        // Each of the six animations Nvirel can start refreshes imgtext with nver when it ends, so
        // the shown count drops only after the animation finishes.
        anim31.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });
        anim32.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });
        anim33.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });
        anim34.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });
        anim35.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });
        anim36.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imgtext.setText(nver+"");
            }
        });

        text = findViewById(R.id.textView);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line8 = findViewById(R.id.line8);
        line9 = findViewById(R.id.line9);
        linear = findViewById(R.id.linier);
        line7 = findViewById(R.id.line7);
        but1 = findViewById(R.id.button4);
        but2 = findViewById(R.id.button2);
        nv1 = findViewById(R.id.nv1);
        nv2 = findViewById(R.id.nv2);
        nv3 = findViewById(R.id.nv3);
        nv4 = findViewById(R.id.nv4);
        nv5 = findViewById(R.id.nv5);
        nv6 = findViewById(R.id.nv6);
        asel = findViewById(R.id.asel);
        // asel opens the line10 panel; asel1 to asel5 close it again in onClick after toasting
        // their own text.
        asel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line10.setVisibility(View.VISIBLE);
            }
        });
        asel1 = findViewById(R.id.asel1);
        asel2 = findViewById(R.id.asel2);
        asel3 = findViewById(R.id.asel3);
        asel4 = findViewById(R.id.asel4);
        asel5 = findViewById(R.id.asel5);
        asel1.setOnClickListener(this);
        asel2.setOnClickListener(this);
        asel3.setOnClickListener(this);
        asel4.setOnClickListener(this);
        asel5.setOnClickListener(this);


        nvirel = findViewById(R.id.button18);
        nvirel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Nvirel();
            }
        });
        // Only nv1 to nv4 are wired to onClick; nv5 and nv6 only show their counts.
        nv1.setOnClickListener(this);
        nv2.setOnClickListener(this);
        nv3.setOnClickListener(this);
        nv4.setOnClickListener(this);

        // Seat numbers run opposite to the view ids: seat 1 is imageView6 and seat 6 is
        // imageView1, which is why onClick maps imageView1 to seat 6.
        img1 = findViewById(R.id.imageView6);
        img2 = findViewById(R.id.imageView5);
        img3 = findViewById(R.id.imageView4);
        img4 = findViewById(R.id.imageView3);
        img5 = findViewById(R.id.imageView2);
        img6 = findViewById(R.id.imageView1);
        imgmard = findViewById(R.id.circle2);
        // Tapping the profile card closes both it and the line10 panel and disables it until
        // ShowMard opens it again.
        imgmard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line7.setVisibility(View.INVISIBLE);
                line10.setVisibility(View.INVISIBLE);
                imgmard.setEnabled(false);
            }
        });
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);
        // Placeholder only; the seat switch below always replaces it with one of img2 to img6.
        img = new CircleImageView(this);

        ib1 = findViewById(R.id.imageView28);
        ib2 = findViewById(R.id.imageView27);
        ib3 = findViewById(R.id.imageView26);
        ib4 = findViewById(R.id.imageView25);
        ib5 = findViewById(R.id.imageView24);

        lb1 = findViewById(R.id.imageView38);
        lb2 = findViewById(R.id.imageView37);
        lb3 = findViewById(R.id.imageView36);
        lb4 = findViewById(R.id.imageView35);
        lb5 = findViewById(R.id.imageView34);

        imgnkar = findViewById(R.id.imageView32);
        imgtext = findViewById(R.id.textView32);
        imgnkar.setOnClickListener(this);

        line10 = findViewById(R.id.line10);

        imgpic = findViewById(R.id.imageView31);
        mardtext = findViewById(R.id.textView30);

        text1 = findViewById(R.id.textView6);
        text2 = findViewById(R.id.textView7);
        text3 = findViewById(R.id.textView8);
        text4 = findViewById(R.id.textView9);
        text5 = findViewById(R.id.textView10);
        text6 = findViewById(R.id.textView11);
        textb = findViewById(R.id.textView19);
        textsc = findViewById(R.id.textView27);
        texttime = findViewById(R.id.textView5);
        // ig starts at seat 1's marker so ShowArc has a view to clear before its first switch.
        ig = ig1 = findViewById(R.id.imageView15);
        ig2 = findViewById(R.id.imageView16);
        ig3 = findViewById(R.id.imageView17);
        ig4 = findViewById(R.id.imageView18);
        ig5 = findViewById(R.id.imageView19);
        ig6 = findViewById(R.id.imageView20);



        gnel = findViewById(R.id.button7);
        gnel.setOnClickListener(this);

        butbank = findViewById(R.id.imageView30);
        // Banking is allowed only while sexm is 1, from the start of the player's turn until the
        // next turn begins or the bank is taken: the chain value tb moves into score and the saved
        // count_bank, and the chain restarts from zero.
        butbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexm == 1) {
                    sounds.play(Ex_b, 1, 1, 0, 0, 1);
                    score = score + tb;
                    count_bank =count_bank+tb;
                    textsc.setText(score + "");
                    tb = 0;
                    bank = 0;
                    textb.setText(tb + "");
                    ShowBank(bank);
                    sexm = 0;
                } else {
                    Tost1();
                }
            }
        });
        rand = new Random();



        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        if (firebaseUser != null) {
            ShowIcon();
            RetrieveUserInfo();
        } else {


            // Guest mode: six distinct numbers from 1 to ttiv pick the seat names, shifted down by
            // one to index values.
            while (numbs.size() < 6) {
                int num = rand.nextInt(ttiv);
                num = num + 1;
                if (numbs.contains(num))
                    continue;
                numbs.add(num);
            }
            text1.setText(values[numbs.get(0) - 1]);
            text2.setText(values[numbs.get(1) - 1]);
            text3.setText(values[numbs.get(2) - 1]);
            text4.setText(values[numbs.get(3) - 1]);
            text5.setText(values[numbs.get(4) - 1]);
            text6.setText(values[numbs.get(5) - 1]);

            // Same distinct draw for avatars, from 1 to 50.
            while (mardik.size() < 6) {
                int num = rand.nextInt(50);
                num = num + 1;
                if (mardik.contains(num))
                    continue;
                mardik.add(num);
            }


            // Resources are looked up by name, e.g. a mardik value of 17 resolves @drawable/a17; a
            // name with no resource yields 0.
            String iniq_unn = "@drawable/a" + mardik.get(0);
            int im_unn = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img1.setImageResource(im_unn);
            iniq_unn = "@drawable/a" + mardik.get(1);
            int im_unn1 = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img2.setImageResource(im_unn1);
            iniq_unn = "@drawable/a" + mardik.get(2);
            int im_unn2 = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img3.setImageResource(im_unn2);

            iniq_unn = "@drawable/a" + mardik.get(3);
            int im_unn3 = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img4.setImageResource(im_unn3);

            iniq_unn = "@drawable/a" + mardik.get(4);
            int im_unn4 = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img5.setImageResource(im_unn4);

            iniq_unn = "@drawable/a" + mardik.get(5);
            int im_unn5 = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
            img6.setImageResource(im_unn5);
        }


        // myBitmap starts as the first vote mark; ShowXach decodes it again each time it is
        // called.
        int imageResId = getResources().getIdentifier("xach", "raw", getPackageName());
        myBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        // pick which seat belongs to the local player
        int c = rand.nextInt(5);
        // nextInt(5) gives 0 to 4, so tex is 2 to 6 and seat 1 is never the player's; textt and
        // img then point at that seat's name and picture.
        switch (c) {

            case (0):
                tex = 2;
                textt = text2;
                textt.setTextColor(Color.GREEN);
                img = img2;
                break;
            case (1):
                tex = 3;
                textt = text3;
                textt.setTextColor(Color.GREEN);
                img = img3;
                break;
            case (2):
                tex = 4;
                textt = text4;
                textt.setTextColor(Color.GREEN);
                img = img4;
                break;
            case (3):
                tex = 5;
                textt = text5;
                textt.setTextColor(Color.GREEN);
                img = img5;
                break;
            case (4):
                tex = 6;
                textt = text6;
                textt.setTextColor(Color.GREEN);
                img = img6;
                break;
        }
        // No-op 100 ms timers so every cancel() on t to t3 has an object to act on before the real
        // phases assign them.
        t = new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        t1 = new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        t2 = new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        t3 = new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };


        // Answers count only while cxmel is 1, which ShowArc sets on the player's turn; cancelling
        // t3 stops the countdown so Timer1's onFinish can't score a second answer, and harc counts
        // every answer the player gives, timeouts included.
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cxmel == 1) {
                    t3.cancel();
                    ch = 1;
                    t1.cancel();
                    cxmel = 0;
                    but = but1;
                    harc++;
                    Stugel();
                    textt.setText(nm);
                } else {
                    Tost();
                }

            }
        });
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cxmel == 1) {
                    t3.cancel();
                    ch = 2;
                    t1.cancel();
                    cxmel = 0;
                    but = but2;
                    harc++;
                    Stugel();
                    textt.setText(nm);
                } else {
                    Tost();
                }

            }
        });

        // An IOException while creating the database ends in an Error, since counters and
        // questions all come from this table.
        mData=  new Data(this);
        try {
            mData.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        SQLiteDatabase db = mData.getWritableDatabase();


        // Rows are read by position: 0 gives the name in column arc, 1 to 4 count_haxt, the
        // percentage SetVal stores, count_bank and the avatar number tex1, and 5 to 8 the item
        // counts; parz_arc, the row count, bounds the question positions Skizb draws.
        Cursor cursor = db.query("mytable", null, null, null, null, null, null);
        parz_arc =cursor.getCount();
        cursor.moveToPosition(0);
        nm=cursor.getString(cursor.getColumnIndex("arc"));
        cursor.moveToPosition(1);
        count_haxt =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(2);
        count_imac =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(3);
        count_bank =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(4);
        tex1 =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(5);
        n1 =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(6);
        n2 =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(7);
        n3 =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(8);
        n4 =cursor.getInt(cursor.getColumnIndex("count"));


        cursor.moveToPosition(8);
        n5 =cursor.getInt(cursor.getColumnIndex("count"));

        cursor.moveToPosition(8);
        n6 =cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();db.close();
        nv1.setText(n1+"");
        nv2.setText(n2+"");
        nv3.setText(n3+"");
        nv4.setText(n4+"");
        nv5.setText(n5+"");
        nv6.setText(n6+"");

        // Item 2 is selected at start, matching what onClick's nv2 case sets.
        nver = n2;
        nv = nv2;
        nve = 2;
        imgtext.setText(n2+"");

        // The player's own seat shows avatar a plus tex1 and the stored name until
        // RetrieveUserInfo replaces them.
        String iniq = "@drawable/a" + tex1;
        int imageResource = getResources().getIdentifier(iniq, null, this.getPackageName());
        textt.setText(nm);
        img.setImageResource(imageResource);

        // All seven entries start at 1; Skizb and Skizb1 reset only the first six, and no vote or
        // removal touches index 6, so k[6] stays 1 and stops Stugel's seat search past seat 6.
        for (int i = 0; i < 7; i++) {
            k[i] = 1;
        }

        // Prepared but not started, so Skizb's isPlaying check has a player to test.
        player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("start1", "raw", getPackageName()));

    }

    /**
     * Needs querySkuDetails to have cached details for this id; the flow's result arrives in the
     * PurchasesUpdatedListener built in onCreate.
     */
    public void launchBilling(String skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetailsMap.get(skuDetails)).build();
        billingClient.launchBillingFlow(this, billingFlowParams);
    }


    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private String mSkuId = "sku_id_1";
    /**
     * Asks for the one in-app product mSkuId and caches the returned details by product id for
     * launchBilling.
     */
    private  void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<String>();
        skuList.add(mSkuId);
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                     @Nullable List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                    }
                });
    }
    /**
     * Reads every user once and keeps those other than the current user whose imageURL is not
     * default. With six or more it draws six distinct indices into users and fills every seat
     * except the player's own (tex) with a name and picture; seat 1, never the player's, is always
     * filled.
     */
    public void ShowIcon() {

        Query query = FirebaseDatabase.getInstance().getReference("Users");
        users.clear();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                int j = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    if (snapshot.hasChild("id")) {

                        if (!snapshot.child("id").getValue().equals(currentuserid)
                                && !snapshot.child("imageURL").getValue().equals("default")
                        ) {
                            User user = snapshot.getValue(User.class);
                            users.add(user);
                            j=j+1;
                        }
                    }
                }
                // j equals users.size(); with fewer than six, nextInt(j) could never yield six
                // distinct values, so the seats keep their layout defaults and numbers stays
                // empty.
                if (j < 6)
                    return;



                numbers.clear();
                while (numbers.size() < 6) {
                    int num = rand.nextInt(j);
                    if (numbers.contains(num))
                        continue;
                    numbers.add(num);
                }



                text1.setText(users.get(numbers.get(0)).getUsername());
                if (tex != 2)
                    text2.setText(users.get(numbers.get(1)).getUsername());
                if (tex != 3)
                    text3.setText(users.get(numbers.get(2)).getUsername());
                if (tex != 4)
                    text4.setText(users.get(numbers.get(3)).getUsername());
                if (tex != 5)
                    text5.setText(users.get(numbers.get(4)).getUsername());
                if (tex != 6)
                    text6.setText(users.get(numbers.get(5)).getUsername());


                Picasso.get().load(users.get(numbers.get(0)).getImageURL()).placeholder(R.drawable.profile_image).into(img1);

                if (tex != 2)
                    Picasso.get().load(users.get(numbers.get(1)).getImageURL())
                            .placeholder(R.drawable.profile_image).into(img2);
                if (tex != 3)
                    Picasso.get().load(users.get(numbers.get(2)).getImageURL())
                            .placeholder(R.drawable.profile_image).into(img3);
                if (tex != 4)
                    Picasso.get().load(users.get(numbers.get(3)).getImageURL())
                            .placeholder(R.drawable.profile_image).into(img4);
                if (tex != 5)
                    Picasso.get().load(users.get(numbers.get(4)).getImageURL())
                            .placeholder(R.drawable.profile_image).into(img5);
                if (tex != 6)
                    Picasso.get().load(users.get(numbers.get(5)).getImageURL())
                            .placeholder(R.drawable.profile_image).into(img6);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



    }

    /**
     * Spends one of the selected item (nve picks n1 to n4, nv its button) and saves the new count
     * through WriteData, then plays the animation for seat an, the last seat whose card ShowMard
     * opened; with nver at 0 only the card closes.
     */
    public void Nvirel() {
        line7.setVisibility(View.INVISIBLE);
        if (nver > 0) {
            nver--;
            switch (nve) {
                case 1:
                    n1--;
                    nv.setText(n1 + "");
                    WriteData(1, n1);
                    break;
                case 2:
                    n2--;
                    nv.setText(n2 + "");
                    WriteData(2, n2);
                    break;
                case 3:
                    n3--;
                    nv.setText(n3 + "");
                    WriteData(3, n3);
                    break;
                case 4:
                    n4--;
                    nv.setText(n4 + "");
                    WriteData(4, n4);
                    break;
            }

            switch (an) {
                case (1):
                    line9.startAnimation(anim31);
                    break;
                case (2):
                    line9.startAnimation(anim32);
                    break;
                case (3):

                    line9.startAnimation(anim33);

                    break;
                case (4):

                    line9.startAnimation(anim34);
                    break;
                case (5):
                    line9.startAnimation(anim35);
                    break;
                case (6):
                    line9.startAnimation(anim36);
                    break;

            }

        }
    }


    /**
     * Stores count j for item i at id i + 5, e.g. item 3 goes to id 8, the same id AddData uses
     * for n3.
     */
    public void WriteData(int i, int j) {

        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("count", j);
        db.update("mytable", cv, "id=" + (i + 5), null);


        db.close();


    }

    /**
     * Restores each of the four items to 3, on screen and at ids 6 to 9; one ContentValues serves
     * all four updates because each put replaces the count value before the next update.
     */
    public void AddData() {
        n1=3;
        n2=3;
        n3=3;
        n4=3;


        nv1.setText(n1 + "");
        nv2.setText(n2 + "");
        nv3.setText(n3 + "");
        nv4.setText(n4 + "");



        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("count", n1);
        db.update("mytable", cv, "id=" + 6, null);
        cv.put("count", n2);
        db.update("mytable", cv, "id=" + 7, null);
        cv.put("count", n3);
        db.update("mytable", cv, "id=" + 8, null);
        cv.put("count", n4);
        db.update("mytable", cv, "id=" + 9, null);

        db.close();


    }

    /**
     * Shown when an answer button is tapped while cxmel is 0.
     */
    public void Tost() {
        Toast.makeText(this, "\u0541\u0565\u0580 \u0584\u0561\u0575\u056c\u0568 \u0579\u056b", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the bank is tapped while sexm is 0.
     */
    public void Tost1() {
        Toast.makeText(this,
                "\u0541\u0565\u0580 \u057a\u0561\u057f\u0561\u057d\u056d\u0561\u0576\u056b \u056a\u0561\u0574\u0561\u0576\u0561\u056f",
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Scores the current turn's answer in ch against chtrue, updates the bank chain or the final's
     * meters, then advances hert and, after a one-second pause, shows the next question. It is
     * reached from the answer buttons, Timer1's timeout and Cikl's simulated answers.
     */
    public void Stugel() {

        // opponents answer correctly two times out of three
        if (hert != tex) {
            int s = rand.nextInt(3);
            switch (s) {
                case 0:
                    ch = chtrue;
                    break;
                case 1:
                    ch = chtrue;
                    break;
                case 2:
                    // chtrue - 1 always misses: 1 becomes 0, which marks button 2, and 2 becomes
                    // 1, which marks button 1, the button holding the other answer in both cases.
                    ch = chtrue - 1;


            }
            if (ch == 1)
                but = but1;
            else
                but = but2;

        }
        if (ch == chtrue) {
            sounds.play(Ex_true, 1, 1, 0, 0, 1);
            but.setBackgroundResource(R.drawable.but3);
            // In the final (tiv 1) each correct answer moves one of the two five-step meters, the
            // player's on the lb lights through tiv1 or the opponent's on the ib lights through
            // tiv2; St ends the game when either reaches 5.
            if (tiv == 1) {
                if(hert==tex){
                    imac++;
                    tiv1++;
                    ShowBank1(tiv1);}
                else{
                    tiv2++;
                    ShowBank(tiv2);}

            } else{
                // pat1 counts the player's correct answers this round; Kvjarkel aims every
                // simulated vote at the player while it is 0.
                if (hert == tex) {
                    pat1++;

                }}


            // The chain grows one step per correct answer up to 5, worth bank * 1000, e.g. three
            // in a row show 3000 in textb; any wrong answer resets it to 0.
            if (pul < 6) {
                if (bank < 5) {
                    bank = bank + 1;
                    if (tiv == 0){
                        ShowBank(bank);
                        tb = bank * 1000;
                        textb.setText(tb + "");}
                }
            }


        } else {
            if (pul < 6) {

                but.setBackgroundResource(R.drawable.but4);
                sounds.play(Ex_false, 1, 1, 0, 0, 1);
                if (hert == tex) {
                    pat2++;
                }
                bank = 0;
                tb = 0;
                if (tiv == 0) {
                    ShowBank(bank);
                    tb = bank * 1000;
                    textb.setText(tb + "");

                }

            } else {
                ShowXach(tex, tivcxal);

            }
            tivcxal++;

        }
        // move to the next player still in the game
        hert++;
        while (k[hert - 1] == 0) {
            hert++;
        }
        // Because k[6] is 1, the search above stops at hert 7 at the latest, and the wrap to hr
        // lands on the first seat still in play.
        if (hert > 6) {
            hert = hr;
        }
        // The next simulated answer waits rt * 800 ms in Cikl, with rt from 8 to 11, i.e. 6.4 to
        // 8.8 s.
        rt = rand.nextInt(4) + 8;

        // A fresh t2 per turn; Timer's onFinish and St cancel it so no new question appears once
        // voting or the game's end has begun.
        t2 = new CountDownTimer(1000, 200) {


            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                ShowArc();

                // sexm tracks whether the bank may be taken: 0 on simulated turns, 1 from the
                // start of the player's turn.
                if (hert != tex) {
                    Cikl();
                    sexm = 0;
                } else {

                    vib.vibrate(100);
                    Timer1();
                    sexm = 1;

                }


            }
        }.start();
        // St runs at once, before the pause ends, so a fifth final point cancels t2 before another
        // question shows.
        if (tiv == 1) {

            St();
        }
    }

    /**
     * Gives the player 12.8 s, showing 0:15 and counting down each 0.8 s tick; if it runs out, ch
     * is 0, which matches neither button, so Stugel scores a miss and marks but1. Its local k
     * counts the shown seconds and hides the k array inside the timer.
     */
    public void Timer1() {

        t3 = new CountDownTimer(12800, 800) {
            int k = 15;

            public void onTick(long millisUntilFinished) {
                textt.setText("0:" + k);
                k--;

            }

            public void onFinish() {


                ch = 0;

                t1.cancel();

                cxmel = 0;
                but = but1;
                harc++;
                Stugel();
                textt.setText(nm);

            }
        }.start();
    }

    /**
     * Checks both final meters after each answer; reaching 5 stops the intro, answer and pause
     * timers before the ending screen.
     */
    public void St() {
        if (tiv1 == 5) {
            t.cancel();
            t1.cancel();
            t2.cancel();
            End1();
        }
        if (tiv2 == 5) {
            t.cancel();
            t1.cancel();
            t2.cancel();
            End2();
        }
    }

    /**
     * Ending when tiv1 reaches 5: hides the question panel, shows picture 6, plays raw start, adds
     * one to count_haxt and saves the counters with SetVal.
     */
    public void End1() {
        player.stop();

        player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("start", "raw", getPackageName()));
        player.start();



        line.setVisibility(View.INVISIBLE);
        ShowPic(6);
        count_haxt++;
        SetVal();

    }

    /**
     * Ending when the opponent's tiv2 reaches 5: picture 7 and raw loss; count_haxt is left
     * unchanged before SetVal.
     */
    public void End2() {

        line.setVisibility(View.INVISIBLE);

        ShowPic(7);
        player.stop();

        player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("loss", "raw", getPackageName()));
        player.start();
        SetVal();




    }

    /**
     * Opens the item picker line8; choosing nv1 to nv4 in onClick closes it.
     */
    public void DialogShow() {
        line8.setVisibility(View.VISIBLE);
        line8.startAnimation(anim3);

    }

    /**
     * Writes count_haxt to id 2, imac * 100 / harc to id 3 and count_bank to id 4; integer
     * division truncates, e.g. 3 correct out of 7 answers stores 42.
     */
    public void SetVal() { SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("count", count_haxt);
        db.update("mytable", cv, "id=" + 2, null);
        cv.put("count", (imac * 100) / harc);
        db.update("mytable", cv, "id=" + 3, null);
        cv.put("count", count_bank);
        db.update("mytable", cv, "id=" + 4, null);
        db.close();
    }


    /**
     * first makes the opening round start only once; later onStart calls, such as returning from
     * the rewarded video, leave the game where it was.
     */
    protected void onStart() {
        super.onStart();
        if (first == 1) {
            Skizb();
            first = 0;
        }
    }
    /**
     * Schedules the next simulated answer after rt * 800 ms in t1, so the cancels on t1 in Timer
     * and Urishner stop it.
     */
    public void Cikl() {
        t1 = new CountDownTimer(rt * 800, 800) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Stugel();
            }
        }.start();
    }

    /**
     * Reads the current user's record once; a blank username becomes a blank seat name and nm, and
     * a non-empty imageURL replaces the player's seat picture. When it arrives, it replaces the
     * name onCreate read from the table.
     */
    private void RetrieveUserInfo() {
        ref.child("Users").child(currentuserid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    String username = dataSnapshot.child("username").getValue().toString();
                    String image = dataSnapshot.child("imageURL").getValue().toString();
                    if (!username.equals(""))
                    {
                        textt.setText(username);
                        nm=username;
                    }
                    else {textt.setText(" ");
                        nm="  "; }

                    if (!image.equals(""))
                        Picasso.get().load(image).placeholder(R.drawable.profile_image).into(img);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Starts a normal round: draws 40 distinct question positions from 9 to parz_arc - 1 (rows 0
     * to 8 hold counters), which needs at least 49 rows or the loop never ends, resets the vote
     * counts of seats still in play to 1 and makes the first of them both hert and hr. The 6.8 s
     * t1 intro reveals one seat panel per second, then starts the looping music, the first
     * question and turn, and Timer's round clock.
     */
    public void Skizb() {
        pat1 = 0;
        pat2 = 0;
        numbs.clear();
        int num;
        while (numbs.size() < 40) {
            num = rand.nextInt(parz_arc - 9) + 9;
            if (numbs.contains(num))
                continue;
            numbs.add(num);
        }


        // not restarts at 0 and ShowArc increments it before reading, so the first question shown
        // is numbs.get(1) and a round can show up to 39.
        not = 0;
        if (player.isPlaying())
            player.stop();
        player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("start1", "raw", getPackageName()));
        player.start();



        line.setVisibility(View.INVISIBLE);
        but1.setVisibility(View.VISIBLE);
        but2.setVisibility(View.VISIBLE);
        ShowPic(pul);

        end = 1;
        sexm = 0;
        ig1.setImageResource(R.drawable.nl);
        ig2.setImageResource(R.drawable.nl);
        ig3.setImageResource(R.drawable.nl);
        ig4.setImageResource(R.drawable.nl);
        ig5.setImageResource(R.drawable.nl);
        ig6.setImageResource(R.drawable.nl);
        for (int i = 0; i < 6; i++) {
            if (k[i] != 0)
                k[i] = 1;

        }
        for (int i = 0; i < 6; i++) {
            if (k[i] != 0) {
                hert = i + 1;
                hr = i + 1;
                // Setting i to 6 ends the loop at the first seat still in play.
                i = 6;
            }
        }
        t1 = new CountDownTimer(6800, 1000) {

            int a = 1;

            public void onTick(long millisUntilFinished) {
                switch (a) {
                    case 1:
                        if (k[0] != 0)
                            line1.setVisibility(View.VISIBLE);

                        break;
                    case 2:

                        if (k[1] != 0)
                            line2.setVisibility(View.VISIBLE);

                        break;
                    case 3:

                        if (k[2] != 0)
                            line3.setVisibility(View.VISIBLE);

                        break;
                    case 4:
                        if (k[3] != 0)
                            line4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        if (k[4] != 0)
                            line5.setVisibility(View.VISIBLE);

                        break;
                    case 6:
                        if (k[5] != 0)
                            line6.setVisibility(View.VISIBLE);

                        break;
                }
                a++;

            }

            public void onFinish() {
                player.stop();

                player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("time", "raw", getPackageName()));
                player.setLooping(true);
                player.start();
                imgpic.setVisibility(View.INVISIBLE);
                line.setVisibility(View.VISIBLE);
                ShowArc();

                if (hert != tex) {
                    Cikl();
                } else {
                    Timer1();
                    sexm = 1;
                }


                Timer();
            }
        }.start();

    }

    /**
     * Lights the first bb of the five ib lights; only 0 turns them off, so callers raise the count
     * one step at a time and reset through 0.
     */
    public void ShowBank(int bb) {
        switch (bb) {
            case 0:
                ib1.setImageResource(R.drawable.klor);
                ib2.setImageResource(R.drawable.klor);
                ib3.setImageResource(R.drawable.klor);
                ib4.setImageResource(R.drawable.klor);
                ib5.setImageResource(R.drawable.klor);
                break;
            case 1:
                ib1.setImageResource(R.drawable.klor1);
                break;

            case 2:
                ib1.setImageResource(R.drawable.klor1);
                ib2.setImageResource(R.drawable.klor1);
                break;
            case 3:
                ib1.setImageResource(R.drawable.klor1);
                ib2.setImageResource(R.drawable.klor1);
                ib3.setImageResource(R.drawable.klor1);

                break;
            case 4:
                ib1.setImageResource(R.drawable.klor1);
                ib2.setImageResource(R.drawable.klor1);
                ib3.setImageResource(R.drawable.klor1);
                ib4.setImageResource(R.drawable.klor1);

                break;
            case 5:
                ib1.setImageResource(R.drawable.klor1);
                ib2.setImageResource(R.drawable.klor1);
                ib3.setImageResource(R.drawable.klor1);
                ib4.setImageResource(R.drawable.klor1);
                ib5.setImageResource(R.drawable.klor1);

                break;
        }
    }

    /**
     * Same five-step display on the lb lights, used for the player's final meter.
     */
    public void ShowBank1(int bb) {
        switch (bb) {
            case 0:
                lb1.setImageResource(R.drawable.klor);
                lb2.setImageResource(R.drawable.klor);
                lb3.setImageResource(R.drawable.klor);
                lb4.setImageResource(R.drawable.klor);
                lb5.setImageResource(R.drawable.klor);
                break;
            case 1:
                lb1.setImageResource(R.drawable.klor1);
                break;

            case 2:
                lb1.setImageResource(R.drawable.klor1);
                lb2.setImageResource(R.drawable.klor1);
                break;
            case 3:
                lb1.setImageResource(R.drawable.klor1);
                lb2.setImageResource(R.drawable.klor1);
                lb3.setImageResource(R.drawable.klor1);

                break;
            case 4:
                lb1.setImageResource(R.drawable.klor1);
                lb2.setImageResource(R.drawable.klor1);
                lb3.setImageResource(R.drawable.klor1);
                lb4.setImageResource(R.drawable.klor1);

                break;
            case 5:
                lb1.setImageResource(R.drawable.klor1);
                lb2.setImageResource(R.drawable.klor1);
                lb3.setImageResource(R.drawable.klor1);
                lb4.setImageResource(R.drawable.klor1);
                lb5.setImageResource(R.drawable.klor1);

                break;
        }
    }

    /**
     * Round clock: shows 99 and drops by one each 0.8 s over 80.8 s. On finish it stops the
     * question flow (t1, t2, t3), hides the answer buttons, sets sexmel to 1 so tapping a portrait
     * casts the player's vote, shows one of three random prompts and starts Timer2.
     */
    public void Timer() {
        t = new CountDownTimer(80800, 800) {
            int w = 0;

            public void onTick(long millisUntilFinished) {
                texttime.setText((99 - w) + "");
                w++;


            }

            public void onFinish() {
                t1.cancel();
                t2.cancel();
                t3.cancel();
                textt.setText(nm);
                end = 1;

                line.setVisibility(View.INVISIBLE);
                sexmel = 1;
                line.setVisibility(View.VISIBLE);
                but1.setVisibility(View.INVISIBLE);
                but2.setVisibility(View.INVISIBLE);
                ig.setImageResource(R.drawable.nl);
                int c = rand.nextInt(3);

                switch (c) {
                    case 0:
                        text.setText("\u0544\u0561\u057d\u0576\u0561\u056f\u056b\u0581\u0576\u0565\u0580\u056b\u0581 \u0574\u0565\u056f\u0568 \u057a\u0565\u057f\u0584 \u0567 \u056c\u0584\u056b \u056d\u0561\u0572\u0568:\u0538\u057d\u057f \u0541\u0565\u0566 \u0578\u055e\u057e \u0567 \u0561\u0574\u0565\u0576\u0561\u0569\u0578\u0582\u0575\u056c \u0585\u0572\u0561\u056f\u0568:");
                        break;
                    case 1:
                        text.setText("\u0540\u0565\u057c\u0561\u0581\u0580\u0565\u0584 \u0561\u0575\u0576 \u0574\u0580\u0581\u0561\u056f\u0581\u056b\u0576, \u0578\u057e \u0570\u0561\u0580\u0581\u0565\u0580\u056b\u0576 \u057a\u0561\u057f\u0561\u057d\u056d\u0561\u0576\u0565\u056c \u0567 \u057d\u056d\u0561\u056c");
                        break;
                    case 2:
                        text.setText("\u0544\u0561\u057d\u0576\u0561\u056f\u056b\u0581\u0576\u0565\u0580\u056b\u0581 \u0578\u055e\u057e \u057a\u0565\u057f\u0584 \u0567 \u056c\u0584\u056b \u056d\u0561\u0572\u0568");
                        break;
                }
                text.startAnimation(anim1);


                player.stop();
                player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("mote", "raw", getPackageName()));
                player.start();
                Timer2();

            }
        }.start();
    }


    /**
     * Voting window of 21.6 s, shown from 25 down; a portrait tap calls Urishner, which cancels t,
     * so this onFinish runs Urishner only when the player has not voted, and then closes voting.
     */
    public void Timer2() {
        t = new CountDownTimer(21600, 800) {
            int w = 0;

            public void onTick(long millisUntilFinished) {
                texttime.setText((25 - w) + "");
                w++;


            }

            public void onFinish() {
                Urishner();
                sexmel = 0;
            }
        }.start();
    }


    /**
     * Removes one seat after the votes. A strict greater-than keeps the lowest seat on ties, e.g.
     * k = {1,3,3,2,1,1} removes seat 2 (index 1); seats already out hold 0 and seats in play at
     * least 1, so a removed seat is never chosen again. After 800 ms it hides the seat and either
     * ends the game for the player or continues.
     */
    public void Eracnel() {

        // the player with the most votes leaves the game
        int maxval = 0;
        votedOut = 0;
        for (int i = 0; i < 6; i++) {
            if (k[i] > maxval) {
                maxval = k[i];
                votedOut = i;

            }
        }
        sounds.play(Ex_her, 1, 1, 0, 0, 1);
        ShowXach(votedOut + 1, k[votedOut]);
        k[votedOut] = 0;
        t1 = new CountDownTimer(800, 10) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                switch (votedOut + 1) {
                    case 1:
                        img1.setVisibility(View.INVISIBLE);
                        text1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        img2.setVisibility(View.INVISIBLE);
                        text2.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        img3.setVisibility(View.INVISIBLE);
                        text3.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        img4.setVisibility(View.INVISIBLE);
                        text4.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        img5.setVisibility(View.INVISIBLE);
                        text5.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        img6.setVisibility(View.INVISIBLE);
                        text6.setVisibility(View.INVISIBLE);
                        break;

                }
                player.stop();

                if (votedOut + 1 == tex) {
                    line.setVisibility(View.VISIBLE);
                    but1.setVisibility(View.INVISIBLE);
                    but2.setVisibility(View.INVISIBLE);
                    ig.setImageResource(R.drawable.nl);
                    text.setText("\u0544\u0561\u057d\u0576\u0561\u056f\u056b\u0581\u0576\u0565\u0580\u056b \u0570\u0561\u0574\u0561\u0571\u0561\u0575\u0576\u055d \u0564\u0578\u0582\u0584 \u0570\u0561\u0574\u0561\u0580\u057e\u0578\u0582\u0574 \u0565\u0584 \u0561\u0574\u0565\u0576\u0561\u0569\u0578\u0582\u0575\u056c \u0585\u0572\u0561\u056f\u0568");
                    text.startAnimation(anim1);
                    int resId = getResources().getIdentifier("loss", "raw", getPackageName());
                    player = MediaPlayer.create(GameActivity.this, resId);
                    player.start();
                } else {

                    // pul starts at 1 and grows once per removed opponent, so the fourth removal
                    // reaches 5 and leaves the player and one opponent for the final.
                    pul++;
                    if (pul == 5) {

                        Final();
                    } else {
                        Govazd();
                    }
                }
            }
        }.start();
    }

    /**
     * Shows the loaded rewarded video, whose close callback starts the next round; with none
     * loaded the round starts at once.
     */
    public void Govazd() {
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            Skizb();
        }

    }


    /**
     * Puts the vote mark for count k on seat i's marker view, counts 1 to 5 choosing raw xach to
     * xach4; the parameter k hides the k array in this method.
     */
    public void ShowXach(int i, int k) {
        int resId = 1;
        switch (k) {
            case 1:
                resId = getResources().getIdentifier("xach", "raw", getPackageName());
                break;
            case 2:
                resId = getResources().getIdentifier("xach1", "raw", getPackageName());
                break;
            case 3:
                resId = getResources().getIdentifier("xach2", "raw", getPackageName());
                break;
            case 4:
                resId = getResources().getIdentifier("xach3", "raw", getPackageName());
                break;
            case 5:
                resId = getResources().getIdentifier("xach4", "raw", getPackageName());
                break;
        }

        myBitmap = BitmapFactory.decodeResource(getResources(), resId);
        switch (i) {
            case (1):
                ig1.setVisibility(View.VISIBLE);
                ig1.setImageBitmap(myBitmap);
                break;
            case (2):
                ig2.setVisibility(View.VISIBLE);
                ig2.setImageBitmap(myBitmap);
                break;
            case (3):
                ig3.setVisibility(View.VISIBLE);
                ig3.setImageBitmap(myBitmap);
                break;
            case (4):
                ig4.setVisibility(View.VISIBLE);
                ig4.setImageBitmap(myBitmap);
                break;
            case (5):
                ig5.setVisibility(View.VISIBLE);
                ig5.setImageBitmap(myBitmap);
                break;
            case (6):
                ig6.setVisibility(View.VISIBLE);
                ig6.setImageBitmap(myBitmap);
                break;

        }
    }

    /**
     * Opens the final: shows the linear panel, clears the player's meter and starts Skizb1.
     */
    public void Final() {
        linear.setVisibility(View.VISIBLE);
        ShowBank1(0);
        Skizb1();

    }

    /**
     * Like Skizb, but for the two-seat final: tiv 1 sends correct answers to the tiv1 and tiv2
     * meters, the round clock is hidden and Timer is never started, so the final runs until St
     * sees a meter at 5. Its intro runs on t instead of t1.
     */
    public void Skizb1() {
        texttime.setVisibility(View.INVISIBLE);
        tiv = 1;
        ShowBank(0);
        ShowBank1(0);
        numbs.clear();
        int num;
        while (numbs.size() < 40) {
            num = rand.nextInt(parz_arc - 9) + 9;
            if (numbs.contains(num))
                continue;
            numbs.add(num);
        }

        not = 0;
        if (player.isPlaying())
            player.stop();
        player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("start1", "raw", getPackageName()));
        player.start();
        line.setVisibility(View.INVISIBLE);
        but1.setVisibility(View.VISIBLE);
        but2.setVisibility(View.VISIBLE);
        ShowPic(pul);

        end = 1;
        sexm = 0;
        ig1.setImageResource(R.drawable.nl);
        ig2.setImageResource(R.drawable.nl);
        ig3.setImageResource(R.drawable.nl);
        ig4.setImageResource(R.drawable.nl);
        ig5.setImageResource(R.drawable.nl);
        ig6.setImageResource(R.drawable.nl);
        for (int i = 0; i < 6; i++) {
            if (k[i] != 0)
                k[i] = 1;

        }
        for (int i = 0; i < 6; i++) {
            if (k[i] != 0) {
                hert = i + 1;
                hr = i + 1;
                i = 6;
            }
        }
        t = new CountDownTimer(6500, 1000) {

            int a = 1;

            public void onTick(long millisUntilFinished) {
                switch (a) {
                    case 1:
                        if (k[0] != 0)
                            line1.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        if (k[1] != 0)
                            line2.setVisibility(View.VISIBLE);
                        break;


                    case 3:

                        if (k[2] != 0)
                            line3.setVisibility(View.VISIBLE);

                        break;
                    case 4:
                        if (k[3] != 0)
                            line4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        if (k[4] != 0)
                            line5.setVisibility(View.VISIBLE);
                        break;

                    case 6:
                        if (k[5] != 0)
                            line6.setVisibility(View.VISIBLE);
                        break;

                }
                a++;
            }

            public void onFinish() {
                player.stop();
                player = MediaPlayer.create(GameActivity.this, getResources().getIdentifier("time", "raw", getPackageName()));
                player.setLooping(true);
                player.start();
                imgpic.setVisibility(View.INVISIBLE);
                line.setVisibility(View.VISIBLE);
                ShowArc();

                if (hert != tex) {
                    Cikl();
                } else {
                    Timer1();
                    sexm = 1;
                }


            }
        }.start();
    }

    /**
     * Music stops on every stop, but timers are cancelled only when finishing, so a round left for
     * the rewarded video or another app keeps its timers; count_bank is saved to id 4 each time.
     */
    protected void onStop() {
        super.onStop();
        player.stop();
        if (isFinishing()) {
            t1.cancel();
            t.cancel();
            t2.cancel();
            t3.cancel();
        }
        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("count", count_bank);
        db.update("mytable", cv, "id=" + 4, null);
        db.close();

    }


    /**
     * Shows the next question for seat hert: clears the previous turn marker, marks the current
     * seat with ais, reads row numbs.get(not) and puts its pat1 and pat2 texts on the buttons in
     * random order. chtrue records which button got pat1, e.g. i = 1 puts pat1 on but2 and sets
     * chtrue to 2; cxmel opens the buttons only on the player's turn.
     */
    public void ShowArc() {
        but1.setBackgroundResource(R.drawable.but1);
        but2.setBackgroundResource(R.drawable.but1);
        not++;
        ig.setImageResource(R.drawable.nl);
        switch (hert) {
            case (1):
                ig = ig1;
                break;
            case (2):
                ig = ig2;
                break;
            case (3):
                ig = ig3;
                break;
            case (4):
                ig = ig4;
                break;
            case (5):
                ig = ig5;
                break;
            case (6):
                ig = ig6;
                break;
        }
        ig.setImageResource(R.drawable.ais);
        SQLiteDatabase db = mData.getWritableDatabase();

        Cursor c = db.query("mytable", null, null, null, null, null, null);
        c.moveToPosition(numbs.get(not));
        String question = c.getString(c.getColumnIndex("arc"));
        String ch1 = c.getString(c.getColumnIndex("pat1"));

        String ch2 = c.getString(c.getColumnIndex("pat2"));



        c.close();
        db.close();
        text.setText(question);


        int i = rand.nextInt(2);
        switch (i) {
            case 0:
                but1.setText(ch1);
                but2.setText(ch2);
                chtrue = 1;
                break;
            case 1:
                but1.setText(ch2);
                but2.setText(ch1);
                chtrue = 2;
                break;
        }

        line.startAnimation(anim1);
        sounds.play(Ex_big, 1, 1, 0, 0, 1);

        if (hert == tex)
            cxmel = 1;
    }

    /**
     * Casts one simulated vote: while the player has no correct answer this round (pat1 is 0) it
     * goes to the player's seat, otherwise to a random seat still in play, which can be the
     * player's. The mark shows the count before the increment.
     */
    public void Kvjarkel() {

        int voted = rand.nextInt(6);
        if (pat1 == 0) {
            voted = tex - 1;
        } else {

            while (k[voted] == 0)
                voted = rand.nextInt(6);


        }

        ShowXach(voted + 1, k[voted]);
        k[voted]++;
    }

    /**
     * Cancels the round and vote timers, then casts one simulated vote per 1.5 s tick for (7 -
     * pul) * 1500 ms, so later rounds vote for a shorter time: pul 1 gives 9000 ms, pul 4 gives
     * 4500 ms. Eracnel then removes a seat.
     */
    public void Urishner() {
        t1.cancel();
        t.cancel();
        t1 = new CountDownTimer((7 - pul) * 1500, 1500) {

            public void onTick(long millisUntilFinished) {
                sounds.play(Ex_her, 1, 1, 0, 0, 1);

                Kvjarkel();


            }

            public void onFinish() {
                Eracnel();

            }
        }.start();
    }

    /**
     * Picture for i: 0 govazd, 1 to 5 the round pictures Skizb passes as pul, 6 and 7 the two
     * final endings; any other value keeps the previous image.
     */
    public void ShowPic(int i) {


        imgpic.setVisibility(View.VISIBLE);
        switch (i) {
            case 0:
                imgpic.setImageResource(R.drawable.govazd);
                imgpic.setVisibility(View.VISIBLE);

                break;
            case 1:
                imgpic.setImageResource(R.drawable.pul1);
                imgpic.setVisibility(View.VISIBLE);

                break;

            case 2:
                imgpic.setImageResource(R.drawable.pul2);
                imgpic.setVisibility(View.VISIBLE);
                break;

            case 3:
                imgpic.setImageResource(R.drawable.pul3);
                imgpic.setVisibility(View.VISIBLE);
                break;

            case 4:
                imgpic.setImageResource(R.drawable.pul4);
                imgpic.setVisibility(View.VISIBLE);
                break;


            case 5:
                imgpic.setImageResource(R.drawable.pul5);
                imgpic.setVisibility(View.VISIBLE);
                break;

            case 6:
                imgpic.setImageResource(R.drawable.pul6);
                imgpic.setVisibility(View.VISIBLE);
                break;
            case 7:
                imgpic.setImageResource(R.drawable.pul7);
                imgpic.setVisibility(View.VISIBLE);

                break;
        }

        imgpic.startAnimation(anim1);

    }
    public void TostAsel(String s){
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles the line10 panel buttons, the purchase button, portrait taps, the picker image and
     * nv1 to nv4. A portrait tap is a vote while sexmel is 1 and the seat is not the player's: it
     * adds a mark, closes voting and starts Urishner; otherwise it opens that seat's card.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.asel1): {
                TostAsel(asel1.getText().toString());
              line10.setVisibility(View.INVISIBLE);
                break;
            }
            case (R.id.asel2): {
                TostAsel(asel2.getText().toString());
                line10.setVisibility(View.INVISIBLE);

                break;
            }
            case (R.id.asel3): {
                TostAsel(asel3.getText().toString());
                line10.setVisibility(View.INVISIBLE);

                break;
            }
            case (R.id.asel4): {
                TostAsel(asel4.getText().toString());
                line10.setVisibility(View.INVISIBLE);

                break;
            }
            case (R.id.asel5): {
                TostAsel(asel5.getText().toString());
                line10.setVisibility(View.INVISIBLE);
                break;
            }
            case (R.id.button7): {
                launchBilling(mSkuId);
                break;
            }
            // imageView1 is seat 6 (img6), so k[5] holds its votes; the other portraits follow the
            // same reversed order.
            case (R.id.imageView1): {
                if (sexmel == 1 && tex != 6) {
                    ShowXach(6, k[5]);
                    k[5]++;
                    sexmel = 0;
                    Urishner();
                } else {
                    ShowMard(6);
                }
                break;
            }
            case (R.id.imageView2): {
                if (sexmel == 1 && tex != 5) {
                    ShowXach(5, k[4]);
                    k[4]++;
                    sexmel = 0;
                    Urishner();
                } else {
                    ShowMard(5);
                }
                break;
            }

            case (R.id.imageView3): {
                if (sexmel == 1 && tex != 4) {
                    ShowXach(4, k[3]);
                    k[3]++;
                    Urishner();
                    sexmel = 0;
                } else {
                    ShowMard(4);
                }

                break;
            }

            case (R.id.imageView4): {
                if (sexmel == 1 && tex != 3) {
                    ShowXach(3, k[2]);
                    k[2]++;
                    Urishner();
                    sexmel = 0;
                } else {
                    ShowMard(3);
                }
                break;
            }
            case (R.id.imageView5): {
                if (sexmel == 1 && tex != 2) {
                    ShowXach(2, k[1]);
                    k[1]++;
                    Urishner();
                    sexmel = 0;
                } else {
                    ShowMard(2);
                }
                break;
            }
            case (R.id.imageView6): {
                if (sexmel == 1 && tex != 1) {
                    ShowXach(1, k[0]);
                    k[0]++;
                    Urishner();
                    sexmel = 0;
                } else {
                    ShowMard(1);
                }
                break;
            }
            case (R.id.imageView32): {
                DialogShow();
                break;
            }
            // Selecting an item stores its count in nver, its button in nv and its number in nve
            // for Nvirel, then closes the picker.
            case (R.id.nv1): {

                imgnkar.setImageResource(R.drawable.nv1);
                imgtext.setText(n1+"");
                nver = n1;
                nv = nv1;
                nve = 1;
                line8.setVisibility(View.INVISIBLE);

                break;
            }
            case (R.id.nv2): {

                imgnkar.setImageResource(R.drawable.nv2);
                imgtext.setText(n2+"");
                nver = n2;
                nv = nv2;
                nve = 2;
                line8.setVisibility(View.INVISIBLE);
                break;
            }
            case (R.id.nv3): {

                imgnkar.setImageResource(R.drawable.nv3);
                imgtext.setText(n3+"");
                nver = n3;
                nv = nv3;
                nve = 3;
                line8.setVisibility(View.INVISIBLE);
                break;
            }
            case (R.id.nv4): {

                imgnkar.setImageResource(R.drawable.nv4);
                imgtext.setText(n4+"");
                nver = n4;
                nv = nv4;
                nve = 4;
                line8.setVisibility(View.INVISIBLE);
                break;
            }

        }

    }

    /**
     * Opens seat i's card unless it is the player's own. Signed in, it needs ShowIcon's numbers
     * (empty when fewer than six profiles loaded) and shows that user's picture and status; as a
     * guest it shows the seat's mardik avatar. an keeps i for Nvirel's animation.
     */
    private void ShowMard(int i) {
        an = i;
        if (i != tex && (firebaseUser == null || !numbers.isEmpty())) {

            if (firebaseUser != null) {
                Picasso.get().load(users.get(numbers.get(i - 1)).getImageURL())
                        .placeholder(R.drawable.profile_image).into(imgmard);
                mardtext.setText("  " + users.get(numbers.get(i - 1)).getStatus() + "  ");
            } else {
                String iniq_unn = "@drawable/a" + mardik.get(i - 1);
                int im_unn = getResources().getIdentifier(iniq_unn, null, this.getPackageName());
                imgmard.setImageResource(im_unn);
            }
            line7.setVisibility(View.VISIBLE);
            imgmard.setEnabled(true);
            line7.startAnimation(anim2);
        }
    }

    @Override
    public void onBackPressed() {

        // finish() makes the following onStop see isFinishing and cancel all timers.
        finish();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next round starts only once the video closes, since Govazd skipped calling Skizb
        // when it showed the ad.
        Skizb();
    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
