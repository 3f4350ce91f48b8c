/*
 * Keeps a lazily created singleton that builds the list of installed user apps, marks each with
 * the stored choice, sorts them by label and hands them to a callback. register starts an
 * AppListLoadTask on TaskRunner with the application context. deliver drops the result once
 * unregister has cleared the flag or when no callback is set. getShielded seeds the stored list
 * with every user app on its first read. isShielded, setShielded and getShielded synchronize on
 * the instance so their read-modify-write steps do not interleave.
 */
package app.guide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.norralor.notiaggregatelib.data.AppInfoBean;
import org.norralor.notiaggregatelib.mgr.DataMgr;

/**
 * The installed apps and which of them the cleaner takes notifications from ("shielded"). The
 * choice is kept in AggregatePrefs as a comma-joined package list. On first use every installed
 * user app is chosen, and so is each app installed later.
 */
public class PackageChangeHandler {

    private static PackageChangeHandler instance;

    private DataMgr.InitListCallBack callBack;

    /**
     * volatile because the load task finishes on another thread and reads this flag in deliver,
     * while register and unregister set it from the caller's thread.
     */
    private volatile boolean registered;

    public static synchronized PackageChangeHandler getInstance() {
        if (instance == null) {
            instance = new PackageChangeHandler();
        }
        return instance;
    }

    public void setInitListCallBack(DataMgr.InitListCallBack callBack) {
        this.callBack = callBack;
    }

    /** Loads the app list off the main thread and hands it to the callback while registered. */
    public void register(Context context) {
        registered = true;
        // Every call starts a new load; an older load that finishes later still delivers if the
        // handler is registered then.
        TaskRunner.execute(new AppListLoadTask(this, context.getApplicationContext()));
    }

    public void unregister(Context context) {
        registered = false;
    }

    /** A newly installed user app is chosen, and a registered list is reloaded. */
    public void onPackageAdded(Context context, String packageName) {
        // isFirstInit returning true means the list was already seeded. Before that, getShielded's
        // seeding picks up the new app anyway, so no explicit choice is needed.
        if (AggregatePrefs.isFirstInit(context) && isUserApp(context, packageName)) {
            setShielded(context, packageName, true);
        }
        if (registered) {
            // Reloading through register sends the callback a fresh list that includes the new
            // app.
            register(context);
        }
    }

    void deliver(ArrayList<AppInfoBean> list) {
        // callBack is read once into a local so it cannot change between the null check and the
        // call.
        DataMgr.InitListCallBack target = callBack;
        if (registered && target != null) {
            target.initListData(list);
        }
    }

    /** Every installed user app but this one, by label. */
    ArrayList<AppInfoBean> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> chosen = getShielded(context);
        ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();
        // Flags 0 lists every installed package; isUserApp drops system apps that were never
        // updated, and drops this app itself.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (!isUserApp(context, info)) {
                continue;
            }
            AppInfoBean bean = new AppInfoBean();
            bean.packageName = info.packageName;
            bean.name = String.valueOf(info.loadLabel(pm));
            bean.icon = info.loadIcon(pm);
            // getShielded was called once before the loop, so every row is compared against the
            // same snapshot of the stored choice.
            bean.isShield = chosen.contains(info.packageName);
            list.add(bean);
        }
        // Collator orders labels by the default locale's rules rather than by raw character codes,
        // so case and accents sort naturally.
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator<AppInfoBean>() {
            @Override
            public int compare(AppInfoBean a, AppInfoBean b) {
                return collator.compare(a.name, b.name);
            }
        });
        return list;
    }

    public synchronized boolean isShielded(Context context, String packageName) {
        return getShielded(context).contains(packageName);
    }

    public synchronized void setShielded(Context context, String packageName, boolean shield) {
        List<String> chosen = getShielded(context);
        // Removing first keeps each package at most once; choosing a package again moves it to the
        // end of the list.
        chosen.remove(packageName);
        if (shield) {
            chosen.add(packageName);
        }
        // The whole list is rewritten on each change, joined with commas, which Android package
        // names cannot contain, so splitting gives the same entries back.
        AggregatePrefs.setAppsPackName(context, TextUtils.join(",", chosen));
    }

    private synchronized List<String> getShielded(Context context) {
        // The seeding runs only once: setFirstInit(true) marks it done, and after that the stored
        // string is taken as the user's choice.
        if (!AggregatePrefs.isFirstInit(context)) {
            List<String> all = new ArrayList<String>();
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                if (isUserApp(context, info)) {
                    all.add(info.packageName);
                }
            }
            AggregatePrefs.setAppsPackName(context, TextUtils.join(",", all));
            AggregatePrefs.setFirstInit(context, true);
        }
        // A new mutable list is built on each call, so callers such as setShielded can edit it
        // without touching the stored string until they write it back.
        return new ArrayList<String>(Arrays.asList(AggregatePrefs.getAppsPackName(context).split(",")));
    }

    private static boolean isUserApp(Context context, String packageName) {
        try {
            return isUserApp(context, context.getPackageManager().getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isUserApp(Context context, ApplicationInfo info) {
        // An updated system app counts as a user app. With FLAG_SYSTEM alone, system is true; with
        // FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP, system is false.
        boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
        return !system && !info.packageName.equals(context.getPackageName());
    }
}
