/*
 * A Callable whose result another thread can hand in through setResult.
 */
package com.pribezo.uhf.callable;

import com.pribezo.uhf.core.FrameDataResponse;

import java.util.concurrent.Callable;

/**  
 * 获取返回对象接口
 * @param <V> 返回的数据类型
 */
public interface ResponseCallable<V> extends Callable<V> {
	void setResult(FrameDataResponse responseRecv);
}
