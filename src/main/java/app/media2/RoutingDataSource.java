package app.media2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import m8.g_2;
import m8.h;
import m8.k_2;
import m8.z;

import n8.o0;

import zalnoren.bratenia.cyritro.sleep.hometracker.sound.UpdateAssetDataSource;

public final class RoutingDataSource extends m8.e_2 {
  public static final String LOG_TAG = strings.StringDecoder.decode("", "");
  public static final String UPDATE_SCHEME = strings.StringDecoder.decode("", "");
  public static final String CONTENT_SCHEME =strings.StringDecoder.decode("", "");
  public static final String CUSTOM_SCHEME =strings.StringDecoder.decode("", "");
  public static final String RAW_SCHEME = strings.StringDecoder.decode("", "");
  public final Context context;
  public final h defaultSource;
  public final z listener;
  public h currentSource;
  public FileDataSource fileSource;
  public ContentDataSource contentSource;
  public h customSource;
  public g_2 assetSource;
  public RawResourceDataSource rawSource;
  public UpdateAssetDataSource updateSource;
  /**
   * Creates an instance.
   *
   * @param context A context.
   * @param listener Listener added to each source that is created.
   * @param defaultSource The source used when the scheme matches none of the handled ones.
   */
  public RoutingDataSource(Context context, z listener, h defaultSource) {
    super(false);
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.defaultSource = Objects.requireNonNull(defaultSource);
  }
  
  @Override
  public Uri D() {
    return currentSource == null ? null : currentSource.D();
  }
  
  @Override
  public long c(k_2 dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException {
    n8.a_2.d(currentSource == null);
    
    String scheme = dataSpec.a.getScheme();
    int ignored = o0.a;
    // A missing scheme or "file" means a local file.
    if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
      if (dataSpec.a.getPath().startsWith(strings.StringDecoder.decode("", ""))) {
        if (updateSource == null) {
          updateSource = new UpdateAssetDataSource(context, listener);
          updateSource.b(listener);
        }
        currentSource = updateSource;
      } else {
        if (fileSource == null) {
          fileSource = new FileDataSource();
          fileSource.b(listener);
        }
        currentSource =
          new app.media2.EncryptedDataSource(fileSource,
            app.media2.SoundPlayer.getCipherBytes(),
            app.media2.SoundPlayer.getCipherBytes());
        currentSource.b(listener);
      }
    } else if (UPDATE_SCHEME.equals(scheme)) {
      if (updateSource == null) {
        updateSource = new UpdateAssetDataSource(context, listener);
        updateSource.b(listener);
      }
      currentSource =
        new app.media2.EncryptedDataSource(updateSource,
          app.media2.SoundPlayer.getCipherBytes(),
          app.media2.SoundPlayer.getCipherBytes());
      currentSource.b(listener);
    } else if (CONTENT_SCHEME.equals(scheme)) {
      if (contentSource == null) {
        contentSource = new ContentDataSource(context);
        contentSource.b(listener);
      }
      currentSource = contentSource;
    } else if (CUSTOM_SCHEME.equals(scheme)
      || strings.StringDecoder.decode("", "").equals(scheme)) {
      if (CUSTOM_SCHEME.equals(scheme)) {
        if (customSource == null) {
          try {
            Class cls = Class.forName(strings.StringDecoder.decode("", ""));
            Constructor constructor = cls.getConstructor();
            Object obj = constructor.newInstance();
            customSource = (h) obj;
            customSource.b(listener);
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
        if (assetSource == null) {
          assetSource = new g_2();
          assetSource.b(listener);
        }
        currentSource = assetSource;
      }
    } else if (RAW_SCHEME.equals(scheme)) {
      if (rawSource == null) {
        rawSource = new RawResourceDataSource(context);
        rawSource.b(listener);
      }
      currentSource = rawSource;
    } else {
      currentSource = defaultSource;
    }
    
    return currentSource.c(dataSpec);
  }
  
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return currentSource.read(buffer, offset, readLength);
  }
  
  @Override
  public void close() throws AssetDataSource.AssetDataSourceException,
      ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
      HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException {
    if (currentSource != null) {
      try {
        currentSource.close();
      } finally {
        currentSource = null;
      }
    }
  }
  
}
