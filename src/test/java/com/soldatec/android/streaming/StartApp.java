package com.soldatec.android.streaming;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The start command (see README): starts the middleware stand-in, launches MainActivity on the device given by
 * -Ddevice=stb|tv|mobile|tablet, then applies the steps of -Dsteps, separated by ';':
 * login (with the stand-in's demo user), key:NAME (a KeyEvent.KEYCODE_ name: DPAD_DOWN, ENTER, BACK, MENU, 5,
 * MEDIA_PLAY_PAUSE...), click:X (a view by its id name or its text), type:TEXT (into the focused field) and
 * wait:MS; with -Ddvb=on|installed the DVB stand-in tuner runs, and dvb:nit changes its network (a NIT search follows).
 * After the start and each step it prints the visible texts of the window and its dialogs and writes a
 * picture of them to target/screens/. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	AppHost host;
	int shot;

	@Test
	public void run() throws Exception {
		AppHost.Device device = AppHost.Device.valueOf(System.getProperty("device", "stb").toUpperCase(Locale.ROOT));
		// a set-top box with a DVB tuner: a cable operator's data (its services are those of the stand-in's network)
		host = System.getProperty("dvb") == null ? new AppHost(device) : new AppHost(device, com.soldatec.android.streaming.tuner.obroro.DvbSteps
				.cableOperatorData("X_PLAYER_DVB_NIT_MONITORING", "true", "X_USE_EXO_PLAYER", "false"));
		try {
			if (System.getProperty("dvb") != null) {
				// -Ddvb=on: a set-top box whose DVB stack runs (the stand-in tuner); -Ddvb=installed: its network was searched before
				stubs.dvb.DvbStandIn.switchOn();
				if ("installed".equals(System.getProperty("dvb"))) {
					stubs.dvb.DvbStandIn.installed();
				}
			}
			host.start();
			show("start");
			String steps = System.getProperty("steps", "");
			for (String step : steps.split(";")) {
				if (!step.trim().isEmpty()) {
					apply(step.trim());
					AppHost.waitUntil(() -> false, 500);
					show(step.trim());
				}
			}
		} finally {
			host.stop();
		}
	}

	void apply(String step) throws Exception {
		MainActivity activity = host.activity();
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		if (step.equals("login")) {
			host.logIn((DialogHelpers) activity.getSupportFragmentManager().findFragmentByTag("login_dialog_new"));
		} else if (step.startsWith("key:")) {
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase(Locale.ROOT));
			View target = focusedWindow();
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else if (step.startsWith("click:")) {
			View view = find(arg);
			if (view == null) {
				System.out.println("!! no view with the id or text " + arg);
			} else {
				view.performClick();
			}
		} else if (step.startsWith("type:")) {
			View focused = focusedWindow().findFocus();
			if (focused instanceof EditText) {
				((EditText) focused).append(arg);
			} else {
				System.out.println("!! no text field has the focus");
			}
		} else if (step.equals("dvb:nit")) {
			// the operator changed its cable network (new NIT version); the tuner's time runs until the search ends
			stubs.dvb.DvbStandIn.changeNitVersion();
			for (int i = 0; i < 200 && (i < 10 || activity.tunerDialog != null); i++) {
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			}
		} else if (step.startsWith("wait:")) {
			AppHost.waitUntil(() -> false, Long.parseLong(arg));
		} else {
			System.out.println("!! unknown step " + step);
		}
	}

	/** The top window: the last dialog shown, else the activity's. */
	View focusedWindow() {
		List<View> roots = roots();
		return roots.get(roots.size() - 1);
	}

	List<View> roots() {
		List<View> roots = new ArrayList<>();
		roots.add(host.activity().getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.getWindow() != null) {
				roots.add(dialog.getWindow().getDecorView());
			}
		}
		return roots;
	}

	View find(String idOrText) {
		int id = host.activity().getResources().getIdentifier(idOrText, "id", host.activity().getPackageName());
		List<View> roots = roots();
		for (int i = roots.size(); --i >= 0; ) {
			View view = id != 0 ? roots.get(i).findViewById(id) : null;
			if (view == null) {
				view = findText(roots.get(i), idOrText);
			}
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	static View findText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	void show(String step) throws Exception {
		List<View> roots = roots();
		System.out.println("== " + step);
		for (int i = 0; i < roots.size(); i++) {
			List<String> texts = new ArrayList<>();
			collectTexts(roots.get(i), texts);
			System.out.println((i == 0 ? "window: " : "dialog: ") + String.join(" | ", texts));
		}
		View window = roots.get(0);
		int width = Math.max(1, window.getWidth());
		int height = Math.max(1, window.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		window.draw(canvas);
		for (int i = 1; i < roots.size(); i++) {
			View dialog = roots.get(i);
			canvas.drawColor(0xcc000000);
			canvas.save();
			canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
			canvas.restore();
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format(Locale.ROOT, "%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_")));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file.getPath());
	}

}
