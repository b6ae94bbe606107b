package zalnoren.bratenia.cyritro.sleep.hometracker.sound;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a sound by its file name: the copy that was downloaded into the app's files when there is
 * one, else the one that the app ships in its assets.
 */
public final class UpdateAssetDataSource extends BaseDataSource {
	/** Folder of the sounds, under the app's files (downloaded) and under its assets (shipped). */
	public static final String FOLDER = "sounds";

	private final Context context;
	private Uri uri;
	private InputStream input;
	private boolean opened;

	public UpdateAssetDataSource(Context context, TransferListener listener) {
		super(false);
		this.context = context.getApplicationContext();
	}

	@Override
	public long open(DataSpec dataSpec) throws IOException {
		uri = dataSpec.uri;
		transferInitializing(dataSpec);
		String path = String.valueOf(uri.getPath());
		String name = new File(path).getName();
		File downloaded = new File(new File(context.getFilesDir(), FOLDER), name);
		if (new File(path).isAbsolute() && new File(path).isFile()) downloaded = new File(path);
		input = downloaded.isFile() ? new FileInputStream(downloaded)
				: context.getAssets().open(FOLDER + "/" + name);
		if (dataSpec.position > 0 && input.skip(dataSpec.position) < dataSpec.position) {
			throw new IOException("position past the end of " + path);
		}
		opened = true;
		transferStarted(dataSpec);
		return C.LENGTH_UNSET;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if (length == 0) return 0;
		int read = input.read(buffer, offset, length);
		if (read == -1) return C.RESULT_END_OF_INPUT;
		bytesTransferred(read);
		return read;
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public void close() throws IOException {
		uri = null;
		try {
			if (input != null) input.close();
		} finally {
			input = null;
			if (opened) {
				opened = false;
				transferEnded();
			}
		}
	}
}
