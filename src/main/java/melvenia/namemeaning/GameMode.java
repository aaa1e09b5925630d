package melvenia.namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The mode menu. Each button opens its screen, first writing the default preference "gamemode"
 * that dateofbirth ("star" or life path) and Names ("bff" or love) read.
 */
public class GameMode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mode);
        openOnClick(R.id.meaningMode, null, MainActivity.class);
        openOnClick(R.id.factsMode, null, NameFacts.class);
        openOnClick(R.id.starMode, "star", dateofbirth.class);
        openOnClick(R.id.lifepathMode, "lifepath", dateofbirth.class);
        openOnClick(R.id.loveMode, "love", Names.class);
        openOnClick(R.id.bffMode, "bff", Names.class);
    }

    // A null gamemode leaves the preference as it is: that screen does not read it.
    private void openOnClick(int buttonId, final String gamemode, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gamemode != null) {
                    PreferenceManager.getDefaultSharedPreferences(GameMode.this).edit()
                            .putString("gamemode", gamemode).commit();
                }
                startActivity(new Intent(GameMode.this, screen));
            }
        });
    }
}
