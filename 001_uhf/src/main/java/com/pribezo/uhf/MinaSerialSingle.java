/*
 * Owns the one serial connection of the process, built on Apache MINA's serial transport over
 * RXTX. openPort creates a SerialConnector with a fresh MyComHandler and connects at 8 data bits,
 * 1 stop bit, no parity and no flow control. Each send registers a ResponseCallable with that
 * handler, runs it on a one-off thread and waits up to the timeout for the handler to push a reply
 * into it. openPort must run first, because both send methods use the handler and session it sets.
 */
package com.pribezo.uhf;

import com.pribezo.uhf.callable.ResponseCallable;
import com.pribezo.uhf.core.FrameDataResponse;
import com.pribezo.uhf.exception.NoSuchPort;
import com.pribezo.uhf.exception.PortInUse;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.serial.SerialAddress;
import org.apache.mina.transport.serial.SerialConnector;
import org.apache.mina.transport.serial.SerialPortUnavailableException;

/**
 * MINA , 串口单例模式
 */
public class MinaSerialSingle {

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * before construction is visible.
	 */
	private static volatile MinaSerialSingle minaSerial;

	private SerialConnector connector;
	private IoSession session;

	private MyComHandler handler;

	private MinaSerialSingle() {

	}

	/**
	 * The second null check, inside the lock, stops two threads that both saw null from creating
	 * two instances.
	 */
	public static MinaSerialSingle getInstance() {
		if (minaSerial == null) {
			synchronized (MinaSerialSingle.class) {
				if (minaSerial == null) {
					minaSerial = new MinaSerialSingle();
				}
			}
		}
		return minaSerial;
	}

	/**
	 * 查找全部串口
	 * 
	 * @return
	 */
	@SuppressWarnings({ "rawtypes" })
	public ArrayList<String> findPort() {
		// Collects the names of every port RXTX reports, whatever its type, in enumeration order;
		// an empty list means none was found.
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		ArrayList<String> portNameList = new ArrayList<>();
		while (portList.hasMoreElements()) {
			String portName = ((CommPortIdentifier) portList.nextElement()).getName();
			portNameList.add(portName);
		}
		return portNameList;
	}

	public void openPort(String portName, int baudrate) throws NoSuchPort, PortInUse {

		this.connector = new SerialConnector();

		this.handler = new MyComHandler(connector);
		connector.setHandler(handler);

		// 设置超时时间
		connector.setConnectTimeoutMillis(300);

		SerialAddress portAddress = new SerialAddress(portName, baudrate, SerialAddress.DataBits.DATABITS_8,
				SerialAddress.StopBits.BITS_1, SerialAddress.Parity.NONE, SerialAddress.FlowControl.NONE);

		ConnectFuture future = connector.connect(portAddress);

		// Only these two failure causes become checked exceptions, and the connector is disposed
		// before either is thrown.
		if (!future.isConnected()) {
			Throwable cause = future.getException();
			connector.dispose();

			if (cause instanceof SerialPortUnavailableException) {
				throw new NoSuchPort();
			} else if (cause instanceof PortInUseException) {
				throw new PortInUse();
			}

		}

		this.session = future.getSession();
	}

	public void close() {
		if (session != null) {
			session.closeNow();
			session = null;
		}
		if (connector != null) {
			connector.dispose();
		}
	}

	public boolean isConnected() {
		if (session == null) {
			return false;
		}
		return session.isConnected();
	}

	/**
	 * 发送数据，向串口写数据并获取返回数据
	 * 
	 * @param sendBuf 发送指令byte数组
	 * @param timeout 超时时间
	 * @return 返回FrameDataResponse对象
	 */
	public FrameDataResponse send(final byte[] sendBuf, long timeout) {
		if (!isConnected()) {
			return new FrameDataResponse(null, false, "硬件连接已断开！");
		}

		// A new single-thread executor per call; shutting it down right after execute lets its
		// thread end once the task finishes.
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		ResponseCallable<FrameDataResponse> call = new ResponseCallable<FrameDataResponse>() {

			private volatile FrameDataResponse res;

			@Override
			public void setResult(FrameDataResponse res) {
				this.res = res;
			}

			@Override
			public FrameDataResponse call() throws Exception {
				long start = System.currentTimeMillis();
				IoBuffer buffer = IoBuffer.allocate(sendBuf.length);
				
				buffer.put(sendBuf);
				buffer.flip();
				
				session.write(buffer);
				// Polls every 10 ms until the handler sets res or more than timeout + 50 ms pass,
				// then returns res, which may still be null.
				while (res == null) {
					Thread.sleep(10);
					long end = System.currentTimeMillis();
					if (res != null || end - start > timeout + 50) {
						break;
					}
				}
				return res;
			}
		};
		// Registered before the task starts so a reply that arrives right after the write reaches
		// this callable; it also clears the handler's previous response and replaces any earlier
		// callable.
		handler.setCallable(call);

		FutureTask<FrameDataResponse> future = new FutureTask<>(call);
		threadPool.execute(future);
		threadPool.shutdown();

		FrameDataResponse response = null;
		try {
			
			// With timeout 200 this wait gives up at 200 ms while the poll loop runs to about 250
			// ms; timing out here does not cancel the task.
			response = future.get(timeout, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			response = new FrameDataResponse(null, false, "获取数据超时！");
		} catch (InterruptedException | ExecutionException e) {
			response = new FrameDataResponse(null, false, "获取数据过程出现异常：" + e.getMessage());
		}
		return response;
	}

	/**
	 * 向串口写数据并根据指定对象获取数据
	 * 
	 * @param call    指定ResponseCallable对象
	 * @param timeout 超时时间
	 * @return 返回指定对象
	 */
	public FrameDataResponse send(ResponseCallable<FrameDataResponse> call, long timeout) {
		// Unlike the other send, this writes nothing and checks no connection: the given
		// callable's call must do the write itself and return what setResult delivered.
		ExecutorService threadPool = Executors.newSingleThreadExecutor();

		handler.setCallable(call);

		FutureTask<FrameDataResponse> future = new FutureTask<>(call);
		threadPool.execute(future);
		threadPool.shutdown();

		FrameDataResponse response = null;
		try {

			response = future.get(timeout, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			response = new FrameDataResponse(null, false, "获取数据超时！");
		} catch (InterruptedException | ExecutionException e) {
			response = new FrameDataResponse(null, false, "获取数据过程出现异常：" + e.getMessage());
		}
		return response;
	}

	/**
	 * 获取IoSession
	 * 
	 * @return
	 */
	public IoSession getSession() {
		return session;
	}

}
