/*
 * Takes a number from an input field and, on a button press, runs a background task that steps t
 * from 14.12 up to that number. At each step it evaluates RiemannSiegel.Z and counts sign changes,
 * then shows the count and the elapsed milliseconds. Separately, onCreate schedules a one-shot
 * wake-up alarm whose broadcast plays a raw sound through a receiver registered here and
 * unregistered in onDestroy.
 */
package com.evronor.brunella;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener{

	private Button start;
	EditText theX;
	TextView resultado;
	TextView status;
	
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	BroadcastReceiver broadcastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		start = findViewById(R.id.calcular);
		start.setOnClickListener(this);
		
		theX = findViewById(R.id.numero);
		
		findViewById(R.id.status).setVisibility(View.GONE);
		
		resultado = findViewById(R.id.resultado);			
		status = findViewById(R.id.status);
		
//		Muestra los ceros en ese numero
		resultado.setVisibility(View.GONE);
		
		setup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		// Balances the registerReceiver in setup; each onCreate registers a new receiver, so
		// skipping this would leak it with the destroyed activity.
		this.unregisterReceiver(this.broadcastReceiver);
		super.onDestroy();
	}
	
	private void startCalculateThread(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(theX.getWindowToken(), 0);
		
		// Disabled so only one task runs at a time from this button; onPostExecute re-enables it.
		start.setEnabled(false);
		new CalculaCeros().execute();
	}
	@Override
	public void onClick(View v) {
		if(v == start)
			this.startCalculateThread();
	}
	
	private void setup(){

//		Broadcast receiver
		this.broadcastReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context c, Intent i) {
				AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);		    
				
				manager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
				
				MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.os);
				// Each broadcast creates its own player, which is released when playback ends.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				
				mp.start();
					
			}
			
		};
		this.registerReceiver(this.broadcastReceiver, new IntentFilter("com.evronor.brunella"));
		
		// The intent's action matches the filter string registered just above, so the alarm's
		// broadcast reaches broadcastReceiver.
		this.pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.evronor.brunella"),0);
		
		this.alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		
		Calendar calNow = Calendar.getInstance();
		// The clone keeps today's date, so only the time of day changes to 13:15:00.000.
		Calendar calSet = (Calendar) calNow.clone();
		
		calSet.set(Calendar.HOUR_OF_DAY, 13);
		calSet.set(Calendar.MINUTE, 15);
		calSet.set(Calendar.SECOND, 0);
		calSet.set(Calendar.MILLISECOND, 0);
		
		alarmManager.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
		
	}
	
	/**
	 * A new instance is made per click, so numZeros starts at 0 for each run.
	 */
	private class CalculaCeros extends AsyncTask<Void, Void, Void>{
		
		double theNumber;
		long startTime;
		long endTime;
		
		int numZeros = 0;
		
		@Override
		protected void onPreExecute() {
			try{
				// Runs on the UI thread before doInBackground; empty or non-integer text such as
				// 12.5 leaves theNumber at 0, so the scan never runs and 0 zeros are shown.
				this.theNumber  = Integer.parseInt(theX.getText().toString());
			}
			catch(Exception e){
				this.theNumber = 0;
			}
			super.onPreExecute();
			
			status.setText("Calculando ceros...");
			status.setVisibility(View.VISIBLE);
			
			resultado.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Scans t upward in steps of 0.014; for input 100 that is about (100 - 14.12) / 0.014,
			// or 6135 evaluations of Z.
			double index = 14.12;
			//		"Resolucion" calculo zero
			double step = 0.014;
			
			boolean sign = false;
			
			Log.e("Start processing...", "GOGOGO!!");
			this.startTime = System.currentTimeMillis();
			
			while( index < this.theNumber ){
				index += step;
				// Clamps the last step so Z is evaluated exactly at the bound and never past it.
				if(index>this.theNumber) index = this.theNumber;
				
				double result = RiemannSiegel.Z(index, 2);
				boolean newSign = result>=0;
				
				// True whenever the sign differs from the previous one; sign starts false, so a
				// non-negative first value is counted too.
				if(newSign == ! sign){
					++this.numZeros; sign = newSign;
					
					// Publish progress cada 50 encontrados
						if(this.numZeros % 50 == 0)
							publishProgress();
					}
			}
			this.endTime = System.currentTimeMillis();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			resultado.setVisibility(View.VISIBLE);
			status.setVisibility(View.GONE);
			
			resultado.setText("Ceros: " + this.numZeros + "\n\n" + (this.endTime - this.startTime)+"ms");
			start.setEnabled(true);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread after every 50th count, reading numZeros while the background
			// loop keeps writing it.
			status.setText(this.numZeros+" ceros encontrados...");
		}
		
		
	}

}
