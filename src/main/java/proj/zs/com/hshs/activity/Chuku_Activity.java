/*
 * Shows the activity_chuku_ layout and nothing more; it keeps no state and loads no data.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import proj.zs.com.hshs.R;

public class Chuku_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuku_);
    }
}
