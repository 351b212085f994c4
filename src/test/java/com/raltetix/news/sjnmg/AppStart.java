package com.raltetix.news.sjnmg;

import android.content.Intent;
import android.net.Uri;

import com.raltetix.news.sjnmg.app.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start: runs the app from LoadingActivity under Robolectric with the CMS stand-in, prints each
 * screen as it opens, then takes commands from standard input, one a line:
 * tap ID, item ID N, type ID TEXT, drag ID FROM TO, scroll ID, pull ID, seek ID N, swipe ID, link URL, go URL,
 * loaded, file, popup URL, answer URI, answer cancel, push TEXT, net off, net on, wait MS, back, show.
 * It stops at the end of input.
 */
public class AppStart {
	private static final String COMMANDS = "app.start.commands";
	private static final String END = "\u0000end";

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// Standard input is read here, before Robolectric starts, and handed to the session as lines
		// through a JDK queue (the session runs in Robolectric's own class loader).
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		System.getProperties().put(COMMANDS, lines);
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					String line;
					while ((line = in.readLine()) != null) {
						lines.put(line);
					}
				} catch (Exception e) {
					// the end of input
				}
				lines.add(END);
			}
		};
		reader.setDaemon(true);
		reader.start();
		Result result = new JUnitCore().run(Session.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(shadows = TabActivityShadow.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			AppHost host = new AppHost(System.out);
			host.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
			@SuppressWarnings("unchecked")
			BlockingQueue<String> lines = (BlockingQueue<String>) System.getProperties().get(COMMANDS);
			String line;
			while (!(line = lines.take()).equals(END)) {
				String[] w = line.trim().split("\\s+", 3);
				if (w[0].equals("tap") && w.length > 1) {
					host.tap(w[1]);
				} else if (w[0].equals("item") && w.length > 2) {
					host.item(w[1], Integer.parseInt(w[2]));
				} else if (w[0].equals("type") && w.length > 2) {
					host.type(w[1], w[2]);
				} else if (w[0].equals("drag") && w.length > 2 && w[2].matches("\\d+\\s+\\d+")) {
					String[] rows = w[2].split("\\s+");
					host.drag(w[1], Integer.parseInt(rows[0]), Integer.parseInt(rows[1]));
				} else if (w[0].equals("scroll") && w.length > 1) {
					host.scroll(w[1]);
				} else if (w[0].equals("pull") && w.length > 1) {
					host.pull(w[1]);
				} else if (w[0].equals("seek") && w.length > 2 && w[2].matches("\\d+")) {
					host.seek(w[1], Integer.parseInt(w[2]));
				} else if (w[0].equals("swipe") && w.length > 1) {
					host.swipe(w[1]);
				} else if (w[0].equals("link") && w.length > 1) {
					host.link(w[1]);
				} else if (w[0].equals("go") && w.length > 1) {
					host.go(w[1]);
				} else if (w[0].equals("loaded")) {
					host.loaded();
				} else if (w[0].equals("file")) {
					host.file();
				} else if (w[0].equals("popup") && w.length > 1) {
					host.popup(w[1]);
				} else if (w[0].equals("answer") && w.length > 1) {
					host.answer(w[1].equals("cancel") ? null : Uri.parse(w[1]));
				} else if (w[0].equals("push") && w.length > 1) {
					host.push(line.trim().split("\\s+", 2)[1]);
				} else if (w[0].equals("net") && w.length > 1 && w[1].matches("on|off")) {
					host.net(w[1].equals("on"));
				} else if (w[0].equals("wait") && w.length > 1 && w[1].matches("\\d+")) {
					host.idle(Long.parseLong(w[1]));
				} else if (w[0].equals("back")) {
					host.back();
				} else if (w[0].equals("show")) {
					host.print();
				} else if (!w[0].isEmpty()) {
					System.out.println("commands: tap ID | item ID N | type ID TEXT | drag ID FROM TO | scroll ID | pull ID | seek ID N | swipe ID"
							+ " | link URL | go URL | loaded | file | popup URL | answer URI | answer cancel | push TEXT | net off | net on"
							+ " | wait MS | back | show");
				}
			}
		}
	}
}
