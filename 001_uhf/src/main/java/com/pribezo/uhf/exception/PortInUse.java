/*
 * Checked exception for an occupied port when opening it; the message and toString share one fixed
 * text.
 */
package com.pribezo.uhf.exception;

public class PortInUse extends Exception {
    private static final long serialVersionUID = 1L;
    public PortInUse() {
        super("端口已被占用！打开串口操作失败！");
    }
    @Override
    public String toString() {
        return "端口已被占用！打开串口操作失败！";
    }
}
