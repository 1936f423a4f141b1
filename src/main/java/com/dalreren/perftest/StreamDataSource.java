package com.dalreren.perftest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a Source by wrapping the stream from the subclass's openInputStream. open is synchronized,
 * and its IOException passes straight to the caller.
 */
public abstract class StreamDataSource implements DataSource {

    @Override
    public final synchronized Source open() throws IOException {
        return new StreamSource(openInputStream());
    }

    protected abstract InputStream openInputStream() throws IOException;
}
