/*
 * Plays looping background music from the app's assets. The track name arrives as the bgmusic
 * extra and is stored by onStartCommand, whose superclass call then runs onStart to play it. The
 * playing track is recorded through app's setBgsoundName, so a repeated start with the same name
 * is ignored. onDestroy records "null", so the next start plays again.
 */
package com.jalrenia.daxiguafree.vivo;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

public class MusicService extends Service {
	private MediaPlayer mp;
	String bgmusic;
	static Tuotuoapp app;
	@Override
	public void onCreate() {

		super.onCreate();
		app = (Tuotuoapp) getApplication();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("TAG", bgmusic + "---" + startId);
		// Playback restarts only when no name is recorded or the requested name differs. "home"
		// selects homebg.ogg and "game" selects middlebg.mp3, while "null" just resets the player
		// and returns.
		if (app.getBgsoundName()==null||!bgmusic.equals(app.getBgsoundName())){
			app.setBgsoundName(bgmusic);
			try {
				if (mp == null) {
					mp = new MediaPlayer();
				} else {
					mp.reset();
				}				
				if (bgmusic.equals("null")) {
					return;
				} else if (bgmusic.equals("home")) {
					AssetFileDescriptor fp = this.getAssets().openFd(
							"homebg.ogg");
					mp.setDataSource(fp.getFileDescriptor(),
							fp.getStartOffset(), fp.getLength());
					fp.close();

				} else if (bgmusic.equals("game")) {
					AssetFileDescriptor fp = this.getAssets().openFd(
							"middlebg.mp3");
					mp.setDataSource(fp.getFileDescriptor(),
							fp.getStartOffset(), fp.getLength());
					fp.close();
				}
				if (mp != null) {
					mp.setLooping(true);
					mp.prepare();
					mp.start();
					// 100 * 0.001f is 0.1f, a tenth of full volume on each channel.
					mp.setVolume(100 * 0.001f, 100 * 0.001f);
					mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what,
											   int extra) {
							try {
								// After a playback error the player is reset and restarted with
								// bgsong.ogg for "home", otherwise middlebg.mp3. Returning false
								// means MediaPlayer treats the error as unhandled and goes on to
								// any completion listener.
								mp.reset();
								if (bgmusic.equals("home")) {
									AssetFileDescriptor fp = MusicService.this
											.getAssets()
											.openFd("bgsong.ogg");
									mp.setDataSource(fp.getFileDescriptor(),
											fp.getStartOffset(), fp.getLength());
									fp.close();
								} else {
									AssetFileDescriptor fp = MusicService.this
											.getAssets()
											.openFd(
													"middlebg.mp3");
									mp.setDataSource(fp.getFileDescriptor(),
											fp.getStartOffset(), fp.getLength());
									fp.close();
								}

								mp.setLooping(true);
								mp.prepare();
								mp.start();
								mp.setVolume(100 * 0.001f, 100 * 0.001f);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return false;
						}
					});
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}

	}


	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A null intent, as when the system restarts the service, falls back to the "home"
			// track.
			bgmusic = intent.getStringExtra("bgmusic");
		} else {
			bgmusic = "home";
		}

		// The superclass implementation calls onStart, so bgmusic must already be set when this
		// line runs.
		return super.onStartCommand(intent, flags, startId);
	}

	public IBinder onBind(Intent intent) {

		return null;
	}

	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			// Recording "null" makes the next start see a different name and play again.
			app.setBgsoundName("null");
			mp.stop();
			mp.release();
		}

	}
}
