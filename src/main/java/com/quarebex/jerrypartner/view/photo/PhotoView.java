package com.quarebex.jerrypartner.view.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: a double tap switches between the fitted image and twice its size
 * around the tap, a pinch scales it between 1 and 3 times, and a zoomed image can be dragged.
 * While zoomed it keeps the touches from its parent, so a ViewPager pages only fitted images.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mScale > 1f) {
					reset();
				} else {
					zoom(2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScale > 1f) {
					mMatrix.postTranslate(-distanceX, -distanceY);
					setImageMatrix(mMatrix);
				}
				return true;
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				if (target == 1f) {
					reset();
				} else {
					zoom(target / mScale, detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}
		});
	}

	/**
	 * Scales the shown image by factor around (x, y), starting from the fitted image if it is
	 * not zoomed yet.
	 */
	private void zoom(float factor, float x, float y) {
		if (getDrawable() == null) {
			return;
		}
		if (mScale == 1f) {
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		mScale *= factor;
		mMatrix.postScale(factor, factor, x, y);
		setImageMatrix(mMatrix);
	}

	private void reset() {
		mScale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
		}
		return true;
	}
}
