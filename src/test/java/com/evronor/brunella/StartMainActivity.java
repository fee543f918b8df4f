/*
 * Runs the app once under Robolectric as a console program: it prints when the scheduled alarm
 * will go off, types the numero system property into the field (empty if unset), clicks calcular
 * and echoes each new status text until the button is enabled again, then prints the result.
 */
package com.evronor.brunella;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric stands in for the device. Run with
 * mvn -q test -Dtest=StartMainActivity -Dnumero=100
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
		// peekNextScheduledAlarm reads the alarm without removing it from the shadow's list.
		System.out.println("Alarma: " + new Date(shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs()));

		Button calcular = activity.findViewById(R.id.calcular);
		TextView status = activity.findViewById(R.id.status);
		((EditText) activity.findViewById(R.id.numero)).setText(System.getProperty("numero", ""));
		calcular.performClick();
		CharSequence shown = "";
		while (!calcular.isEnabled()) {
			// A status is printed only when its text changes, so polling every 10 ms does not
			// repeat lines.
			if (!status.getText().toString().equals(shown.toString())) {
				shown = status.getText();
				System.out.println(shown);
			}
			Thread.sleep(10);
			// Without idling the main looper, posted status updates and the re-enabling of the
			// button never run and the loop would not end.
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(((TextView) activity.findViewById(R.id.resultado)).getText());
	}
}
