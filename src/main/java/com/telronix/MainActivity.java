/*
 * Start screen: it creates and opens the bundled database through Data and reads a profile flag
 * (lic) and an avatar index (tex1) from mytable. It shows the avatar as a circle and labels the
 * play button by whether a profile exists. onCreate and onStart both read the table, so the label
 * and avatar stay current after the player returns from other screens. Each click plays a sound,
 * then opens a web page, opens FacebookActivity, or opens GrancActivity when lic is 0 and
 * Main2Activity otherwise.
 */
package com.telronix;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img1;
    private Button but1, but2, but3;
    private SoundPool sounds;//объевление music
    private int clickSoundId;
    private Data mData;
    /**
     * Counts from the first and fifth rows of mytable: lic 0 means no profile yet, and tex1 picks
     * the avatar drawable.
     */
    private int lic,tex1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_main);

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);    //music
        clickSoundId = sounds.load(this, R.raw.but, 1);

        but1=findViewById(R.id.button);
        but1.setOnClickListener(this);

        but2=findViewById(R.id.button5);
        but2.setOnClickListener(this);

        but3=findViewById(R.id.button6);
        but3.setOnClickListener(this);

        img1=findViewById(R.id.imageView);
        mData = new Data(this);

        try {
            // This screen, GrancActivity and GameActivity call createDataBase; the other screens
            // only open the existing database.
            mData.createDataBase();
        } catch (IOException ioe) {
            // An IOException becomes an Error, which ends the app at startup.
            throw new Error("Unable to create database");
        }

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        SQLiteDatabase mysqlitedb = mData.getWritableDatabase();
        Cursor cursor = mysqlitedb.query("mytable", null, null, null, null, null, null);

        // Rows are taken by position in an unordered query, so a table with fewer than five rows
        // makes the fifth-row read throw.
        cursor.moveToPosition(0);
        lic = cursor.getInt(cursor.getColumnIndex("count"));

        cursor.moveToPosition(4);
        tex1 = cursor.getInt(cursor.getColumnIndex("count"));

        cursor.close();
        mysqlitedb.close();

        // tex1 = 0 gives "@drawable/a0"; getIdentifier turns that name into the drawable id
        // decoded below.
        String uri = "@drawable/a" + tex1;
        int imageResource = getResources().getIdentifier(uri,null, getPackageName());
        Bitmap src = BitmapFactory.decodeResource(getResources(),imageResource);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(),src);
        dr.setCircular(true);
        img1.setImageDrawable(dr);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // lic and the avatar are read again here, so a profile saved in setup shows on return.
        SQLiteDatabase mysqlitedb = mData.getWritableDatabase();
        Cursor cursor = mysqlitedb.query("mytable", null, null, null, null, null, null);
        cursor.moveToPosition(0);
        lic = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.moveToPosition(4);
        tex1 = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();
        mysqlitedb.close();
        Bitmap src = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("@drawable/a" + tex1, null, getPackageName()));
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), src);
        dr.setCircular(true);
        img1.setImageDrawable(dr);
        // Only the label depends on lic here; the button6 click checks lic again, so both follow
        // the same value.
        if (lic == 0) {
            but3.setText("Ստեղծել Պրոֆիլ");//проверка сохраняется или нет !
        } else {
            but3.setText("Խաղալ");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SoundPool built in onCreate.
        sounds.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                String privacy = "https://app-policy.example/p/privacy-policy_12.html";
                // Opens the privacy policy page in whatever app handles ACTION_VIEW for a web
                // address.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(privacy));
                startActivity(intent);
                break;

            case R.id.button6:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                // Neither branch finishes, so this screen stays below and its onStart reads lic
                // again when the player comes back. For example, once setup saves count 1, the
                // label changes.
                if (lic == 0) {
                    Intent intent2 = new Intent(this, GrancActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(this, Main2Activity.class);
                    startActivity(intent3);
                }
                break;

            case R.id.button5:
                sounds.play(clickSoundId, 1, 1, 0, 0, 1);
                Intent intent1 = new Intent(this, FacebookActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
