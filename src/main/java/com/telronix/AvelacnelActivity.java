/*
 * Lets the player write a question with one right and one wrong answer and appends it to mytable.
 * A tap on the add button plays a click and trims the three fields. If any field is blank it shows
 * a toast and stops; otherwise it inserts a row with count 0 and closes the screen. The helper is
 * opened at creation and closed in onDestroy.
 */
package com.telronix;

import android.content.ContentValues;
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

/**
 * Add screen: the player adds a question (text, right answer, wrong answer) to mytable.
 */
public class AvelacnelActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editArc, editPat1, editPat2;
    private Button butAdd;
    private SoundPool sounds;
    private int clickSoundId;
    private Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_avelacnel);

        // Up to ten sounds may play at once; only the click sound is loaded.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = sounds.load(this, R.raw.but, 1);

        editArc = findViewById(R.id.edit_arc);
        editPat1 = findViewById(R.id.edit_pat1);
        editPat2 = findViewById(R.id.edit_pat2);
        butAdd = findViewById(R.id.button_add);
        butAdd.setOnClickListener(this);

        mData = new Data(this);
        try {
            // Opens the copied file read-write; this throws if no copy exists yet.
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    public void onClick(View v) {
        // The click plays on every tap, even when the entry is then rejected.
        sounds.play(clickSoundId, 1, 1, 0, 0, 1);
        String arc = editArc.getText().toString().trim();
        String pat1 = editPat1.getText().toString().trim();
        String pat2 = editPat2.getText().toString().trim();

        // Trimming first means a field holding only spaces counts as blank.
        if (arc.isEmpty() || pat1.isEmpty() || pat2.isEmpty()) {
            Toast.makeText(this, "Լրացրեք բոլոր դաշտերը", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new row at the end of the table; GameActivity counts the rows at each game.
        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("count", 0);
        cv.put("arc", arc);
        cv.put("pat1", pat1);
        cv.put("pat2", pat2);
        db.insert("mytable", null, cv);
        db.close();

        Toast.makeText(this, "Հարցն ավելացվեց", Toast.LENGTH_SHORT).show();
        // Finishing right after the insert returns to the screen that opened this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mData.close();
    }
}
