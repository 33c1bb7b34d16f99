// Stand-in for the kankan wheel widget library: a View that shows its adapter's current item between
// its neighbours, steps one item per row height dragged vertically, reports taps on a row, and
// calls its changed / clicked / scroll listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each path goes through wrap() against the single current index: a(index) sets it and tells the
 * changed listeners, onDraw paints only current-1, current and current+1, and a tap picks one of
 * those three rows by thirds of the height.
 */
public class WheelView extends View {
	private kankan.wheel.widget.a.c adapter;
	private int current;
	private boolean cyclic;
	private final List<b> changedListeners = new ArrayList<b>();
	private final List<c> clickedListeners = new ArrayList<c>();
	private final List<d> scrollListeners = new ArrayList<d>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private int dragSteps;
	private boolean dragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void a(kankan.wheel.widget.a.c adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void f() {
		cyclic = true;
		invalidate();
	}

	public void a(int index) {
		a(index, false);
	}

	/** Makes index the current item (wrapped when cyclic); there is no animation either way. */
	public void a(int index, boolean animated) {
		index = wrap(index);
		if (index < 0 || index == current) {
			return;
		}
		current = index;
		invalidate();
		for (b listener : changedListeners) {
			listener.a();
		}
	}

	public int d() {
		return current;
	}

	public void a(b listener) {
		changedListeners.add(listener);
	}

	public void a(c listener) {
		clickedListeners.add(listener);
	}

	public void a(d listener) {
		scrollListeners.add(listener);
	}

	/** The item at index, wrapped when cyclic; -1 when there is none. */
	private int wrap(int index) {
		if (adapter == null) {
			return -1;
		}
		int count = adapter.count();
		if (cyclic && count > 0) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private float rowHeight() {
		return getHeight() > 0 ? getHeight() / 3f : paint.getTextSize() * 1.5f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.measureText("0000") + getPaddingLeft() + getPaddingRight());
		int height = (int) (paint.getTextSize() * 4.5f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float row = rowHeight();
		float x = getWidth() / 2f;
		float baseline = row / 2f - (paint.descent() + paint.ascent()) / 2f;
		for (int i = -1; i <= 1; i++) {
			int item = wrap(current + i);
			if (item < 0) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.text(item), x, (i + 1) * row + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragSteps = 0;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only whole rows count, and the item stops where the finger lifts: a 120 px upward
			// drag with 100 px rows gives steps 1, so the current item moves by one. The kankan
			// library's wheel instead scrolls smoothly and keeps flinging after release.
			int steps = (int) ((downY - event.getY()) / rowHeight());
			if (steps != dragSteps) {
				if (!dragging) {
					dragging = true;
					for (d listener : scrollListeners) {
						listener.a();
					}
				}
				a(current + steps - dragSteps);
				dragSteps = steps;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				for (d listener : scrollListeners) {
					listener.b();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				int item = wrap(current + (int) (event.getY() / rowHeight()) - 1);
				if (item >= 0) {
					for (c listener : clickedListeners) {
						listener.a(this, item);
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
