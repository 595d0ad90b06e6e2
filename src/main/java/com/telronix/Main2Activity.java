/*
 * Main menu shown once a profile exists. It fills the player's name, the avatar and three counters
 * from rows of the local table mytable. When a Firebase user is signed in, it then replaces the
 * name and picture with the values under Users/<uid> in Firebase Realtime Database. A menu track
 * plays while the screen is visible; onStop pauses it and onStart starts it again. onClick routes
 * buttons and images to matchmaking (MrcakicActivity), profile setup (GrancActivity), a purchase
 * through BillingProcessor and other screens, and billing results come back through
 * onActivityResult and the IBillingHandler callbacks.
 */
package com.telronix;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    private CircleImageView img;
    private ImageView img1,img2,img3,img4,img5;
    private Button but1,but2,but3;
    private TextView text, text_naxt, text_bank, text_imac;
    private SoundPool sounds;//объевление музыки
    private int clickSoundId;
    private MediaPlayer player;
    private BillingProcessor billingProcessor;

    private Data mData;

    /**
     * Counts from the second to fifth rows of mytable, read again in each onStart. countHaxt gates
     * the button8 path, countImac is shown as a percent and tex1 is the avatar index.
     */
    private int countHaxt, countBank, countImac, tex1;
    private String userName;

    private String currentUserId;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference ref;
    private FirebaseUser firebaseUser;
    /**
     * Kept so onStop can detach exactly the listener that RetrieveUserInfo added. It stays null
     * while no user is signed in.
     */
    private ValueEventListener userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky fullscreen hides the status and navigation bars; a swipe shows them
        // only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_main2);

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);    //звуки
        clickSoundId = sounds.load(this, R.raw.but, 1);

        billingProcessor = new BillingProcessor(this, "YOUR LICENSE KEY FROM GOOGLE PLAY CONSOLE HERE", this);
        // Starts the billing connection; the handler methods below receive its callbacks.
        billingProcessor.initialize();

        img = findViewById(R.id.imageView9);
        img.setOnClickListener(this);

        text=findViewById(R.id.textView18);
        text_naxt=findViewById(R.id.textView16);
        text_bank=findViewById(R.id.textView14);
        text_imac=findViewById(R.id.textView12);

        but1=findViewById(R.id.button10);
        but2=findViewById(R.id.button9);
        but3=findViewById(R.id.button8);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);

        img1 = findViewById(R.id.imageView14);
        img2 = findViewById(R.id.imageView13);
        img3 = findViewById(R.id.imageView12);
        img4 = findViewById(R.id.imageView11);
        img5 = findViewById(R.id.imageView10);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);


        ref = FirebaseDatabase.getInstance().getReference();
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        // currentUserId stays null when no one is signed in; RetrieveUserInfo is called only when
        // firebaseUser is non-null.
        if (firebaseUser != null)
            currentUserId = firebaseAuth.getCurrentUser().getUid();

        mData = new Data(this);

        try {
            // Only opens the database, so this screen relies on an earlier screen having run
            // createDataBase.
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // The track is looked up by name; onStop pauses it and onStart plays it again.
        player = MediaPlayer.create( this, getResources().getIdentifier("menu","raw", getPackageName()));
        player.start();

    }

    private void RetrieveUserInfo() {
        // A persistent listener: it fires again on every change under Users/<uid> until onStop
        // removes it.
        userListener = ref.child("Users").child(currentUserId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The check covers only username and imageURL; a node missing status reads "null".
                if (snapshot.exists() && snapshot.hasChild("username") && snapshot.hasChild("imageURL")) {
                    // Reached only when both fields exist, so getValue on them is not null here.
                    String username = snapshot.child("username").getValue().toString();
                    String status = String.valueOf(snapshot.child("status").getValue());
                    String profileImage = snapshot.child("imageURL").getValue().toString();

                    // Empty remote values leave the local name and avatar that onStart set.
                    if (!username.equals(""))
                        text.setText(username);

                    if (!profileImage.equals(""))
                        Picasso.get().load(profileImage).placeholder(R.drawable.profile_image).into(img);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch onCreate has already started the track, and start on a playing
        // MediaPlayer keeps it playing. After onStop's pause, this call resumes it.
        player.start();

        SQLiteDatabase mysqlitedb = mData.getWritableDatabase();
        // считываем данные из таблицы
        Cursor cursor = mysqlitedb.query("mytable", null, null, null, null, null, null);
        cursor.moveToPosition(0);
        userName = cursor.getString(cursor.getColumnIndex("arc"));
        cursor.moveToPosition(1);
        countHaxt = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(2);
        countImac = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(3);
        countBank = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(4);
        tex1 = cursor.getInt(cursor.getColumnIndex("count"));

        cursor.close();
        mysqlitedb.close();

        // Builds the resource name from the avatar index (tex1 = 7 gives "@drawable/a7") and crops
        // the decoded bitmap to a circle.
        String uri = "@drawable/a" + tex1;
        int imageResource = getResources().getIdentifier(uri,null, getPackageName());
        Bitmap src = BitmapFactory.decodeResource(getResources(),imageResource);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(),src);
        dr.setCircular(true);
        img.setImageDrawable(dr);

        text.setText(userName);
        // Concatenating with "" turns the ints into text; countImac 40 shows as "40%".
        text_naxt.setText(""+countHaxt);
        text_bank.setText(""+countBank);
        text_imac.setText(countImac+"%");

        // Runs after the local values are set, so remote data overwrites them when it arrives.
        if (firebaseUser != null)
            RetrieveUserInfo();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player.isPlaying())
            player.pause();
        // Removing the listener here pairs with adding it in each onStart, so a screen that is
        // left and revisited holds one listener, not one per visit.
        if (userListener != null)
            ref.child("Users").child(currentUserId).removeEventListener(userListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and both pools are freed only here; onStop just pauses.
        player.stop();
        player.release();
        sounds.release();

        if (billingProcessor != null) {
            billingProcessor.release();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor sees the result first, and only results it does not handle go to the
        // default implementation.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Any billing error only shows a short toast.
        Toast.makeText(this, "Չհաղողվեց", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button10:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                // The menu track stops and this screen finishes, so MrcakicActivity's own track
                // plays alone.
                player.stop();

                Intent intent4 = new Intent(this, MrcakicActivity.class);
                startActivity(intent4);
                finish();
                break;

            case R.id.imageView9:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                Intent intent3 = new Intent(this, GrancActivity.class);
                startActivity(intent3);
                // Opens setup to change the profile. Finishing here means that after saving,
                // GrancActivity starts a new Main2Activity, which reads the table again.
                finish();
                break;

            case R.id.button9:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                // Starts the purchase flow for this product id. The result passes through
                // onActivityResult to billingProcessor, which then calls onProductPurchased or
                // onBillingError.
                billingProcessor.purchase(this, "android.test.purchased");
                break;

            case R.id.button8:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                // Matchmaking opens only when countHaxt is at least pr. With 50 or more this
                // behaves like button10; with 49 it shows a toast that begins with 50.
                int pr = 50;
                if (countHaxt >= pr) {
                    player.stop();
                    Intent intent2 = new Intent(this, MrcakicActivity.class);
                    startActivity(intent2);
                    finish();
                }
                else {
                    Toast.makeText(this, pr+" հաղթանակի դեպքում", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imageView14:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);

                // Opens this package's store page through a market URI.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=com.telronix"));
                startActivity(goToMarket);
                break;

            case R.id.imageView13:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);

                // Only plays the click sound.
                break;

            // This screen and the two after it open on top without finishing, so Back returns here
            // and onStart refreshes the values.
            case R.id.imageView12:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                Intent intent8 = new Intent(this, AvelacnelActivity.class);
                startActivity(intent8);
                break;

            case R.id.imageView11:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                Intent intent5 = new Intent(this, AboutActivity.class);
                startActivity(intent5);
                break;

            case R.id.imageView10:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                Intent intent6 = new Intent(this, OpActivity.class);
                startActivity(intent6);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back stops the track before finishing, since onStop would only pause it.
        player.stop();
        finish();
    }

}
