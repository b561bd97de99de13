package cyvirix.com.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cn.robotpen.model.DaoSession;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: its context, the list of open screens, the image loader's set-up, and the
 * pen SDK's note session for the whiteboard.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private final List<Activity> activities = new LinkedList<>();
    private final DaoSession daoSession = new DaoSession();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Closes every screen the app has opened, then ends the app's process. */
    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
