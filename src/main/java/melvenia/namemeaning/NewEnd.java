package melvenia.namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the love or friendship score that Names sends as the int extra "score", as a percentage.
 */
public class NewEnd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_end);
        TextView score = findViewById(R.id.score);
        score.setText(getIntent().getIntExtra("score", 0) + "%");
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(NewEnd.this, GameMode.class));
    }
}
