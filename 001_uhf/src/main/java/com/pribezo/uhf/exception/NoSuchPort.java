/*
 * Checked exception for when no serial device matches the port name; the message and toString give
 * the same fixed text.
 */
package com.pribezo.uhf.exception;

public class NoSuchPort extends Exception {
    private static final long serialVersionUID = 1L;
    public NoSuchPort() {
        super("没有找到与该端口名匹配的串口设备！打开串口操作失败！");
    }
    @Override
    public String toString() {
        return "没有找到与该端口名匹配的串口设备！打开串口操作失败！";
    }
}
