package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** Stand-in for the appcompat AppCompatActivity: a FragmentActivity (the app's theme has no action bar). */
public class AppCompatActivity extends FragmentActivity {
}
