/*
 * As an AsyncTask, it computes margins off the UI thread and calls pauseStep between them, while
 * onProgressUpdate applies each margin on the UI thread. Starting from 50, it publishes 30 and 10,
 * then 0 after the state change. The listener's onComplete runs on the background thread.
 */
package com.nornera;

import android.os.AsyncTask;

/**
 * Slides the header to margin 0 in 20 px steps, then sets currentState 2.
 */
final class PullRefreshTask extends AsyncTask<Object, Object, Object> {
	final RefreshableView view;

	PullRefreshTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int margin = view.headerParams.topMargin;
		while (true) {
			margin -= 20;
			if (margin <= 0) {
				break;
			}
			publishProgress(new Integer[]{margin});
			RefreshableView.pauseStep();
		}
		view.currentState = RefreshableView.STATUS_REFRESHING;
		publishProgress(new Integer[]{0});
		if (view.listener != null) {
			view.listener.onComplete();
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		view.updateHeaderView();
		Integer top = (Integer) progress[0];
		view.headerParams.topMargin = top;
		view.header.setLayoutParams(view.headerParams);
	}
}
