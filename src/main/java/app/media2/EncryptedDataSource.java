/*
 * Decrypts media read from another DataSource, so the player receives plaintext. open builds a
 * Cipher in decrypt mode from the key and IV given at construction. It then opens the upstream
 * from the start of the resource, wraps it in a CipherInputStream and skips decrypted bytes up to
 * the requested position. read draws from that stream until close drops it and closes the
 * upstream. The length is always reported as unknown.
 */
package app.media2;

import android.net.Uri;


import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;

public final class EncryptedDataSource extends BaseDataSource {
  public final DataSource upstream;
  public final byte[] key;
  public final byte[] iv;
  /**
   * Set by open and cleared by close; read asserts that it is set.
   */
  public CipherInputStream cipherStream;
  /**
   * Creates an instance.
   *
   * @param upstream The upstream {@link DataSource} from which data should be read.
   */
  public EncryptedDataSource(DataSource upstream, byte[] key, byte[] iv) {
    super(false);
    this.upstream = upstream;
    this.key = key;
    this.iv = iv;
  }
  
  @Override
  public Uri getUri() {
    return upstream.getUri();
  }
  
  @Override
  public long open(DataSpec dataSpec) throws IOException {
    Cipher cipher;
    try {
      cipher = Cipher.getInstance(strings.StringDecoder.decode("", ""));
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      // Wrapped as unchecked because open may only declare IOException.
      throw new RuntimeException(e);
    }
    SecretKeySpec secretKeySpec = new SecretKeySpec(key, strings.StringDecoder.decode("", ""));
    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
    try {
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    // The cipher starts at the file's start: read from there and skip up to the asked position.
    DataSourceInputStream upstreamSource = new DataSourceInputStream(upstream, dataSpec.subrange(-dataSpec.position));
    cipherStream = new CipherInputStream(upstreamSource, cipher);
    upstreamSource.open();
    // Guava's skipFully throws EOFException if the stream ends before the requested position is
    // reached.
    com.google.common.io.ByteStreams.skipFully(cipherStream, dataSpec.position);
    // Length is unknown.
    return -1L;
  }
  
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    Assertions.checkState(cipherStream != null);
    int bytesRead = cipherStream.read(buffer, offset, readLength);
    // Maps the stream's end to -1, which ExoPlayer reads as end of input.
    return bytesRead < 0 ? -1 : bytesRead;
  }
  
  @Override
  public void close() throws IOException {
    if (cipherStream != null) {
      // The upstream is closed only once open has created the cipher stream; a second close does
      // nothing.
      cipherStream = null;
      upstream.close();
    }
  }
}
