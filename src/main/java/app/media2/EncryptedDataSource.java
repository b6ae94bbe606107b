package app.media2;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import m8.h;
import m8.i_2;
import m8.k_2;

public final class EncryptedDataSource extends m8.e_2 {
  public final m8.h upstream;
  public final byte[] key;
  public final byte[] iv;
  public CipherInputStream cipherStream;
  /**
   * Creates an instance.
   *
   * @param upstream The upstream {@link m8.h} from which data should be read.
   */
  public EncryptedDataSource(h upstream, byte[] key, byte[] iv) {
    super(false);
    this.upstream = upstream;
    this.key = key;
    this.iv = iv;
  }
  
  @Override
  public Uri D() {
    return upstream.D();
  }
  
  @Override
  public long c(k_2 dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException {
    Cipher cipher;
    try {
      cipher = Cipher.getInstance(strings.StringDecoder.decode("", ""));
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }
    SecretKeySpec secretKeySpec = new SecretKeySpec(key, strings.StringDecoder.decode("", ""));
    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
    try {
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    i_2 upstreamSource = new i_2(upstream, dataSpec);
    cipherStream = new CipherInputStream(upstreamSource, cipher);
    upstreamSource.a();
    // Length is unknown.
    return -1L;
  }
  
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    n8.a_2.d(cipherStream != null);
    int bytesRead = cipherStream.read(buffer, offset, readLength);
    return bytesRead < 0 ? -1 : bytesRead;
  }
  
  @Override
  public void close() throws AssetDataSource.AssetDataSourceException,
      ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
      HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException {
    if (cipherStream != null) {
      cipherStream = null;
      upstream.close();
    }
  }
}
