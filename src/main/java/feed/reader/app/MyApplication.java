/*
 * Sets up logging, the Audience Network SDK and remote config when the process starts. It then
 * calls getRepository, so the repository and its database exist before any screen asks for them.
 * The repository is kept in FeedRepository.instance and built with this application's one
 * AppExecutors.
 */
package feed.reader.app;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

import feed.reader.app.db.AppDatabase;

import app.rater.AppConfig;
import app.rater.AppExecutors;
import app.rater.FacebookAdsInitListener;
import app.setup.FeedRepository;

import timber.log.Timber;

public class MyApplication extends Application {
    public final AppExecutors appExecutors = new AppExecutors();

    @Override public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookAdsInitListener()).initialize();
        AppConfig.initRemoteConfig(this);
        getRepository();
    }

    /** The one repository, over the one database; the first call opens it. */
    public FeedRepository getRepository() {
        // Locking on FeedRepository.class makes concurrent first calls build only one repository.
        synchronized (FeedRepository.class) {
            if (FeedRepository.instance == null) FeedRepository.instance = new FeedRepository(AppDatabase.getInstance(this, appExecutors));
            return FeedRepository.instance;
        }
    }
}
