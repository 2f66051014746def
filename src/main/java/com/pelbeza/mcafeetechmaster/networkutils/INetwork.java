package com.pelbeza.mcafeetechmaster.networkutils;

/** Result of a {@link Network} call, delivered on the main thread. */
public interface INetwork {
    /** @param response the response body text */
    void success(Object response);

    void fail(String message);
}
