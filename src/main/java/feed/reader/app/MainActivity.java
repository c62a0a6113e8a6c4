/*
 * On create, inflates activity_main and passes this activity, a new g.c.b.c.a.i_2 and the
 * main-screen banner id from AppConfig to SetupHelper.showBanner. It then runs AppRater's check
 * with false.
 */
package feed.reader.app;

import android.app.Activity;
import android.os.Bundle;

import com.uamuapplive.app.R;

import app.rater.AppConfig;
import app.rater.AppRater;
import app.setup.SetupHelper;

public class MainActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SetupHelper.showBanner(this, new g.c.b.c.a.i_2(this), AppConfig.getAdmobBannerIdMainActivity(this), true, true);
        new AppRater(this).checkAndShow(false);
    }
}
