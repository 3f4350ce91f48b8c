/*
 * Screen with BaseActivity's layout and toolbar but no extra views or receivers.
 */
package org.norralor.notiaggregatelib.activity;

public class NoticesSdkResultActivity extends BaseActivity {

    @Override
    void setupViews() {

    }

    @Override
    void setupReceivers() {

    }
}
