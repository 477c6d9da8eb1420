/*
 * Stand-in for androidx.media3:media3-datasource-rtmp, which no registry serves: it lets the RTMP
 * path run, and opening a stream fails with an IOException saying RTMP is not available.
 */
package androidx.media3.datasource.rtmp;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

public final class RtmpDataSource extends BaseDataSource {

    public RtmpDataSource() {
        super(true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("RTMP is not available");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // Reports end of input at once, unlike the library class, which reads from its open RTMP
        // connection.
        return C.RESULT_END_OF_INPUT;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new RtmpDataSource();
        }
    }
}
