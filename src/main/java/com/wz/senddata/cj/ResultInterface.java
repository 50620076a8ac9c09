package com.wz.senddata.cj;

/** Gets the server's answer, or null when the server can't be reached. */
public interface ResultInterface {
    void result(String s);
}
