package app.media2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.nio.charset.StandardCharsets;

import app.alarm.FileEncryptor;

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel;

/** One sound of the playing mix: its own looping player at the sound's own volume. */
public final class SoundPlayer {
	public final SoundModel audio;
	public final ExoPlayer player;

	public SoundPlayer(Context context, SoundModel sound) {
		this.audio = sound;
		Context app = context.getApplicationContext();
		RoutingDataSourceFactory dataSources =
				new RoutingDataSourceFactory(app, app.getPackageName(), DefaultBandwidthMeter.getSingletonInstance(app));
		player = new ExoPlayer.Builder(app)
				.setMediaSourceFactory(new DefaultMediaSourceFactory(dataSources))
				.build();
		player.setRepeatMode(Player.REPEAT_MODE_ONE);
		player.setVolume(sound.getVolume() / 100.0F);
		// A bare file name: RoutingDataSource reads it through UpdateAssetDataSource
		player.setMediaItem(MediaItem.fromUri(Uri.parse(String.valueOf(sound.getFileName()))));
		player.prepare();
	}

	public SoundModel getModel() {
		return audio;
	}

	public ExoPlayer getExoPlayer() {
		return player;
	}

	/** Key and IV bytes of the sound files that FileEncryptor writes. */
	public static byte[] getCipherBytes() {
		return FileEncryptor.KEY.getBytes(StandardCharsets.UTF_8);
	}
}
