/*
 * Lets the player set up a profile: tapping an avatar in the ProfilAdapter list fills the preview,
 * and the button saves the typed name and the chosen avatar index into the local table mytable
 * through Data. After saving it opens Main2Activity and closes this screen. onCreate wires the
 * views, the click sound and the database, and onStart attaches a new adapter built from images
 * and names. onItemClick keeps the choice in selectedIndex, which the save step then reads.
 */
package com.telronix;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class GrancActivity extends AppCompatActivity implements ProfilAdapter.ItemClickListener {

    private Data mData;
    private RecyclerView recyclerView;
    private EditText editText;
    private Button button;
    private CircleImageView circleImageView;
    /**
     * Index into images of the chosen avatar. It stays 0 until an item is tapped, so saving
     * without a tap stores 0 (drawable a0).
     */
    private int selectedIndex = 0;

    private ProfilAdapter profAdapter;

    private SoundPool sound;//объевление музыки
    private int clickSoundId;

    private int[] images = new int[]{R.drawable.a0, R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8,
            R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14, R.drawable.a15,
            R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21, R.drawable.a22,
            R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.a27, R.drawable.a28, R.drawable.a29, R.drawable.a30};

    /**
     * Labels passed to ProfilAdapter beside images. It has the same 31 entries, the first of them
     * empty, to pair with a0.
     */
    private String[] names = new String[]{"","Գայլ","Կատու","Արջ","Սկյուռ","Փիղ","Զեբր","Վագր","Նապաստակ","Եղնիկ","Կապիկ","Կոկորդիլոս","Թութակ","Կոբրա","Պինգվին",
            "Շնաձուկ","Պանդա","Հովազ","Մանգուստ","Գայլ","Աղվես","Բու","Առնետ","Արծիվ","Ոզնի","Խեցգետին","Սիրամարգ","Կենգուրու","Թռչուն","Գուրտ","Ընձուղտ"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_granc);

        circleImageView = findViewById(R.id.circle);
        editText= findViewById(R.id.edittext);
        button = findViewById(R.id.button17);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SoundPool is built later in onCreate, but no click can arrive before
                // onCreate returns, so sound is set by then.
                sound.play(clickSoundId,1,1, 0, 0, 1);
                String profil = editText.getText().toString();

                // An empty name shows a toast and stays on this screen. The text is not trimmed,
                // so a name made only of spaces passes.
                if (profil.equals("")) {
                    Toast.makeText(GrancActivity.this, "Լրացնել անունը", Toast.LENGTH_SHORT).show();
                } else {
                    SQLiteDatabase mysqlitedb = mData.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    // Row id=1 gets count 1 and arc gets the name. MainActivity sends the player
                    // here while the count it reads from the first row of mytable is 0. Clearing
                    // cv between updates makes each update write only its own column.
                    cv.put("count",1);
                    mysqlitedb.update("mytable",cv, "id=1",null);
                    cv.clear();
                    cv.put("arc",profil);
                    mysqlitedb.update("mytable",cv, "id=1",null);
                    cv.clear();
                    // The avatar index goes to count at id=5. The other screens read the fifth
                    // row's count and load "@drawable/a" + that value, so choosing position 12
                    // leads them to a12.
                    cv.put("count",selectedIndex);
                    mysqlitedb.update("mytable",cv, "id=5",null);
                    mysqlitedb.close();
                    Intent intent = new Intent(GrancActivity.this, Main2Activity.class);
                    startActivity(intent);
                    // finish takes setup off the back stack, so Back from Main2Activity does not
                    // return here.
                    finish();
                }
            }
        });

            recyclerView = findViewById(R.id.recycler);

            sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);    //звуки
            clickSoundId = sound.load(this, R.raw.but, 1);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            // use a linear layout manager
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            mData = new Data(this);
            // If createDataBase fails with an IOException, the app ends with an Error; a
            // SQLException from openDataBase is rethrown unchanged.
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

        }

        @Override
        protected void onStart () {
            super.onStart();
            // создаем адаптер
            profAdapter = new ProfilAdapter(this, images, names);
            profAdapter.setClickListener(this);
            recyclerView.setAdapter(profAdapter);
        }

        @Override
        public void onItemClick (View view,int position){
            sound.play(clickSoundId,1,1, 0, 0, 1);
            selectedIndex = position;
            // Shows the tapped avatar in the preview; the same index is what the button saves.
            circleImageView.setImageResource(images[selectedIndex]);
        }

        @Override
        protected void onDestroy () {
            super.onDestroy();
            // Frees the SoundPool that onCreate built.
            sound.release();
        }
    }
