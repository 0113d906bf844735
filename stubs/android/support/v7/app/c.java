package android.support.v7.app;

import android.support.v4.app.l;

/** Alias of the AppCompatActivity stand-in under the names the project calls it by. */
public class c extends AppCompatActivity {
    public l c() {
        return (l) getSupportFragmentManager();
    }
}
