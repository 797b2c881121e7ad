/*
 * Makes skip keep going until the requested count is skipped or the stream ends.
 */
package com.mivorio.dev84227.app85843;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long i) throws IOException {
        long j = 0L;
        long l;
        for (; j < i; j += l) {
            l = in.skip(i - j);
            // A zero skip is probed with one read; -1 ends the loop and the partial count is
            // returned.
            if (l == 0L) {
                int k = read();
                if (k < 0) {
                    break;
                }

                l = 1L;
            }
        }

        return j;
    }
}
