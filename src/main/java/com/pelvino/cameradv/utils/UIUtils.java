/*
 * Static helpers for UI work: reaching the application context, starting activities, posting work
 * to the application handler, driving the soft keyboard, switching a window in and out of full
 * screen, and finding the AppCompatActivity behind a context. Each keyboard helper fetches
 * InputMethodManager through getContext; handleSoftInput combines pointIsView with the private
 * showInput and hideInput to open or close the keyboard depending on where a touch lands.
 */
package com.pelvino.cameradv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.pelvino.cameradv.MyApplication;

/**
 * 提供一些和UI相关的常用工具
 */
public class UIUtils {
	private static int systemUiVisibility;

	public static Context getContext() {
		return MyApplication.getContext();
	}
	public static void startActivity(Context context, Class cls){
		Intent in = new Intent(context, cls);
		context.startActivity(in);
	}

	/******************************** SoftInput **********************************/
	/**
	 * 切换软键盘的显示状态
	 */
	public static void toggleSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// With HIDE_NOT_ALWAYS, the hide half of the toggle is skipped when the keyboard was shown
		// with SHOW_FORCED.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * @param   token
	 * @return  true if hidden
	 */
	public static boolean hideSoftInput(IBinder token) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// The token must be the window token of a view; the result is true only when the input
		// method actually hid.
		return imm.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * delayMillis内执行runnable
	 * @param runnable
	 * @param delayMillis 延时多少毫秒执行
	 */
	public static void post(Runnable runnable, int delayMillis) {
		// Runs on MyApplication's handler, so the runnable executes on that handler's thread after
		// delayMillis.
		MyApplication.getHandler().postDelayed(runnable, delayMillis);
	}

	public static void post(Runnable runnable) {
		MyApplication.getHandler().post(runnable);
	}

	/**
	 * 设置EditText是否输入，在触碰事件中调用，点击EditText会弹出输入法
	 * @param editText
	 * @param event
	 * @return 点击外部区域返回true
	 */
	public static boolean handleSoftInput(EditText editText, MotionEvent event) {
		// The EditText's input type doubles as the keyboard state: TYPE_NULL means input is off.
		// Only ACTION_DOWN is acted on; every other action, and a down whose position already
		// matches the state, returns false.
		if (event == null) return false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			boolean isTouch = pointIsView(editText, event);
			// 显示软键盘
			if (isTouch && editText.getInputType() == InputType.TYPE_NULL) {
				// Example: a tap inside a TYPE_NULL field switches it to multi-line text and opens
				// the keyboard, returning false so the touch still reaches the field.
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType
						.TYPE_TEXT_FLAG_MULTI_LINE);
				// 弹出键盘
				showInput(editText);
				return false;
			}
			// 触摸到外部，隐藏输入法
			if (!isTouch && editText.getInputType() != InputType.TYPE_NULL) {
				// 设为不可输入，不会弹出键盘
				editText.setInputType(InputType.TYPE_NULL);
				// A tap outside an editable field turns input off and hides the keyboard; true
				// tells the caller the touch fell outside.
				hideInput(editText);
				// 点击外部区域
				return true;
			}
		}
		return false;
	}

	/**
	 * 触碰点是否在View的坐标区域内
	 * @param view 要判断的view
	 * @param event 触碰该view的Event
	 */
	public static boolean pointIsView(View view, MotionEvent event) {
		// A null or disabled view never counts as touched.
		if (view != null && view.isEnabled()) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			// Screen coordinates are compared with getX/getY, so the event must be in screen
			// space; edges count as inside. Example: a view at (100,200) sized 50x30 matches x
			// 100..150 and y 200..230.
			if (event.getY() >= top
					&& event.getY() <=top+ view.getHeight()
					&& event.getX() >= left
					&& event.getX() <= left + view.getWidth()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 弹出输入法
	 * @param view 要获取焦点的view
	 */
	private static void showInput(View view) {
		if(view==null){
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view generally needs input focus for the request to take effect.
		imm.showSoftInput(view, 0);
	}

	/**
	 * 隐藏输入法
	 * @param v 所在窗口要隐藏输入法的view
	 */
	private static void hideInput(View v) {
		if(v==null){
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so any view attached to that window works.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示或隐藏标题栏（切换全屏）
	 * @param activity
	 * @param isOpen
	 */
	public static void showWinTitleBar(Activity activity, boolean isOpen){
		WindowManager.LayoutParams param = activity.getWindow().getAttributes();
		if(isOpen) {
			// Opening clears both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; the else branch sets
			// both, so the window lays out beneath the system bars.
			param.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(param);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else {
			param.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(param);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}


	/**
	 * Unwraps only androidx.appcompat ContextThemeWrapper layers; any other wrapper type, or
	 * reaching a non-activity base, ends in null.
	 */
	public static AppCompatActivity getAppCompActivity(Context context) {
		if (context == null) return null;
		if (context instanceof AppCompatActivity) {
			return (AppCompatActivity) context;
		} else if (context instanceof ContextThemeWrapper) {
			return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
		}
		return null;
	}


	/**
	 *
	 * @param context
	 * @param message
	 */
	public static void showTipDialog(Context context , String message){

	}
}
