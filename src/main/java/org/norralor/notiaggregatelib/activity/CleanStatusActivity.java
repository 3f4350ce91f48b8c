/*
 * Each time the activity is created, two status events go to AnalysisUtil.sendEventOncePerDay. One
 * is the result of NLPUtil.checkPermission and the other is AggregatePrefs.isInterceptionEnabled,
 * each turned into a string with String.valueOf and sent with no extra data.
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.NLPUtil;

import app.guide.AggregatePrefs;

public class CleanStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisUtil.sendEventOncePerDay(this,"NotiCleanSystemStatus",String.valueOf(NLPUtil.checkPermission(this)), null);
        AnalysisUtil.sendEventOncePerDay(this,"NotiCleanSettingSwitchStatus",String.valueOf(AggregatePrefs.isInterceptionEnabled(this)), null);
    }
}
