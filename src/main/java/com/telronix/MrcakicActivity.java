/*
 * Matchmaking wait screen: it shows the stored avatar and plays a track. When a network is
 * available, it counts up on screen for 6.6 seconds, then opens GameActivity and closes itself;
 * without a network it shows a toast and waits. onStart creates the countdown and onStop cancels
 * it, so leaving stops the launch and coming back starts the count again from 0.
 */
package com.telronix;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class MrcakicActivity extends AppCompatActivity  {

    private TextView text;
    private MediaPlayer player;
    private CountDownTimer countdownTimer;
    private Data mData;
    private int tex1;
    private ImageView img1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_mrcakic);

        player = MediaPlayer.create( this, getResources().getIdentifier("start","raw", getPackageName()));
        img1=findViewById(R.id.imageView7);
        text = findViewById(R.id.textView4);

        // A short timer that is never started. It gives onStop a non-null countdownTimer to cancel
        // when onStart took the offline branch.
        countdownTimer = new CountDownTimer(100, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
             }

            @Override
            public void onFinish() {
            }

        };

        mData = new Data(this);

        try {
            // Only opens the database; an earlier screen is expected to have created it.
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        SQLiteDatabase mysqlitedb = mData.getWritableDatabase();
        Cursor cursor = mysqlitedb.query("mytable", null, null, null, null, null, null);

        // The fifth row's count is the avatar index, as on the other screens.
        cursor.moveToPosition(4);
        tex1 = cursor.getInt(cursor.getColumnIndex("count"));

        cursor.close();
        mysqlitedb.close();

        // tex1 = 3 gives "@drawable/a3", drawn cropped to a circle.
        String uri = "@drawable/a" + tex1;
        int imageResource = getResources().getIdentifier(uri,null, getPackageName());
        Bitmap src = BitmapFactory.decodeResource(getResources(),imageResource);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(),src);
        dr.setCircular(true);
        img1.setImageDrawable(dr);
    }

    public static boolean isOnline(Context context) {
        // Looks only at the active network: connected or still connecting counts as online, and no
        // active network returns false.
        ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        player.start();
        // Shown before the first tick, so the count is visible from 0 at once.
        text.setText("Գտնում ենք մրցակիցներ  0...5-ից");

        if (isOnline(this)) {
            // 6600 ms with a tick every 1100 ms: six ticks, so the count shown runs from 0 to 5.
            countdownTimer = new CountDownTimer(6600, 1100) {

                // Display counter. It starts at 0 in each new timer, so a return to the screen
                // counts from 0 again.
                int i= 0;
                @Override
                public void onTick(long l) {
                    text.setText("Գտնում ենք մրցակիցներ   "+ i +"...5-ից");
                    i++;
                }

                @Override
                public void onFinish() {
                    // Runs only if the timer was not cancelled first.
                    St();
                }
            }.start();

        } else {
            Toast.makeText(this, "Ստուգե՛ք ինտերնետ կապը", Toast.LENGTH_LONG).show();
        }
    }

    public void St() {
        Intent intent = new Intent(this,GameActivity.class);
        startActivity(intent);
        // finish keeps Back in GameActivity from returning to this wait screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops onFinish from opening GameActivity after the player has left.
        countdownTimer.cancel();
        // Paused, not stopped: onStart's start() resumes the track when the user comes back.
        player.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player that onCreate built.
        player.release();
    }
}
