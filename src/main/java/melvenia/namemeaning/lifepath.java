package melvenia.namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the name typed on dateofbirth and the life path number of the birth date it sends as
 * "year", "month" (1 to 12) and "day".
 */
public class lifepath extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifepath);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.name)).setText(extras.getString("name"));
        int number = lifePathNumber(extras.getInt("day"), extras.getInt("month"), extras.getInt("year"));
        ((TextView) findViewById(R.id.number)).setText(String.valueOf(number));
    }

    /**
     * All the digits of the date are added up, then the digits of that sum, until one digit is
     * left: 29 Sep 1997 gives 46, then 10, then 1.
     */
    static int lifePathNumber(int day, int month, int year) {
        int sum = digitSum(day) + digitSum(month) + digitSum(year);
        while (sum > 9) {
            sum = digitSum(sum);
        }
        return sum;
    }

    private static int digitSum(int number) {
        int sum = 0;
        for (; number > 0; number /= 10) {
            sum += number % 10;
        }
        return sum;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(lifepath.this, GameMode.class));
    }
}
