/*
 * As an AsyncTask, it computes margins off the UI thread, publishes each one above
 * headerHiddenMargin, and lets onPostExecute place the header exactly at headerHiddenMargin.
 */
package com.nornera;

import android.os.AsyncTask;

/**
 * Slides the header up 20 px per step until hidden, then sets currentState 3.
 */
final class ScrollBackTask extends AsyncTask<Object, Object, Object> {
	final RefreshableView view;

	ScrollBackTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int margin = view.headerParams.topMargin;
		while (true) {
			margin -= 20;
			// Overshoot is absorbed here: from 0 with a hidden margin of -50, it publishes -20 and
			// -40, then -60 passes the limit and -50 is returned.
			if (margin <= view.headerHiddenMargin) {
				return view.headerHiddenMargin;
			}
			publishProgress(new Integer[]{margin});
			RefreshableView.pauseStep();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		Integer top = (Integer) progress[0];
		view.headerParams.topMargin = top;
		view.header.setLayoutParams(view.headerParams);
	}

	@Override
	protected final void onPostExecute(Object result) {
		view.headerParams.topMargin = (Integer) result;
		view.header.setLayoutParams(view.headerParams);
		view.currentState = RefreshableView.STATUS_REFRESH_FINISHED;
	}
}
