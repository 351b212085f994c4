package com.raltetix.news.sjnmg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.support.v4.view.ViewPager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.raltetix.news.sjnmg.common.GTPushMsgIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import example.cms.CmsServer;

/**
 * The host's part of running the app under Robolectric (used by the start and the tests): starts
 * activities as the app asks, delivers their results, starts the current tab's activity with the
 * tab screen as its parent, runs the app's background work and main looper, and prints each screen
 * as it opens; it also does what the phone, its web engine and other apps do (network, clock, push,
 * page events, other apps' answers).
 */
public class AppHost {
	/** One started activity, with the one that asked for it and its request code. */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Activity requester;
		Intent intent;
		int requestCode;
		/**
		 * -1 until a tab's activity has been shown; tabs holds each tab's activity by index, made
		 * the first time its tab shows.
		 */
		int shownTab = -1;
		Map<Integer, ActivityController<? extends Activity>> tabs = new HashMap<Integer, ActivityController<? extends Activity>>();
	}

	/**
	 * Oldest first; the last screen is the top one.
	 */
	public final List<Screen> stack = new ArrayList<Screen>();
	/**
	 * One thread and an unbounded queue, so background tasks run one at a time in the order
	 * queued.
	 */
	private final ThreadPoolExecutor tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());
	private PrintStream out;
	private int toasts;
	private NetworkInfo network;
	/** Another app's screen opened for a result, and the activity that asked. */
	private Intent asked;
	private Activity asker;

	public AppHost(PrintStream out) {
		this.out = out;
		// Scripts left from an earlier host would otherwise print as sent by this one.
		WebViewShadow.scripts.clear();
		CmsServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
		// every video plays: a minute long
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
	}

	/** Starts the activity of the intent, then follows what it opens. */
	public Activity launch(Intent intent) {
		open(intent, null, -1);
		settle();
		return current();
	}

	/** The screen a user sees: the current tab's activity inside a tab screen, else the top one. */
	public Activity current() {
		if (stack.isEmpty()) {
			return null;
		}
		Screen top = stack.get(stack.size() - 1);
		ActivityController<? extends Activity> child = tabChild(top);
		return (child != null ? child : top.controller).get();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	private void open(Intent intent, Activity requester, int requestCode) {
		Screen s = new Screen();
		s.intent = intent;
		s.requester = requester;
		s.requestCode = requestCode;
		// Only explicit intents reach here; activityClass() needs a component.
		s.controller = Robolectric.buildActivity(activityClass(intent), intent);
		if (!stack.isEmpty()) {
			// The screen below pauses before the new one is created, as on a device.
			pause(stack.get(stack.size() - 1));
			// the scripts the screen below sent its page as it paused come before the new screen
			sent();
		}
		stack.add(s);
		s.controller.setup();
		// After setup() the new screen's SurfaceView exists and can get its surface.
		surface(s.controller.get(), true);
		print();
	}

	/** Pauses and stops a screen (and its current tab's screen) as another opens over it. */
	private void pause(Screen s) {
		// The tab's activity stops before its parent; resume() brings them back in reverse order.
		ActivityController<? extends Activity> child = tabChild(s);
		if (child != null) {
			child.pause().stop();
		}
		s.controller.pause().stop();
		surface(s.controller.get(), false);
	}

	/** Brings a screen (and its current tab's screen) back when the one over it closes. */
	private void resume(Screen s) {
		s.controller.restart().resume();
		ActivityController<? extends Activity> child = tabChild(s);
		if (child != null) {
			child.restart().resume();
		}
		surface(s.controller.get(), true);
	}

	/** A screen's SurfaceView gets its surface as the screen shows and loses it as it hides. */
	private static void surface(Activity a, boolean shown) {
		SurfaceView view = (SurfaceView) findType(a.getWindow().getDecorView(), SurfaceView.class);
		if (view == null) {
			return;
		}
		SurfaceHolder holder = view.getHolder();
		// A copy, since a callback may add or remove callbacks while it runs.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			if (shown) {
				callback.surfaceCreated(holder);
				// Sized as the view is now, 0 by 0 if never laid out.
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	private ActivityController<? extends Activity> tabChild(Screen s) {
		Activity a = s.controller.get();
		// Null for a screen without tabs or for a tab whose activity is not started yet.
		return a instanceof TabActivity ? s.tabs.get(((TabActivity) a).getTabHost().getCurrentTab()) : null;
	}

	private Class<? extends Activity> activityClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs background work and the main looper until all is quiet, following each opened screen. */
	public void settle() {
		// Set on every call so AsyncTasks the app starts run on the host's single thread.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// A 20 second wall-clock cap for work that never stops posting.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		// Quiet means 6 rounds in a row with no screen change and no background task; each round
		// moves the app's clock 50 ms and sleeps 50 ms for threads outside the looper.
		while (quiet < 6 && System.currentTimeMillis() < end) {
			// the app's clock goes on as the host waits (delayed posts run)
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			boolean busy = follow();
			if (busy || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
				quiet = 0;
			} else {
				quiet++;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private boolean follow() {
		boolean changed = false;
		// Robolectric hands out the latest start first: take them all, then open them in order.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		List<Intent> started = new ArrayList<Intent>();
		List<ShadowActivity.IntentForResult> forResults = new ArrayList<ShadowActivity.IntentForResult>();
		Intent next;
		while ((next = app.getNextStartedActivity()) != null) {
			// Prepending turns the latest-first order into start order.
			started.add(0, next);
		}
		ShadowActivity.IntentForResult forResult;
		while ((forResult = app.getNextStartedActivityForResult()) != null) {
			forResults.add(0, forResult);
		}
		for (Intent intent : started) {
			int requestCode = -1;
			// The oldest result request pairs with this start only when filterEquals matches; its
			// code goes back when the opened screen finishes.
			if (!forResults.isEmpty() && forResults.get(0).intent.filterEquals(intent)) {
				requestCode = forResults.remove(0).requestCode;
			}
			// another app's screen (a share target, the installer) is only named
			if (intent.getComponent() == null || !intent.getComponent().getPackageName()
					.equals(RuntimeEnvironment.getApplication().getPackageName())) {
				say("(opens " + intent + ")");
				if (requestCode >= 0) {
					// Only the last such request is kept; answer() delivers to the screen that was
					// in view.
					asked = intent;
					asker = current();
				}
				continue;
			}
			// The requester is the screen in view, so a tab's activity gets its own results.
			open(intent, current(), requestCode);
			changed = true;
		}
		// From the top down, so removing index i leaves the lower indexes in place.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			Activity a = s.controller.get();
			if (a.isFinishing()) {
				stack.remove(i);
				// A result goes back only for a request code of 0 or more and only while the
				// requester is not finishing.
				if (s.requester != null && s.requestCode >= 0 && !s.requester.isFinishing()) {
					shadowOf(s.requester).receiveResult(s.intent, shadowOf(a).getResultCode(),
							shadowOf(a).getResultIntent());
				}
				// the windows of dialogs left showing go with their activity, as on a device
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing() && activityOf(dialog.getContext()) == a) {
						dialog.dismiss();
					}
				}
				// Destroyed after its result is delivered and its dialogs dismissed.
				s.controller.pause().stop().destroy();
				changed = true;
				// Only when the removed screen was the top does the one below resume.
				if (i == stack.size() && !stack.isEmpty()) {
					resume(stack.get(i - 1));
					print();
				}
			}
		}
		if (!stack.isEmpty()) {
			Screen top = stack.get(stack.size() - 1);
			if (top.controller.get() instanceof TabActivity) {
				TabActivity tabAct = (TabActivity) top.controller.get();
				TabHost host = tabAct.getTabHost();
				int tab = host.getCurrentTab();
				// getCurrentTab() is -1 before any tab is added.
				if (tab >= 0 && tab != top.shownTab) {
					ActivityController<? extends Activity> old = top.tabs.get(top.shownTab);
					if (old != null) {
						// The old tab's activity is only paused and kept, to be resumed when its
						// tab returns.
						old.pause();
					}
					top.shownTab = tab;
					ActivityController<? extends Activity> c = top.tabs.get(tab);
					if (c == null) {
						ShadowTabHost shadowHost = shadowOf(host);
						Intent intent = shadowOf(shadowHost.getSpecByTag(host.getCurrentTabTag())).getContentAsIntent();
						c = Robolectric.buildActivity(activityClass(intent), intent);
						// Parent set before setup() so the tab's activity sees the tab screen as
						// its parent from onCreate on.
						shadowOf(c.get()).setParent(tabAct);
						top.tabs.put(tab, c);
						c.setup();
					} else {
						c.resume();
					}
					print();
					changed = true;
				}
			}
		}
		// each toast shown, though its text be the last one's
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Scripts sent this round print after the screens they came from.
		sent();
		return changed;
	}

	/** Prints each javascript: URL the app has sent to a page since the last time, once. */
	private void sent() {
		for (String script : WebViewShadow.scripts) {
			say("page gets " + script);
		}
		WebViewShadow.scripts.clear();
	}

	private static Activity activityOf(android.content.Context c) {
		// A dialog's context may wrap its activity; unwrapping stops at the first Activity.
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	/** The dialog on top of those showing over the screen in view (or its tab screens), if any. */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Activity a = activityOf(shown.get(i).getContext());
			// A dialog with no activity, or one of the top screen or its tab screens, counts.
			if (shown.get(i).isShowing() && (a == null || a == top() || a.getParent() == top())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The popup window shown over the screen, if any. */
	private static PopupWindow popupWindow() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** Finds a view by its id name in the dialog or popup shown, then the current screen and its tab screen. */
	public View find(String idName) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
				RuntimeEnvironment.getApplication().getPackageName());
		// getIdentifier gives 0 for an unknown name; framework ids such as tabhost are tried next.
		if (id == 0) {
			id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
		}
		if (id == 0) {
			return null;
		}
		Dialog dialog = dialog();
		// Dialogs and popups lie over the screen, so they are searched first.
		if (dialog != null && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		if (popupWindow() != null && popupWindow().getContentView().findViewById(id) != null) {
			return popupWindow().getContentView().findViewById(id);
		}
		// a view shown first (a grid's rows share ids), else any
		View v = current() == null ? null : shown(current().getWindow().getDecorView(), id);
		// When a tab's activity is current, the tab screen around it is searched next.
		if (v == null && top() != null) {
			v = shown(top().getWindow().getDecorView(), id);
		}
		if (v == null && current() != null) {
			// Last resort: any view with the id, even a hidden one.
			v = current().findViewById(id);
		}
		if (v == null && top() != null) {
			v = top().findViewById(id);
		}
		return v;
	}

	/** The current page of a pager (its smooth scroll never runs here: nothing is drawn). */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// Decor views are skipped; the page's position field is not public, so it is read by
			// reflection.
			if (child.getLayoutParams() instanceof ViewPager.LayoutParams && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
					&& (Integer) ReflectionHelpers.getField(child.getLayoutParams(), "position") == pager.getCurrentItem()) {
				return child;
			}
		}
		return null;
	}

	/** The first shown view, outside lists, that matches. */
	private static View match(View v, Predicate<View> p) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (p.test(v)) {
			return v;
		}
		// Rows inside lists are not searched.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = match(((ViewGroup) v).getChildAt(i), p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View text(View v, String text) {
		return match(v, t -> t instanceof TextView && t.isClickable() && ((TextView) t).getText().toString().equals(text));
	}

	private static View shown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewPager) {
			return page((ViewPager) v) == null ? null : shown(page((ViewPager) v), id);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void tap(String idName) {
		View v = find(idName);
		if (v == null && current() != null) {
			// a view made by the code has no id name: tapped by its text
			v = text(current().getWindow().getDecorView(), idName);
		}
		if (v == null) {
			say("no view " + idName);
			return;
		}
		// A view under a hidden parent is not tapped.
		if (!v.isShown()) {
			say("hidden " + idName);
			return;
		}
		if (v instanceof ViewPager && page((ViewPager) v) != null) {
			// a tap on a pager lands on the page it shows
			v = page((ViewPager) v);
		}
		// a view that takes no taps hands them to its nearest parent that does
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	public void item(String idName, int n) {
		View v = find(idName);
		if (!(v instanceof AdapterView)) {
			say("no list " + idName);
			return;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// the row on screen when the list shows it, as a finger taps it
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		if (row == null || n < list.getFirstVisiblePosition()) {
			row = list.getAdapter().getView(n, null, list);
		}
		list.performItemClick(row, n, list.getAdapter().getItemId(n));
		settle();
	}

	/** A long press on row `from` of a list, dragged onto row `to` and let go. */
	public void drag(String idName, int from, int to) {
		View v = find(idName);
		if (!(v instanceof AdapterView) || ((AdapterView<?>) v).getOnItemLongClickListener() == null) {
			say("no list " + idName);
			return;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// Both rows must be among the children on screen.
		if (Math.max(from, to) >= list.getChildCount()) {
			say("no row " + Math.max(from, to));
			return;
		}
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(from), from, list.getItemIdAtPosition(from));
		// Runs what the long press posted before the finger moves.
		ShadowLooper.idleMainLooper();
		View target = list.getChildAt(to - list.getFirstVisiblePosition());
		long t = SystemClock.uptimeMillis();
		// Centre of the target row in the list's coordinates, since the events go to the list.
		float x = target.getLeft() + target.getWidth() / 2f;
		float y = target.getTop() + target.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** Scrolls a list to its end and lets it come to rest there. */
	public void scroll(String idName) {
		View v = find(idName);
		if (!(v instanceof AbsListView)) {
			say("no list " + idName);
			return;
		}
		AbsListView list = (AbsListView) v;
		list.setSelection(list.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		// No real fling ends here, so the idle state is reported by hand; listeners loading more
		// rows see the list at rest.
		if (shadowOf(list).getOnScrollListener() != null) {
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		settle();
	}

	/** A finger put down near the top of a view and pulled down. */
	public void pull(String idName) {
		View v = find(idName);
		if (v == null) {
			say("no view " + idName);
			return;
		}
		if (v instanceof AbsListView) {
			((AbsListView) v).setSelection(0);
			ShadowLooper.idleMainLooper();
		}
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		int y = at[1] + v.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// Finger offsets in px from the middle of the view; in MyRefreshListView 600 px of travel
		// is a 300 px pull.
		int[] ys = {0, 30, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// Sent to the root, 20 ms apart, so parents see each event before the view does.
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], at[0] + 10, y + ys[i], 0));
		}
		settle();
	}

	/** The web page in view (the X5 WebView on its system WebView). */
	private com.tencent.smtt.sdk.WebView web() {
		View v = current() == null ? null : findType(current().getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
		if (v == null) {
			say("no web page");
		}
		return (com.tencent.smtt.sdk.WebView) v;
	}

	/** The page moves to a URL by itself: handed to its WebViewClient with the hit test unknown. */
	public void go(String url) {
		com.tencent.smtt.sdk.WebView web = web();
		if (web != null) {
			navigate(web, url);
			settle();
		}
	}

	private static void navigate(com.tencent.smtt.sdk.WebView web, String url) {
		// A client returning true has handled the URL itself; only otherwise does the page load
		// it.
		if (web.getWebViewClient() == null || !web.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
			web.loadUrl(url);
		}
	}

	/** A link tapped in the page: its hit test reports an anchor while its WebViewClient decides. */
	public void link(String url) {
		com.tencent.smtt.sdk.WebView web = web();
		if (web == null) {
			return;
		}
		ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
		page.setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
		navigate(web, url);
		// Reset to unknown so later go() calls do not look like link taps.
		page.setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.UNKNOWN_TYPE, null));
		settle();
	}

	/** The page has finished loading (the javascript: URLs the app then sends it are printed as sent). */
	public void loaded() {
		com.tencent.smtt.sdk.WebView web = web();
		if (web == null) {
			return;
		}
		WebViewShadow page = Shadow.extract(web.getView());
		if (page.page == null) {
			say("no page loaded");
			return;
		}
		web.getWebViewClient().onPageFinished(web, page.page);
		settle();
	}

	/** The page asks for a file, as the X5 engine asks; prints what the page receives. */
	public void file() {
		com.tencent.smtt.sdk.WebView web = web();
		if (web == null || web.getWebChromeClient() == null) {
			return;
		}
		web.getWebChromeClient().openFileChooser(new com.tencent.smtt.sdk.ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri uri) {
				say("page gets file " + uri);
			}
		}, "", "");
		settle();
	}

	/** The page opens a new window on a URL: the app makes the window, then it navigates there. */
	public void popup(final String url) {
		com.tencent.smtt.sdk.WebView web = web();
		if (web == null || web.getWebChromeClient() == null) {
			return;
		}
		// The app fills the transport with its new window and sends this message; settle() runs
		// the handler, which navigates that window.
		Message made = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				com.tencent.smtt.sdk.WebView window = ((com.tencent.smtt.sdk.WebView.WebViewTransport) msg.obj).getWebView();
				if (window != null) {
					navigate(window, url);
				}
			}
		}.obtainMessage(0, web.new WebViewTransport());
		// Not a dialog, started by a user gesture; false means the app made no window.
		if (!web.getWebChromeClient().onCreateWindow(web, false, true, made)) {
			say("no window");
		}
		settle();
	}

	private static View findType(View v, Class<?> type) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewPager) {
			return page((ViewPager) v) == null ? null : findType(page((ViewPager) v), type);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findType(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void type(String idName, String text) {
		View v = find(idName);
		if (v == null) {
			// a field made by the code has no id name: found by its hint
			Dialog dialog = dialog();
			v = dialog != null ? hint(dialog.getWindow().getDecorView(), idName) : null;
			v = v == null && current() != null ? hint(current().getWindow().getDecorView(), idName) : v;
		}
		if (!(v instanceof TextView)) {
			say("no text field " + idName);
			return;
		}
		((TextView) v).setText(text);
	}

	private static View hint(View v, String hint) {
		return match(v, t -> t instanceof TextView && ((TextView) t).getHint() != null && ((TextView) t).getHint().toString().equals(hint));
	}

	/** A finger moves a SeekBar's thumb to n and lets go. */
	public void seek(String idName, int n) {
		View v = find(idName);
		if (!(v instanceof SeekBar) || !v.isShown()) {
			say("no seek bar " + idName);
			return;
		}
		// Same steps as a finger drag: start tracking, set progress with fromUser true and no
		// animation, stop tracking, so listeners see a user change.
		ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, v, "onStartTrackingTouch");
		ReflectionHelpers.callInstanceMethod(ProgressBar.class, v, "setProgressInternal",
				ClassParameter.from(int.class, n), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
		ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, v, "onStopTrackingTouch");
		settle();
	}

	/** A pager swiped on to its next page. */
	public void swipe(String idName) {
		View v = find(idName);
		if (!(v instanceof ViewPager) || !v.isShown()) {
			say("no pager " + idName);
			return;
		}
		ViewPager pager = (ViewPager) v;
		// ViewPager keeps the index within its pages, so on the last page nothing moves.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		settle();
	}

	/** The network goes down (no active network, HTTP calls refused) or comes back. */
	public void net(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (on) {
			// Restores the info saved when the network went down; with none saved, the current one
			// stays.
			if (network != null) {
				shadowOf(cm).setActiveNetworkInfo(network);
			}
			CmsServer.start();
		} else {
			if (cm.getActiveNetworkInfo() != null) {
				// Saved only when present, so a second net(false) keeps the first.
				network = cm.getActiveNetworkInfo();
			}
			shadowOf(cm).setActiveNetworkInfo(null);
			// the proxy settings point at a loopback port that nothing listens on
			try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		settle();
	}

	/** The app's clock and main looper run ms milliseconds on. */
	public void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		settle();
	}

	/** The push SDK hands a transmitted message's payload to the app's push service. */
	public void push(String payload) {
		GTPushMsgIntentService service = Robolectric.setupService(GTPushMsgIntentService.class);
		service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
		settle();
	}

	/** The other app's screen opened for a result answers with data, or with no data is cancelled. */
	public void answer(Uri data) {
		if (asker == null) {
			say("no screen asked");
			return;
		}
		// With data, RESULT_OK and an intent carrying it; without, RESULT_CANCELED and no intent.
		shadowOf(asker).receiveResult(asked, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
				data != null ? new Intent().setData(data) : null);
		asker = null;
		settle();
	}

	public void back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.dismiss();
		} else if (popupWindow() != null) {
			popupWindow().dismiss();
		} else if (top() != null) {
			// For a tab screen the key goes to the tab screen itself, else to the screen in view.
			Activity a = top() instanceof TabActivity ? top() : current();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	private void say(String s) {
		if (out != null) {
			out.println(s);
		}
	}

	/** Prints the current screen: its activity, visible texts and list rows. */
	public void print() {
		if (out == null || current() == null) {
			return;
		}
		StringBuilder b = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		// With a tab's activity in view, the tab screen around it prints first.
		if (current() != top()) {
			describe(top().getWindow().getDecorView(), b, "  ");
		}
		describe(current().getWindow().getDecorView(), b, "  ");
		Dialog dialog = dialog();
		if (dialog != null) {
			b.append("  dialog:\n");
			describe(dialog.getWindow().getDecorView(), b, "    ");
		}
		if (popupWindow() != null) {
			b.append("  popup:\n");
			describe(popupWindow().getContentView(), b, "    ");
		}
		out.print(b);
	}

	private void describe(View v, StringBuilder b, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = null;
		// Only ids with top byte 0x7f (the app's) or 0x01 (the framework's) have entry names; ids
		// set at run time are skipped.
		if (v.getId() > 0 && (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01)) {
			try {
				name = v.getResources().getResourceEntryName(v.getId());
			} catch (android.content.res.Resources.NotFoundException e) {
				// an id only the code names (R.java), set by the code on a view it made
			}
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			b.append(indent).append("list ").append(name).append(": ").append(adapter.getCount()).append(" rows\n");
			// At most the first 20 rows, each made fresh by the adapter, on screen or not.
			for (int i = 0; i < Math.min(adapter.getCount(), 20); i++) {
				StringBuilder row = new StringBuilder();
				texts(adapter.getView(i, null, (ViewGroup) v), row);
				b.append(indent).append("  ").append(i).append(":").append(row).append('\n');
			}
		} else if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text.length() > 0) {
				// Text first; an empty clickable view shows its id name, else its hint.
				b.append(indent).append(text).append(name == null ? "" : "  [" + name + "]").append('\n');
			} else if (name != null && v.isClickable()) {
				b.append(indent).append("[").append(name).append("]\n");
			} else if (((TextView) v).getHint() != null) {
				b.append(indent).append("[").append(((TextView) v).getHint()).append("]\n");
			}
		} else if (v instanceof SeekBar) {
			b.append(indent).append("[").append(name).append("] ").append(((SeekBar) v).getProgress()).append('/')
					.append(((SeekBar) v).getMax()).append('\n');
		} else if (v instanceof android.webkit.WebView) {
			b.append(indent).append("web page ").append(((WebViewShadow) Shadow.extract(v)).page).append('\n');
		} else if (v instanceof ViewPager) {
			// only the page in view
			if (page((ViewPager) v) != null) {
				describe(page((ViewPager) v), b, indent);
			}
		} else if (v instanceof ViewGroup) {
			if (name != null && v.isClickable()) {
				b.append(indent).append("[").append(name).append("]\n");
			}
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), b, indent);
			}
		} else if (name != null && v.isClickable()) {
			b.append(indent).append("[").append(name).append("]\n");
		}
	}

	private void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(' ').append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
