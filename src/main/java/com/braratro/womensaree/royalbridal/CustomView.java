/*
 * Lets the user trace a closed freehand outline over a photo and hands that outline to a listener.
 * While the stored crop-touch flag is set, a full-screen hint picture is drawn; a release inside
 * it clears the flag. After that, onDraw fits the photo into the view and draws the traced path as
 * a dashed white line. The photo is a static bitmap from Home_editor or MainActivity, chosen by a
 * stored flag. Touch down, move and up build mPath, mPoints and bounds. While a finger is down,
 * onDraw maps the touch into photo pixels and paints a round magnifier near the top-left corner
 * showing that spot enlarged.
 */
package com.braratro.womensaree.royalbridal;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.braratro.womensaree.royalbridal.activities.FaceCropperActivity;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CustomView extends View {
	
	/**
	 * customMagnifyView divides by 2 × this factor, so the source square covers a quarter of the
	 * magnifier's width in view pixels and the magnifier shows the photo four times larger.
	 */
	private static final int MAGNIFIER_ZOOM_IN_FACTOR = 4;
	private static final int STAR_ANGLE_HALF = 18;
	private static final int STAR_OPP_ANGLE = 72;
	private static final int MAGNIFY_GLASS_BG_COLOR = Color.parseColor("#37343b");
	private Canvas mCanvasClip;
	private Drawable mCustomImage;

	private Bitmap mbitmap;
	private Bitmap bitmapMagnifier;

	private Rect rectSrc;
	/**
	 * rectDest is the magnifier's place on screen. mRectDestClip has the same size but sits at the
	 * origin, the frame used inside bitmapMagnifier, which mCanvasClip draws into.
	 */
	private Rect rectDest;
	private Rect mRectDestClip;
	private Rect mRectSrcClip;
	private int mScreenWidth;
	private int mScreenHeight;

	private Paint mPaintCircle;
	private Paint mPaintClip;
	Uri image_uri;

	private int angle;
	private ActionListener mListener;
	private boolean isZooming;

	private int h,w;
	private Bitmap hintBitmapImage,hintBitmapImagescaled;
	private Bitmap mBmpCutSelected;
	private Bitmap mBmpCutNormal;
	private Bitmap mBmpCloseSelected;
	private Bitmap mBmpCloseNormal;
	private Bitmap mBitmapMagnify;
	private Paint mPaintZoom;
	/**
	 * Latest touch converted to photo pixels by getExactTouchPoint; the magnifier centres its
	 * source square here.
	 */
	private float newX1;
	private float newY1;
	private boolean isTopCircle;
	private BitmapDrawable drawable;
	private Paint paint;
	private SettingsSharedPref pref;
	/**
	 * Latest touch in view pixels, written by every touch event and read by onDraw and
	 * customMagnifyView.
	 */
	private float x1;
	private float y1;
	private Paint mPaint;

	public interface ActionListener{
		/**
		 * Called on every ACTION_UP with the view's own bounds, path and point list, not copies;
		 * touch_start clears them, so a listener that keeps them sees them emptied on the next
		 * stroke.
		 */
		public void onCutActionListener(RectF rect,Path path,ArrayList points);
	}

	public void setOnActionListener(ActionListener listener) {
		mListener = listener;
	}
	private static final int UI_MODE_ROTATE 		= 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE 	= 2;
	private static final float TOUCH_TOLERANCE = 4;
	private boolean mMaintainAspectRatio;
	private float   mInitialAspectRatio;
	private Drawable         mResizeDrawableWidth;
	private Drawable         mResizeDrawableHeight;
	private Drawable         mMoveDrawableCenter;
	/**
	 * Bit flags combined by getHit. GROW_NONE is also getHit's starting value, so edge results
	 * keep bit 0 set; a left-edge hit returns 3, not 2.
	 */
	public static final int GROW_NONE        = (1 << 0);
	public static final int GROW_LEFT_EDGE   = (1 << 1);
	public static final int GROW_RIGHT_EDGE  = (1 << 2);
	public static final int GROW_TOP_EDGE    = (1 << 3);
	public static final int GROW_BOTTOM_EDGE = (1 << 4);
	public static final int MOVE             = (1 << 5);
	private Path mPath2Magnifier;

	private int paddingLeft,
	paddingRight,
	paddingTop,
	paddingBottom;
	/**
	 * PointF list of the stroke: the down point plus each move that passed TOUCH_TOLERANCE.
	 */
	private ArrayList mPoints;
	private int mMotionEdge;
	private Object mode;
	private float mX, mY;
	private Paint mDrawPaint;
	private float mLastX,mLastY;
	private Path mPath;
	/**
	 * Offsets of the fitted photo inside the view, computed in onDraw; only top and left feed
	 * dest.
	 */
	public RectF gapRect;
	/**
	 * Photo pixels per view pixel along the width, set by getExactTouchPoint; e.g. 2000-wide photo
	 * in a 1000-wide dest gives 2.
	 */
	private float ratio;
	private boolean iscut;
	PointF last;
	PointF start;
	private boolean noCropping;
	/**
	 * Bounds of the closed stroke from touch_up; handleMotion also moves or grows this same
	 * rectangle.
	 */
	private RectF bounds;
	private float mLineWidth;
	private boolean isCollageMode;
	// Orientation angle read from the image's media store entry
	public int getAngle() {
		return angle;
	}
	public Bitmap getBitmap() {
		return mbitmap;
	}
	private int dashLineColor;
	public CustomView(final Context context) {
		super(context);
		setBackgroundColor(0xff303030);
		this.context = context;
		pref = new SettingsSharedPref(context);
		// true draws the photo from Home_editor.user_img_home, false from MainActivity.user_img.
		suits_direct=SharedPrefs.getBoolean(this.context, SharedPrefs.suits_direct);
		try {
			hintBitmapImage=BitmapFactory.decodeResource(getResources(), R.drawable.hintscreen);
			DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
			w = metrics.widthPixels;
			h= metrics.heightPixels;
			hintBitmapImagescaled = Bitmap.createScaledBitmap(hintBitmapImage, w, h, true);
		}
		catch (OutOfMemoryError e) {
			Toast.makeText(this.context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
			
			((Activity) this.context).finish();
		} catch (NullPointerException e) {
			Toast.makeText(context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
	
			((Activity) context).finish();
		}
		mImages = new ArrayList();
		mShowDebugInfo = true;
		mUIMode = UI_MODE_ROTATE;
		mPaint = new Paint();
		gapRect = new RectF();
		mPoints = new ArrayList();
		mDrawPaint = new Paint();
		last = new PointF();
		start = new PointF();

		bounds = new RectF();

		paddingLeft = 0;
		paddingRight = 0;
		paddingTop = 0;
		paddingBottom = 0;

		noCropping = false;
		isTopCircle=true;
		mLineWidth = 8.0F;
		dashLineColor = Color.WHITE;

		// Any exception in this block is only logged, and construction goes on to init().
		try {
			image_uri = FaceCropperActivity.uri;
			if(suits_direct)
			{
				mbitmap=Home_editor.user_img_home;
			}
			if(!suits_direct)
			{
				mbitmap=MainActivity.user_img;
			}
			ExifInterface exif = new ExifInterface(mbitmap.toString());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Log.e("SomeView", "orientation: " + orientation);
			mbitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

		} catch (Exception e) {
			Log.e("SomwView", "IOException: " +  e.toString());
		}
		// init() runs after context and mDrawPaint are set, because it reads resources through
		// context and configures that paint.
		init();
	}
	/**
	 * Returns a new bitmap taller by padding, with the top band red and the original below it;
	 * e.g. 100×50 with padding 10 gives 100×60, rows 0–9 red.
	 */
	public Bitmap addPaddingTopForBitmap(Bitmap bitmap, int padding) {
		Bitmap mutableBitmap = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight() + padding, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawColor(Color.RED);
		canvas.drawBitmap(bitmap, 0, padding, null);
		return mutableBitmap;
	}

	public CustomView(final Context context, final AttributeSet attrs) {

		this(context, attrs, 0);

		// Runs after the three-argument constructor has set context, which this line reads.
		mCustomImage = this.context.getResources().getDrawable(R.drawable.hintscreen);
	}
	private Context context;
	private Boolean suits_direct;

	public CustomView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		mImages = new ArrayList();
		mShowDebugInfo = true;
		mUIMode = UI_MODE_ROTATE;
		mPaint = new Paint();
		gapRect = new RectF();
		mPoints = new ArrayList();
		mDrawPaint = new Paint();
		last = new PointF();
		start = new PointF();
		bounds = new RectF();
		paddingLeft = 0;
		paddingRight = 0;
		paddingTop = 0;
		paddingBottom = 0;
		noCropping = false;
		isTopCircle=true;
		mLineWidth = 8.0F;
		dashLineColor = Color.WHITE;
		this.context = context;
		pref = new SettingsSharedPref(context);
		suits_direct=SharedPrefs.getBoolean(this.context, SharedPrefs.suits_direct);
		mbitmap = suits_direct ? Home_editor.user_img_home : MainActivity.user_img;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		hintBitmapImage=BitmapFactory.decodeResource(getResources(), R.drawable.hintscreen);
		// The hint is stretched to the full display size, not to the view size.
		hintBitmapImagescaled = Bitmap.createScaledBitmap(hintBitmapImage, metrics.widthPixels, metrics.heightPixels, true);
		init();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 x1 = event.getX();
		 y1 = event.getY();
		int action = event.getAction();
		invalidate();
		// Set on every event so onDraw shows the magnifier during down and move; the ACTION_UP
		// branch clears it before the final redraw.
		isZooming = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touch_start(x1, y1);
			invalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			touch_move(x1, y1);
			invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP ) {
			if(pref.getCropTouchCheck())
			{
				// A release inside the hint, which is drawn at the origin, turns the hint off so
				// onDraw draws the image from then on.
				if((event.getX(0)>= 0) && (event.getY(0)>= 0) && (event.getX(0)<= hintBitmapImagescaled.getWidth()) && (event.getY(0)<=hintBitmapImagescaled.getHeight()))
				{
					pref.setCropTouchCheck(false);

				}}}

		if (event.getAction() == MotionEvent.ACTION_UP  ) {

			isZooming = false;

			touch_up(x1, y1);
			try {
				// With no listener set, this call lands in the NullPointerException handler below,
				// which finishes the activity.
				mListener.onCutActionListener(bounds,mPath,mPoints);
			} catch (OutOfMemoryError e) {
				Log.e("outtashit", e.getMessage());
				
				Toast.makeText(context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
				((Activity) context).finish();
			} catch (NullPointerException e) {
				Log.e("Nullshit", e.getMessage());
				
				Toast.makeText(context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
				((Activity) context).finish();
			}
			invalidate();
			// The release point is tested against the new bounds. When it hits, mLastX/mLastY are
			// reset first, so the handleMotion call below gets a zero delta.
			int edge = getHit(event.getX(), event.getY());
			if (edge != GROW_NONE) {
				mMotionEdge = edge;
				mLastX = event.getX();
				mLastY = event.getY();
				if (mMotionEdge == MOVE) {
					mode = UI_MODE_ROTATE;
				} else {
					mode = UI_MODE_ANISOTROPIC_SCALE;
				}
			}
			handleMotion(mMotionEdge, event.getX() - mLastX, event.getY() - mLastY);
			mLastX = event.getX();
			mLastY = event.getY();
		}
		return true;
	}
	/**
	 * Routes a delta to moveBy for MOVE or to growBy for edge hits; GROW_NONE does nothing.
	 */
	public void handleMotion(int edge, float dx, float dy) {

		if (edge == GROW_NONE) {
			return;
		} else if (edge == MOVE) {
			// move the entire crop area
			moveBy(dx, dy);
		} else {
			// grow or shrink along the touched edges
			dx *= (edge & GROW_LEFT_EDGE) != 0 ? -1 : 1;
			dy *= (edge & GROW_TOP_EDGE) != 0 ? -1 : 1;
			if ((edge & (CustomView.GROW_LEFT_EDGE | CustomView.GROW_RIGHT_EDGE)) == 0) {
				dx = 0;
			}
			if ((edge & (CustomView.GROW_TOP_EDGE | CustomView.GROW_BOTTOM_EDGE)) == 0) {
				dy = 0;
			}
			growBy(dx, dy);
		}
	}
	void moveBy(float dx, float dy) {
		bounds.offset(dx, dy);
		invalidate();
	}
	/**
	 * inset(−dx, −dy) pushes each side out by dx and dy, so width grows by 2·dx. It then enforces
	 * a minimum size; e.g. width 20 is widened by 2.5 per side to 25.
	 */
	void growBy(float dx, float dy) {

		RectF r = bounds;
		r.inset(-dx, -dy);
		float widthCap = 25;
		if(r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2, 0);
		}

		// With aspect ratio off (as init sets it), the minimum height is also 25.
		float heightCap = mMaintainAspectRatio ? (widthCap / mInitialAspectRatio) : widthCap;
		if(r.height() < heightCap){
			r.inset(0, -(heightCap - r.height()) / 2);
		}

		invalidate();
	}
	private int mUIMode;
	/**
	 * Marks an edge when the point is within 20px of it and inside the band extended 20px around
	 * bounds. For bounds (100,100,300,300), touch (110,200) gives GROW_NONE|GROW_LEFT_EDGE = 3,
	 * and (110,110) adds the top edge too.
	 */
	public int getHit(float xx,float yy) {
		// Hit band of 20px around the selection bounds
		float left = bounds.left - 20f;
		float right = bounds.right + 20f;
		float top = bounds.top - 20f;
		float bottom = bounds.bottom + 20f;

		boolean verticalCheck = (yy >= top) && (yy < bottom);
		boolean horizCheck = (xx >= left) && (xx < right);

		int retval = GROW_NONE;
		if ((Math.abs(bounds.left - xx) < 20f) && verticalCheck) {
			retval |= CustomView.GROW_LEFT_EDGE;
		}
		if ((Math.abs(bounds.right - xx) < 20f) && verticalCheck) {
			retval |= CustomView.GROW_RIGHT_EDGE;
		}
		if ((Math.abs(bounds.top - yy) < 20f) && horizCheck) {
			retval |= CustomView.GROW_TOP_EDGE;
		}
		if ((Math.abs(bounds.bottom - yy) < 20f) && horizCheck) {
			retval |= CustomView.GROW_BOTTOM_EDGE;
		}
		// MOVE replaces the value only when no edge matched and the truncated point lies inside
		// bounds.
		if (retval == CustomView.GROW_NONE && bounds.contains((int) xx, (int) yy)) {
			retval = CustomView.MOVE;
		}
		return retval;

	}

	/**
	 * Decodes the image at uri to about 1.2 megapixels and rotates it upright for 90 or 270; other
	 * angles, including −1, are left as decoded. Returns null on IOException.
	 */
	private Bitmap getBitmap(Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// The orientation comes from the image_uri field, not the uri argument.
			angle = getOrientation(context, image_uri);
			Log.e("SomeView", "Orientation = " + angle);

			// read only the image size first
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			// find the sample size that brings the image under 1.2 megapixels
			int scale = 1;
			// Finds the smallest integer scale whose squared reduction brings the pixel count to
			// 1.2M or below; e.g. 4000×3000 = 12M gives 12M/9 = 1.33M > 1.2M, then /16 = 0.75M, so
			// scale = 4.
			while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 1200000) {
				scale++;
			}

			Bitmap bitmap;
			in = context.getContentResolver().openInputStream(uri);
			if (scale > 1) {
				// Stepping back one keeps the sampled image at or above the target, and the exact
				// scaling below brings it down.
				scale--;
				BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
				sampleOptions.inSampleSize = scale;
				Bitmap sampled = BitmapFactory.decodeStream(in, null, sampleOptions);

				int height = sampled.getHeight();
				int width = sampled.getWidth();
				// Solves w·h = 1.2M with the sampled aspect ratio; for 4:3, 1.2M/1.333 = 900000,
				// so height ≈ 948.7 and width ≈ 1264.9, giving a 1264×948 bitmap.
				double newHeight = Math.sqrt(1200000 / (((double) width) / height));
				double newWidth = (newHeight / height) * width;
				bitmap = Bitmap.createScaledBitmap(sampled, (int) newWidth, (int) newHeight, true);
				sampled.recycle();
				System.gc();
			} else {
				bitmap = BitmapFactory.decodeStream(in);
			}
			in.close();

			Matrix matrix = new Matrix();
			if (angle == 90) {
				matrix.postRotate(90);
			} else if (angle == 270) {
				matrix.postRotate(-90);
			}
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (IOException e) {
			Log.e("", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Starts a new stroke: clears the previous points and path so only one outline exists at a
	 * time.
	 */
	private void touch_start(float x, float y) {

		mPoints.clear();

		mPoints.add( new PointF(x,y));
		mPath.reset();
		mPath.moveTo(x, y);

		mX = x ;
		mY = y;
		start.x = x;
		start.y = mY;

		// Emptying the magnifier path makes customMagnifyView begin it with moveTo, not a line
		// from the last stroke.
		mPath2Magnifier.reset();
		mDrawPaint.setColor(dashLineColor);
	}
	private void touch_move(float x, float y) {
		// Moves under 4px on both axes are dropped; from (100,100), (102,103) is ignored but
		// (104,101) is recorded and becomes the new reference.
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.lineTo(x, y);
			mX = x;
			mY = y;

			mPoints.add(new PointF(x,y));
		}
	}
	private void touch_up(float x1, float y1) {
		last.x = mX;
		last.y = mY;

		// Adds the release point, then a line back to the start point, so the outline is always
		// closed.
		mPath.lineTo(x1, y1);
		mPath.lineTo(start.x,start.y);
		// The path holds only straight lines, so control-point bounds equal the drawn bounds.
		mPath.computeBounds(bounds, false);

		mPath2Magnifier.reset();
	}

	public void clearPath() {
		bounds.setEmpty();
		mPath.reset();
		mPoints.clear();
		invalidate();
	}

	/**
	 * Maps the view touch into photo pixels using dest from the current onDraw, so it must run
	 * after dest is set. E.g. photo 2000 wide, dest (0,200,1000,…), touch (300,500) gives ratio 2
	 * and (600,600).
	 */
	private void getExactTouchPoint() {
		 
			if(mbitmap !=null)
			{
				ratio = (float) mbitmap.getWidth() / (float) dest.width();
				newX1 = x1 - dest.left;
				newY1 = y1 - dest.top;
				newX1 = newX1 * ratio;
				newY1 = newY1 * ratio;
			}
			else
			{
				Toast.makeText(context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
				
				((Activity) context).finish();
			}
		
	}

	private ArrayList mImages;
	public Rect dest;

	private boolean mShowDebugInfo;

	@SuppressWarnings("deprecation")

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// Hint mode: only the hint is drawn, at the origin, with no photo or path.
			if (pref.getCropTouchCheck()) {
				paint = new Paint();
				canvas.drawBitmap(hintBitmapImagescaled, 0, 0, paint);
			}

			else {

				if(mbitmap!=null) {
					// Fits to the view width first and centres vertically; e.g. 1080×1920 view,
					// 2000×1500 photo: newHeight = 810, top = 555, dest (0,555,1080,1365).
					// gapRect.left is written only in the height-fit branch and starts at 0.
					float bitmapRatio = (float) mbitmap.getWidth() / (float) mbitmap.getHeight();
					float newHeight=getWidth()*1.0f/bitmapRatio;
					float newWidth=getWidth();
					gapRect.top=(getHeight()-newHeight)/2.0f ;
					gapRect.bottom = (getHeight() - newHeight) / 2.0f;

					// Too tall for the width fit, so it fits to height and centres horizontally;
					// e.g. 1000×2000 photo: 2160 > 1920, so width 960, left 60, dest
					// (60,0,1020,1920).
					if(newHeight > (float)getHeight()) {
						newHeight=getHeight();
						newWidth=bitmapRatio*getHeight();
						gapRect.left = ((getWidth() - newWidth) / 2.0f);
						gapRect.right = (getWidth() - newWidth) / 2.0f;
						// Fitted to the height, the image runs from the top of the view to its bottom.
						gapRect.top = 0;
						gapRect.bottom = 0;
						Log.e("View", getHeight() + " height : newHeight" + newHeight);
					}

					dest = new Rect((int) gapRect.left, (int) gapRect.top, (int) (gapRect.left + newWidth), (int) (gapRect.top + newHeight));
					canvas.drawBitmap(mbitmap, null, dest, null);
					mPaint.setColor(Color.BLUE);
				}
				// getExactTouchPoint needs dest, so the magnifier is drawn only after the photo
				// block above has run.
				if (isZooming) {
					getExactTouchPoint();
					customMagnifyView(canvas);
				}
				canvas.drawPath(mPath, mDrawPaint);
				if (bounds != null && mBmpCutNormal != null) {
					final RectF rectPic = bounds;
					if (!rectPic.isEmpty()) {

					}
				}
				if (bounds != null && mBmpCloseNormal != null) {
					final RectF rectPic = bounds;
					if (!rectPic.isEmpty()) {
					}
				}
			}}catch (Exception e) {
				Toast.makeText(context, "Something went wrong! try again", Toast.LENGTH_SHORT).show();
				((Activity) context).finish();
			}

	}
	/**
	 * Takes height before width; e.g. a 200×100 bitmap with newHeight 50 and newWidth 400 is
	 * scaled by 2 horizontally and 0.5 vertically.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
	public void customMagnifyView(Canvas canvas) {

		// rectDest starts at the origin from init, so the first draw moves it to (20,20).
		if (this.rectDest.left == 0) { 
			rectDest.offsetTo( 20, 20 );
		}

		if (getHeight() / 2 < rectDest.bottom) {
			isTopCircle = true;
		} else if (getHeight() / 2 > rectDest.top) {
			isTopCircle = false;
		}
		if (rectDest.contains((int)x1,(int) y1) && !isTopCircle) {
			rectDest.offsetTo(20, 20);
		}
		if (rectDest.contains((int) x1, (int) y1) && isTopCircle) {
			rectDest.offsetTo(20, 20);
		}

		// Half the side of the source square in photo pixels, centred on the touch point (newX1,
		// newY1).
		int wDest = (int) ((float) rectDest.width() * ratio / (2 * MAGNIFIER_ZOOM_IN_FACTOR));
		// The source square spans a quarter of the magnifier width in view pixels, so it shows
		// four times larger. A 340px magnifier at ratio 2 takes 170 bitmap pixels, which makes the
		// local ratio 2.
		rectSrc = new Rect((int) newX1 - wDest, (int) newY1 - wDest, (int) newX1 + wDest,
				(int) newY1 + wDest);
		// Local ratio of magnifier pixels to photo pixels; it shadows the field, which the dash
		// code below reads as this.ratio.
		float ratio = (float) rectDest.width() / (float) rectSrc.width();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Clears the offscreen bitmap and paints an opaque disc; with SRC_IN, the photo crop drawn
		// next keeps only the pixels inside that disc, giving a round view.
		mCanvasClip.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mCanvasClip.drawCircle(
				mRectDestClip.centerX(),
				mRectDestClip.centerY(),
				mRectDestClip.width() / 2,
				paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mCanvasClip.drawBitmap(mbitmap, rectSrc, mRectDestClip, paint);
		Paint p = new Paint();
		p.setStrokeWidth(10.0F);
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.STROKE);

		// Dash lengths pass through both ratios so they match the main line's 20/35 view pixels
		// under the zoom; with ratio 2 and local ratio 2 they become 80/140.
		p.setPathEffect(new DashPathEffect(new float[] { this.ratio * 20 * ratio, this.ratio * 35 * ratio }, 0));
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		float newX = newX1 * ratio;
		float newY = newY1 * ratio;
		// The stroke is stored in magnifier-scaled photo coordinates, one point per redraw while
		// the finger is down.
		if (mPath2Magnifier.isEmpty()) {
			Log.e("SomeView", "points = ");
			mPath2Magnifier.moveTo(newX, newY);
		} else {

			mPath2Magnifier.lineTo( newX, newY);
		}
		// Shifts the path so the current point sits at the magnifier centre, draws it, then
		// reverses both shifts so the next lineTo uses the same frame.
		mPath2Magnifier.offset(-newX, -newY);
		mPath2Magnifier.offset(rectDest.width() / 2, rectDest.width() / 2);
		mCanvasClip.drawPath(mPath2Magnifier, p);
		mPath2Magnifier.offset(-(rectDest.width() / 2), -(rectDest.width() / 2));
		mPath2Magnifier.offset(newX, newY);
		// The glass image is drawn over the cropped view, inside the offscreen bitmap.
		mCanvasClip.drawBitmap(mBitmapMagnify, null, mRectDestClip, null);

		paint.setXfermode(null);
		paint.setColor(MAGNIFY_GLASS_BG_COLOR);
		// A dark disc behind the magnifier fills any part the photo crop leaves transparent, such
		// as near the photo's edges.
		canvas.drawCircle(
				rectDest.centerX(), 
				rectDest.centerY(), 
				rectDest.width() / 2, 
				paint); 
		canvas.drawBitmap(bitmapMagnifier, null, rectDest, null);
	}

	/**
	 * Builds the magnifier bitmap and canvas, the two paths and the stroke paint; touch handling
	 * and onDraw rely on these existing. A failure here shows a toast and finishes the activity.
	 */
	void init() {
		try {
			mScreenWidth =
					context.getApplicationContext().getResources().
					getDisplayMetrics().widthPixels;
			mScreenHeight =
					context.getApplicationContext().getResources().
					getDisplayMetrics().heightPixels;
			mPaintCircle = new Paint();
			mPaintClip = new Paint();
			mPaintClip.setStyle(Paint.Style.FILL);
			mPaintClip.setColor(Color.BLACK);
			mBitmapMagnify = BitmapFactory.decodeResource(getResources(), R.drawable.glass);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			rectSrc = new Rect();
			// Magnifier side = half the screen width minus 200; 1080 gives 340. A screen 400px
			// wide or less gives zero or less, and Bitmap.createBitmap then throws
			// IllegalArgumentException, which the catch below handles.
			rectDest = new Rect(
					0,
					0,
					(mScreenWidth /2)-200,
					(mScreenWidth /2)-200);
			mRectDestClip = new Rect(
					0,
					0,
					rectDest.width(),
					rectDest.height());
			bitmapMagnifier = Bitmap.createBitmap(
					rectDest.width(),
					rectDest.height(),
					Bitmap.Config.ARGB_8888);
			// mCanvasClip draws into bitmapMagnifier, which customMagnifyView later copies onto
			// the view.
			mCanvasClip = new Canvas(bitmapMagnifier);
			context.getResources();
			mInitialAspectRatio = 1f;
			mMaintainAspectRatio = false;
			mPath = new Path();
			mPath2Magnifier = new Path();

			mDrawPaint.setStrokeWidth(mLineWidth);
			mDrawPaint.setColor(Color.WHITE);
			mDrawPaint.setStyle(Paint.Style.STROKE);
			mDrawPaint.setPathEffect(new DashPathEffect(new float[] { 20, 35 }, 0));

			mPaintZoom = new Paint();
			mPaintZoom.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		} catch (NullPointerException e) {
			Log.e("NullPointershitcustom", "" + e.getMessage());
			
			Toast.makeText(context, "Something went wrong! Try again", Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
		} catch (IllegalArgumentException e) {
			Log.e("ArguinitExcepcustom", "" + e.getMessage());
			
			Toast.makeText(context, "Something went wrong! Try again", Toast.LENGTH_SHORT).show();
			((Activity) context).finish();

		}}
	/**
	 * Reads the MediaStore orientation column from the first row for photoUri, returns −1 when
	 * there is no row, and closes the cursor either way.
	 */
	public int getOrientation(Context context, Uri photoUri) {
		Cursor cursor = context.getContentResolver().query(photoUri,
				new String[]{ MediaStore.Images.ImageColumns.ORIENTATION },
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			} else {
				return -1;
			}
		} finally {
			cursor.close();
		}
	}
}
