package com.albenia.newspaper.ui;

/**
 * Base of the older screens that bring their own Toolbar (a NoActionBar theme in the manifest;
 * the subclass calls setSupportActionBar). Otherwise it is TActivity: context, the init hooks run
 * by setContentView, setContentViewId, onClick and the progress dialog.
 */
public abstract class TDActivity extends TActivity {
}
