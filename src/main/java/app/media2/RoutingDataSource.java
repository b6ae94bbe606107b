/*
 * Picks, on each open, the DataSource that serves a URI based on its scheme, and forwards read and
 * close to it. Sources are created lazily, get the shared TransferListener and are reused across
 * opens. The chosen source stays in currentSource until close clears it, so open must not be
 * called twice without a close in between. Plain local files and UPDATE_SCHEME URIs are read
 * through EncryptedDataSource. CONTENT_SCHEME, RAW_SCHEME and unmatched schemes go straight to
 * their own source or to defaultSource.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import zalnoren.bratenia.cyritro.sleep.hometracker.sound.UpdateAssetDataSource;

public final class RoutingDataSource extends BaseDataSource {
  /**
   * Tag for the warning logged when the custom source class cannot be found.
   */
  public static final String LOG_TAG = strings.StringDecoder.decode("", "");
  public static final String UPDATE_SCHEME = strings.StringDecoder.decode("", "");
  public static final String CONTENT_SCHEME =strings.StringDecoder.decode("", "");
  public static final String CUSTOM_SCHEME =strings.StringDecoder.decode("", "");
  public static final String RAW_SCHEME = strings.StringDecoder.decode("", "");
  public final Context context;
  public final DataSource defaultSource;
  public final TransferListener listener;
  /**
   * Set in open and cleared in close; getUri returns null while it is unset.
   */
  public DataSource currentSource;
  public FileDataSource fileSource;
  public ContentDataSource contentSource;
  public DataSource customSource;
  public DataSchemeDataSource assetSource;
  public RawResourceDataSource rawSource;
  public UpdateAssetDataSource updateSource;
  /**
   * Creates an instance.
   *
   * @param context A context.
   * @param listener Listener added to each source that is created.
   * @param defaultSource The source used when the scheme matches none of the handled ones.
   */
  public RoutingDataSource(Context context, TransferListener listener, DataSource defaultSource) {
    super(false);
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.defaultSource = Objects.requireNonNull(defaultSource);
  }
  
  @Override
  public Uri getUri() {
    return currentSource == null ? null : currentSource.getUri();
  }
  
  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Fails if the previous open was not followed by a close.
    Assertions.checkState(currentSource == null);
    
    String scheme = dataSpec.uri.getScheme();
    int ignored = Util.SDK_INT;
    // A missing scheme or "file" means a local file.
    if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
      // Local paths beginning with a fixed prefix are served as they are by UpdateAssetDataSource,
      // without decryption. Other local paths are decrypted from FileDataSource.
      if (dataSpec.uri.getPath().startsWith(strings.StringDecoder.decode("", ""))) {
        if (updateSource == null) {
          updateSource = new UpdateAssetDataSource(context, listener);
          updateSource.addTransferListener(listener);
        }
        currentSource = updateSource;
      } else {
        if (fileSource == null) {
          fileSource = new FileDataSource();
          fileSource.addTransferListener(listener);
        }
        // A new EncryptedDataSource wraps the shared fileSource on each open, so the listener is
        // attached to every new wrapper.
        currentSource =
          new app.media2.EncryptedDataSource(fileSource,
            app.media2.SoundPlayer.getCipherBytes(),
            app.media2.SoundPlayer.getCipherBytes());
        currentSource.addTransferListener(listener);
      }
    } else if (UPDATE_SCHEME.equals(scheme)) {
      if (updateSource == null) {
        updateSource = new UpdateAssetDataSource(context, listener);
        updateSource.addTransferListener(listener);
      }
      currentSource =
        new app.media2.EncryptedDataSource(updateSource,
          app.media2.SoundPlayer.getCipherBytes(),
          app.media2.SoundPlayer.getCipherBytes());
      currentSource.addTransferListener(listener);
    } else if (CONTENT_SCHEME.equals(scheme)) {
      if (contentSource == null) {
        contentSource = new ContentDataSource(context);
        contentSource.addTransferListener(listener);
      }
      currentSource = contentSource;
    } else if (CUSTOM_SCHEME.equals(scheme)
      || strings.StringDecoder.decode("", "").equals(scheme)) {
      // The class is loaded by reflection on first use and then kept. If it is missing, a warning
      // is logged and defaultSource is stored in its place for this and later opens. Any other
      // construction failure throws.
      if (CUSTOM_SCHEME.equals(scheme)) {
        if (customSource == null) {
          try {
            Class cls = Class.forName(strings.StringDecoder.decode("", ""));
            Constructor constructor = cls.getConstructor();
            Object obj = constructor.newInstance();
            customSource = (DataSource) obj;
            customSource.addTransferListener(listener);
          } catch (ClassNotFoundException e) {
            Log.w(LOG_TAG, strings.StringDecoder.decode("", ""));
          } catch (Exception e) {
            throw new RuntimeException(strings.StringDecoder.decode("", ""), e);
          }
          if (customSource == null) {
            customSource = defaultSource;
          }
        }
        currentSource = customSource;
      } else {
        // The other scheme accepted by this branch is served by a DataSchemeDataSource.
        if (assetSource == null) {
          assetSource = new DataSchemeDataSource();
          assetSource.addTransferListener(listener);
        }
        currentSource = assetSource;
      }
    } else if (RAW_SCHEME.equals(scheme)) {
      if (rawSource == null) {
        rawSource = new RawResourceDataSource(context);
        rawSource.addTransferListener(listener);
      }
      currentSource = rawSource;
    } else {
      // Unmatched schemes use defaultSource, which RoutingDataSourceFactory supplies as an HTTP
      // source.
      currentSource = defaultSource;
    }
    
    // The chosen source's result is returned unchanged. If that open throws, currentSource stays
    // set until close clears it.
    return currentSource.open(dataSpec);
  }
  
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return currentSource.read(buffer, offset, readLength);
  }
  
  @Override
  public void close() throws IOException {
    if (currentSource != null) {
      try {
        // The finally block clears currentSource even when closing throws, so the next open passes
        // its state check.
        currentSource.close();
      } finally {
        currentSource = null;
      }
    }
  }
  
}
