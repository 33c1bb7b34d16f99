/*
 * A LinearLayout that adds a pull-down header as child 0 and expects a ListView as child 1. After
 * the first layout, the header is hidden by a negative top margin equal to its height. onTouch
 * watches the list: when the list is at its top, dragging down moves the header by half the drag
 * distance and switches between the pull and release states. Lifting the finger runs
 * PullRefreshTask or ScrollBackTask. updateHeaderView redraws the header only when the state has
 * changed, and refresh() saves the current time under a preference key that the header's time text
 * reads back.
 */
package com.nornera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提供下拉刷新功能的自定义控件。使用方法：在布局文件中加入此控件，然后在代码中调用
 * setOnRefreshListener()方法设置监听器，刷新数据结束后调用refresh()方法。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * 下拉状态
	 */
	public static final int STATUS_PULL_TO_REFRESH = 0;

	/**
	 * 释放立即刷新状态
	 */
	public static final int STATUS_RELEASE_TO_REFRESH = 1;

	/**
	 * 刷新中状态
	 */
	public static final int STATUS_REFRESHING = 2;

	/**
	 * 刷新完成或未刷新状态
	 */
	public static final int STATUS_REFRESH_FINISHED = 3;

	/**
	 * Appended to the "updated_at" preference key. It is -1 until setOnRefreshListener sets it to
	 * 0, so times read before and after registration come from different keys.
	 */
	private int viewId = -1;

	/**
	 * protocol.refreshing is set to 1 while a downward drag past the slop moves the header, and to
	 * 0 when an upward drag finds the header already hidden.
	 */
	Protocol protocol = new Protocol();

	/**
	 * 下拉刷新的回调接口
	 */
	Callback listener;

	/**
	 * 下拉头的View
	 */
	View header;

	/**
	 * Default shared preferences for the context, holding the last refresh time in milliseconds.
	 */
	private SharedPreferences prefs;

	/**
	 * 刷新时显示的进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 指示下拉和释放的箭头
	 */
	private ImageView arrowImage;

	/**
	 * 指示下拉和释放的文字描述
	 */
	private TextView descriptionText;

	/**
	 * 上次更新时间的文字描述
	 */
	private TextView updatedAtText;

	/**
	 * 下拉头的LayoutParams
	 */
	ViewGroup.MarginLayoutParams headerParams;

	/**
	 * 上次更新时间的毫秒值
	 */
	private long lastUpdateTime;

	/**
	 * 下拉头完全隐藏时的上边距
	 */
	int headerHiddenMargin;

	/**
	 * 是否已加载过一次layout，这里onLayout中的初始化只需加载一次
	 */
	private boolean initialized;

	/**
	 * 当前处理什么状态，可选值有STATUS_PULL_TO_REFRESH,
	 * STATUS_RELEASE_TO_REFRESH, STATUS_REFRESHING 和 STATUS_REFRESH_FINISHED
	 */
	int currentState = STATUS_REFRESH_FINISHED;


	/**
	 * 上一次的状态
	 */
	private int lastState = currentState;

	/**
	 * 在被判定为滚动之前用户手指可以移动的最大值。
	 */
	private int touchSlop;

	/**
	 * 触发触摸事件的ListView
	 */
	private ListView listView;

	/**
	 * 记录手指按下时的屏幕坐标。
	 */
	private float startY;

	/**
	 * 是否正在滚动
	 */
	private boolean pulling;

	/**
	 * 下拉刷新控件的构造函数，会在运行时动态添加一个下拉头的布局。
	 * 
	 * @param context
	 * @param attrs
	 */
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Inflated without a parent and added at index 0, so the ListView declared in the layout
		// becomes child 1, which onLayout casts.
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh,null, true);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrowImage = (ImageView) header.findViewById(R.id.arrow);
		descriptionText = (TextView) header.findViewById(R.id.description);
		updatedAtText = (TextView) header.findViewById(R.id.updated_at);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Drags shorter than this scaled distance are passed on to the list.
		touchSlop = configuration.getScaledTouchSlop();
		updateTimeText();
		this.setOrientation(VERTICAL);
		addView(header, 0);
	}

	/**
	 * 让当前线程睡眠10毫秒。
	 */
	static void pauseStep() {
		try {
			// An interrupt is printed and swallowed, so the thread's interrupt status is cleared.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final void updateHeaderView() {
		// The caller must set lastState after this runs, as onTouch does; otherwise the same
		// change is applied again. STATUS_REFRESH_FINISHED has no branch here, so only the time
		// text changes.
		if (lastState != currentState) {
			if (currentState == STATUS_PULL_TO_REFRESH) {
				descriptionText
						.setText(getResources().getString(R.string.pull_to_refresh));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (currentState == STATUS_RELEASE_TO_REFRESH) {
				descriptionText
						.setText(getResources().getString(R.string.release_to_refresh));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (currentState == STATUS_REFRESHING) {
				descriptionText.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
			}
			updateTimeText();
		}
	}

	/**
	 * 根据当前的状态来旋转箭头。
	 */
	private void rotateArrow() {
		// The arrow rotates about its centre: from 180° to 360° for pull and from 0° to 180° for
		// release. fillAfter keeps the final angle, so the arrow stays flipped between moves.
		float pivotX = arrowImage.getWidth() / 2f;
		float pivotY = arrowImage.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		if (currentState == STATUS_PULL_TO_REFRESH) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (currentState == STATUS_RELEASE_TO_REFRESH) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowImage.startAnimation(animation);
	}

	/**
	 * 更新下拉头中上次更新时间的文字描述。
	 */
	private void updateTimeText() {
		// -1 means no time has been stored under this key, which selects the not-updated text.
		lastUpdateTime = prefs.getLong("updated_at" + viewId, -1);
		String timeText;
		long currentTime = System.currentTimeMillis();
		// Example: 150,000 ms elapsed falls in the under-an-hour branch, and 150000 / 1000 / 60
		// gives 2. That number followed by sx_text1 is formatted into updated_at.
		long timePassed = currentTime - lastUpdateTime;
		long timeIntoFormat;
		String updateAtValue;
		if (lastUpdateTime == -1) {
			timeText = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			timeText = getResources().getString(R.string.time_error);
		} else if (timePassed < 60 * 1000) {
			timeText = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < 60 * 60 * 1000) {
			timeIntoFormat = timePassed / 1000 / 60;
			String value = timeIntoFormat + getResources().getString(R.string.sx_text1);
			updateAtValue = getResources().getString(R.string.updated_at);
			timeText = String.format(updateAtValue, value);
		} else if (timePassed < 24 * 60 * 60 * 1000) {
			timeIntoFormat = timePassed / 1000 / 60 / 60;

			String value = timeIntoFormat + getResources().getString(R.string.sx_text2);
			updateAtValue = getResources().getString(R.string.updated_at);
			timeText = String.format(updateAtValue, value);
		} else if (timePassed < 30L * 24 * 60 * 60 * 1000) {
			timeIntoFormat = timePassed / 1000 / 60 / 60 / 24;

			String value = timeIntoFormat + getResources().getString(R.string.sx_text3);
			updateAtValue = getResources().getString(R.string.updated_at);
			timeText = String.format(updateAtValue, value);
		} else if (timePassed < 12L * 30 * 24 * 60 * 60 * 1000) {
			// A month is counted as 30 days and a year as 12 of those months, which is 360 days.
			timeIntoFormat = timePassed / 1000 / 60 / 60 / 24 / 30;

			String value = timeIntoFormat + getResources().getString(R.string.sx_text4);
			updateAtValue = getResources().getString(R.string.updated_at);
			timeText = String.format(updateAtValue, value);
		} else {
			timeIntoFormat = timePassed / 1000 / 60 / 60 / 24 / 30 / 12;

			String value = timeIntoFormat + getResources().getString(R.string.sx_text5);
			updateAtValue = getResources().getString(R.string.updated_at);
			timeText = String.format(updateAtValue, value);
		}
		updatedAtText.setText(timeText);
	}

	/**
	 * 当所有的刷新逻辑完成后，记录调用一下，否则你的ListView将一直处于正在刷新状态。
	 */
	public final void refresh() {
		currentState = STATUS_REFRESH_FINISHED;
		// commit writes synchronously, so the new time is stored before the header scrolls back.
		prefs.edit()
				.putLong("updated_at" + viewId, System.currentTimeMillis())
				.commit();
		new ScrollBackTask(this).execute();
	}

	/**
	 * 注册下拉刷新的监听器
	 * 
	 * @param listener
	 */
	public final void setOnRefreshListener(Callback listener) {
		this.listener = listener;
		// From here on the key becomes "updated_at0".
		viewId = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, on the first layout that reports a change, after super.onLayout has given the
		// header its measured height.
		if (changed && !initialized) {
			headerHiddenMargin = -header.getHeight();
			headerParams = (MarginLayoutParams) header.getLayoutParams();
			headerParams.topMargin = headerHiddenMargin;
			// The cast requires the second child to be a ListView; this view then handles that
			// list's touches.
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			initialized = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isToChildView = false;
		// An empty list has no first child and counts as pulling.
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePos = listView.getFirstVisiblePosition();
			// Pulling is allowed only while item 0 sits exactly at the top. startY is captured on
			// entering this state, so a drag that began mid-list is measured from the moment the
			// top was reached.
			if (firstVisiblePos == 0
					&& firstChild.getTop() == 0) {
				if (!pulling) {
					startY = event.getRawY();
				}
				pulling = true;
			} else {
				// Once the list is scrolled away from the top, the header snaps back to hidden.
				if (headerParams.topMargin != headerHiddenMargin) {
					headerParams.topMargin = headerHiddenMargin;
					header.setLayoutParams(headerParams);
				}
				pulling = false;
			}
		} else {
			pulling = true;
		}

		if (pulling) {

			// 是否要将事件传递给ListView控件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Raw screen Y is used so that moving the header does not shift the reference
				// point.
				int moveHeight = (int) (event.getRawY() - startY);
				// Returning false lets the list scroll normally when dragging up with the header
				// hidden.
				if (moveHeight <= 0
						&& headerParams.topMargin <= headerHiddenMargin) {
					protocol.refreshing = 0;
					return isToChildView;
				} else if (moveHeight >= touchSlop) {
					if (currentState != STATUS_REFRESHING) {
						protocol.refreshing = 1;
							// This checks the margin left by the previous move, before it is
							// updated below.
							if (headerParams.topMargin > 0) {
								currentState = STATUS_RELEASE_TO_REFRESH;
							} else {
								currentState = STATUS_PULL_TO_REFRESH;
							}
						// The header follows half the drag distance. Example: a 100 px header has
						// a hidden margin of -100, and a 300 px drag gives a margin of 50. Because
						// 50 > 0, the next move switches to release.
						headerParams.topMargin = (moveHeight / 2)
								+ headerHiddenMargin;
						header.setLayoutParams(headerParams);
					}
				} else {
					return isToChildView;
				}

				break;
			// Every action other than down and move, including up and cancel, starts a refresh
			// from the release state or scrolls the header back from the pull state.
			default:
				if (currentState == STATUS_RELEASE_TO_REFRESH) {
					new PullRefreshTask(this).execute();
				} else if (currentState == STATUS_PULL_TO_REFRESH) {
						new ScrollBackTask(this).execute();
				}
				break;
			}

			// 时刻记得更新下拉头中的信息
			if (currentState == STATUS_PULL_TO_REFRESH
					|| currentState == STATUS_RELEASE_TO_REFRESH) {
				updateHeaderView();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = currentState;
				isToChildView = true;
			}
		}
		return isToChildView;
	}
}
