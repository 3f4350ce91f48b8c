/*
 * Fills the dialog tips view as its animation starts. It first binds the title, message and icon
 * views into the activity. It then scans the installed-package list for this app's own entry,
 * takes its label and icon, and writes them into those views. The title is the dialog_tips format
 * string with the label inserted. onAnimationEnd does nothing.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.activity.DialogTipsActivity;

public class DialogTipsStartListener extends AnimatorListenerAdapter {
     final DialogTipsActivity activity;

     public DialogTipsStartListener(DialogTipsActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onAnimationEnd(Animator animation) {
     }

     @Override
     public void onAnimationStart(Animator animation) {
          DialogTipsActivity.getContainer(activity).setVisibility(View.VISIBLE);
          DialogTipsActivity.setTitleText(activity, (TextView)activity.findViewById(R.id.dialog_tips));
          DialogTipsActivity.setMessageText(activity, (TextView)activity.findViewById(R.id.app_name));
          DialogTipsActivity.setIconView(activity, (ImageView)activity.findViewById(R.id.icon_container));
          // Holds the class lock for the lookup and the view updates, so two callers running this
          // at once take turns.
          synchronized (DialogTipsActivity.class) {
               PackageManager pkgMgr = activity.getApplicationContext().getPackageManager();
               List<PackageInfo> pkginfoList;
               try {
                    pkginfoList = pkgMgr.getInstalledPackages(0);
               }
               catch (Exception e3) {
                    e3.printStackTrace();
                    // If the package list cannot be read, the empty list leaves the label empty
                    // and the icon null.
                    pkginfoList = new ArrayList<PackageInfo>();
               }
               Drawable icon = null;
               String appLabel = "";
               for(int i = 0; i < pkginfoList.size(); i++) {
                    ApplicationInfo appInfo = pkginfoList.get(i).applicationInfo;
                    String packName = pkginfoList.get(i).packageName;
                    // Matches only this app's package name, compared ignoring case.
                    if (packName.equalsIgnoreCase(activity.getPackageName())) {
                         try {
                              // The cast expects loadLabel to return a String; any other
                              // CharSequence throws here and falls through to getApplicationLabel.
                              appLabel = (String) appInfo.loadLabel(pkgMgr);
                         }
                         catch (Exception e) {
                              try {
                                   appLabel = pkgMgr.getApplicationLabel(appInfo).toString();
                              }
                              catch (Exception e2) {
                                   // If both label lookups fail, the icon for this package is
                                   // skipped too and the label keeps its earlier value.
                                   continue;
                              }
                         }
                         icon = appInfo.loadIcon(pkgMgr);
                    }
               }
               DialogTipsActivity.getMessageText(activity).setText(appLabel);
               // String.format puts the label into the format's placeholder; an empty label leaves
               // that spot blank.
               DialogTipsActivity.getTitleText(activity).setText(String.format(activity.getApplicationContext().getString(R.string.dialog_tips), appLabel));
               // A null icon clears the image view.
               DialogTipsActivity.getIconView(activity).setImageDrawable(icon);
          }
     }
}
