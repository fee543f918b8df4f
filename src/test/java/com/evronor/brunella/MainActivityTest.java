/*
 * Tests MainActivity under Robolectric by typing a number, clicking calcular and driving the main
 * looper until the button is enabled again, then checking the result text, the progress messages
 * and which views are visible. The count helper is shared by the counting tests and returns each
 * distinct status text in the order it appeared. A separate test reads the alarm the activity
 * scheduled during setup, fires it and follows the MediaPlayer it creates through to the end of
 * playback.
 */
package com.evronor.brunella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A fresh activity and its views are built before every test, so no state carries over between
	 * tests.
	 */
	private MainActivity activity;
	private Button calcular;
	private TextView status;
	private TextView resultado;

	@Before
	public void setUp() {
		// setup() drives the activity through its lifecycle to visible, so the views exist and the
		// alarm is already scheduled when each test starts.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		calcular = activity.findViewById(R.id.calcular);
		status = activity.findViewById(R.id.status);
		resultado = activity.findViewById(R.id.resultado);
	}

	/** Types the number, presses calcular and runs the main looper until the button is enabled again. */
	private List<String> count(String numero) throws InterruptedException {
		((EditText) activity.findViewById(R.id.numero)).setText(numero);
		calcular.performClick();
		// The button is disabled as soon as it is clicked and re-enabled only when the count
		// finishes, so this loop's exit condition is the signal that the work is done.
		assertFalse(calcular.isEnabled());
		List<String> statuses = new ArrayList<String>();
		statuses.add(status.getText().toString());
		while (!calcular.isEnabled()) {
			// Sleeping lets the counting work advance, and idle() runs whatever UI updates it has
			// posted to the main looper.
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			String shown = status.getText().toString();
			// Only changes are recorded, so the list holds each status once, for example the start
			// message followed by one progress message.
			if (!shown.equals(statuses.get(statuses.size() - 1))) statuses.add(shown);
		}
		return statuses;
	}

	@Test
	public void countsTheZerosUpToTheTypedNumber() throws Exception {
		List<String> statuses = count("100");
		assertEquals("Calculando ceros...", statuses.get(0));
		// The trailing \d+ms matches the elapsed time, which differs on every run.
		assertTrue(resultado.getText().toString(), resultado.getText().toString().matches("Ceros: 29\n\n\\d+ms"));
		assertEquals(View.VISIBLE, resultado.getVisibility());
		assertEquals(View.GONE, status.getVisibility());
	}

	@Test
	public void emptyInputCountsNoZeros() throws Exception {
		count("");
		assertTrue(resultado.getText().toString().startsWith("Ceros: 0\n\n"));
	}

	@Test
	public void showsProgressEveryFiftyZeros() throws Exception {
		List<String> statuses = count("150");
		// For 150, exactly one progress message appears after the start message.
		assertEquals(2, statuses.size());
		assertTrue(statuses.get(1), statuses.get(1).matches("5\\d ceros encontrados\\.\\.\\."));
	}

	@Test
	public void alarmAtQuarterPastOnePlaysTheSound() throws Exception {
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// The test expects the alarm for 13:15:00.000 on the current date.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.HOUR_OF_DAY, 13);
		expected.set(Calendar.MINUTE, 15);
		expected.set(Calendar.SECOND, 0);
		expected.set(Calendar.MILLISECOND, 0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());

		// Every media source reports a 500 ms length, so playback can finish within the one second
		// idled below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		final MediaPlayer[] created = new MediaPlayer[1];
		// Keeps the player the activity creates so its shadow state can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		// Firing the PendingIntent stands for the alarm going off.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		AudioManager audio = activity.getSystemService(AudioManager.class);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertNotNull(created[0]);
		assertEquals(R.raw.os, shadowOf(created[0]).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Once the 500 ms clip has run out, the player must have reached the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
	}

	@Test
	public void optionsMenuIsInflated() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
	}
}
