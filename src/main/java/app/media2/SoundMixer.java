/*
 * Plays a mix of sounds, with one SoundPlayer and its own ExoPlayer per sound. loadMix first stops
 * and releases whatever was loaded, then builds parallel lists of copied SoundModel entries and
 * players, setting each volume from its item. playAll, pauseAll and applyVolumeScale then act on
 * every player. The playing flag is a single mix-wide state and is not read back from the players.
 */
package app.media2;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.LinkedList;
import java.util.List;

import app.settings.AppSettings2;

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel;

public final class SoundMixer {
	public final LinkedList<SoundModel> sounds = new LinkedList<>();
	public final LinkedList<SoundPlayer> players = new LinkedList<>();

	public boolean playing = false;

	public MixSoundModel mixModel;

	public int getPlayerCount() {
		return players.size();
	}

	public int getPlayingCount() {
		// Counts every player as playing while the mix flag is set, without asking each ExoPlayer.
		return playing ? players.size() : 0;
	}

	public void release() {
		stopAll();
	}

	public void playAll() {
		System.currentTimeMillis();
		for (final SoundPlayer player : players) {
			if (!player.player.isPlaying()) {
				ExoPlayer exoPlayer = player.player;
				exoPlayer.setPlayWhenReady(true);
				System.currentTimeMillis();
			}
		}
		if (players.size() > 0) {
			playing = true;
		}
	}

	/**
	 * Players are released, not just paused, so nothing plays again until loadMix builds new ones.
	 */
	public void stopAll() {
		for (final SoundPlayer player : players) {
			ExoPlayer exoPlayer = player.player;
			exoPlayer.release();
		}
		if (mixModel != null) {
			System.currentTimeMillis();
		}

		mixModel = null;
		players.clear();
		sounds.clear();
		playing = false;
		AppSettings2.INSTANCE.setShowHints(false);
	}

	public void loadMix(Context context, MixSoundModel mixSound) {
		stopAll();
		System.currentTimeMillis();
		mixModel = mixSound;
		List<SoundModel> items = mixSound.getSoundList();
		// With no sound list, the mixer stays empty but mixModel still points at the mix.
		if (items == null) return;
		sounds.clear();
		players.clear();
		for (int i = 0; i < items.size(); ++i) {
			sounds.addLast(new SoundModel(items.get(i)));
			SoundPlayer soundPlayer = new SoundPlayer(context, items.get(i));
			int volume = items.get(i).getVolume();
			// The item volume is divided by 100 for ExoPlayer, so 60 becomes 0.6.
			soundPlayer.audio.setVolume(volume);
			ExoPlayer exoPlayer = soundPlayer.player;
			exoPlayer.setVolume(volume / 100.0F);
			players.addLast(soundPlayer);
		}
	}

	public void applyVolumeScale(float volumeScale) {
		for(SoundPlayer player: players) {
			int volume =  player.audio.getVolume();
			// The product is truncated to int before dividing: volume 55 at scale 0.5 gives 27, so
			// the player gets 0.27. The stored audio volume is not changed.
			volume *= volumeScale;
			ExoPlayer exoPlayer = player.player;
			exoPlayer.setVolume(volume / 100.0F);
		}
	}

	public void pauseAll() {
		for (final SoundPlayer player: players) {
			ExoPlayer exoPlayer = player.player;
			exoPlayer.setPlayWhenReady(false);
			int volume = player.audio.getVolume();
			// Pausing restores each player's unscaled volume, which undoes any applyVolumeScale.
			exoPlayer.setVolume(volume / 100.0F);
		}
		playing = false;
		if (mixModel != null) {
			System.currentTimeMillis();
		}
	}

}
