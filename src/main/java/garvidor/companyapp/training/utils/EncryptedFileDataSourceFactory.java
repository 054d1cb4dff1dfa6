/*
 * Lets ExoPlayer read encrypted stored files as plain bytes. The factory keeps one Cipher, key and
 * IV, and each source it creates shares that Cipher and re-initialises it on every open. A source
 * is used as open, then reads, then close: open computes the counter for the requested block with
 * counterAt, seeks the file to that block, wraps it in a CipherInputStream and skips into the
 * block; read then hands out bytes until the requested length is used up.
 */
package garvidor.companyapp.training.utils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data sources that read a stored encrypted file (AES/CTR/NoPadding) and hand out the plain bytes.
 * Opening at a position starts the counter position/16 blocks after the IV and drops the first
 * position%16 bytes of that block. The bandwidth meter is taken as the callers pass it; nothing
 * reports transfers to it.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    /**
     * Shared by every source from this factory; each open overwrites its state with a new counter.
     */
    private Cipher mCipher;
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec,
                                          DefaultBandwidthMeter bandwidthMeter) {
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
    }

    @Override
    public DataSource createDataSource() {
        return new EncryptedFileDataSource();
    }

    private class EncryptedFileDataSource implements DataSource {
        private InputStream mInputStream;
        private long mBytesRemaining;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            File file = new File(dataSpec.uri.getPath());
            // Example: position 40 gives 40 % 16 = 8, so blockStart is 32, the counter is IV plus
            // 2 and 8 decrypted bytes are skipped.
            long blockStart = dataSpec.position - dataSpec.position % 16;
            try {
                // A bad key or counter surfaces as an IOException, the only checked error
                // ExoPlayer expects from open.
                mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, new IvParameterSpec(counterAt(dataSpec.position / 16)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            FileInputStream fileStream = new FileInputStream(file);
            // The ciphertext is read from the block boundary, matching the counter chosen above.
            fileStream.getChannel().position(blockStart);
            mInputStream = new CipherInputStream(fileStream, mCipher);
            // Bytes are read through the cipher stream rather than skipped on the file, so the
            // keystream advances with them; end of file stops the loop early.
            for (long skip = dataSpec.position - blockStart; skip > 0; skip--) {
                if (mInputStream.read() == -1) break;
            }
            // CTR without padding keeps cipher and plain lengths equal, so file length minus
            // position is the plain bytes left; a 160003-byte file opened at 40 gives 159963.
            mBytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
            return mBytesRemaining;
        }

        /**
         * The IV read as a 128-bit big-endian number plus the given count of blocks.
         */
        private byte[] counterAt(long blocks) {
            // BigInteger with signum 1 reads the IV as unsigned; toByteArray may add a leading
            // sign byte or drop leading zeros.
            byte[] sum = new BigInteger(1, mIvParameterSpec.getIV()).add(BigInteger.valueOf(blocks)).toByteArray();
            byte[] counter = new byte[16];
            // Copying the low bytes right-aligned handles both: a 17-byte result loses its sign
            // byte, a shorter one is zero-padded on the left, and a sum past 128 bits wraps.
            int n = Math.min(16, sum.length);
            System.arraycopy(sum, sum.length - n, counter, 16 - n, n);
            return counter;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            // Once the requested length is used up the source reports end even if the file has
            // more.
            if (mBytesRemaining <= 0) return C.RESULT_END_OF_INPUT;
            // The cap keeps reads within the length open returned.
            int read = mInputStream.read(buffer, offset, (int) Math.min(readLength, mBytesRemaining));
            if (read == -1) return C.RESULT_END_OF_INPUT;
            mBytesRemaining -= read;
            return read;
        }

        @Override
        public void close() throws IOException {
            // Safe to call twice or without a successful open, as the stream is nulled after
            // closing.
            if (mInputStream != null) mInputStream.close();
            mInputStream = null;
        }
    }
}
