/*
 * Keeps the loaded sounds in one shared LiveData.
 */
package app.media2;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel;

/** The sounds now loaded in SoundService's mixer, for the screens that show them. */
public final class SoundQueue {
	private static SoundQueue instance;

	public final MutableLiveData<List<SoundModel>> sounds = new MutableLiveData<>(new ArrayList<>());

	/**
	 * Created on the first call; synchronized so that callers share one instance.
	 */
	public static synchronized SoundQueue getInstance() {
		if (instance == null) instance = new SoundQueue();
		return instance;
	}

	public void setSounds(List<SoundModel> list) {
		// postValue delivers the list later on the main thread, so getSounds called right after
		// may still return the old list.
		sounds.postValue(list);
	}

	public void update(List<SoundModel> list) {
		setSounds(list);
	}

	public List<SoundModel> getSounds() {
		List<SoundModel> list = sounds.getValue();
		// A null value gives a new empty list.
		return list == null ? new ArrayList<>() : list;
	}
}
