/*
 * Checked exception for badly formatted write data; getMessage gives the caller's text, while
 * toString always returns one fixed text.
 */
package com.pribezo.uhf.exception;

public class FrameDataErrorException extends Exception {
    private static final long serialVersionUID = 1L;
    public FrameDataErrorException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "写入数据格式不正确！";
    }
}
